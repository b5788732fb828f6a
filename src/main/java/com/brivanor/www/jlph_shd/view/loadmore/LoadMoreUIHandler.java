/*
 * Gets the container at each load stage (loading, waiting, finished, failed) so a footer view can
 * show that state.
 */
package com.brivanor.www.jlph_shd.view.loadmore;

public interface LoadMoreUIHandler {

    void onLoading(LoadMoreContainer loadMoreContainer);
    void onWaitToLoadMore(LoadMoreContainer loadMoreContainer);
    void onLoadFinish(LoadMoreContainer loadMoreContainer, boolean empty, boolean hasMore);
    void onLoadError(LoadMoreContainer loadMoreContainer, int errorCode, String errorMessage);
}
