/*
 * Debounced handler for the login button. It hands the clicked view to LoginFrg.onClick(View),
 * where the btn_login case starts login().
 */
package xg.taxi.driver.module.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginButtonClickListener extends DebouncingOnClickListener {
  final LoginFrg$$ViewBinder viewBinder;
  final LoginFrg target;

  LoginButtonClickListener(LoginFrg$$ViewBinder viewBinder, LoginFrg target) {
    this.viewBinder = viewBinder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
