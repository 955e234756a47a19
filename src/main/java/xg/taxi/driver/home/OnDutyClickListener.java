/*
 * Click handler for the on-duty button of the forced on-duty dialog: each click reports
 * "FORCEONDUTY" with no data to the dialog's callback.
 */
package xg.taxi.driver.home;

import android.view.View;

import com.qianxx.base.ActionCallback;

final class OnDutyClickListener implements View.OnClickListener {

    final ActionCallback callback;

    OnDutyClickListener(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onAction("FORCEONDUTY", null);
    }
}
