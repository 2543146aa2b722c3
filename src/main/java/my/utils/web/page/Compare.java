/*
 * Comparison operators that a page query condition can apply to a property.
 */
package my.utils.web.page;

/**
 * 用于查询页面的比较符号(枚举)
 */
public enum Compare
{ 
    EQ, GT, LT, GE, LE, NE, LIKE, IS_NULL, IS_NOT_NULL, BETWEEN, OR, IN
}
