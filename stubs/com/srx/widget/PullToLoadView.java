package com.srx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for PullToLoadView (library not served): a FrameLayout holding a RecyclerView and a
 * progress indicator, built in code. initLoad asks its {@link PullCallback} for the first page
 * (onRefresh); once the list shows its last item, and load-more is enabled and the callback is
 * neither loading nor done, it asks for the next page (onLoadMore). setComplete ends a load.
 * There is no pull-to-refresh gesture (SwipeRefreshLayout is not on the class path).
 */
public class PullToLoadView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final ProgressBar progressBar;
    private PullCallback pullCallback;
    private boolean loadMoreEnabled;
    private boolean loadMorePending;

    public PullToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // RecyclerView also reports onScrolled(0, 0) when a layout changes the items in view,
        // so a short list that shows its last item asks for more without a scroll.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                requestNextPage();
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setPullCallback(PullCallback pullCallback) {
        this.pullCallback = pullCallback;
    }

    /**
     * Whether reaching the end of the list asks for the next page (off until set).
     */
    public void isLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * Loads the first page: shows the progress indicator and calls onRefresh.
     */
    public void initLoad() {
        if (pullCallback != null) {
            progressBar.setVisibility(VISIBLE);
            pullCallback.onRefresh();
        }
    }

    /**
     * Ends the running load: hides the progress indicator.
     */
    public void setComplete() {
        progressBar.setVisibility(GONE);
    }

    /**
     * Asks for the next page once the last item shows. The call is posted, so the callback may
     * change the adapter freely (it is not called in the middle of a layout).
     */
    private void requestNextPage() {
        if (!loadMoreEnabled || pullCallback == null || loadMorePending || !lastItemShown()) {
            return;
        }
        loadMorePending = true;
        post(() -> {
            loadMorePending = false;
            if (loadMoreEnabled && pullCallback != null && !pullCallback.isLoading()
                    && !pullCallback.hasLoadedAllItems() && lastItemShown()) {
                progressBar.setVisibility(VISIBLE);
                pullCallback.onLoadMore();
            }
        });
    }

    private boolean lastItemShown() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int childCount = recyclerView.getChildCount();
        if (adapter == null || adapter.getItemCount() == 0 || childCount == 0) {
            return false;
        }
        View lastChild = recyclerView.getChildAt(childCount - 1);
        return recyclerView.getChildAdapterPosition(lastChild) >= adapter.getItemCount() - 1;
    }
}
