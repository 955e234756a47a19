/*
 * Forwards each debounced click on the item_more_about row to MoreFrg.onClick, which picks the
 * page to open from the view id.
 */
package app.taxi.driver.module.more;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutClickListener extends DebouncingOnClickListener {
  final MoreFrg$$ViewBinder binder;
  final MoreFrg frg;

  AboutClickListener(MoreFrg$$ViewBinder binder, MoreFrg frg) {
    super();
    this.binder = binder;
    this.frg = frg;
  }

  @Override
  public void doClick(View p0) {
    frg.onClick(p0);
  }
}
