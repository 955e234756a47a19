package com.qztaxi.taxicommon.module.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qianxx.base.BaseFragment;
import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestMethod;
import com.qztaxi.taxicommon.R;
import com.qztaxi.taxicommon.view.Views;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 公共库的分页列表页：标题栏 + 下拉刷新的列表（每页 10 条，参数 nowPage 从 1 起；
 * errCode 1 表示没有更多），每行两行文字，点击一行交给 onRowClick
 */
public abstract class PageListFrg<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private final List<T> items = new ArrayList<>();
    private int page;
    private boolean loading, noMore;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;

    protected abstract String getTitle();

    protected abstract String getUrl();

    protected abstract Class<? extends RequestBean> getBeanClass();

    protected abstract List<T> getList(RequestBean bean);

    protected abstract void bindRow(TextView line1, TextView line2, T item);

    protected abstract void onRowClick(T item);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = getActivity();
        LinearLayout root = Views.page(c, getTitle(), this);
        FrameLayout body = new FrameLayout(c);
        refreshLayout = new SwipeRefreshLayout(c);
        refreshLayout.setId(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        final RecyclerView list = new RecyclerView(c);
        list.setId(R.id.recyclerView);
        final LinearLayoutManager lm = new LinearLayoutManager(c);
        list.setLayoutManager(lm);
        list.setAdapter(new Adapter());
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (!loading && !noMore && !items.isEmpty() && lm.findLastVisibleItemPosition() >= items.size() - 1) {
                    load(page + 1);
                }
            }
        });
        refreshLayout.addView(list);
        body.addView(refreshLayout);
        emptyView = Views.text(c, 15, Color.parseColor("#999999"));
        emptyView.setText("暂无记录");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        body.addView(emptyView);
        root.addView(body, Views.fill());
        rootView = root;
        load(1);
        return rootView;
    }

    @Override
    public void onRefresh() {
        load(1);
    }

    private void load(int nowPage) {
        loading = true;
        refreshLayout.setRefreshing(nowPage == 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("nowPage", String.valueOf(nowPage));
        request(String.valueOf(nowPage), getUrl(), RequestMethod.POST, getBeanClass(), params,
                new RequestConfig().setShowLoading(false).setShowError(false));
    }

    @Override
    public void onRequestSuccess(RequestBean bean, RequestConfig config) {
        super.onRequestSuccess(bean, config);
        page = Integer.parseInt(bean.getRequestTag());
        if (page == 1) items.clear();
        List<T> list = getList(bean);
        if (list != null) items.addAll(list);
        noMore = list == null || list.size() < 10;
        loaded();
    }

    @Override
    public void onRequestFail(RequestBean bean, RequestConfig config) {
        super.onRequestFail(bean, config);
        noMore = true; // 失败后不再自动加载下一页，下拉刷新重来
        if (bean.getErrCode() == 1) { // 没有更多
            if ("1".equals(bean.getRequestTag())) items.clear();
        } else {
            showToast(bean.getMessage());
        }
        loaded();
    }

    private void loaded() {
        loading = false;
        if (refreshLayout == null) return;
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = (RecyclerView) refreshLayout.findViewById(R.id.recyclerView);
        list.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        refreshLayout = null;
    }

    protected static String formatTime(Long ms) {
        if (ms == null || ms <= 0) return "";
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    private class Adapter extends RecyclerView.Adapter<Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.item = items.get(position);
            bindRow(holder.line1, holder.line2, holder.item);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView line1, line2;
        T item;

        Holder(Context c) {
            super(new LinearLayout(c));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = Views.dp(c, 12);
            row.setPadding(pad + pad / 3, pad, pad, pad);
            line1 = Views.text(c, 15, Color.parseColor("#333333"));
            line2 = Views.text(c, 13, Color.parseColor("#999999"));
            row.addView(line1);
            row.addView(line2);
            row.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (item != null) onRowClick(item);
        }
    }
}
