/*
 * JUnit tests that drive the generic DAO through NewsDao and NewsTypeDao against the H2 context
 * from ExampleConfig. One context is built for the whole class. Before each test a transaction is
 * begun and fixed rows are saved: Cup 120 sport, Marathon 40 sport, Summit 75 world, and Weather
 * 10 with no type. After each test that transaction is rolled back, so every test starts from the
 * same rows. The first tests cover one job each, and the later ones pin down comparison modes, OR
 * groups, joins, ordering and paging.
 */
package my.utils.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.utils.web.page.Compare;
import my.utils.web.page.Direct;
import my.utils.web.page.FetchMode;
import my.utils.web.page.Page;
import my.utils.web.page.ParamCondition;
import my.utils.web.page.ParamDirect;
import my.utils.web.page.ParamFetch;
import my.utils.web.page.QueryParams;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import example.ExampleConfig;
import example.News;
import example.NewsDao;
import example.NewsType;
import example.NewsTypeDao;

/**
 * The DAO as a caller reaches it: Spring injects the SessionFactory, and each test saves its own
 * rows in a transaction that is rolled back.
 */
public class HibernateDAOImplTest {
	private static final String TYPES_SQL = "select id as id, name as name from NewsType order by name";
	private static AnnotationConfigApplicationContext context;
	private static SessionFactory sessionFactory;
	private static NewsDao newsDao;
	private static NewsTypeDao typeDao;
	/**
	 * JUnit makes a new instance for each test, so these hold the rows saved for the current test
	 * only.
	 */
	private NewsType sport;
	private NewsType world;
	private News cup;

