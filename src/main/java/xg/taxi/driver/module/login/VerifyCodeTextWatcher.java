/*
 * TextWatcher for the change-password form's verification-code field; every change to the text
 * calls the fragment's no-argument onTextChanged, while the before and after callbacks stay empty.
 */
package xg.taxi.driver.module.login;

import android.text.Editable;
import android.text.TextWatcher;

class VerifyCodeTextWatcher implements TextWatcher {
  final ChangePasswordFrg$$ViewBinder viewBinder;
  final ChangePasswordFrg target;

  VerifyCodeTextWatcher(ChangePasswordFrg$$ViewBinder viewBinder, ChangePasswordFrg target) {
    this.viewBinder = viewBinder;
    this.target = target;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The fragment gets no arguments, so it cannot tell which field changed or how; the same call
    // serves both watchers.
    target.onTextChanged();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
