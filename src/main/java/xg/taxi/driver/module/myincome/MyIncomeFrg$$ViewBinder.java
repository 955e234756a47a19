/*
 * Connects a MyIncomeFrg to its layout by assigning the required headerView view to the mTitleView
 * field, and clears that field on unbind.
 */
package xg.taxi.driver.module.myincome;

import android.view.View;

import butterknife.ButterKnife;

import xg.taxi.driver.R;

public class MyIncomeFrg$$ViewBinder<T extends MyIncomeFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.headerView, "field 'mTitleView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleView = null;
  }
}