	@BeforeClass
	public static void start() {
		context = new AnnotationConfigApplicationContext(ExampleConfig.class);
		sessionFactory = context.getBean(SessionFactory.class);
		newsDao = context.getBean(NewsDao.class);
		typeDao = context.getBean(NewsTypeDao.class);
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@Before
	public void saveRows() {
		// Must come before the saves so that the rows and the test body share the transaction that
		// rollback undoes.
		sessionFactory.getCurrentSession().beginTransaction();
		sport = type("sport");
		world = type("world");
		cup = new News("Cup", 120, sport);
		newsDao.save(cup);
		newsDao.save(new News("Marathon", 40, sport));
		newsDao.save(new News("Summit", 75, world));
		newsDao.save(new News("Weather", 10, null));
	}

	@After
	public void rollback() {
		// Undoes every row saved for this test, so counts such as the four in listsAll hold
		// whatever order the tests run in.
		sessionFactory.getCurrentSession().getTransaction().rollback();
	}

	private NewsType type(String name) {
		NewsType type = new NewsType();
		type.setName(name);
		typeDao.save(type);
		return type;
	}

	private static List<String> titles(List<News> list) {
		List<String> titles = new ArrayList<String>();
		for (News news : list) {
			titles.add(news.getTitle());
		}
		return titles;
	}

	/** Titles of the news matching the conditions, by hits ascending. */
	private static List<String> titlesWhere(ParamCondition... conditions) {
		QueryParams params = new QueryParams();
		params.getConditions().addAll(Arrays.asList(conditions));
		// A ParamDirect with no direction is expected to sort ascending, as
		// ordersApplyInListOrderAscendingByDefault checks.
		params.getDirects().add(new ParamDirect("hits"));
		return titles(newsDao.getListByQueryParams(params));
	}

	// The jobs, one test each.

	@Test
	public void persistsUpdatesAndDeletes() {
		Session session = sessionFactory.getCurrentSession();
		// Flushing writes the pending rows and clearing detaches them. Update then works on a
		// detached cup, and getByID reads from the database instead of returning the cached
		// object.
		session.flush();
		session.clear();
		cup.setHits(121);
		newsDao.update(cup);
		session.flush();
		session.clear();
		assertEquals(Integer.valueOf(121), newsDao.getByID(cup.getId()).getHits());
		newsDao.delete(newsDao.getByField("title", "Weather"));
		newsDao.deleteAll(newsDao.getListByField("type", sport));
		// Weather and both sport items are gone, leaving only Summit.
		assertEquals(Arrays.asList("Summit"), titles(newsDao.getListAll()));
	}

	@Test
	public void looksUpById() {
		assertEquals("Cup", newsDao.getByID(cup.getId()).getTitle());
		// No generated id is -1, so the lookup is expected to give null rather than throw.
		assertNull(newsDao.getByID(-1L));
	}

	@Test
	public void looksUpByProperty() {
		assertEquals(world, newsDao.getByField("title", "Summit").getType());
		assertNull(newsDao.getByField("title", "none"));
		// Cup and Marathon are the two sport items.
		assertEquals(2, newsDao.getListByField("type", sport).size());
		assertEquals(Arrays.asList("Marathon"), titles(newsDao.getListByTtld("title", "Marathon")));
	}

	@Test
	public void queriesWithQueryParams() {
		QueryParams params = new QueryParams();
		params.getFetchs().add(new ParamFetch("type", "t", FetchMode.LEFT_JOIN));
		params.getConditions().add(new ParamCondition("hits", Compare.GE, 20));
		params.getConditionArray().add(new ParamCondition[] {
				new ParamCondition("t.name", "sport"), new ParamCondition("title", Compare.LIKE, "umm") });
		params.getDirects().add(new ParamDirect("hits", Direct.DESC));
		// Hits of at least 20 drops Weather. The group keeps the sport items plus Summit, whose
		// title contains umm. Descending hits then gives 120, 75, 40.
		assertEquals(Arrays.asList("Cup", "Summit", "Marathon"), titles(newsDao.getListByQueryParams(params)));
		// The single-result lookup is expected to return the first row of that ordered list.
		assertEquals("Cup", newsDao.getByQueryParams(params).getTitle());
		// This extra condition is ANDed with the rest and no row meets it, so the single lookup is
		// expected to give null.
		params.getConditions().add(new ParamCondition("hits", Compare.GT, 500));
		assertNull(newsDao.getByQueryParams(params));
	}

	@Test
	public void listsAll() {
		assertEquals(4, newsDao.getListAll().size());
	}

	@Test
	public void countsTheFilteredRows() {
		QueryParams params = new QueryParams();
		params.getFetchs().add(new ParamFetch("type", "t"));
		params.getConditionArray().add(new ParamCondition[] {
				new ParamCondition("t.name", "world"), new ParamCondition("hits", Compare.GT, 100) });
		// The inner join drops Weather. The group keeps Summit (world) and Cup (hits 120 > 100),
		// so the count is 2, and the list agrees.
		assertEquals(2L, newsDao.getCount(params));
		assertEquals(2, newsDao.getListByQueryParams(params).size());
	}

	@Test
	public void pagesThroughEntities() {
		QueryParams byHits = new QueryParams();
		byHits.getDirects().add(new ParamDirect("hits"));
		Page<News> page = newsDao.getPageList(2, 2, byHits);
		// By hits ascending the order is Weather 10, Marathon 40, Summit 75, Cup 120. Page 2 of
		// size 2 is the third and fourth rows, while the total counts all 4.
		assertEquals(Arrays.asList("Summit", "Cup"), titles(page.getList()));
		assertEquals(4L, page.getTotalCount());
		assertEquals(2, page.getPageNum());
		// Page 4 of size 1 is the last of the four rows.
		assertEquals(1, newsDao.getPageList(4, 1).getList().size());
	}

	@Test
	public void pagesThroughSql() {
		// Ordered by name, page 2 of size 1 is world, and the total of 2 counts both types.
		Page<NewsType> page = typeDao.getSqlPageList(2, 1, TYPES_SQL);
		assertEquals(2L, page.getTotalCount());
		assertEquals(1, page.getList().size());
		assertEquals(world.getId(), page.getList().get(0).getId());
		assertEquals("world", page.getList().get(0).getName());
		// A query with no rows is expected to give a total of 0 and an empty list, not null.
		Page<NewsType> none = typeDao.getSqlPageList(1, 1, "select id as id, name as name from NewsType where 1 = 0");
		assertEquals(0L, none.getTotalCount());
		assertTrue(none.getList().isEmpty());
	}

	@Test
	public void listsThroughSql() {
		List<NewsType> types = typeDao.getListBySql(TYPES_SQL);
		assertEquals(2, types.size());
		// Ordering by name puts sport before world.
		assertEquals(sport.getId(), types.get(0).getId());
		assertEquals("world", types.get(1).getName());
	}

	// The rules the jobs rest on.

	@Test
	public void eachCompareModeNarrowsTheRowsAndConditionsAreAnded() {
		// Each line tests one mode on the fixed rows, sorted by ascending hits. GE 75 includes
		// Summit at exactly 75, LE 40 includes Marathon at exactly 40, and LIKE matches ar inside
		// Marathon.
		assertEquals(Arrays.asList("Marathon"), titlesWhere(new ParamCondition("hits", 40)));
		assertEquals(Arrays.asList("Cup"), titlesWhere(new ParamCondition("hits", Compare.GT, 75)));
		assertEquals(Arrays.asList("Weather"), titlesWhere(new ParamCondition("hits", Compare.LT, 40)));
		assertEquals(Arrays.asList("Summit", "Cup"), titlesWhere(new ParamCondition("hits", Compare.GE, 75)));
		assertEquals(Arrays.asList("Weather", "Marathon"), titlesWhere(new ParamCondition("hits", Compare.LE, 40)));
		assertEquals(Arrays.asList("Marathon", "Summit", "Cup"),
				titlesWhere(new ParamCondition("title", Compare.NE, "Weather")));
		assertEquals(Arrays.asList("Marathon"), titlesWhere(new ParamCondition("title", Compare.LIKE, "ar")));
		// The null modes take no value, so null is passed.
		assertEquals(Arrays.asList("Weather"), titlesWhere(new ParamCondition("type", Compare.IS_NULL, null)));
		assertEquals(Arrays.asList("Marathon", "Summit", "Cup"),
				titlesWhere(new ParamCondition("type", Compare.IS_NOT_NULL, null)));
		// An array value acts as a membership test: hits of 10 or 120 picks Weather and Cup.
		assertEquals(Arrays.asList("Weather", "Cup"), titlesWhere(new ParamCondition("hits", new Object[] { 10, 120 })));
		// Both conditions must hold: Cup is sport but has 120 hits, so only Marathon is left.
		assertEquals(Arrays.asList("Marathon"),
				titlesWhere(new ParamCondition("type", sport), new ParamCondition("hits", Compare.LT, 100)));
	}

	@Test
	public void orGroupsAreOredInsideAndAndedOutside() {
		QueryParams params = new QueryParams();
		// Hits above 5 keeps all four rows.
		params.getConditions().add(new ParamCondition("hits", Compare.GT, 5));
		params.getConditionArray().add(new ParamCondition[] {
				new ParamCondition("title", "Summit"), new ParamCondition("hits", Compare.LT, 20) });
		params.getDirects().add(new ParamDirect("hits"));
		assertEquals(Arrays.asList("Weather", "Summit"), titles(newsDao.getListByQueryParams(params)));
		// A one-member group acts as a plain AND condition; here it drops Weather.
		params.getConditionArray().add(new ParamCondition[] { new ParamCondition("type", Compare.IS_NOT_NULL, null) });
		assertEquals(Arrays.asList("Summit"), titles(newsDao.getListByQueryParams(params)));
		params.getConditionArray().add(new ParamCondition[] {
				new ParamCondition("title", "Cup"), new ParamCondition("hits", new Object[] { 75 }) });
		assertEquals(Arrays.asList("Summit"), titles(newsDao.getListByQueryParams(params)));
	}

	@Test
	public void innerJoinDropsNewsWithoutTypeAndLeftJoinKeepsIt() {
		QueryParams inner = new QueryParams();
		inner.getFetchs().add(new ParamFetch("type", "t"));
		// The inner join leaves out Weather, which has no type.
		assertEquals(3, newsDao.getListByQueryParams(inner).size());
		QueryParams left = new QueryParams();
		left.getFetchs().add(new ParamFetch("type", "t", FetchMode.LEFT_JOIN));
		assertEquals(4, newsDao.getListByQueryParams(left).size());
		// The alias from the left join can be used in conditions.
		left.getConditions().add(new ParamCondition("t.name", "world"));
		assertEquals(Arrays.asList("Summit"), titles(newsDao.getListByQueryParams(left)));
	}

	@Test
	public void ordersApplyInListOrderAscendingByDefault() {
		QueryParams params = new QueryParams();
		params.getFetchs().add(new ParamFetch("type", "t"));
		params.getDirects().add(new ParamDirect("t.name"));
		params.getDirects().add(new ParamDirect("hits", Direct.DESC));
		// The inner join drops Weather. Sport sorts before world by name, and within sport, Cup
		// 120 comes before Marathon 40 by hits descending.
		assertEquals(Arrays.asList("Cup", "Marathon", "Summit"), titles(newsDao.getListByQueryParams(params)));
	}

	@Test
	public void pagingRules() {
		QueryParams sportOnly = new QueryParams();
		sportOnly.getConditions().add(new ParamCondition("type", sport));
		sportOnly.getDirects().add(new ParamDirect("hits"));
		// Page 0 is expected to come back as page 1, holding the lowest-hit sport item.
		Page<News> first = newsDao.getPageList(0, 1, sportOnly);
		assertEquals(1, first.getPageNum());
		assertEquals(Arrays.asList("Marathon"), titles(first.getList()));
		assertEquals(2L, first.getTotalCount());
		// Page size 0 is expected to return every matching row on one page.
		assertEquals(Arrays.asList("Marathon", "Cup"), titles(newsDao.getPageList(1, 0, sportOnly).getList()));
		sportOnly.getConditions().add(new ParamCondition("hits", Compare.GT, 500));
		// No sport item has more than 500 hits, so the page is expected to have a total of 0 and
		// an empty list.
		Page<News> none = newsDao.getPageList(1, 10, sportOnly);
		assertEquals(0L, none.getTotalCount());
		assertTrue(none.getList().isEmpty());
	}
}
