package my.utils.web.page;

/**
 * 查询中联合查询参数<br>
 * INNER_JOIN 查询有一个或多个主数据 <br>
 * LEFT_JOIN 查询没有主数据或有一个或多个主数据
 * 
 */
public enum FetchMode
{
    /**
     * Join type for ParamFetch, which uses INNER_JOIN when none is given.
     */
    INNER_JOIN, LEFT_JOIN
}
