/*
 * Fills ChangePwdSuccessFrg's @Bind fields from the inflated layout and attaches the login
 * button's listener. bind runs when ButterKnife.bind is called in onCreateView, and unbind runs
 * from ButterKnife.unbind in onDestroyView.
 */
package xg.taxi.driver.module.login;

import android.view.View;

import butterknife.ButterKnife;

import xg.taxi.driver.R;

public class ChangePwdSuccessFrg$$ViewBinder<T extends ChangePwdSuccessFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // a missing view shows up at bind time rather than later.
    view = finder.findRequiredView(source, R.id.tx_login_name, "field 'mTxLoginName'");
    target.mTxLoginName = finder.castView(view, R.id.tx_login_name, "field 'mTxLoginName'");
    view = finder.findRequiredView(source, R.id.tx_login_company, "field 'mTxLoginCompany'");
    target.mTxLoginCompany = finder.castView(view, R.id.tx_login_company, "field 'mTxLoginCompany'");
    view = finder.findRequiredView(source, R.id.tx_login_car_number, "field 'mTxLoginCarNumber'");
    target.mTxLoginCarNumber = finder.castView(view, R.id.tx_login_car_number, "field 'mTxLoginCarNumber'");
    view = finder.findRequiredView(source, R.id.headerView, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView, "field 'mHeaderView'");
    // The login button only gets a listener and is not stored in a field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view.setOnClickListener(new ChangePwdSuccessClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mTxLoginName = null;
    target.mTxLoginCompany = null;
    target.mTxLoginCarNumber = null;
    target.mHeaderView = null;
  }
}
