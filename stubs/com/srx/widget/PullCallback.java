package com.srx.widget;

/**
 * Stand-in for PullToLoadView's PullCallback (library not served): the list owner's side of the
 * paging, asked for the first page (onRefresh) and the next ones (onLoadMore).
 */
public interface PullCallback {

    void onLoadMore();

    void onRefresh();

    boolean isLoading();

    boolean hasLoadedAllItems();
}
