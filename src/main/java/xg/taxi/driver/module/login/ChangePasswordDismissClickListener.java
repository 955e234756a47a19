/*
 * Click handler for a dialog button. It closes the dialog currently shown through DialogUtils and
 * does nothing with the fragment it holds.
 */
package xg.taxi.driver.module.login;

import android.view.View;

import com.qianxx.base.utils.DialogUtils;

class ChangePasswordDismissClickListener implements View.OnClickListener {

    final ChangePasswordFrg fragment;

    ChangePasswordDismissClickListener(ChangePasswordFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismiss();
    }
}
