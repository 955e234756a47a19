/*
 * Debounced click handler, built on ButterKnife's DebouncingOnClickListener, that passes the
 * clicked view to the fragment's onClick, so this click is handled by the same fragment method as
 * the other login clicks.
 */
package xg.taxi.driver.module.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginForgotPasswordClickListener extends DebouncingOnClickListener {
  final LoginFrg$$ViewBinder binder;
  final LoginFrg fragment;

  LoginForgotPasswordClickListener(LoginFrg$$ViewBinder binder, LoginFrg fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onClick(view);
  }
}
