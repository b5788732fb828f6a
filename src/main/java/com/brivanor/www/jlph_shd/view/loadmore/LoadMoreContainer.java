/*
 * Defines a list container that loads further pages: the LoadMoreHandler set on it is passed the
 * container to fetch data, and the result is reported back through loadMoreFinish or
 * loadMoreError.
 */
package com.brivanor.www.jlph_shd.view.loadmore;

import android.view.View;
import android.widget.AbsListView;

public interface LoadMoreContainer {

    /**
     * Takes the outcome of a page load: whether it was empty and whether more remain.
     */
    void loadMoreFinish(boolean empty, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);

    void setShowLoadingForFirstPage(boolean showLoading);

    void setAutoLoadMore(boolean autoLoadMore);

    void setLoadMoreView(View loadMoreView);

    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    void setLoadMoreHandler(LoadMoreHandler handler);

    void setOnScrollListener(AbsListView.OnScrollListener onScrollListener);
}
