/*
 * Sort direction for ordering a query on a property: ascending or descending.
 */
package my.utils.web.page;

/**
 * 查询中的排序方式
 * 
 */
public enum Direct
{
    ASC, DESC
}
