/*
 * Pairs a property name with a sort direction for ordering query results, ascending unless the
 * two-argument constructor gives another direction.
 */
package my.utils.web.page;

/**
 * 查询中排序类
 * 
 */
@SuppressWarnings("serial")
public class ParamDirect
{
    private String propertyName;                            // 对象属性名称
    private Direct direct = Direct.ASC;                     // 排序方式 默认为ASC

    public ParamDirect(String propertyName)
    {
        super();
        this.propertyName = propertyName;
    }

    public ParamDirect(String propertyName, Direct direct)
    {
        // Delegates so the name is set in one place; the given direction then overwrites the ASC
        // default.
        this(propertyName);
        this.direct = direct;
    }

    public Direct getDirect()
    {
        return direct;
    }

    public String getPropertyName()
    {
        return propertyName;
    }
}
