/*
 * Shows a list of MessageInfo entries as rows built from the item_message layout, each showing a
 * time and a text, and passes row taps to a MessageItemClickListener given at construction. The
 * base RecyclerAdapter takes the layout from getLayoutId and wraps each row with createHolder. It
 * then calls bindItem to fill each row and onItemClick when a row is tapped.
 */
package xg.taxi.driver.module.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qianxx.base.ViewInject;
import com.qianxx.base.widget.Recycler.RecyclerAdapter;
import com.qianxx.base.widget.Recycler.RecyclerHolder;
import com.qztaxi.taxicommon.data.entity.MessageInfo;

import xg.taxi.driver.R;

public class MessageAdapter extends RecyclerAdapter<MessageInfo, MessageAdapter.MessageViewHolder> {
    private MessageItemClickListener itemClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.item_message;
    }

    @Override
    protected MessageViewHolder createHolder(View view, boolean isItem) {
        return new MessageViewHolder(view, isItem);
    }

    @Override
    protected void bindItem(int position, MessageInfo item, MessageViewHolder holder) {
        holder.timeView.setText(item.getTime());
        // Falls back to the message field when content is null or empty, so a row with no content
        // still shows text.
        holder.contentView.setText(TextUtils.isEmpty(item.getContent()) ? item.getMessage() : item.getContent());
    }

    @Override
    public void onItemClick(int position, MessageInfo item, MessageViewHolder holder, View view) {
        // The listener may be null if null was passed to the constructor; taps are then ignored.
        if (itemClickListener != null) {
            itemClickListener.onMessageClicked(item);
        }
    }

    public static class MessageViewHolder extends RecyclerHolder {
        /**
         * Both fields are filled from the row view by the ids given in ViewInject, and bindItem
         * writes to both without a null check.
         */
        @ViewInject(id = R.id.msg_item_time)
        TextView timeView;
        @ViewInject(id = R.id.msg_item_content)
        TextView contentView;

        public MessageViewHolder(View itemView, boolean isItem) {
            super(itemView, isItem);
        }
    }

    public interface MessageItemClickListener {
        void onMessageClicked(MessageInfo messageInfo);
    }

    public MessageAdapter(Context context, MessageItemClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;

    }
}
