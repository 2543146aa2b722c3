/*
 * Binds the generic DAO to the NewsType entity; it adds no members.
 */
package example;

import my.utils.hibernate.HibernateDAOImpl;

public class NewsTypeDao extends HibernateDAOImpl<NewsType> {
}
