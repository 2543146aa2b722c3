package my.utils.hibernate;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import my.utils.web.page.Page;
import my.utils.web.page.QueryParams;

/**
 * Generic data access contract for one entity type, used through HibernateDAOImpl.
 */
public interface IHibernateDAO<Entity> {
	// 保存/修改/删除业务实体
	public void save(Entity entity);

	/**
	 * Reattaches a detached entity; an already-persistent entity with the same id in the session
	 * causes an error.
	 */
	public void update(Entity entity);

	public void delete(Entity entity);

	/**
	 * Every element must be of the DAO's entity type.
	 */
	public void deleteAll(Collection col);	

	// 根据id获取业务实体
	public Entity getByID(Serializable id);

	
	/**
	 * @param name
	 * @param value
	 * @return 根据属性获取的第一个业务实体
	 */ 
	public Entity getByField(String name, Object value);	
	
	/**
	 * @param queryParams
	 * @return 根据QueryParams获取的第一个业务实体
	 */
	public Entity getByQueryParams(QueryParams queryParams);

	// 根据属性获取业务实体列表
	/**
	 * @param name
	 * @param value
	 * @return 根据属性获取的业务实体列表
	 */
	public List<Entity> getListByField(String name, Object value);
	/**
	 * @param name
	 * @param value
	 * @return 根据属性获取的业务实体列表
	 */
	public List<Entity> getListByTtld(String name, String value);
		
	/**
	 * @param queryParams
	 * @return 根据QueryParams获取的业务实体列表
	 */
	public List<Entity> getListByQueryParams(QueryParams queryParams);

	// 查询所有业务实体对象
	/**
	 * @return 所有业务实体列表
	 */
	public List<Entity> getListAll();	
	
	
	/**
	 * @param pageNum 页码
	 * @param pageSize 页大小
	 * @return 所有业务实体的分页列表
	 */
	public Page<Entity> getPageList(int pageNum, int pageSize);

	/**
	 * @param pageNum 页码
	 * @param pageSize 页大小
	 * @param queryParams 查询参数
	 * @return  根据QueryParams条件查询分页列表
	 */
	public Page<Entity> getPageList(int pageNum, int pageSize,QueryParams queryParams);	
	
	/**
	 * @param queryParams
	 * @return 总记录数
	 */	
	public long getCount(QueryParams queryParams);

	
	/**
	 * SQL分页查询 
	 * @param pageNum 页码
	 * @param pageSize 页大小 
	 * @param sql 查询sql
	 * @return  根据sql条件查询分页列表
	 */
	public Page<Entity> getSqlPageList(int pageNum, int pageSize, String sql);
	
	/**
	 * SQL查询 
	 * @param sql 查询sql
	 * @return  根据sql查询
	 */
	public List<Entity> getListBySql(String sql);
	
}
