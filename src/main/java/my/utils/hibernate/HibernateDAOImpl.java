/*
 * Generic Hibernate data-access base that resolves its entity class from the concrete subclass's
 * type argument and runs every operation on the session factory's current session. The criteria
 * queries translate a QueryParams into one Criteria in this order: join aliases, then AND
 * conditions, then OR groups, then sort order. Paging applies the same filters to a row-count
 * projection first, then clears it to load one page. The native SQL methods map result columns
 * onto the entity's non-static declared fields by alias, using a Hibernate type picked from each
 * field's type name.
 */
package my.utils.hibernate;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import my.utils.ObjectTools;
import my.utils.hibernate.util.GenericsUtils;
import my.utils.web.page.Compare;
import my.utils.web.page.Direct;
import my.utils.web.page.FetchMode;
import my.utils.web.page.Page;
import my.utils.web.page.ParamCondition;
import my.utils.web.page.ParamDirect;
import my.utils.web.page.ParamFetch;
import my.utils.web.page.QueryParams;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.hibernate.type.BasicType;
import org.hibernate.type.BigDecimalType;
import org.hibernate.type.BooleanType;
import org.hibernate.type.ByteType;
import org.hibernate.type.DoubleType;
import org.hibernate.type.IntegerType;
import org.hibernate.type.LongType;
import org.hibernate.type.ShortType;
import org.hibernate.type.StringType;
import org.hibernate.type.TimestampType;

public class HibernateDAOImpl<Entity> implements IHibernateDAO<Entity> {
	@Resource
	private SessionFactory sessionFactory;
	// 通过反射获取子类确定的泛型类
	private Class<Entity> entityClass = GenericsUtils.getGenericClass(getClass());

	protected Class getEntityClass() {
		return entityClass;
	}

	// 获取当前session
	protected Session getSession() {
		// Each call returns the session bound to the current context, so saves and queries made in
		// that context share one persistence context.
		return sessionFactory.getCurrentSession();
	}

	@Override
	public void save(Entity entity) {
		getSession().save(entity);
	}

	@Override
	public void update(Entity entity) {
		getSession().update(entity);
	}

	@Override
	public void delete(Entity entity) {
		getSession().delete(entity);
	}

	@Override
	public void deleteAll(Collection col) {
		// The cast to Entity is erased at runtime, so an element of the wrong type fails inside
		// the session's delete rather than here; elements are deleted one at a time in iteration
		// order.
		Iterator it = col.iterator(); 
		while (it.hasNext()) {
			delete((Entity) it.next());
		}
	}

	@Override
	public Entity getByID(Serializable id) {
		// Session.get yields null when no row has this id, rather than throwing.
		return getSession().get(entityClass, id);
	}

