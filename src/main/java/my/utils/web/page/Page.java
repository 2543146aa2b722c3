/*
 * Holds one page of a paged query result: the total number of rows across all pages, the page
 * size, the page number and the rows on that page. The values are set only by the constructors,
 * and the getters just read them.
 */
package my.utils.web.page;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页结果: 总记录数, 页大小, 页码和当前页列表
 * 
 */
public class Page<T>
{
    private long totalCount;                        // 总记录数
    private int pageSize;                           // 页大小
    /**
     * Stays 1 when the two-argument constructor is used.
     */
    private int pageNum = 1;                        // 页码
    private List<T> list = new ArrayList<T>(0);     // 当前页列表

    /**
     * Empty page: page number 1 and an empty list.
     */
    public Page(long totalCount, int pageSize)
    {
        this.totalCount = totalCount;
        this.pageSize = pageSize;
    }

    public Page(long totalCount, int pageSize, int pageNum, List<T> list)
    {
        this.totalCount = totalCount;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.list = list;
    }

    public long getTotalCount()
    {
        return totalCount;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public int getPageNum()
    {
        return pageNum;
    }

    public List<T> getList()
    {
        return list;
    }
}
