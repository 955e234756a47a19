/*
 * Sends debounced clicks on setting_reset_pwd to SettingFrg.onClick. That method opens
 * ChangePasswordAty with the session driver's mobile number.
 */
package xg.taxi.driver.module.settting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

 class ResetPwdClickListener extends DebouncingOnClickListener {
    final SettingFrg$$ViewBinder binder;
    final SettingFrg fragment;

    ResetPwdClickListener(SettingFrg$$ViewBinder binder, SettingFrg target) {
      super();
      this.binder = binder;
      this.fragment = target;
    }

    @Override public void doClick(View view) {
      fragment.onClick(view);
    }
  }
