/*
 * Click handler for the complaint button of the order-canceled dialog: each click reports
 * "COMPLAINT" with no data to the dialog's callback.
 */
package xg.taxi.driver.home;

import android.view.View;

import com.qianxx.base.ActionCallback;

final class ComplaintClickListener implements View.OnClickListener {

    final ActionCallback callback;

    ComplaintClickListener(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onAction("COMPLAINT", null);
    }
}
