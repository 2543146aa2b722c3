/*
 * Holds one query condition: a property name, a comparison operator and either one value or an
 * array of values. The two-argument constructor keeps the EQ default, and the array constructor
 * always sets IN.
 */
package my.utils.web.page;

/**
 * 查询的条件类
 * 
 */
@SuppressWarnings("serial")
public class ParamCondition
{
    private String propertyName;                        // 对象属性名称
    private Object propertyValue;                       // 对象属性的值
    private Object[] propertyValues;                    // 对象属性的值的数组
    private Compare compare = Compare.EQ;               // 比较方式,默认为等于

    public ParamCondition(String propertyName, Object propertyValue)
    {
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
    }

    /**
     * A null compare passed here replaces the EQ default with null.
     */
    public ParamCondition(String propertyName, Compare compare, Object propertyValue)
    {
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
        this.compare = compare;
    }

    /**
     * Only this constructor fills propertyValues and leaves propertyValue null; the others leave
     * propertyValues null, so getPropertyValues returns null for them.
     */
    public ParamCondition(String propertyName, Object[] propertyValues)
    {
        this.propertyName = propertyName;
        this.propertyValues = propertyValues;
        this.compare = Compare.IN;
    }

    public Compare getCompare()
    {
        return compare;
    }

    public String getPropertyName()
    {
        return propertyName;
    }

    public Object getPropertyValue()
    {
        return propertyValue;
    }

    public Object[] getPropertyValues()
    {
        return propertyValues;
    }
}
