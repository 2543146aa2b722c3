/*
 * Binds the generic DAO to the News entity; it adds no members.
 */
package example;

import my.utils.hibernate.HibernateDAOImpl;

public class NewsDao extends HibernateDAOImpl<News> {
}
