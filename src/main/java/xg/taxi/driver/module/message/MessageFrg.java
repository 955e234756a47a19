/*
 * Hosts a two-page message screen made of a header, two tabs, an indicator line, a ViewPager and a
 * count badge. onCreateView inflates the layout, binds the views and builds the pager with the
 * system page at index 0 and the pay page at index 1. It then requests a message total, and the
 * result drives the badge. Tab clicks move the pager, while MessagePageChangeListener moves the
 * indicator and the tab selection when the page changes. The tabs and the listener therefore both
 * depend on the page order set in setupViews.
 */
package xg.taxi.driver.module.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestMethod;
import com.qianxx.base.request.RequestParams;
import com.qztaxi.taxicommon.CommonConfig;
import com.qztaxi.taxicommon.data.bean.MessageCountBean;
import com.qztaxi.taxicommon.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

import xg.taxi.driver.R;
import xg.taxi.driver.view.MyIndicatorLine;

public class MessageFrg extends BaseFragment {
    @Bind(R.id.headerView)
    HeaderView mHeaderView;
    @Bind(R.id.msg_tab_system)
    View mMsgTabSystem;
    @Bind(R.id.msg_tab_pay)
    View mMsgTabPay;
    @Bind(R.id.my_indicator_line)
    MyIndicatorLine mMyIndicatorLine;
    @Bind(R.id.msg_viewpager_container)
    ViewPager mMsgViewpagerContainer;
    @Bind(R.id.msg_tab_count)
    TextView mMsgTabCount;

    private List<Fragment> fragments;
    private MessagePagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_message, container, false);
        // Binding has to happen before setupViews, which uses the bound fields.
        ButterKnife.bind(this, rootView);
        setupViews();
        // The total is requested once each time the view is created; the response arrives in
        // onRequestSuccess.
        request("TAG", "https://203.0.113.10/api/common/getMessageSum", RequestMethod.POST, MessageCountBean.class,
                new RequestParams.Builder().put("isDriver", CommonConfig.isDriver()).build());
        return rootView;
    }

    @Override
    public void onRequestSuccess(RequestBean response, RequestConfig request) {
        super.onRequestSuccess(response, request);
        MessageCountBean bean = (MessageCountBean) response;
        // A null bean or a total of zero or less hides the badge; a total of 3 shows the text "3".
        if (bean != null && bean.getData() > 0) {
            mMsgTabCount.setText("" + bean.getData());
            mMsgTabCount.setVisibility(View.VISIBLE);
        } else {
            mMsgTabCount.setVisibility(View.GONE);
        }
    }

    private void setupViews() {
        mHeaderView.setTitle("消息中心");
        mHeaderView.bindFragment(this);
        // The order of adding sets the page index: true gives the system page at 0, false gives
        // the pay page at 1.
        fragments = new ArrayList<>();
        fragments.add(createPageFragment(true));
        fragments.add(createPageFragment(false));
        pagerAdapter = new MessagePagerAdapter(getChildFragmentManager(), fragments);
        mMsgViewpagerContainer.setAdapter(pagerAdapter);
        // The first tab is marked by hand because the page-change listener is added after the
        // adapter, so the initial page is never reported to it.
        mMsgTabSystem.setSelected(true);

        mMsgViewpagerContainer.addOnPageChangeListener(new MessagePageChangeListener(this));
    }

    private Fragment createPageFragment(boolean isSystemMsg) {
        // Each page learns its mode only through these arguments, which MessagePageFrg reads back
        // in onCreateView.
        Fragment fragment = new MessagePageFrg();
        fragment.setArguments(MessagePageFrg.createArguments(isSystemMsg));
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.msg_tab_system, R.id.msg_tab_pay})
    @Override
    public void onClick(View v) {
        // The case values match the page indices chosen in setupViews; any other id has no effect.
        switch (v.getId()) {
            case R.id.msg_tab_system:
                mMsgViewpagerContainer.setCurrentItem(0);
                break;
            case R.id.msg_tab_pay:
                mMsgViewpagerContainer.setCurrentItem(1);
                break;
        }
    }

}
