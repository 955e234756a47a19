/*
 * Login form where the phone, password and agreement checkbox together gate the login button.
 * Login posts the credentials plus the push registration id, device id, OS version and any known
 * location. On success the driver is saved in DriverSession. First-time drivers then go to
 * ChangePasswordAty, while everyone else gets their token persisted and goes to HomeAty. Error
 * codes 2001, 2002 and 2004 get their own dialogs or toasts, and every third 2002 reply also adds
 * a forgot-password hint.
 */
package xg.taxi.driver.module.login;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.model.LatLng;
import com.qianxx.base.BaseFragment;
import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestMethod;
import com.qianxx.base.request.RequestParams;
import com.qianxx.base.utils.DialogUtils;
import com.qianxx.base.utils.KeyboardUtils;
import com.qianxx.base.util.LogUtil;
import com.qianxx.base.utils.PhoneUtils;
import com.qianxx.base.utils.SystemUtils;
import com.qianxx.base.utils.ToastUtil;
import com.qianxx.base.widget.MyCheckBox;
import com.qztaxi.taxicommon.data.bean.DriverBean;
import com.qztaxi.taxicommon.data.entity.DriverInfo;
import com.qztaxi.taxicommon.manager.LocationHelper;
import com.qztaxi.taxicommon.module.common.WebAty;
import com.qztaxi.taxicommon.view.HeaderView;

import xg.taxi.driver.R;
import xg.taxi.driver.module.home.HomeAty;
import xg.taxi.driver.session.DriverSession;

/**
 * Registers itself as the agreement checkbox's listener so that toggling the box re-evaluates the
 * login button.
 */
public class LoginFrg extends BaseFragment implements MyCheckBox.OnCheckedChangedListener {

    @Bind(R.id.headerView)
    HeaderView mHeaderView;

    @Bind(R.id.et_phone)
    EditText mEtLoginPhone;

    @Bind(R.id.et_login_password)
    EditText mEtLoginPassword;

    @Bind(R.id.btn_login)
    TextView mBtnLogin;

    @Bind(R.id.cb_login_agree)
    MyCheckBox mCbLoginAgree;

