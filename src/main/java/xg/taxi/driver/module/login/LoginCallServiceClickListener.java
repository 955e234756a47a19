/*
 * Click handler on the login screen that dials the configured service phone number through
 * PhoneUtils.call, using the held fragment only to supply its Context.
 */
package xg.taxi.driver.module.login;

import android.view.View;

import com.qianxx.base.utils.PhoneUtils;
import com.qztaxi.taxicommon.CommonConfig;

class LoginCallServiceClickListener implements View.OnClickListener {
  final LoginFrg fragment;

  LoginCallServiceClickListener(LoginFrg fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    PhoneUtils.call(fragment.getContext(), CommonConfig.getServicePhone());
  }
}
