/*
 * Click handler for the contact button of the off-duty dialog: each click reports "CONTACT" with
 * no data to the dialog's callback.
 */
package xg.taxi.driver.home;

import android.view.View;

import com.qianxx.base.ActionCallback;

final class ContactClickListener implements View.OnClickListener {

    final ActionCallback callback;

    ContactClickListener(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onAction("CONTACT", null);
    }
}
