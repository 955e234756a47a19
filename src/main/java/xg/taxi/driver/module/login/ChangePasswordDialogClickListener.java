/*
 * Click handler for a dialog button. It closes whatever dialog is currently shown through
 * DialogUtils, whichever fragment it was built with.
 */
package xg.taxi.driver.module.login;

import android.view.View;

import com.qianxx.base.utils.DialogUtils;

class ChangePasswordDialogClickListener implements View.OnClickListener {

    final ChangePasswordFrg fragment;

    ChangePasswordDialogClickListener(ChangePasswordFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismiss();
    }
}
