/*
 * Resume button handler for the order status dialog. On click it takes the order from the status
 * held since construction, opens the order detail screen with it, then dismisses the dialog
 * through DialogUtils.
 */
package xg.taxi.driver.home;

import android.content.Context;
import android.view.View;

import com.qianxx.base.utils.DialogUtils;
import com.qztaxi.taxicommon.data.bean.OrderStatusBean;
import com.qztaxi.taxicommon.data.entity.OrderInfo;
import com.qztaxi.taxicommon.module.order.OrderDetailAty;

final class OrderStatusClickListener implements View.OnClickListener {

    final OrderStatusBean.HomeOrderStatus status;
    final Context context;

    OrderStatusClickListener(OrderStatusBean.HomeOrderStatus s, Context c) {
        this.status = s;
        this.context = c;
    }

    @Override
    public void onClick(View v) {
        OrderInfo order = status.getOrder();
        OrderDetailAty.start(context, order);
        DialogUtils.dismiss();
    }
}
