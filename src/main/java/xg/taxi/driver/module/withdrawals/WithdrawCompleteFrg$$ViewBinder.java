/*
 * Looks up the header view by id in the given source, casts it and stores it in the fragment's
 * header field; unbinding clears that field so the fragment no longer holds the view.
 */
package xg.taxi.driver.module.withdrawals;

import android.view.View;

import butterknife.ButterKnife;

import com.qztaxi.taxicommon.view.HeaderView;

import xg.taxi.driver.R;

public class WithdrawCompleteFrg$$ViewBinder<T extends xg.taxi.driver.module.withdrawals.WithdrawCompleteFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView, "field 'mHeaderView'");
  }

  @Override public void unbind(T target) {
    target.mHeaderView = null;
  }
}
