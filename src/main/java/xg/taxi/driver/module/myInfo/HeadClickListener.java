/*
 * Debounced click handler for the avatar row; rapid repeat taps are dropped, then the click is
 * forwarded to MyInfoFrg.onClick.
 */
package xg.taxi.driver.module.myInfo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HeadClickListener extends DebouncingOnClickListener {
  final MyInfoFrg$$ViewBinder binder; final MyInfoFrg frg;

  HeadClickListener(MyInfoFrg$$ViewBinder binder, MyInfoFrg frg) {
    this.binder = binder;
    this.frg = frg;
  }

  @Override
  public void doClick(View view) {
    frg.onClick(view);
  }
}
