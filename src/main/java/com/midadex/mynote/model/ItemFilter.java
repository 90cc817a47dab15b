package com.midadex.mynote.model;

/**
 * Spreadsheet query filter. An empty name, favorite -1 and page or page size -1 each turn their
 * condition off; sort order 0 lists oldest first, any other value newest first.
 */
public class ItemFilter {
    private String name = "";
    private int favorite = -1;
    private int sortOrder = 1;
    private int page = -1;
    private int pageSize = -1;

    public ItemFilter() {
    }

    public String getName() {
        return name;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