	@Override
	public Entity getByField(String name, Object value) {
		// The whole matching list is loaded and its first element taken; with no ordering, which
		// row comes first depends on the database.
		List<Entity> list = getListByField(name, value);
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	@Override
	public Entity getByQueryParams(QueryParams queryParams) {
		// Sort order from the params is applied by getListByQueryParams, so the returned first
		// element follows those directions.
		List<Entity> list = getListByQueryParams(queryParams);
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	@Override
	public List<Entity> getListByField(String name, Object value) {
		Criteria cri = getCriteria();
		cri.add(Restrictions.eq(name, value));
		return cri.list();
	}

	@Override
	public List<Entity> getListByTtld(String name, String value) {
		// Behaves exactly like getListByField, but the value is typed as a String.
		Criteria cri = getCriteria();
		cri.add(Restrictions.eq(name, value));
		return cri.list();
	}

	@Override
	public List<Entity> getListByQueryParams(QueryParams queryParams) {
		Criteria cri = getCriteria();
		// Aliases must exist before conditions or orders refer to properties through them, such as
		// alias.name.
		prepareFetch(cri, queryParams.getFetchs()); 
		prepareCondition(cri, queryParams.getConditions()); 
		prepareORCondition(cri, queryParams.getConditionArray()); 
		prepareOrder(cri, queryParams.getDirects()); 
		return cri.list();
	}

	@Override
	public List<Entity> getListAll() {
		return getCriteria().list();
	}

	protected Criteria getCriteria() { 
		// A fresh Criteria per call keeps restrictions from different queries apart.
		return getSession().createCriteria(getEntityClass());
	}

	@Override
	public Page<Entity> getPageList(int pageNum, int pageSize) {
		// Passes an empty QueryParams, so all rows are paged with no filter or order.
		return getPageList(pageNum, pageSize, new QueryParams());
	}

	@Override
	public Page<Entity> getPageList(int pageNum, int pageSize, QueryParams queryParams) {
		return getByCriteria(pageNum, pageSize, queryParams);
	}
	@Override
	public long getCount(QueryParams queryParams) {
		Criteria criteria = getCriteria();
		prepareFetch(criteria, queryParams.getFetchs()); 
		prepareCondition(criteria, queryParams.getConditions());
		prepareORCondition(criteria, queryParams.getConditionArray()); 		
		return (Long) criteria.setProjection(Projections.rowCount())
		.uniqueResult();
	}

	protected Page<Entity> getByCriteria(int pageNum, int pageSize, QueryParams queryParams) {
		Criteria criteria = getCriteria();
		prepareFetch(criteria, queryParams.getFetchs());			
		prepareCondition(criteria, queryParams.getConditions());
		prepareORCondition(criteria, queryParams.getConditionArray()); 
		// Counting runs with the filters only; ordering is not needed for a count and is added
		// later.
		long totalCount = (Long) criteria.setProjection(Projections.rowCount())
		.uniqueResult();
		// With no matching rows the page query is skipped and an empty page is returned.
		if (totalCount < 1)
			return new Page<Entity>(0L, pageSize);
		// setProjection also switches the result transformer to projection mode, so it is reset to
		// ROOT_ENTITY to get entity objects back instead of raw rows.
		criteria.setProjection(null);
		criteria.setResultTransformer(CriteriaSpecification.ROOT_ENTITY);
		prepareOrder(criteria, queryParams.getDirects()); 
		// A page number of zero or below is treated as page 1.
		if (pageNum <= 0) {
			pageNum = 1;
		}
		// After the clamp only pageSize matters: for pageNum 3 and pageSize 10, startIndex is 20
		// and rows 21 to 30 are returned; a pageSize of zero or below loads every matching row.
		if (pageNum > 0 && pageSize > 0) {
			int startIndex = (pageNum - 1) * pageSize;
			criteria.setFirstResult(startIndex).setMaxResults(pageSize);
		}
		return new Page<Entity>(totalCount, pageSize, pageNum, criteria.list());
	}

	/**
	 * 用于预加载立即获取关联实体（left join、inner join）
	 */
	protected void prepareFetch(Criteria criteria, List<ParamFetch> fetchs) {
		if (ObjectTools.isNullByObject(fetchs)) {
			return;
		}
		for (ParamFetch pf : fetchs) {
			// Only FetchMode.INNER_JOIN gives an inner join; any other mode joins left, which
			// keeps root rows whose association is empty.
			criteria.createAlias(pf.getFetchPropertyName(), pf.getAliasName(),
					pf.getFetchMode() == FetchMode.INNER_JOIN ? Criteria.INNER_JOIN
							: Criteria.LEFT_JOIN);
		}
	}

	/**
	 * 实现过滤查询：有几个参数添加几个过滤条件
	 */
	protected void prepareCondition(Criteria criteria,
			List<ParamCondition> conditions) {
		if (ObjectTools.isNullByObject(conditions)) {
			return;
		}
		for (ParamCondition pc : conditions) {
			// A null compare value throws NullPointerException here, since a switch cannot take a
			// null enum.
			switch (pc.getCompare()) {
			case EQ: // =
				criteria.add(Restrictions.eq(pc.getPropertyName(), pc
						.getPropertyValue()));
				break;
			case GT: // >
				criteria.add(Restrictions.gt(pc.getPropertyName(), pc
						.getPropertyValue()));
				break;
			case LT: // <
				criteria.add(Restrictions.lt(pc.getPropertyName(), pc
						.getPropertyValue()));
				break;
			case GE: // >=
				criteria.add(Restrictions.ge(pc.getPropertyName(), pc
						.getPropertyValue()));				
				break;
			case LE: // <=
				criteria.add(Restrictions.le(pc.getPropertyName(), pc
						.getPropertyValue()));
				break;
			case NE: // <>
				criteria.add(Restrictions.ne(pc.getPropertyName(), pc
						.getPropertyValue()));
				break;
			case LIKE: // like
				// MatchMode.ANYWHERE wraps the text in wildcards, so "ab" matches "%ab%"; the
				// value's toString is called, so a null value throws.
				criteria.add(Restrictions.like(pc.getPropertyName(), pc
						.getPropertyValue().toString(), MatchMode.ANYWHERE));
				break;
			case IS_NULL: // is null
				criteria.add(Restrictions.isNull(pc.getPropertyName()));
				break;
			case IS_NOT_NULL: // is not null
				criteria.add(Restrictions.isNotNull(pc.getPropertyName()));
				break;
			case IN: // in
				// IN reads the multi-valued getPropertyValues, not the single value the other
				// cases use.
				criteria.add(Restrictions.in(pc.getPropertyName(), pc.getPropertyValues()));
				break;
			// Compare values not listed add no restriction.
			default:
				break;
			}
		}
	}	
	/**
	 * 实现过滤查询：有几个参数添加几个过滤条件(用OR方式连接)
	 */
	protected void prepareORCondition(Criteria criteria,
			List<ParamCondition[]> conditions) {
		if (ObjectTools.isNullByObject(conditions)){
			return;
		}
		if (conditions.size() == 0) {
			return;
		}
		// Each array becomes one OR group, and the groups are ANDed with each other and with the
		// plain conditions: [[a=1, b=2], [c=3]] gives (a=1 or b=2) and c=3.
		for (int i = 0; i < conditions.size(); i++) {	
			Disjunction dis = Restrictions.disjunction();
			ParamCondition[] array = conditions.get(i);
			for (int j = 0; j < array.length; j++) {
				ParamCondition pc = array[j];
				dis.add(prepareCompareMode(pc));
			}
			criteria.add(dis);
		}
	}	
	/**
	 * Builds a single criterion for an OR group; IN reads getPropertyValues as in prepareCondition.
	 */
	protected Criterion prepareCompareMode(ParamCondition condition) {
		// Uses the same mapping as prepareCondition but returns the criterion so it can join a
		// disjunction; unlisted compare values return null.
		switch (condition.getCompare()) {
		case EQ: // =
			return Restrictions.eq(condition.getPropertyName(), condition
					.getPropertyValue());
		case GT: // >
			return Restrictions.gt(condition.getPropertyName(), condition
					.getPropertyValue());
		case LT: // <
			return Restrictions.lt(condition.getPropertyName(), condition
					.getPropertyValue());
		case GE: // >=
			return Restrictions.ge(condition.getPropertyName(),condition.getPropertyValue());
		case LE: // <=
			return Restrictions.le(condition.getPropertyName(), condition.getPropertyValue());
		case NE: // <>
			return Restrictions.ne(condition.getPropertyName(), condition.getPropertyValue());
		case LIKE: // like
			return Restrictions.like(condition.getPropertyName(), condition.getPropertyValue().toString(), MatchMode.ANYWHERE);
		case IS_NULL: // is null
			return Restrictions.isNull(condition.getPropertyName());
		case IS_NOT_NULL: // is not null
			return Restrictions.isNotNull(condition.getPropertyName());
		case IN: // in
			return Restrictions.in(condition.getPropertyName(), condition.getPropertyValues());
		default:
			return null;
		}
	}
	/**
	 * 实现排序
	 */
	protected void prepareOrder(Criteria criteria, List<ParamDirect> directs) {
		if (ObjectTools.isNullByObject(directs)) {
			return;
		}
		for (ParamDirect pd : directs) {
			// Any direction other than ASC sorts descending.
			criteria.addOrder(pd.getDirect() == Direct.ASC ? Order
					.asc(pd.getPropertyName()) : Order.desc(pd
					.getPropertyName()));
		}
	}
	/**
	 * SQL分页查询 
	 * @param pageNum 页码
	 * @param pageSize 页大小
	 * @param sql sql
	 * @return Page<Entity> 包含查询的总记录数和当前页列表数据的实体
	 */	
	@Override
	public Page<Entity> getSqlPageList(int pageNum, int pageSize, String sql) {
		//1.获取总记录数
		Long totalCount = getRecordNum(sql);
		// The count comes from wrapping the caller's SQL, so an empty result returns an empty page
		// before the data query runs.
		if (totalCount < 1)
			return new Page<Entity>(0L, pageSize);
		if (pageNum <= 0) {
			pageNum = 1;
		}
		SQLQuery query = getSession().createSQLQuery(sql);
		if (pageNum > 0 && pageSize > 0) {
			// Same paging arithmetic as getByCriteria: page 2 of size 20 starts at row index 20.
			int startIndex = (pageNum - 1) * pageSize;
			query.setFirstResult(startIndex).setMaxResults(pageSize);
		}
		// 获取数据
		Class clazz = getEntityClass();
		// Every non-static declared field of the entity is registered as a scalar, so the SQL must
		// return a column aliased with each field name.
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			if (Modifier.isStatic(field.getModifiers()))
				continue;
			// Each scalar name must match a column alias in the SQL, and its type comes from
			// getFieldType.
			query.addScalar(field.getName(), getFieldType(field));
		}
		// aliasToBean builds one entity per row and sets each property from the column of the same
		// alias.
		query.setResultTransformer(Transformers.aliasToBean(getEntityClass()));
		return new Page<Entity>(totalCount, pageSize, pageNum, query.list());		
	}
	/**
	 * 获取总记录数
	 * @param sql
	 * @return 总记录数
	 */
	private Long getRecordNum(String sql) {
		// The SQL becomes a derived table, so "select id from t" is counted as "select count(*)
		// from (select id from t) as rn"; it must therefore be valid as a subquery.
		StringBuffer countSql = new StringBuffer(
				"select count(*) from (");
		countSql.append(sql);
		countSql.append(") as rn");
		Long recordNum = 0L;
		SQLQuery query = getSession().createSQLQuery(countSql.toString());
		List list = query.list();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// Going through BigDecimal of the text accepts whatever numeric type the driver
				// returns for count(*); if the list holds several values the last one is kept, and
				// an empty list leaves 0.
				recordNum = new BigDecimal(list.get(i).toString()).longValue();
			}
			return recordNum;
		}
		return recordNum;
	}
	/**
	 * @param field 属性
	 * @return 所对应的类型
	 */
	private BasicType getFieldType(Field field) {
		Type genericType = field.getGenericType();
		// Keeps the text after the last dot of the type's name: "class java.lang.String" gives
		// "String" and "class java.util.Date" gives "Date", while a primitive such as int gives
		// "int".
		String type = genericType.toString().substring(
				genericType.toString().lastIndexOf(".") + 1);
		if (type == null || "".equals(type)) {
			return null;
		} else if (type.equals("String")) {
			return StringType.INSTANCE;
		} else if (type.equals("Integer")) {
			return IntegerType.INSTANCE;
		} else if (type.equals("Double")) {
			return DoubleType.INSTANCE;
		} else if (type.equals("Boolean")) {
			return BooleanType.INSTANCE;
		} else if (type.equals("Date")) {
			// Any type whose simple name is Date is read as a timestamp, keeping the time of day.
			return TimestampType.INSTANCE;
		} else if (type.equals("BigDecimal")) {
			return BigDecimalType.INSTANCE;
		} else if (type.equals("Long")) {
			return LongType.INSTANCE;
		} else if (type.equals("Byte")) {
			return ByteType.INSTANCE;
		} else if (type.equals("Short")) {
			return ShortType.INSTANCE;
		}else {
			// Unmatched names, including primitives, return null.
			return null;
		}
	}

	@Override
	public List<Entity> getListBySql(String sql) {
		// Uses the same alias-to-field mapping as getSqlPageList, with no count query and no
		// paging.
		SQLQuery query = getSession().createSQLQuery(sql);
		Class clazz = getEntityClass();
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			if (Modifier.isStatic(field.getModifiers()))
				continue;
			query.addScalar(field.getName(), getFieldType(field));
		}
		query.setResultTransformer(Transformers.aliasToBean(getEntityClass()));
		return query.list();
	}

}
