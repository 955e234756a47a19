/*
 * Confirm button of SettingFrg's logout dialog: it starts the fragment's logout request and then
 * dismisses the dialog.
 */
package xg.taxi.driver.module.settting;

import android.view.View;

import com.qianxx.base.utils.DialogUtils;

class ConfirmLogoutListener implements View.OnClickListener {
    final SettingFrg fragment;

    ConfirmLogoutListener(SettingFrg target) {
        this.fragment = target;
    }

    @Override
    public void onClick(View v) {
        fragment.logout();
        DialogUtils.dismiss();
    }
}
