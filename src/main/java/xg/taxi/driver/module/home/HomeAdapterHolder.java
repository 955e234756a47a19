/*
 * Draws one home-list row from a HomeMsgInfo and a type chosen by HomeAdapter. Type 1 shows the
 * order layout. Every other type shows the normal layout, where type 2 fills the notice block with
 * times and start and end addresses, and types 3 to 7 show an icon, a title and a
 * time-plus-content line. Holders are reused, so each bind sets the visibility of both layouts and
 * of the notice sub-views again instead of relying on earlier state.
 */
package xg.taxi.driver.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qianxx.base.Clickable;
import com.qianxx.base.ViewInject;
import com.qianxx.base.util.LogUtil;
import com.qianxx.base.utils.ValueUtils;
import com.qianxx.base.widget.Recycler.RecyclerHolder;
import com.qztaxi.taxicommon.data.entity.HomeMsgInfo;
import com.qztaxi.taxicommon.data.entity.LostInfo;
import com.qztaxi.taxicommon.data.entity.MyIncomeInfo;
import com.qztaxi.taxicommon.data.entity.OrderInfo;
import com.qztaxi.taxicommon.data.entity.SysMsgInfo;
import com.qztaxi.taxicommon.utils.TimeUtils;

import xg.taxi.driver.R;

public class HomeAdapterHolder extends RecyclerHolder {

    @ViewInject(id = R.id.layNormal)
    View normalLayout;

    @ViewInject(id = R.id.layNotice)
    View noticeLayout;

    /**
     * Its id, imgClose, is handled by HomeAdapter.onItemClick, which removes this row's message
     * from the list.
     */
    @Clickable
    @ViewInject(id = R.id.imgClose)
    View closeButton;

    @ViewInject(id = R.id.tvNoticeTitle)
    TextView noticeTitle;

    @ViewInject(id = R.id.tvNoticeTime)
    TextView noticeTime;

    @ViewInject(id = R.id.tvStartTime)
    TextView noticeStartTime;

    @ViewInject(id = R.id.tvNoticeRemain)
    TextView noticeRemain;

    @ViewInject(id = R.id.tvStart)
    TextView noticeStart;

    @ViewInject(id = R.id.tvEnd)
    TextView noticeEnd;

    @ViewInject(id = R.id.imgNoticeType)
    ImageView noticeType;

    @ViewInject(id = R.id.tvNoticeContent)
    TextView noticeContent;

    @ViewInject(id = R.id.layOrder)
    View orderLayout;

    @ViewInject(id = R.id.tvOrderTime)
    TextView orderTime;

    @ViewInject(id = R.id.tvOrderStart)
    TextView orderStart;

    @ViewInject(id = R.id.tvOrderEnd)
    TextView orderEnd;

    /**
     * Its id, tvGap, is handled by HomeAdapter.onItemClick, which sends a grab request for this
     * row's message.
     */
    @Clickable
    @ViewInject(id = R.id.tvGap)
    View gapButton;

    /**
     * Shown or hidden by HomeAdapter.bindItem, not by bind, depending on this row's type and the
     * next row's type.
     */
    @ViewInject(id = R.id.divider)
    View divider;

    public HomeAdapterHolder(View layItem, boolean isHeader) {
        super(layItem, isHeader);
    }

