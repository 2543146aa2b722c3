/*
 * Demo that starts the Spring context from ExampleConfig, saves two types and four news items, and
 * then calls each DAO job in turn, printing what it returns. Everything runs inside one
 * transaction on the current session, which is committed after the last call.
 */
package example;

import my.utils.web.page.Compare;
import my.utils.web.page.Direct;
import my.utils.web.page.FetchMode;
import my.utils.web.page.Page;
import my.utils.web.page.ParamCondition;
import my.utils.web.page.ParamDirect;
import my.utils.web.page.ParamFetch;
import my.utils.web.page.QueryParams;

import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Runs each job of the DAO once, inside one transaction, and prints what it returns.
 */
public class Example {
	public static void main(String[] args) {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ExampleConfig.class);
		NewsDao newsDao = context.getBean(NewsDao.class);
		NewsTypeDao typeDao = context.getBean(NewsTypeDao.class);
		// The transaction is begun before the first save and committed only at the end, so every
		// call below falls between the two.
		Transaction tx = context.getBean(SessionFactory.class).getCurrentSession().beginTransaction();

		NewsType sport = new NewsType();
		sport.setName("sport");
		NewsType world = new NewsType();
		world.setName("world");
		// The types are saved before any News that points to them.
		typeDao.save(sport);
		typeDao.save(world);
		News cup = new News("Cup final", 120, sport);
		// This item has no type, so an inner join on type would leave it out.
		News weather = new News("Weather", 10, null);
		newsDao.save(cup);
		newsDao.save(new News("Marathon", 40, sport));
		newsDao.save(new News("Summit", 75, world));
		newsDao.save(weather);

		System.out.println("getByID: " + newsDao.getByID(cup.getId()));
		System.out.println("getByField: " + newsDao.getByField("title", "Summit"));

		QueryParams params = new QueryParams();
		// Left join to the type under the alias t, hits of at least 20, one group of alternatives,
		// and order by hits descending. With the rows above this gives Cup, Summit, Marathon. The
		// hits condition keeps 120, 40 and 75, and the group keeps the sport items plus Summit,
		// whose title contains umm.
		params.getFetchs().add(new ParamFetch("type", "t", FetchMode.LEFT_JOIN));
		params.getConditions().add(new ParamCondition("hits", Compare.GE, 20));
		params.getConditionArray().add(new ParamCondition[] {
				new ParamCondition("t.name", "sport"), new ParamCondition("title", Compare.LIKE, "umm") });
		params.getDirects().add(new ParamDirect("hits", Direct.DESC));
		System.out.println("getListByQueryParams: " + newsDao.getListByQueryParams(params));
		System.out.println("getCount: " + newsDao.getCount(params));

		// No order is given; the page holds the third and fourth of the four rows, while the total
		// still counts all 4.
		Page<News> page = newsDao.getPageList(2, 2);
		System.out.println("getPageList page 2 of size 2: " + page.getList() + ", total " + page.getTotalCount());
		// The column aliases equal NewsType's field names, and ordering by name puts sport first.
		String sql = "select id as id, name as name from NewsType order by name";
		Page<NewsType> sqlPage = typeDao.getSqlPageList(1, 1, sql);
		System.out.println("getSqlPageList page 1 of size 1: " + sqlPage.getList() + ", total " + sqlPage.getTotalCount());
		System.out.println("getListBySql: " + typeDao.getListBySql(sql));

		cup.setHits(121);
		// Sends the changed hit count through the DAO, and the next line reads it back.
		newsDao.update(cup);
		System.out.println("update: " + newsDao.getByID(cup.getId()));
		newsDao.delete(weather);
		// Removes Cup and Marathon, the sport items. With Weather already deleted, only Summit is
		// left.
		newsDao.deleteAll(newsDao.getListByField("type", sport));
		System.out.println("after delete and deleteAll, getListAll: " + newsDao.getListAll());
		tx.commit();
		context.close();
	}
}
