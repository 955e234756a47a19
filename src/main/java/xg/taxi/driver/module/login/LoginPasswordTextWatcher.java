/*
 * Text watcher for the login password field. On every edit it passes the current text to
 * LoginFrg.onPasswordTextChanged, which clears the field error and re-checks the login button; the
 * other callbacks are empty.
 */
package xg.taxi.driver.module.login;

import android.text.Editable;
import android.text.TextWatcher;

class LoginPasswordTextWatcher implements TextWatcher {
  final LoginFrg$$ViewBinder viewBinder;
  final LoginFrg target;

  LoginPasswordTextWatcher(LoginFrg$$ViewBinder viewBinder, LoginFrg target) {
    this.viewBinder = viewBinder;
    this.target = target;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    target.onPasswordTextChanged(s);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