    @Bind(R.id.tvItem)
    TextView tvItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.lay_login, container, false);
        ButterKnife.bind(this, mView);

        // No back arrow is shown; since LoginAty also ignores the back key, this screen has no
        // back exit.
        mHeaderView.setTitle(R.string.app_name);
        mHeaderView.hideGoBack();

        // The checkbox reports changes only through this listener, so without it, ticking the
        // agreement would never enable the button.
        mCbLoginAgree.setCheckedChangedListener(this);

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the password every time the fragment starts, including on return from
        // ChangePasswordAty. setText fires the password watcher: hasPassword() becomes false and
        // the login button is disabled until a password is typed again.
        mEtLoginPassword.setText(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnTextChanged(R.id.et_phone)
    public void onPhoneTextChanged(CharSequence s) {
        // Removes any error marker on the field as soon as the user edits it, then re-checks the
        // button.
        mEtLoginPhone.setError(null);
        updateLoginButton();
    }

    @OnTextChanged(R.id.et_login_password)
    public void onPasswordTextChanged(CharSequence s) {
        mEtLoginPassword.setError(null);
        updateLoginButton();
    }

    @OnClick({R.id.tvItem,R.id.btn_login, R.id.tx_login_help, R.id.tx_login_forgot_password, R.id.lay_login_root})
    @Override
    public void onClick(View view) {
        // Dispatches on the view id. Ids with no case, such as lay_login_root, fall through to the
        // keyboard hide below.
        switch (view.getId()) {
            case R.id.tvItem:
                WebAty.start( context, "https://203.0.113.10/driver.htm", "使用协议" );
                break;

            case R.id.btn_login:
                login();
                break;

            case R.id.tx_login_help:
                WebAty.start( getContext(), "https://203.0.113.10/driHelp.html", "使用帮助" );
                break;

            case R.id.tx_login_forgot_password:
                // Passes the phone as currently typed, trimmed and possibly empty, into the
                // forgot-password flow.
                ChangePasswordAty.start(getActivity(), getPhone(), ChangePasswordAty.PasswordChangeType.FORGOT_PASSWORD);
                break;
        }
        // Runs for every click, handled or not, including right after login() has sent its
        // request.
        KeyboardUtils.hideSoftInput(view);
    }

    private void login() {
        // The enabled button only guarantees non-empty fields and a ticked agreement. The real
        // phone-format check happens here, and an invalid number stops with a toast and no
        // request.
        if (!PhoneUtils.isMobile(getPhone())) {
            showPhoneInvalid();
        } else {
            LogUtil.error("registrationID = " + JPushInterface.getRegistrationID(getContext()));
            // getPassword() trims, so any leading or trailing spaces in the password are never
            // sent.
            RequestParams params = new RequestParams.Builder()
                    .putParam("mobile", getPhone())
                    .putParam("password", getPassword())
                    .putParam("registrationId", JPushInterface.getRegistrationID(getContext()))
                    .putParam("os", "1")
                    .putParam("devToken", getDeviceId())
                    .putParam("osVersion", SystemUtils.getSystemVersion())
                    .build();
            // Location is optional: when LocationHelper has no position yet, lng and lat are
            // simply left out of the request.
            LatLng mLatLng = LocationHelper.getInstance().getLatLng();
            if (mLatLng != null) {
                params.putParam("lng", mLatLng.longitude);
                params.putParam("lat", mLatLng.latitude);
            }
            // Tagged LOGIN. The reply, parsed into DriverBean, comes back through onRequestSuccess
            // or onRequestFail below.
            request( "LOGIN", "https://203.0.113.10/api/driver/driverLogin", RequestMethod.POST, DriverBean.class, params, true);
        }
    }

    @Override
    public void onRequestSuccess(RequestBean response, RequestConfig mCallInfo) {
        super.onRequestSuccess(response, mCallInfo);
        // The cast assumes every successful response reaching this fragment is the login reply;
        // mCallInfo is not checked.
        DriverBean loginBean = (DriverBean) response;
        DriverInfo driverInfo = loginBean.getData();
        // The driver is saved before the branch, so screens reached on either path can read it
        // from DriverSession.
        DriverSession.getInstance().saveDriver(loginBean.getData(), loginBean);

        // On first login the initial password has to be changed
        if( "0".equals( driverInfo.getIsfirst() )){
            // No persistToken on this path; ChangePwdSuccessFrg calls it once the password has
            // been changed.
            ChangePasswordAty.start(getActivity(), getPhone(), ChangePasswordAty.PasswordChangeType.FIRST_LOGIN);
        }else{
            DriverSession.getInstance().persistToken();
            // Unlike the success screen, this path does not finish the host activity.
            HomeAty.start(getActivity());
        }
    }

    @Override
    public void onRequestFail(RequestBean response, RequestConfig mCallInfo) {
        // Loading is hidden here because super.onRequestFail is reached only in the last branch.
        hideLoading();
        // Code 2001 shows a notice dialog whose button uses LoginUnverifiedClickListener, and also
        // toasts the server message.
        if( 2001 == response.getErrCode()) {
            DialogUtils.showNotice( getContext(),
                    "您的手机号未经过公司验证",
                    "请检查输入是否正确，或者联系所属公司进行验证。",
                    new LoginUnverifiedClickListener(this));
            ToastUtil.getInstance().show(response.getMessage());
        }else if( response.getErrCode() == 2002 ) {
            ToastUtil.getInstance().show(response.getMessage());
            // Counts 2002 replies, and other outcomes do not reset the count. On the third reply
            // the hint toast is shown and the count returns to 0, so the sequence 2002, 2002, 2002
            // produces one hint.
            failedLoginCount++;
            if( failedLoginCount >= 3 ) {
                ToastUtil.getInstance().show("如忘记密码，请用忘记密码找回");
                failedLoginCount = 0;
            }
        }else if( response.getErrCode() == 2004 ) {
            // Code 2004 shows a two-button dialog wired to LoginCallServiceClickListener and
            // LoginDismissClickListener.
            DialogUtils.show( getContext(), "账号已被封", "您的账号已被封，如有疑问请联系客服", "联系客服", "我知道了",
                    new LoginCallServiceClickListener(this), new LoginDismissClickListener(this));
        }else{
            // Any other code falls back to the base class's default failure handling.
            super.onRequestFail(response, mCallInfo);
        }
    }

    @Override
    public void onCheckedChanged(boolean isSelected) {
        updateLoginButton();
    }

    /**
     * The count lives with the fragment instance, so it starts again at 0 if the fragment is
     * recreated.
     */
    private int failedLoginCount = 0;

    private void updateLoginButton() {
        // The button is enabled only when all three checks hold. For example, a typed phone with
        // an empty password and a ticked agreement leaves it disabled.
        if (hasPhone() && hasPassword() && isAgreed()) {
            mBtnLogin.setEnabled(true);
        } else {
            mBtnLogin.setEnabled(false);
        }
    }

    private boolean hasPhone() {
        return !TextUtils.isEmpty(getPhone());
    }

    private boolean hasPassword() {
        return !TextUtils.isEmpty(getPassword());
    }


    private void showPhoneInvalid() {
        ToastUtil.getInstance().show("请输入正确的１１位手机号码");
    }

    private String getPhone() {
        // Trimmed, so a phone made only of spaces counts as empty for hasPhone().
        return mEtLoginPhone.getText().toString().trim();
    }

    private String getPassword() {
        return mEtLoginPassword.getText().toString().trim();
    }

    private boolean isAgreed() {
        // Agreement is read from the checkbox's selected state.
        return mCbLoginAgree.isSelected();
    }

    private String getDeviceId() {
        // Any exception while fetching the id is swallowed, and this empty string is sent as
        // devToken instead.
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
        }
        return deviceId;
    }
}
