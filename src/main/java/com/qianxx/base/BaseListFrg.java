/*
 * List fragment that gives R.id.recyclerView a vertical LinearLayoutManager and, when present,
 * hooks R.id.refreshLayout. Scrolling down to the last item calls onLoadMore and pull-down calls
 * onRefresh; subclasses issue the actual requests. isRequesting reuses BaseFragment's busy count
 * so load more does not fire again while a request is out.
 */
package com.qianxx.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestConfig;

/**
 * 列表页基类：rootView 中的 R.id.recyclerView，可选的下拉刷新 R.id.refreshLayout，滑到底部加载更多。
 * 下拉刷新调用 onRefresh()，它再调用 refresh()；加载更多调用 onLoadMore()，它再调用 loadMore()。
 * 子类覆盖任一个即可（调用 super）。
 */
public class BaseListFrg extends BaseFragment {
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    private boolean noMoreData;

    /**
     * Call after onViewCreated; it replaces any layout manager already set on the list.
     */
    protected void initList() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Ignores upward or idle scrolls, stops once setNoMoreData(true) was called, and
                // waits while any request is outstanding.
                if (dy <= 0 || noMoreData || isRequesting()) return;
                RecyclerView.Adapter adapter = view.getAdapter();
                // Example: with 20 items, last visible position 19 meets 19 >= 19 and triggers
                // load more.
                if (adapter != null && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    onLoadMore();
                }
            }
        });
        View v = rootView.findViewById(R.id.refreshLayout);
        // The refresh layout is optional; without it refreshLayout stays null and finishRefresh
        // does nothing.
        if (v instanceof SwipeRefreshLayout) {
            refreshLayout = (SwipeRefreshLayout) v;
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    BaseListFrg.this.onRefresh();
                }
            });
        }
    }

    public void onRefresh() {
        refresh();
    }

    public void refresh() {
    }

    public void onLoadMore() {
        loadMore();
    }

    public void loadMore() {
    }

    public void finishRefresh() {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }

    /** 加载更多没有单独的进度提示（是否在请求由 isRequesting 判断），这里无需处理 */
    public void finishLoadMore() {
    }

    public void setNoMoreData(boolean noMore) {
        noMoreData = noMore;
    }

    public boolean isRequesting() {
        return isBusy();
    }

    @Override
    public void onRequestFail(RequestBean bean, RequestConfig config) {
        // Only failure stops the refresh indicator here; on success nothing in this class does, so
        // that falls to the subclass.
        super.onRequestFail(bean, config);
        finishRefresh();
        finishLoadMore();
    }
}
