/*
 * Sends debounced clicks on btn_logout to SettingFrg.onClick. That method opens the confirmation
 * dialog rather than logging out at once.
 */
package xg.taxi.driver.module.settting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

 class LogoutClickListener extends DebouncingOnClickListener {
    final SettingFrg$$ViewBinder binder;
    final SettingFrg fragment;

    LogoutClickListener(SettingFrg$$ViewBinder binder, SettingFrg target) {
      super();
      this.binder = binder;
      this.fragment = target;
    }

    @Override public void doClick(View view) {
      fragment.onClick(view);
    }
  }
