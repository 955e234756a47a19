/*
 * Generic paged list page: subclasses supply the title, url, response type, list extraction, row
 * binding and click handling, and this class does the paging. onViewCreated sets up the list and
 * adapter and then refreshes. refresh loads page 1 and loadMore loads page + 1. The page number
 * travels as the request tag, so onRequestSuccess knows whether to replace or append. A short page
 * or any failure stops further automatic loading.
 */
package com.qztaxi.taxicommon.module.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qianxx.base.BaseListFrg;
import com.qianxx.base.ViewInject;
import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestMethod;
import com.qianxx.base.widget.Recycler.RecyclerAdapter;
import com.qianxx.base.widget.Recycler.RecyclerHolder;
import com.qztaxi.taxicommon.R;
import com.qztaxi.taxicommon.view.Views;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 公共库的分页列表页：标题栏 + 下拉刷新的列表（每页 10 条，参数 nowPage 从 1 起；
 * errCode 1 表示没有更多），每行两行文字，点击一行交给 onRowClick
 */
public abstract class PageListFrg<T> extends BaseListFrg {

    private Adapter adapter;
    /**
     * Last page that loaded successfully; loadMore asks for the one after it, and a failed request
     * leaves it unchanged.
     */
    private int page;

    protected abstract String getTitle();

    protected abstract String getUrl();

    protected abstract Class<? extends RequestBean> getBeanClass();

    protected abstract List<T> getList(RequestBean bean);

    protected abstract void bindRow(TextView line1, TextView line2, T item);

    protected abstract void onRowClick(T item);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = Views.page(getActivity(), getTitle(), this);
        root.addView(inflater.inflate(R.layout.common_page_list, root, false), Views.fill());
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList();
        adapter = new Adapter();
        adapter.setEmptyView(view.findViewById(R.id.common_empty));
        recyclerView.setAdapter(adapter);
        onRefresh();
    }

    @Override
    public void refresh() {
        refreshLayout.setRefreshing(true);
        load(1);
    }

    @Override
    public void loadMore() {
        load(page + 1);
    }

    private void load(int nowPage) {
        HashMap<String, String> params = new HashMap<>();
        params.put("nowPage", String.valueOf(nowPage));
        // The page number is sent both as nowPage and as the request tag, which onRequestSuccess
        // parses back into an int.
        requestQuietly(String.valueOf(nowPage), getUrl(), RequestMethod.POST, getBeanClass(), params);
    }

    @Override
    public void onRequestSuccess(RequestBean bean, RequestConfig config) {
        super.onRequestSuccess(bean, config);
        finishRefresh();
        // Taken from the tag rather than from a counter, so each response sets page to the page it
        // belongs to.
        page = Integer.parseInt(bean.getRequestTag());
        List<T> list = getList(bean);
        if (page == 1) adapter.setData(list);
        else adapter.addData(list);
        // Example: a full page of 10 keeps loading on, while 7 rows or a null list mark the end;
        // after a full last page, one more request is answered with errCode 1.
        setNoMoreData(list == null || list.size() < 10);
    }

    @Override
    public void onRequestFail(RequestBean bean, RequestConfig config) {
        super.onRequestFail(bean, config);
        setNoMoreData(true); // 失败后不再自动加载下一页，下拉刷新重来
        // errCode 1 is the normal end of data, so it shows no toast.
        if (bean.getErrCode() != 1) showToast(bean.getMessage()); // errCode 1 为没有更多
        // Only an empty first page clears the old rows; on any other failure the existing rows
        // stay.
        if (bean.getErrCode() == 1 && "1".equals(bean.getRequestTag())) adapter.setData(null); // 第一页就没有
        else adapter.addData(null); // 只更新空数据提示
    }

    protected static String formatTime(Long ms) {
        // Null, zero or negative times give an empty string; otherwise the time is formatted as
        // year-month-day hour:minute in the device's time zone.
        if (ms == null || ms <= 0) return "";
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    private class Adapter extends RecyclerAdapter<T, Holder> {
        Adapter() {
            super(getActivity());
        }

        @Override
        protected int getLayoutId() {
            return R.layout.common_item_two_lines;
        }

        @Override
        protected Holder createHolder(View view, boolean isItem) {
            return new Holder(view, isItem);
        }

        @Override
        protected void bindItem(int position, T item, Holder holder) {
            // Hands the row's two text views, from the common_item_two_lines layout, to the
            // subclass to fill.
            bindRow(holder.line1, holder.line2, item);
        }

        @Override
        public void onItemClick(int position, T item, Holder holder, View view) {
            onRowClick(item);
        }
    }

    static class Holder extends RecyclerHolder {
        @ViewInject(R.id.common_line1)
        TextView line1;
        @ViewInject(R.id.common_line2)
        TextView line2;

        Holder(View view, boolean isItem) {
            super(view, isItem);
        }
    }
}
