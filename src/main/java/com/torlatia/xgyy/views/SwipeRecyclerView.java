/*
 * Wraps a RecyclerView in a pull-to-refresh layout with a text footer below it, turning a pull
 * into onRefresh and reaching the bottom into onLoadMore. Two flags, isLoadingMore and isNoMore,
 * gate load-more. The scroll listener reads them in checkLoadMore, a refresh clears both, and the
 * owner sets or clears them through complete, stopLoadingMore and onNoMore after each load.
 */
package com.torlatia.xgyy.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with a footer line under it. Pulling down calls
 * OnLoadListener.onRefresh; reaching the end of the list calls onLoadMore, once, until complete()
 * or stopLoadingMore(). After onNoMore(text) the footer shows the text and no more loads fire
 * until the next refresh.
 */
public class SwipeRecyclerView extends LinearLayout {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mFooterView;
    private OnLoadListener mOnLoadListener;
    /**
     * True from the moment onLoadMore fires until the owner ends the load, so scrolling cannot
     * fire it twice.
     */
    private boolean isLoadingMore = false;
    /**
     * True after onNoMore. It blocks load-more and keeps the footer text shown until a refresh or
     * stopLoadingMore.
     */
    private boolean isNoMore = false;

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A height of 0 with weight 1 lets the refresh layout fill whatever space the wrap-content
        // footer leaves.
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextColor(Color.GRAY);
        // 10dp converted to px, e.g. 30 px at density 3.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mFooterView.setPadding(padding, padding, padding, padding);
        mFooterView.setVisibility(GONE);
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no listener, nothing would ever call complete, so the spinner is stopped
                // right away.
                if (mOnLoadListener == null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                // Both flags are cleared so that a list that ran out can load more again after a
                // refresh.
                isNoMore = false;
                isLoadingMore = false;
                mFooterView.setVisibility(GONE);
                mOnLoadListener.onRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end, so upward ones are ignored.
                if (dy > 0) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Checking when scrolling stops also catches a fling that ends at the bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    private void checkLoadMore() {
        // Skipped while a load is running, after no-more, or during a refresh, so a refresh and a
        // load-more never start together.
        if (mOnLoadListener == null || isLoadingMore || isNoMore || mSwipeRefreshLayout.isRefreshing()) {
            return;
        }
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // canScrollVertically(1) is false once nothing lies below, meaning the last item is
        // showing. An empty or missing adapter never triggers a load.
        if (adapter == null || adapter.getItemCount() == 0 || mRecyclerView.canScrollVertically(1)) {
            return;
        }
        // The flag is set before the callback so further scroll events cannot fire onLoadMore
        // again before the owner answers.
        isLoadingMore = true;
        mFooterView.setText("正在加载...");
        mFooterView.setVisibility(VISIBLE);
        mOnLoadListener.onLoadMore();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.mOnLoadListener = onLoadListener;
    }

    /**
     * Ends the refresh or load-more in progress.
     */
    public void complete() {
        mSwipeRefreshLayout.setRefreshing(false);
        isLoadingMore = false;
        // The footer stays visible when it is showing the no-more text.
        if (!isNoMore) {
            mFooterView.setVisibility(GONE);
        }
    }

    /**
     * Shows the text under the list and stops further load-more until the next refresh.
     */
    public void onNoMore(String text) {
        isNoMore = true;
        isLoadingMore = false;
        mFooterView.setText(text);
        mFooterView.setVisibility(VISIBLE);
    }

    /**
     * Ends a load-more and lets the next one fire when the end is reached again.
     */
    public void stopLoadingMore() {
        isLoadingMore = false;
        isNoMore = false;
        mFooterView.setVisibility(GONE);
    }
}
