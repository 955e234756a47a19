/*
 * Click handler for the ignore button of the order-canceled dialog: each click reports "IGNORE"
 * with no data to the callback the dialog supplied.
 */
package xg.taxi.driver.home;

import android.view.View;

import com.qianxx.base.ActionCallback;

final class CanceledIgnoreClickListener implements View.OnClickListener {

    final ActionCallback callback;

    CanceledIgnoreClickListener(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onAction("IGNORE", null);
    }
}
