/*
 * Collects the conditions, grouped condition arrays, sort orders and joins for one query. Each
 * list starts empty, and the getters return the fields themselves, so callers add entries to these
 * lists directly.
 */
package my.utils.web.page;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询条件的附加信息
 * 
 */
@SuppressWarnings("serial")
public class QueryParams
{
    private List<ParamCondition> conditions = new ArrayList<ParamCondition>(0);
    private List<ParamCondition[]> conditionArray = new ArrayList<ParamCondition[]>(0);
    private List<ParamDirect> directs = new ArrayList<ParamDirect>(0);
    private List<ParamFetch> fetchs = new ArrayList<ParamFetch>(0);

    public List<ParamCondition> getConditions()
    {
        return conditions;
    }

    public List<ParamDirect> getDirects()
    {
        return directs;
    }

    public List<ParamFetch> getFetchs()
    {
        return fetchs;
    }

    public List<ParamCondition[]> getConditionArray()
    {
        return conditionArray;
    }
    
    /**
     * The only setter; it swaps the whole list, so a null argument makes getConditionArray return
     * null.
     */
    public void setConditionArray(List<ParamCondition[]> conditionArray)
    {
        this.conditionArray = conditionArray;
    }
}
