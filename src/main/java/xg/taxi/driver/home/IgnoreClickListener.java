/*
 * Click handler for the ignore button of the forced on-duty dialog: each click reports "IGNORE"
 * with no data to the dialog's callback.
 */
package xg.taxi.driver.home;

import android.view.View;

import com.qianxx.base.ActionCallback;

final class IgnoreClickListener implements View.OnClickListener {

    final ActionCallback callback;

    IgnoreClickListener(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onAction("IGNORE", null);
    }
}
