/*
 * Debounced click handler for the success screen's login button. It calls
 * ChangePwdSuccessFrg.onClick(), which opens HomeAty and finishes the activity; the clicked view
 * is ignored.
 */
package xg.taxi.driver.module.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangePwdSuccessClickListener extends DebouncingOnClickListener {
  final ChangePwdSuccessFrg$$ViewBinder viewBinder;
  final ChangePwdSuccessFrg target;

  ChangePwdSuccessClickListener(ChangePwdSuccessFrg$$ViewBinder viewBinder,
      ChangePwdSuccessFrg target) {
    this.viewBinder = viewBinder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick();
  }
}
