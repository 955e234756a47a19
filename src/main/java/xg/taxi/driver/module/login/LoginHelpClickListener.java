/*
 * Debounced click handler for the login screen's help view; doClick hands the view on to the
 * fragment's shared onClick, leaving the fragment to act.
 */
package xg.taxi.driver.module.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginHelpClickListener extends DebouncingOnClickListener {
  final LoginFrg$$ViewBinder binder;
  final LoginFrg fragment;

  LoginHelpClickListener(LoginFrg$$ViewBinder binder, LoginFrg fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onClick(view);
  }
}
