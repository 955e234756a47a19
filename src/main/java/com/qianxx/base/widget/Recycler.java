/*
 * Pairs a generic RecyclerView adapter with its holder. The adapter keeps a list of items and can
 * place a header view at position 0 as its own view type. It shows or hides the empty view after
 * each data change, and it turns adapter positions into data indexes by subtracting the header
 * count. Each item holder gets one click listener from the adapter, used for both the row itself
 * and the views the injector wires up in the holder's constructor. Every click therefore ends in
 * onItemClick with the data index and the item.
 */
package com.qianxx.base.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qianxx.base.ViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 的列表适配器和条目持有者
 */
public class Recycler {

    /**
     * 列表适配器：可选的头部视图（单独的条目类型）、数据列表和空数据时显示的视图。
     * 条目的点击（条目视图本身和 @Clickable 视图）交给 onItemClick。
     */
    public static abstract class RecyclerAdapter<T, H extends RecyclerHolder> extends RecyclerView.Adapter<RecyclerHolder> {
        private static final int TYPE_HEADER = -100;
        private static final int TYPE_ITEM = 0;

        protected List<T> data = new ArrayList<>();
        protected Context context;
        private View headerView;
        private View emptyView;

        public RecyclerAdapter(Context context) {
            this.context = context;
        }

        protected abstract int getLayoutId();

        /** @param isItem 数据条目时为 true */
        protected abstract H createHolder(View view, boolean isItem);

        protected abstract void bindItem(int position, T item, H holder);

        public abstract void onItemClick(int position, T item, H holder, View view);

        public void setHeaderView(View view) {
            headerView = view;
            // Adding or removing the header shifts every item position by one, so the whole list
            // is refreshed.
            notifyDataSetChanged();
        }

        public void setEmptyView(View view) {
            // Only stores the view; its visibility is updated on the next setData or addData.
            emptyView = view;
        }

        /** 替换数据（null 为清空） */
        public void setData(List<T> list) {
            data.clear();
            if (list != null) data.addAll(list);
            notifyDataSetChanged();
            // Runs after the list is final, so the empty view reflects the new size.
            onDataAdded();
        }

        public void addData(List<T> list) {
            if (list != null) data.addAll(list);
            notifyDataSetChanged();
            onDataAdded();
        }

        /** 数据变化后调用：更新空数据视图 */
        protected void onDataAdded() {
            if (emptyView != null) emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        }

        private int headerCount() {
            return headerView == null ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return data.size() + headerCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
        }

        @Override
        public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // The header holder is built with isItem false, so no injection or click wiring
                // happens and createHolder is never called for it.
                return new RecyclerHolder(headerView, false);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
            final H holder = createHolder(view, true);
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not bind time, and checked against the
                    // data size. With a header, adapter position 3 maps to data index 2. A holder
                    // with no position gives a negative index, and the click is ignored.
                    int pos = holder.getAdapterPosition() - headerCount();
                    if (pos >= 0 && pos < data.size()) onItemClick(pos, data.get(pos), holder, v);
                }
            };
            // Stored on the holder so that the views injected in its constructor, which ran before
            // this listener existed, can forward to it later.
            holder.clickListener = click;
            view.setOnClickListener(click);
            return holder;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerHolder holder, int position) {
            // Header rows are never bound; they show whatever view was set.
            if (getItemViewType(position) == TYPE_HEADER) return;
            int pos = position - headerCount();
            // The cast relies on createHolder producing every item holder, so item holders are
            // always of type H.
            bindItem(pos, data.get(pos), (H) holder);
        }
    }

    /**
     * 条目持有者：数据条目时注入 @ViewInject 字段，@Clickable 视图的点击交给适配器
     */
    public static class RecyclerHolder extends RecyclerView.ViewHolder {
        View.OnClickListener clickListener;

        public RecyclerHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ViewInjector.inject(this, itemView, RecyclerHolder.class, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field at click time because the adapter assigns it only after
                        // this constructor returns.
                        if (clickListener != null) clickListener.onClick(v);
                    }
                });
            }
        }

        public void show(View... views) {
            ViewInjector.setVisibility(View.VISIBLE, views);
        }

        public void hide(View... views) {
            ViewInjector.setVisibility(View.GONE, views);
        }
    }
}