    public void bind(HomeMsgInfo bean, int type) {
        if (type == 1) {
            hide(normalLayout);
            show(orderLayout);
            bindOrder(bean);
        } else {
            hide(orderLayout);
            show(normalLayout);

            if (type == 2) {
                // Type 2 shows the notice block with start and end addresses in place of the icon
                // and content text, which types 3 to 7 use instead.
                hide(noticeType, noticeContent);
                show(noticeLayout, noticeStart, noticeEnd);
                noticeTitle.setText(R.string.str_notice_title_order_remind);
                bindNotice(bean);
            } else {
                hide(noticeLayout, noticeStart, noticeEnd);
                show(noticeType, noticeContent);

                switch (type) {
                    case 3:
                        noticeType.setImageResource(R.drawable.msg_pay);
                        noticeTitle.setText(R.string.str_notice_title_pay);
                        bindPayment(bean);
                        break;

                    case 4:
                        noticeType.setImageResource(R.drawable.msg_board);
                        noticeTitle.setText(R.string.str_notice_title_lost);
                        bindLost(bean);
                        break;

                    case 5:
                        noticeType.setImageResource(R.drawable.msg_abuse);
                        noticeTitle.setText(R.string.str_notice_title_system_msg);
                        bindSystemMsg(bean);
                        break;

                    case 6:
                        noticeType.setImageResource(R.drawable.msg_bell);
                        noticeTitle.setText(R.string.str_notice_title_gap_success);
                        // Types 6 and 7 carry their text and time on the message itself through
                        // getData and createTime, not in a nested entity, so they skip the bind
                        // helpers.
                        setTimeAndContent(bean.createTime, bean.getData());
                        break;

                    case 7:
                        noticeType.setImageResource(R.drawable.msg_bell);
                        noticeTitle.setText(R.string.str_notice_title_gap_fail);
                        setTimeAndContent(bean.createTime, bean.getData());
                        break;

                    default:
                        // An unknown type is logged and sets no icon, title or content.
                        LogUtil.error("HomeAdapterHolder --- setDisplay()出现异常！");
                        break;
                }
            }
        }
    }

    /**
     * 绑定订单信息
     *
     * @param bean 消息实体
     */
    private void bindOrder(HomeMsgInfo bean) {
        // A missing orderInfo shows a fixed error text as the time and blanks both addresses
        // instead of throwing.
        OrderInfo orderInfo = bean.orderInfo;
        if (orderInfo == null) {
            orderTime.setText("订单异常");
            orderStart.setText("");
            orderEnd.setText("");
        } else {
            orderTime.setText(orderInfo.getStrTime(0));
            orderStart.setText(orderInfo.getStartAddr());
            orderEnd.setText(orderInfo.getEndAddr());
        }
    }

    /**
     * 绑定预约单提醒消息信息
     *
     * @param bean 消息实体
     */
    private void bindNotice(HomeMsgInfo bean) {
        OrderInfo orderInfo = bean.orderInfo;
        // With no orderInfo all four notice fields are cleared, so a reused row shows no leftover
        // order.
        if (orderInfo == null) {
            noticeStartTime.setText("");
            noticeTime.setText("");
            noticeStart.setText("");
            noticeEnd.setText("");
        } else {
            noticeStartTime.setText(orderInfo.getStrTime(2));
            noticeTime.setText(orderInfo.getStrPreTime(30));
            noticeStart.setText(orderInfo.getStartAddr());
            noticeEnd.setText(orderInfo.getEndAddr());
        }
    }

    private void bindPayment(HomeMsgInfo msgInfo) {
        // Requires payMsgInfo to be set for type 3 messages; safeString covers a missing message
        // text.
        MyIncomeInfo.PaymentListEntity bean = msgInfo.payMsgInfo;
        setTimeAndContent(bean.getCreatedOn(), ValueUtils.safeString(bean.getMessage()));
    }

    private void bindLost(HomeMsgInfo msgInfo) {
        // Works like bindPayment but reads lostInfo, which must be set for type 4 messages.
        LostInfo bean = msgInfo.lostInfo;
        setTimeAndContent(bean.getCreatedOn(), ValueUtils.safeString(bean.getMessage()));
    }

    private void bindSystemMsg(HomeMsgInfo msgInfo) {
        SysMsgInfo bean = msgInfo.sysMsgInfo;
        // The message is passed without safeString here because setTimeAndContent already turns
        // null content into an empty string.
        setTimeAndContent(bean.getCreatedOn(), bean.getMessage());
    }

    private void setTimeAndContent(Long time, String content) {
        // Takes a boxed Long, so a missing creation time shows as empty text rather than failing
        // on unboxing.
        String timeStr = time == null ? "" : TimeUtils.format(time, 0);
        noticeTime.setText(timeStr);

        String contentStr = content == null ? "" : content;
        noticeContent.setText(contentStr);
    }
}
