/*
 * Settings screen for the logged-in driver. onCreateView inflates the layout and binds the header
 * and the three click targets. The logout button opens a dialog whose confirm listener calls
 * logout, which runs LogoutHelper and posts a request tagged "LOGOUT". Both request callbacks then
 * clear the stored token and driver, show a toast, open the login screen and finish the host
 * activity, so logout completes locally whatever the server replies.
 */
package xg.taxi.driver.module.settting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qianxx.base.BaseFragment;
import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestMethod;
import com.qianxx.base.request.RequestParams;
import com.qianxx.base.utils.DialogUtils;
import com.qianxx.base.utils.UserUtils;
import com.qianxx.base.utils.ToastUtil;
import com.qianxx.base.utils.SpUtils;
import com.qztaxi.taxicommon.data.entity.DriverInfo;
import com.qztaxi.taxicommon.util.LogoutHelper;
import com.qztaxi.taxicommon.view.CommonAty;
import com.qztaxi.taxicommon.view.HeaderView;

import xg.taxi.driver.R;
import xg.taxi.driver.module.login.ChangePasswordAty;
import xg.taxi.driver.module.myInfo.MyInfoFrg;
import xg.taxi.driver.session.DriverSession;

public class SettingFrg extends BaseFragment {
    @Bind(R.id.headerView)
    HeaderView mHeaderView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_setting, container, false);
        // Binding must come before mHeaderView is used below, or the field would still be null.
        ButterKnife.bind(this, rootView);
        mHeaderView.setTitle("设置");
        mHeaderView.bindFragment(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Goes through the binder's unbind, which sets mHeaderView back to null.
        ButterKnife.unbind(this);
    }

    @Override
    @OnClick({R.id.setting_my_info, R.id.setting_reset_pwd, R.id.btn_logout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_my_info:
                CommonAty.start(getContext(), MyInfoFrg.class);
                break;
            case R.id.setting_reset_pwd:
                // The driver must already be in session, because the returned info is dereferenced
                // with no check.
                DriverInfo info = DriverSession.getInstance().getDriverInfo();
                ChangePasswordAty.start(getActivity(), info.getMobile(), ChangePasswordAty.PasswordChangeType.CHANGE_PASSWORD);
                break;
            case R.id.btn_logout:
                // The first listener is for the confirm button and the second for the cancel
                // button.
                DialogUtils.show(getContext(), "提示", "确定退出登录？", "确定", "取消",
                        new ConfirmLogoutListener(this),
                        new CancelLogoutListener(this));
                break;
        }
    }

    final void logout() {
        // Local logout handling runs before the request is sent, so it happens even if the request
        // later fails.
        LogoutHelper.onLogout();
        String url = "https://203.0.113.10/api/common/logout";
        // The "LOGOUT" tag is what the two callbacks below match on; the request body has no
        // parameters.
        request("LOGOUT", url, RequestMethod.POST, RequestBean.class, new RequestParams.Builder().build(), true);
    }

    @Override
    public void onRequestSuccess(RequestBean bean, RequestConfig config) {
        super.onRequestSuccess(bean, config);
        switch (bean.getRequestTag()) {
            case "LOGOUT":
                // Clears the stored token and the session driver before leaving the screen.
                SpUtils.getInstance().saveToken("");
                DriverSession.getInstance().saveDriver(null, null);
                ToastUtil.getInstance().show("退出成功");
                UserUtils.toLogin(getActivity());
                // Ends the host activity so that back from the login screen cannot return to
                // settings.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onRequestFail(RequestBean bean, RequestConfig config) {
        super.onRequestFail(bean, config);
        switch (bean.getRequestTag()) {
            // Repeats the success handling, so a failed request still leaves the driver logged out
            // on the device.
            case "LOGOUT":
                SpUtils.getInstance().saveToken("");
                DriverSession.getInstance().saveDriver(null, null);
                ToastUtil.getInstance().show("退出成功");
                UserUtils.toLogin(getActivity());
                getActivity().finish();
                break;
        }
    }

}
