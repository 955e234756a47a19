/*
 * Debounced click handler for the change-password screen's root view; doClick forwards the clicked
 * view to the fragment's onClick, where that screen's clicks are handled.
 */
package xg.taxi.driver.module.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RootClickListener extends DebouncingOnClickListener {
  final ChangePasswordFrg$$ViewBinder viewBinder;
  final ChangePasswordFrg target;

  RootClickListener(ChangePasswordFrg$$ViewBinder viewBinder, ChangePasswordFrg target) {
    this.viewBinder = viewBinder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
