/*
 * Builds the home screen's order pop-ups on top of DialogUtils.showDialog, filling each returned
 * window's views by id. The two order dialogs share one layout and send their button to the order
 * detail screen. The three notice dialogs share a two-button layout and highlight parts of their
 * message in green. They report the chosen button to an ActionCallback through small listener
 * classes.
 */
package xg.taxi.driver.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qianxx.base.ActionCallback;
import com.qianxx.base.utils.DialogUtils;
import com.qianxx.base.utils.ValueUtils;
import com.qztaxi.taxicommon.data.bean.OrderStatusBean;
import com.qztaxi.taxicommon.data.entity.ForceDutyInfo;
import com.qztaxi.taxicommon.data.entity.OrderInfo;

import xg.taxi.driver.R;

public class OrderDialogs {

    /**
     * 有订单时识别状态显示提示窗口
     */
    public static void showOrderStatusDialog(Context c, OrderStatusBean.HomeOrderStatus s) {
        // No dialog is shown for a missing order or an empty order id, because the button needs an
        // order to open.
        if (s.getOrder() == null || TextUtils.isEmpty(s.getOrder().getId()))
            return;
        Drawable d;
        int str;
        // ValueUtils.valueOf turns the status into text for the switch. "2" and "4" each pick an
        // icon and a message; any other status, say "3", shows nothing.
        switch (ValueUtils.valueOf(s.getStatus())) {
            case "2":
                // 进入行程，直接去订单页
                d = c.getResources().getDrawable(R.drawable.home_popup_ontheway);
                str = R.string.qx_main_dialog_ongoing_dri;
                break;
            case "4":
                // 进入预约，直接去订单详情
                d = c.getResources().getDrawable(R.drawable.home_popup_preorder);
                str = R.string.qx_main_dialog_remind_dri;
                break;
            default:
                return;
        }
        Window w = DialogUtils.showDialog(c, R.layout.dialog_home_order, false);
        TextView content = (TextView) w.findViewById(R.id.tvContent);
        TextView tvBtn = (TextView) w.findViewById(R.id.tvBtn);
        // Relative compound drawables exist only from API 17, so older devices use the absolute
        // setter. The drawable goes in the top slot in both calls, so the result looks the same on
        // every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            content.setCompoundDrawablesRelativeWithIntrinsicBounds(null, d, null, null);
        } else {
            content.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
        }
        content.setText(str);
        tvBtn.setText(R.string.qx_main_dialog_btn_resume);
        // The listener holds the status object and reads its order only when clicked.
        tvBtn.setOnClickListener(new OrderStatusClickListener(s, c));
    }

    /**
     * 仅提醒有预约订单，可以直接去详情
     */
    public static void showRemindDialog(Context c, OrderInfo o) {
        // Same layout and icon as the status "4" case, but with no status check; the order is
        // passed straight to the detail click handler.
        Drawable d = c.getResources().getDrawable(R.drawable.home_popup_preorder);
        Window w = DialogUtils.showDialog(c, R.layout.dialog_home_order, false);
        TextView content = (TextView) w.findViewById(R.id.tvContent);
        TextView tvBtn = (TextView) w.findViewById(R.id.tvBtn);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            content.setCompoundDrawablesRelativeWithIntrinsicBounds(null, d, null, null);
        } else {
            content.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
        }
        content.setText(R.string.qx_main_dialog_remind_dri);
        tvBtn.setText(R.string.qx_main_dialog_btn_resume);
        tvBtn.setOnClickListener(new OrderDetailClickListener(c, o));
    }

    /**
     * 强制上班信息通知
     */
    public static void showOnDutyDialog(Context context, ActionCallback callback,
                                        ForceDutyInfo forceDutyInfo) {
        Window w = DialogUtils.showDialog(context, R.layout.dialog_common_layout, false);
        TextView title = (TextView) w.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) w.findViewById(R.id.tvContent);
        TextView tvMore = (TextView) w.findViewById(R.id.tvMore);
        // The left button ignores; the right button goes on duty and starts out selected.
        TextView btnIgnore = (TextView) w.findViewById(R.id.tvBtn0);
        TextView btnOnDuty = (TextView) w.findViewById(R.id.tvBtn1);
        title.setText(R.string.force_onduty_title);
        btnIgnore.setText(R.string.force_onduty_btn0);
        btnOnDuty.setText(R.string.force_onduty_btn1);
        btnIgnore.setSelected(false);
        btnOnDuty.setSelected(true);

        // Name and plate must occur in the message; indexOf finds their first occurrences, which
        // get colored. For example, message "A, car B1" with name "A" colors 0..1, and plate "B1"
        // colors 7..9.
        int nameStart = forceDutyInfo.getMessage().indexOf(forceDutyInfo.getName());
        int nameEnd = nameStart + forceDutyInfo.getName().length();
        int carStart = forceDutyInfo.getMessage().indexOf(forceDutyInfo.getPlateNum());
        int carEnd = carStart + forceDutyInfo.getPlateNum().length();
        SpannableStringBuilder span = new SpannableStringBuilder(
                forceDutyInfo.getMessage());
        int color = context.getResources().getColor(R.color.clr_green);
        span.setSpan(new ForegroundColorSpan(color), nameStart, nameEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), carStart, carEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Text size 18 and left gravity override the layout for the message.
        tvContent.setTextSize(18);
        tvContent.setText(span);
        tvContent.setGravity(Gravity.LEFT);

        // tvMore is made visible here; the other dialogs leave it as the layout sets it.
        tvMore.setVisibility(View.VISIBLE);
        tvMore.setTextSize(18);
        tvMore.setText(R.string.force_onduty_notice);

        // Ignore sends "IGNORE" and on-duty sends "FORCEONDUTY" to the same callback.
        btnIgnore.setOnClickListener(new IgnoreClickListener(callback));
        btnOnDuty.setOnClickListener(new OnDutyClickListener(callback));
    }

    /**
     * 强制下班信息通知
     */
    public static void showOffDutyDialog(Context context, ActionCallback callback,
                                         ForceDutyInfo forceDutyInfo) {
        Window w = DialogUtils.showDialog(context, R.layout.dialog_common_layout, false);
        TextView title = (TextView) w.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) w.findViewById(R.id.tvContent);
        // Reversed from the on-duty dialog: contact is on the left, and ignore is on the right and
        // selected.
        TextView btnContact = (TextView) w.findViewById(R.id.tvBtn0);
        TextView btnIgnore = (TextView) w.findViewById(R.id.tvBtn1);
        title.setText(R.string.force_offduty_title);
        btnContact.setText(R.string.force_offduty_btn0);
        btnIgnore.setText(R.string.force_offduty_btn1);
        btnContact.setSelected(false);
        btnIgnore.setSelected(true);

        // Same first-match coloring of name and plate as showOnDutyDialog.
        int nameStart = forceDutyInfo.getMessage().indexOf(forceDutyInfo.getName());
        int nameEnd = nameStart + forceDutyInfo.getName().length();
        int carStart = forceDutyInfo.getMessage().indexOf(forceDutyInfo.getPlateNum());
        int carEnd = carStart + forceDutyInfo.getPlateNum().length();
        SpannableStringBuilder span = new SpannableStringBuilder(
                forceDutyInfo.getMessage());
        int color = context.getResources().getColor(R.color.clr_green);
        span.setSpan(new ForegroundColorSpan(color), nameStart, nameEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), carStart, carEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setTextSize(18);
        tvContent.setText(span);
        tvContent.setGravity(Gravity.LEFT);

        // Contact reports "CONTACT" and ignore reports "IGNORE", the same action string as the
        // other ignore buttons, so the callback cannot tell the dialogs apart by it.
        btnContact.setOnClickListener(new ContactClickListener(callback));
        btnIgnore.setOnClickListener(new OffDutyIgnoreClickListener(callback));
    }

    /**
     * 订单已被乘客取消提示
     */
    public static void showOrderCanceledDialog(Context context,
                                               ActionCallback callback, String reason) {
        // The string array needs at least four entries: entry 0 is the title, and entries 2 and 3
        // are the button labels; entry 1 is not read here.
        String[] strs = context.getResources().getStringArray(R.array.dialog_order_canceled);
        Window w = DialogUtils.showDialog(context, R.layout.dialog_common_layout, false);
        TextView title = (TextView) w.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) w.findViewById(R.id.tvContent);
        TextView btnComplaint = (TextView) w.findViewById(R.id.tvBtn0);
        TextView btnIgnore = (TextView) w.findViewById(R.id.tvBtn1);
        title.setText(strs[0]);
        btnComplaint.setText(strs[2]);
        btnIgnore.setText(strs[3]);
        btnComplaint.setSelected(false);
        btnIgnore.setSelected(true);

        // reason must be non-null. It is formatted into the text and then found again so it can be
        // colored; the first match wins.
        String data = context.getResources().getString(R.string.dialog_order_canceled_content, reason);
        int start = data.indexOf(reason);
        int end = reason.length() + start;
        SpannableStringBuilder span = new SpannableStringBuilder(data);
        int color = context.getResources().getColor(R.color.clr_green);
        span.setSpan(new ForegroundColorSpan(color), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(span);
        tvContent.setGravity(Gravity.LEFT);

        btnComplaint.setOnClickListener(new ComplaintClickListener(callback));
        btnIgnore.setOnClickListener(new CanceledIgnoreClickListener(callback));
    }

}
