/*
 * Feeds the home message list. Rows are HomeMsgInfo items in the base adapter's data list, and
 * HomeAdapterHolder draws each one according to its type. New messages enter at the top. Clicking
 * a row closes it, sends a grab request through HomeGrabUtils, or opens a detail screen that
 * openMessage picks by type.
 */
package xg.taxi.driver.module.home;

import android.content.Context;
import android.view.View;

import com.qianxx.base.utils.UserUtils;
import com.qianxx.base.util.LogUtil;
import com.qianxx.base.utils.ValueUtils;
import com.qianxx.base.widget.Recycler.RecyclerAdapter;
import com.qztaxi.taxicommon.data.entity.HomeMsgInfo;
import com.qztaxi.taxicommon.module.lost.LostDetailFrg;
import com.qztaxi.taxicommon.module.order.OrderDetailAty;
import com.qztaxi.taxicommon.view.CommonAty;

import xg.taxi.driver.R;
import xg.taxi.driver.module.message.MessageFrg;

public class HomeAdapter extends RecyclerAdapter<HomeMsgInfo, HomeAdapterHolder> {
    public HomeAdapter(Context context) {
        super(context);
    }

    /**
     * Index 0 keeps the newest message first; the whole list is refreshed before the base class's
     * onDataAdded hook runs.
     */
    public void addMessage(HomeMsgInfo info) {
        data.add(0, info);
        notifyDataSetChanged();
        onDataAdded();
    }

    /**
     * If oldInfo is present it is dropped; newInfo always lands at index 0, so replacing B in [A,
     * B] by C gives [C, A].
     */
    public void replaceMessage(HomeMsgInfo oldInfo, HomeMsgInfo newInfo) {
        if (data.contains(oldInfo)) {
            data.remove(oldInfo);
        }

        addMessage(newInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_home;
    }

    @Override
    protected HomeAdapterHolder createHolder(View convertView, boolean isHeader) {
        return new HomeAdapterHolder(convertView, isHeader);
    }

    @Override
    protected void bindItem(int position, HomeMsgInfo item, HomeAdapterHolder holder) {
        int type = getItemType(position);
        holder.bind(item, type);

        // A position past the end reads as type 1, so the last row, every type 1 row and every row
        // just above a type 1 row get an invisible divider.
        int nextType = getItemType(position + 1);
        int dividerVisibility = (type == 1 || nextType == 1) ? View.INVISIBLE : View.VISIBLE;
        holder.divider.setVisibility(dividerVisibility);
    }

    @Override
    public void onItemClick(int position, HomeMsgInfo bean, HomeAdapterHolder holder, View v) {
        switch (v.getId()) {
            case R.id.layItem:
                openMessage(bean);
                break;

            case R.id.imgClose:
                data.remove(bean);
                notifyDataSetChanged();
                break;

            case R.id.tvGap:
                // Requires the adapter's context to be a HomeAty, or this cast throws
                // ClassCastException.
                HomeGrabUtils.grabOrder((HomeAty) context, bean);
                break;
        }
    }

    /**
     * 获取条目类型（方便HomeAdapterHolder绑定数据）
     *
     * @param position 条目位置
     * @return 类型
     */
    public int getItemType(int position) {
        if (position >= data.size()) {
            return 1;
        } else {
            return data.get(position).getType();
        }
    }

    public void openMessage(HomeMsgInfo bean) {
        // Types with no case here, such as 1 and 7, open nothing; type 5 opens only when
        // UserUtils.checkLogin passes.
        switch (bean.getType()) {
            case 2:
                OrderDetailAty.start(context, bean.orderInfo);
                break;

            case 3:
                int orderId = ValueUtils.safeInt(bean.payMsgInfo.getOrderId());
                // A safeInt result of 0 is treated as no order id: nothing opens and an error is
                // logged.
                if (orderId != 0) {
                    OrderDetailAty.start(context, String.valueOf(orderId));
                } else {
                    LogUtil.error("HomeAdapter --- 未获取到支付消息对应的orderId");
                }
                break;

            case 4:
                CommonAty.start(context, LostDetailFrg.class, LostDetailFrg.createArgs(bean.lostInfo.getId()));
                break;

            case 5:
                if (UserUtils.checkLogin(context)) {
                    CommonAty.start(context, MessageFrg.class);
                }
                break;

            case 6:
                OrderDetailAty.start(context, bean.orderInfo.getId());
                break;
        }
    }
}
