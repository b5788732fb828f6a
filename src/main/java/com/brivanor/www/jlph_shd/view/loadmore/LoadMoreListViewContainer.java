/*
 * Takes its first child as a ListView once inflation finishes and watches its scrolling. When
 * scrolling stops near the end, or the footer is tapped, tryToPerformLoadMore asks the
 * LoadMoreHandler for the next page unless a load is running or no more pages are expected. The
 * caller then reports back through loadMoreFinish or loadMoreError, which clear the loading flag
 * and update the footer through the LoadMoreUIHandler. mHasMore starts false, so nothing loads
 * until a loadMoreFinish reports more pages. setLoadMoreView and useDefaultFooter use the
 * ListView, so they need onFinishInflate to have run.
 */
package com.brivanor.www.jlph_shd.view.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Wraps its first child, a ListView. When the list is scrolled to its end and more data may
 * follow, it asks the LoadMoreHandler for the next page and shows the state in a footer row.
 */
public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer {

    private ListView mListView;
    private View mFooterView;
    private LoadMoreUIHandler mLoadMoreUIHandler;
    private LoadMoreHandler mLoadMoreHandler;
    private AbsListView.OnScrollListener mOnScrollListener;

    /**
     * Set during a request so scroll stops and taps cannot start a second one.
     */
    private boolean mIsLoading = false;
    private boolean mHasMore = false;
    /**
     * After a failure, automatic loading stops; a footer tap still retries, since
     * tryToPerformLoadMore does not check this flag.
     */
    private boolean mLoadError = false;
    private boolean mAutoLoadMore = true;
    private boolean mShowLoadingForFirstPage = false;

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mListView = (ListView) getChildAt(0);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated by onScroll and read when scrolling stops.
            private boolean mIsEnd = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && mIsEnd && !mLoadError) {
                    tryToPerformLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 最后一条数据或底部提示已可见
                mIsEnd = firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    /**
     * 使用默认的底部提示
     */
    public void useDefaultFooter() {
        // The same view is both the footer and the state handler.
        DefaultFooterView footerView = new DefaultFooterView(getContext());
        setLoadMoreView(footerView);
        setLoadMoreUIHandler(footerView);
    }

    private void tryToPerformLoadMore() {
        // A request in flight or no further page makes this a no-op.
        if (mIsLoading || !mHasMore) {
            return;
        }
        // Set before calling the handler, so a loadMoreFinish made synchronously inside onLoadMore
        // clears it; set afterwards, loading would stay stuck on.
        mIsLoading = true;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoading(this);
        }
        if (mLoadMoreHandler != null) {
            mLoadMoreHandler.onLoadMore(this);
        }
    }

    @Override
    public void loadMoreFinish(boolean empty, boolean hasMore) {
        // A success clears an earlier error, so loading on scroll works again.
        mLoadError = false;
        mIsLoading = false;
        mHasMore = hasMore;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadFinish(this, empty, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        // mHasMore is left as it was, so a tap on the footer can retry the same page.
        mIsLoading = false;
        mLoadError = true;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        mShowLoadingForFirstPage = showLoading;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    /**
     * Adds the view as a not selectable footer of the list; a tap on it loads the next page.
     */
    @Override
    public void setLoadMoreView(View loadMoreView) {
        // Removes the old footer, so replacing it never leaves two.
        if (mFooterView != null) {
            mListView.removeFooterView(mFooterView);
        }
        mFooterView = loadMoreView;
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryToPerformLoadMore();
            }
        });
        // The footer is not selectable and counts in the list adapter's item count.
        mListView.addFooterView(mFooterView, null, false);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        mLoadMoreUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * 默认的底部提示：加载中 / 点击加载更多 / 没有更多了 / 加载失败
     */
    private static class DefaultFooterView extends TextView implements LoadMoreUIHandler {

        public DefaultFooterView(Context context) {
            super(context);
            // 12 dp padding on all four sides.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            // Starts hidden but still takes space, until the first state callback makes it
            // visible.
            setVisibility(INVISIBLE);
        }

        @Override
        public void onLoading(LoadMoreContainer loadMoreContainer) {
            setVisibility(VISIBLE);
            setText("加载中...");
        }

        @Override
        public void onWaitToLoadMore(LoadMoreContainer loadMoreContainer) {
            setVisibility(VISIBLE);
            setText("点击加载更多");
        }

        @Override
        public void onLoadFinish(LoadMoreContainer loadMoreContainer, boolean empty, boolean hasMore) {
            // 还有下一页时也显示提示，列表不满一屏、无法滑动时可点击加载
            setVisibility(VISIBLE);
            // Shows the tap prompt while more pages follow, since a list too short to scroll can
            // only load more through a tap.
            setText(hasMore ? "点击加载更多" : "没有更多了");
        }

        @Override
        public void onLoadError(LoadMoreContainer loadMoreContainer, int errorCode, String errorMessage) {
            setVisibility(VISIBLE);
            setText("加载失败，点击重新加载");
        }
    }
}
