/*
 * Cancel button of SettingFrg's logout dialog: it only dismisses the dialog through DialogUtils,
 * leaving the session as it was.
 */
package xg.taxi.driver.module.settting;

import android.view.View;

import com.qianxx.base.utils.DialogUtils;

class CancelLogoutListener implements View.OnClickListener {
    final SettingFrg fragment;

    CancelLogoutListener(SettingFrg target) {
        this.fragment = target;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismiss();
    }
}
