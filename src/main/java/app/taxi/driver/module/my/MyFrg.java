/*
 * Shows the logged-in driver's profile: photo, name, rating, income, order count and an optional
 * lottery entry. Cached DriverSession data fills the views when the view is created and whenever a
 * DriverChangedEvent arrives. On each resume, a logged-in driver triggers two POSTs whose replies
 * onRequestSuccess routes by tag: one saves fresh driver data to the session, the other caches the
 * lottery flag in SpUtils and updates the lottery cell. Taps go through onClick to detail pages,
 * some behind a login check. EventBus registration and view binding happen in onCreateView and are
 * undone in onDestroyView.
 */
package app.taxi.driver.module.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qianxx.base.BaseFragment;
import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestMethod;
import com.qianxx.base.request.RequestParams;
import com.qianxx.base.request.ServerAddress;
import com.qianxx.base.utils.NumberUtil;
import com.qianxx.base.utils.SpUtils;
import com.qianxx.base.utils.ValueUtils;
import com.qianxx.base.utils.UserUtils;
import com.qianxx.base.widget.CircleImageView;
import com.qztaxi.taxicommon.CommonConfig;
import com.qztaxi.taxicommon.manager.PushManager;
import com.qztaxi.taxicommon.data.bean.CommonReqBean;
import com.qztaxi.taxicommon.data.bean.DriverBean;
import com.qztaxi.taxicommon.data.entity.DriverInfo;
import com.qztaxi.taxicommon.module.common.WebAty;
import com.qztaxi.taxicommon.module.trip.TripListFrg;
import com.qztaxi.taxicommon.module.userinfo.UserInfoFrg;
import com.qztaxi.taxicommon.view.CommonAty;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import xg.taxi.driver.R;
import xg.taxi.driver.module.message.MessageFrg;
import xg.taxi.driver.module.myincome.MyIncomeFrg;
import xg.taxi.driver.session.DriverSession;
import xg.taxi.driver.session.DriverSession.DriverChangedEvent;

public class MyFrg extends BaseFragment {

