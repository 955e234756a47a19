/*
 * Button handler for the reservation reminder dialog: it opens the order detail screen for the
 * given order, then dismisses the dialog through DialogUtils.
 */
package xg.taxi.driver.home;

import android.content.Context;
import android.view.View;

import com.qianxx.base.utils.DialogUtils;
import com.qztaxi.taxicommon.data.entity.OrderInfo;
import com.qztaxi.taxicommon.module.order.OrderDetailAty;

final class OrderDetailClickListener implements View.OnClickListener {

    final OrderInfo orderInfo;
    final Context context;

    OrderDetailClickListener(Context c, OrderInfo o) {
        context = c;
        orderInfo = o;
    }

    @Override
    public void onClick(View v) {
        OrderDetailAty.start(context, orderInfo);
        DialogUtils.dismiss();
    }
}
