/*
 * Forwards each debounced click on the lay_my_head view to MyFrg.onClick, which opens the driver's
 * detail page after a login check.
 */
package app.taxi.driver.module.my;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HeadClickListener extends DebouncingOnClickListener {
  final MyFrg$$ViewBinder binder;
  final MyFrg frg;

  HeadClickListener(MyFrg$$ViewBinder binder, MyFrg frg) {
    super();
    this.binder = binder;
    this.frg = frg;
  }

  @Override
  public void doClick(View p0) {
    frg.onClick(p0);
  }
}