    @Bind(R.id.img_my_head)
    CircleImageView mImgMyHead;
    @Bind(R.id.tx_my_name)
    TextView mTxMyName;
    @Bind(R.id.rb_my_stars)
    RatingBar mRbMyStars;
    @Bind(R.id.tv_my_stars)
    TextView mTvMyStars;
    @Bind(R.id.tx_my_income)
    TextView mTxMyIncome;
    @Bind(R.id.tx_evaluate_desc)
    TextView mTxEvaluateDesc;
    /**
     * Hidden with INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    @Bind(R.id.cell_my_lottery)
    TextView mTvLottery;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lay_my, container, false);
        ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView; registering the same subscriber twice
        // without it makes EventBus throw.
        EventBus.getDefault().register(this);
        // Fills the views from the cached session right away, before any network reply arrives.
        refreshDriverInfo();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run only when logged in. Their tags "INFO" and "lottery" must match the
        // cases in onRequestSuccess, or the replies are ignored.
        if (UserUtils.isLogin()) {
            request("INFO", "https://203.0.113.10/api/userinfo/getInfo", RequestMethod.POST, DriverBean.class,
                    new RequestParams.Builder().putParam("isDriver", CommonConfig.getDriverFlag()).build());
            request("lottery", "https://203.0.113.10/api/common/activity", RequestMethod.POST, CommonReqBean.class,
                    new RequestParams.Builder().putParam("isDriver", CommonConfig.getDriverFlag()).build());
        }
    }

    private void refreshDriverInfo() {
        DriverInfo info = DriverSession.getInstance().getDriverInfo();
        // Skips everything when no driver is cached or the fragment is not attached, since
        // Glide.with(this) and the views need an attached fragment.
        if (info != null&& getActivity()!=null ) {
            //头像
            float star = (float) info.getScore().doubleValue();
            Glide.with(this).load(ServerAddress.resolve(info.getUserPic())).into(mImgMyHead);
            mTxMyName.setText(info.getName());
            //显示的星星数
            mTvMyStars.setText(String.format("%.1f",star));
            mRbMyStars.setRating(NumberUtil.round(star, 1));
            //收入
            mTxMyIncome.setText(info.getIncomeStr());
            mTxEvaluateDesc.setText(String.format("订单数%d", info.getSuccessNum()));
            // Uses the flag cached by the last "lottery" reply, so the cell shows the last known
            // state before this resume's request returns.
            updateLotteryVisibility(SpUtils.getInstance().getString("lottery"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Undoes the registration from onCreateView, so no event reaches a fragment whose views
        // are unbound.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDriverInfoEvent(DriverChangedEvent event) {
        // Other event types are ignored. MainThread delivery lets refreshDriverInfo touch the
        // views directly.
        if (DriverChangedEvent.TYPE_DRIVER_CHANGED == event.getType()) {
            refreshDriverInfo();
        }
    }

    @Override
    public void onRequestSuccess(RequestBean result, RequestConfig config) {
        super.onRequestSuccess(result, config);
        switch (result.getRequestTag()) {
            case "INFO":
                // Stores the fresh driver in the session and persists the token. Push binding with
                // the driver id happens only while PushManager reports it unbound, so repeated
                // resumes do not bind again.
                DriverBean bean = (DriverBean) result;
                DriverSession.getInstance().saveDriver(bean.getData(), bean);
                DriverSession.getInstance().persistToken();
                if (!PushManager.isBound()) {
                    PushManager.bind(getContext(), bean.getData().getId());
                }
                break;

            case "lottery":
                // The reply data is turned into a string and cached under "lottery" for
                // refreshDriverInfo and onClick, then applied to the cell right away.
                String activity = ValueUtils.valueOf(((CommonReqBean) result).getData());
                SpUtils.getInstance().putString("lottery", activity);
                updateLotteryVisibility(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFail(RequestBean result, RequestConfig config) {
        super.onRequestFail(result, config);
    }

    @Override
    @OnClick({R.id.lay_my_head, R.id.cell_my_income, R.id.my_indicator, R.id.cell_my_trip, R.id.cell_my_bell, R.id.cell_my_lottery})
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the driver's own detail page only when checkLogin returns true, passing the
            // session driver's id as the argument.
            case R.id.lay_my_head://点击头像 个人详细信息
                if (UserUtils.checkLogin(getContext())) {
                    Bundle bundle=UserInfoFrg.createArgs(DriverSession.getInstance().getDriverInfo().getId());
                    CommonAty.start(getContext(),UserInfoFrg.class,bundle);
                }
                break;
            // The income cell and the indicator share one destination, with no login check.
            case R.id.cell_my_income://我的收入
            case R.id.my_indicator:
                CommonAty.start(getContext(), MyIncomeFrg.class);
                break;
            case R.id.cell_my_trip://点击行程
                if (UserUtils.checkLogin(getContext())) {
                    CommonAty.start(getContext(), TripListFrg.class);
                }
                break;
            case R.id.cell_my_bell://点击通知中心
                if (UserUtils.checkLogin(getContext()))
                    CommonAty.start(getContext(), MessageFrg.class);
                break;
            case R.id.cell_my_lottery://点击抽奖
                // The click re-reads the cached flag and needs it to equal "1" exactly, whereas
                // updateLotteryVisibility accepts any value ending in 1. If the check passes, it
                // opens the lottery page with the driver flag and the stored token; otherwise it
                // hides the cell.
                String isOpen = SpUtils.getInstance().getString("lottery");
                if (isOpen.equals("1")) {
                    WebAty.start(getContext(), "https://203.0.113.10/lottery/index?isDriver=" + CommonConfig.getDriverFlag() + "&token=" +
                            SpUtils.getInstance().getToken(), "我的抽奖", true);
                } else {
                    mTvLottery.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    public void updateLotteryVisibility(String status) {
        // Any status ending in "1" shows the cell, e.g. "1" or "01", while "0" hides it. The null
        // check covers calls that arrive after unbind, such as a late "lottery" reply.
        int visibility = status.endsWith("1") ? View.VISIBLE : View.INVISIBLE;
        if (mTvLottery != null) {
            mTvLottery.setVisibility(visibility);
        }
    }

}
