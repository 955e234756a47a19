/*
 * Click handler that closes the dialog DialogUtils is showing; it calls only DialogUtils.dismiss
 * and nothing on the fragment.
 */
package xg.taxi.driver.module.login;

import android.view.View;

import com.qianxx.base.utils.DialogUtils;

class LoginUnverifiedClickListener implements View.OnClickListener {
  final LoginFrg fragment;

  LoginUnverifiedClickListener(LoginFrg fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    DialogUtils.dismiss();
  }
}
