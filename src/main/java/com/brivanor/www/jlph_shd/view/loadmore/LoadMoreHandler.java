/*
 * Callback that is given the container when another page should load.
 */
package com.brivanor.www.jlph_shd.view.loadmore;

public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer loadMoreContainer);

}
