/*
 * Describes one join in a query: the property to join on, the alias the joined entity takes, and
 * the join mode, inner by default. Values are fixed at construction, since there are no setters.
 */
package my.utils.web.page;

/**
 * 查询中联合查询参数 如 用news中表的type_id去关联type 在type中获取获取 type.type_name <br>
 * fetchPropertyName 指的是news中关联type属性type_id<br>
 * aliasName 指的关联type后的别名type
 * 
 */
public class ParamFetch
{
    private String fetchPropertyName;                       // 关联属性名称
    private String aliasName;                               // 关联后的别名
    private FetchMode fetchMode = FetchMode.INNER_JOIN;     // 联合方式(外联接/内联接)默认为内联接

    /**
     * Leaves both names null; only the fetch mode has a value.
     */
    public ParamFetch()
    {
    }

    public ParamFetch(String fetchPropertyName, String aliasName)
    {
        this.fetchPropertyName = fetchPropertyName;
        this.aliasName = aliasName;
    }

    /**
     * Passing null as fetchMode replaces the INNER_JOIN default with null.
     */
    public ParamFetch(String fetchPropertyName, String aliasName, FetchMode fetchMode)
    {
        this.fetchPropertyName = fetchPropertyName;
        this.aliasName = aliasName;
        this.fetchMode = fetchMode;
    }

    public String getAliasName()
    {
        return aliasName;
    }

    public FetchMode getFetchMode()
    {
        return fetchMode;
    }

    public String getFetchPropertyName()
    {
        return fetchPropertyName;
    }
}
