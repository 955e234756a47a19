/*
 * Wires the withdrawal form's name label, card, amount and password inputs and submit button to
 * the matching fields of a WithdrawView, looking each up by id under the given source and failing
 * on any that is absent; unbinding sets all five fields back to null.
 */
package xg.taxi.driver.module.withdrawals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import xg.taxi.driver.R;

public class WithdrawView$$ViewBinder<T extends xg.taxi.driver.module.withdrawals.WithdrawView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the inflated layout must contain each of these ids or binding
    // throws before the view is usable.
    view = finder.findRequiredView(source, R.id.withdraw_name, "field 'mWithdrawName'");
    target.mWithdrawName = finder.castView(view, R.id.withdraw_name, "field 'mWithdrawName'");
    view = finder.findRequiredView(source, R.id.withdraw_card, "field 'mWithdrawCard'");
    target.mWithdrawCard = finder.castView(view, R.id.withdraw_card, "field 'mWithdrawCard'");
    view = finder.findRequiredView(source, R.id.withdraw_money, "field 'mWithdrawMoney'");
    target.mWithdrawMoney = finder.castView(view, R.id.withdraw_money, "field 'mWithdrawMoney'");
    view = finder.findRequiredView(source, R.id.withdraw_password, "field 'mWithdrawPassword'");
    target.mWithdrawPassword = finder.castView(view, R.id.withdraw_password, "field 'mWithdrawPassword'");
    view = finder.findRequiredView(source, R.id.btn_withdraw, "field 'mBtnWithdraw'");
    target.mBtnWithdraw = finder.castView(view, R.id.btn_withdraw, "field 'mBtnWithdraw'");
  }

  @Override public void unbind(T target) {
    target.mWithdrawName = null;
    target.mWithdrawCard = null;
    target.mWithdrawMoney = null;
    target.mWithdrawPassword = null;
    target.mBtnWithdraw = null;
  }
}
