/*
 * Sends debounced clicks on setting_my_info to SettingFrg.onClick. That method opens MyInfoFrg
 * inside CommonAty.
 */
package xg.taxi.driver.module.settting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

 class MyInfoClickListener extends DebouncingOnClickListener {
    final SettingFrg$$ViewBinder binder;
    final SettingFrg fragment;

    MyInfoClickListener(SettingFrg$$ViewBinder binder, SettingFrg target) {
      super();
      this.binder = binder;
      this.fragment = target;
    }

    @Override public void doClick(View view) {
      fragment.onClick(view);
    }
  }
