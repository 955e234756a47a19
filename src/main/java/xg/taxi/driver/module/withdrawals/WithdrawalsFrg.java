/*
 * Hosts the withdrawal screen: two WithdrawView form pages in a ViewPager, switched by tapping one
 * of two tab labels or by swiping, with an indicator line tracking the scroll. The amount cap and
 * the account holder's name come from the arguments built by newArguments. The page-change
 * listener keeps the tab highlight, currentView and yizhifuSelected in step with the shown page.
 * submit validates currentView's input before posting it, and a successful response opens the
 * completion screen and closes the current activity.
 */
package xg.taxi.driver.module.withdrawals;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qianxx.base.BaseFragment;
import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestMethod;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestParams;
import com.qianxx.base.utils.NumberUtil;
import com.qianxx.base.utils.ToastUtil;
import com.qztaxi.taxicommon.view.CommonAty;
import com.qztaxi.taxicommon.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

import xg.taxi.driver.R;
import xg.taxi.driver.view.MyIndicatorLine;

public class WithdrawalsFrg extends BaseFragment implements WithdrawView.WithdrawListener {

  private final static String KEY_MAX_WITHDRAW_MONEY = "K_MAX_WITHDRAW_MONEY";
  private static final String KEY_NAME = "K_NAME";
  private WithdrawPagerAdapter pagerAdapter;

  @Bind(R.id.headerView) HeaderView mHeaderView;
  @Bind(R.id.withdraw_to_yizhifu) TextView mWithdrawToYizhifu;
  @Bind(R.id.withdraw_to_bank) TextView mWithdrawToBank;
  @Bind(R.id.my_indicator_line) MyIndicatorLine mMyIndicatorLine;
  @Bind(R.id.withdraw_viewpager) ViewPager mWithdrawViewpager;

  /**
   * Stays 0 if the argument is absent, in which case every positive amount exceeds it and submit
   * always rejects.
   */
  private double maxMoney = 0;
  private String name;


  List<View> pages;
  WithdrawView currentView;

  @Override
  @OnClick({ R.id.withdraw_to_yizhifu, R.id.withdraw_to_bank })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.withdraw_to_yizhifu:
        mWithdrawViewpager.setCurrentItem(0);
        break;
      case R.id.withdraw_to_bank:
        mWithdrawViewpager.setCurrentItem(1);
        break;
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.lay_withdrawals, container, false);
    ButterKnife.bind(this, mView);
    // getArguments must be non-null, so the fragment has to be created with the bundle from
    // newArguments.
    maxMoney = getArguments().getDouble(KEY_MAX_WITHDRAW_MONEY, 0);
    name = getArguments().getString(KEY_NAME);
    setupViews();
    return mView;
  }

  private void setupViews() {
    mHeaderView.setTitle("提现");
    mHeaderView.bindFragment(this);
    pages = new ArrayList<>();
    // Both pages are the same form with the same name; only the selected position tells them
    // apart, through yizhifuSelected.
    pages.add(createPage());
    pages.add(createPage());
    // The listener is added after the adapter and never reports the first page, so these defaults
    // cover position 0.
    currentView = (WithdrawView) pages.get(0);
    pagerAdapter = new WithdrawPagerAdapter(pages);
    mWithdrawViewpager.setAdapter(pagerAdapter);
    mWithdrawToYizhifu.setSelected(true);
    mWithdrawViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left page and positionOffset its fraction scrolled, so halfway from page
        // 0 to page 1 gives (0, 0.5).
        mMyIndicatorLine.setOffset(position, positionOffset);
      }

      @Override
      public void onPageSelected(int position) {
        mWithdrawToYizhifu.setSelected(position == 0);
        mWithdrawToBank.setSelected(position == 1);
        currentView = (WithdrawView) pages.get(position);
        yizhifuSelected = position == 0;
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * Initialized when the fragment is constructed, before setupViews runs, so it matches the first
   * page.
   */
  boolean yizhifuSelected = true;

  private View createPage() {
    WithdrawView view = new WithdrawView(getContext(), this);
    view.setName(name);
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }


  public static Bundle newArguments(double maxWithdrawMoney, String name) {
    Bundle bundle = new Bundle();
    bundle.putDouble(KEY_MAX_WITHDRAW_MONEY, maxWithdrawMoney);
    bundle.putString(KEY_NAME, name);
    return bundle;
  }

  @Override public void submit() {
    // Rejects amounts at or below 0 and above the cap: with maxMoney 100, both 0 and 150 are
    // refused and 100 passes.
    if (currentView.getMoney() <= 0 || currentView.getMoney() > maxMoney) {
      ToastUtil.getInstance().show("提现金额应大于0且不能超过" + NumberUtil.format(maxMoney, 1));
    } else if (currentView.getCardNum() == null || currentView.getCardNum().length() < 6) {
      ToastUtil.getInstance().show("请填写正确的卡号");
    } else {
      RequestMethod method = RequestMethod.POST;
      RequestParams.Builder params = new RequestParams.Builder();
      // "2" for the Yizhifu page, "1" for the bank card page
      String type = yizhifuSelected ? "2" : "1";
      request("cash_on",
          "https://203.0.113.10/api/userinfo/cashOn", method,
          RequestBean.class,
          params.putParam("type", type).putParam("cash", currentView.getMoney())
              .putParam("password", currentView.getPassword()).putParam("cardNo", currentView.getCardNum()).build(),
          true);
    }
  }

  /**
   * Finishing the hosting activity after starting the completion screen removes the form from the
   * back stack.
   */
  @Override public void onRequestSuccess(RequestBean result, RequestConfig config) {
    super.onRequestSuccess(result, config);
    CommonAty.start(getContext(), WithdrawCompleteFrg.class);
    getActivity().finish();
  }


  @Override public void onRequestFail(RequestBean result, RequestConfig config) {
    super.onRequestFail(result, config);
  }
}
