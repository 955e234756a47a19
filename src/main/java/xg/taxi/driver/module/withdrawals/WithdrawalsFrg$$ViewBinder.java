/*
 * Connects WithdrawalsFrg's header, two tab labels, indicator line and pager to their fields by id
 * under the given source. The two tab labels also get click listeners that forward to the
 * fragment's onClick, which is where tab taps switch pages. Unbinding nulls the five fields but
 * leaves the listeners on the views.
 */
package xg.taxi.driver.module.withdrawals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qztaxi.taxicommon.view.HeaderView;

import xg.taxi.driver.R;
import xg.taxi.driver.view.MyIndicatorLine;

public class WithdrawalsFrg$$ViewBinder<T extends xg.taxi.driver.module.withdrawals.WithdrawalsFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView, "field 'mHeaderView'");
    // The description names both the field and the method, so a missing id reports which binding
    // failed.
    view = finder.findRequiredView(source, R.id.withdraw_to_yizhifu, "field 'mWithdrawToYizhifu' and method 'onClick'");
    target.mWithdrawToYizhifu = finder.castView(view, R.id.withdraw_to_yizhifu, "field 'mWithdrawToYizhifu'");
    // The debouncing listener drops any further click until the main thread runs its posted
    // re-enable, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.withdraw_to_bank, "field 'mWithdrawToBank' and method 'onClick'");
    target.mWithdrawToBank = finder.castView(view, R.id.withdraw_to_bank, "field 'mWithdrawToBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.my_indicator_line, "field 'mMyIndicatorLine'");
    target.mMyIndicatorLine = finder.castView(view, R.id.my_indicator_line, "field 'mMyIndicatorLine'");
    view = finder.findRequiredView(source, R.id.withdraw_viewpager, "field 'mWithdrawViewpager'");
    target.mWithdrawViewpager = finder.castView(view, R.id.withdraw_viewpager, "field 'mWithdrawViewpager'");
  }

  @Override public void unbind(T target) {
    target.mHeaderView = null;
    target.mWithdrawToYizhifu = null;
    target.mWithdrawToBank = null;
    target.mMyIndicatorLine = null;
    target.mWithdrawViewpager = null;
  }
}
