/*
 * Connects a MyIncomeAdp.MyIncomeHold to one inflated income row: bind looks up the title, amount
 * and time text views by id and assigns them to the holder's fields, failing at once if an id is
 * missing or has the wrong type.
 */
package xg.taxi.driver.module.myincome;

import android.view.View;

import butterknife.ButterKnife;

import xg.taxi.driver.R;

public class MyIncomeAdp$MyIncomeHold$$ViewBinder<T extends MyIncomeAdp.MyIncomeHold> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_income_title, "field 'mItemIncomeTitle'");
    target.mItemIncomeTitle = finder.castView(view, R.id.item_income_title, "field 'mItemIncomeTitle'");
    view = finder.findRequiredView(source, R.id.item_income_money, "field 'mItemIncomeMoney'");
    target.mItemIncomeMoney = finder.castView(view, R.id.item_income_money, "field 'mItemIncomeMoney'");
    view = finder.findRequiredView(source, R.id.item_income_time, "field 'mItemIncomeTime'");
    target.mItemIncomeTime = finder.castView(view, R.id.item_income_time, "field 'mItemIncomeTime'");
  }

  @Override
  public void unbind(T target) {
    // Clears only the three text-view fields the holder uses.
    target.mItemIncomeTitle = null;
    target.mItemIncomeMoney = null;
    target.mItemIncomeTime = null;
  }
}
