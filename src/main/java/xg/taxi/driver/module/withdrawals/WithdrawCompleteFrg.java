/*
 * Shows the screen reached after a withdrawal request succeeds: it inflates its layout, binds the
 * header field, titles the header and ties it to this fragment, then releases the binding when its
 * view is destroyed.
 */
package xg.taxi.driver.module.withdrawals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qianxx.base.BaseFragment;
import com.qztaxi.taxicommon.view.HeaderView;

import xg.taxi.driver.R;

public class WithdrawCompleteFrg extends BaseFragment {

  @Bind(R.id.headerView) HeaderView mHeaderView;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.lay_withdraw_complete, container, false);
    // Binding must follow inflation and come before setupViews, which dereferences mHeaderView.
    ButterKnife.bind(this, mView);
    setupViews();
    return mView;
  }

  private void setupViews() {
    mHeaderView.setTitle("提现");
    mHeaderView.bindFragment(this);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }
}
