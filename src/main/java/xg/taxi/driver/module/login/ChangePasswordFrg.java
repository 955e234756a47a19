/*
 * Handles the password form: phone, SMS code, new password and confirmation. onCreateView sets the
 * title, the phone field and the hints from the flow type in the host Intent, and every text
 * change re-enables or disables the submit and code buttons. The code button sends a signed
 * IDENTIFY request; on success a 60-second countdown starts, ticked through VerifyCountdownTask.
 * The submit button checks the phone number and that the passwords match, then sends RESET_PWD; on
 * success the driver session is saved and ChangePwdSuccessAty opens.
 */
package xg.taxi.driver.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.qianxx.base.BaseFragment;
import com.qianxx.base.request.RequestMethod;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestParams;
import com.qianxx.base.request.RequestBean;
import com.qianxx.base.utils.DialogUtils;
import com.qianxx.base.utils.KeyboardUtils;
import com.qianxx.base.utils.ToastUtil;
import com.qianxx.base.utils.PhoneUtils;
import com.qztaxi.taxicommon.data.bean.DriverBean;
import com.qztaxi.taxicommon.util.SignUtil;
import com.qztaxi.taxicommon.view.HeaderView;

import xg.taxi.driver.R;
import xg.taxi.driver.session.DriverSession;

public class ChangePasswordFrg extends BaseFragment {

    @Bind(R.id.headerView)
    HeaderView mHeaderView;
    @Bind(R.id.tx_hint)
    TextView mTxHint;
    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.tx_verify_btn)
    TextView mTxVerifyBtn;
    @Bind(R.id.et_verify)
    EditText mEtVerify;
    @Bind(R.id.et_new_password)
    EditText mEtNewPassword;
    @Bind(R.id.et_confirm_password)
    EditText mEtConfirmPassword;
    @Bind(R.id.btn_change)
    TextView mBtnChange;

    /** 验证码倒计时计数 */
    int verifyCountdownSeconds = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lay_change_password, container, false);
        ButterKnife.bind(this, rootView);

        //确定编辑框隐藏的内容
        Intent intent = getActivity().getIntent();
        // A missing or unknown type matches none of the branches below, leaving the title, hint
        // and phone field as the layout defines them.
        ChangePasswordAty.PasswordChangeType type = (ChangePasswordAty.PasswordChangeType) intent.getSerializableExtra(ChangePasswordAty.EXTRA_SHOW_TYPE);
        String phoneNum = intent.getStringExtra(ChangePasswordAty.EXTRA_PHONE_NUM);

        mHeaderView.bindFragment(this);

        // FIRST_LOGIN and CHANGE_PASSWORD lock the phone field to the number passed in; only
        // FORGOT_PASSWORD lets the user edit it. FIRST_LOGIN also keeps the layout's own hint
        // texts.
        if (type == ChangePasswordAty.PasswordChangeType.FIRST_LOGIN) {
            mHeaderView.setTitle("修改密码");
            mEtPhone.setText(phoneNum);
            mEtPhone.setEnabled(false);
        } else if (type == ChangePasswordAty.PasswordChangeType.FORGOT_PASSWORD) {
            mHeaderView.setTitle("忘记密码");
            mEtPhone.setText(phoneNum);
            mEtPhone.setEnabled(true);
            mTxHint.setText("请验证您的手机号并重置密码！");
            mEtNewPassword.setHint("设置新密码（6-16位数字、字母）");
            mEtConfirmPassword.setHint("确认新密码");
        } else if (type == ChangePasswordAty.PasswordChangeType.CHANGE_PASSWORD) {
            mHeaderView.setTitle("修改密码");
            mEtPhone.setText(phoneNum);
            mEtPhone.setEnabled(false);
            mTxHint.setText("");
            mEtNewPassword.setHint("设置新密码（6-16位数字、字母）");
            mEtConfirmPassword.setHint("确认新密码");
        }
        return rootView;
    }

    /**
     * For example, 45 shows "45s" and disables the button, while 0 or less shows the resend label
     * and enables it.
     */
    private void updateVerifyButton(int seconds) {
        if (seconds > 0) {
            mTxVerifyBtn.setText(seconds + "s");
            mTxVerifyBtn.setEnabled(false);
        } else {
            mTxVerifyBtn.setText("重发");
            mTxVerifyBtn.setEnabled(true);
        }
    }

    private void startCountdown() {
        // Set before the first tick so the button shows 60s straight away.
        verifyCountdownSeconds = 60;
        scheduleCountdownTick();
    }

    /**
     * Shows the current count and, while it is above zero, posts VerifyCountdownTask to run one
     * second later. It returns at once if unbind has set mTxVerifyBtn to null, so no tick touches
     * a view that has been taken down.
     */
    final void scheduleCountdownTick() {
        if (mTxVerifyBtn == null) {
            return;
        }
        updateVerifyButton(verifyCountdownSeconds);
        if (verifyCountdownSeconds > 0) {
            mTxVerifyBtn.postDelayed(new VerifyCountdownTask(this), 1000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null, which scheduleCountdownTick checks before each tick.
        ButterKnife.unbind(this);
    }

    /**
     * Called for all four fields. The code button is enabled only when the number is a valid
     * mobile number and no countdown is running.
     */
    @OnTextChanged({R.id.et_phone, R.id.et_verify, R.id.et_new_password, R.id.et_confirm_password})
    void onTextChanged() {
        mBtnChange.setEnabled(isFormValid());
        mTxVerifyBtn.setEnabled(PhoneUtils.isMobile(getPhone()) && verifyCountdownSeconds <= 0);
    }

    @Override
    @OnClick({R.id.tx_verify_btn, R.id.btn_change, R.id.lay_root})
    public void onClick(View v) {
        // isFastClick from the base class drops rapid repeated taps before any request is sent.
        if (isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_change:
                if (!PhoneUtils.isMobile(getPhone())) {
                    ToastUtil.getInstance().show("请输入正确的11位手机号码");
                    return;
                }
                // Password equality is not part of isFormValid, so it is checked only here, on the
                // trimmed values.
                if (!getConfirmPassword().equals(getNewPassword())) {
                    showPasswordMismatch();
                    return;
                }
                // Sends the trimmed phone number, new password and code. The result comes back
                // through onRequestSuccess or onRequestFail under the RESET_PWD tag.
                request("RESET_PWD", "https://203.0.113.10/api/driver/resetPwd", RequestMethod.POST, DriverBean.class, new RequestParams.Builder().put("mobile", getPhone())
                        .put("password", getNewPassword())
                        .put("identifyCode", getVerifyCode()).build(), false);
                break;
            case R.id.tx_verify_btn:
                final String phone = getPhone();
                // The current time in milliseconds, as a string, becomes noncestr. The same phone
                // and noncestr go into both SignUtil.sign and the request parameters.
                final String noncestr = System.currentTimeMillis() + "";
                final String sign = SignUtil.sign(phone, noncestr);

                request("IDENTIFY", "https://203.0.113.10/api/common/newIdentify", RequestMethod.GET, RequestBean.class, new RequestParams.Builder().put("mobile", phone)
                        .put("noncestr", noncestr)
                        .put("sign", sign).build(), true);
                break;
            default:
                break;
        }
        // Runs for every click that got past the fast-click check, including taps on lay_root.
        // Only the early returns above skip it.
        KeyboardUtils.hideSoftInput(v);
    }

    @Override
    public void onRequestSuccess(RequestBean response, RequestConfig requestInfo) {
        super.onRequestSuccess(response, requestInfo);

        // The tags match the ones passed to request in onClick. Any other tag gets only the base
        // class handling.
        switch (response.getRequestTag()) {
            case "IDENTIFY":
                // The countdown starts only when the server accepts the code request, not when the
                // request is sent.
                startCountdown();
                break;
            case "RESET_PWD":
                ToastUtil.getInstance().show("密码修改成功");
                // The cast holds because RESET_PWD was requested with DriverBean.class.
                DriverBean bean = (DriverBean) response;
                DriverSession.getInstance().saveDriver(bean.getData(), bean);
                ChangePwdSuccessAty.start(getActivity());
                break;
        }
    }

    @Override
    public void onRequestFail(RequestBean response, RequestConfig requestInfo) {
        super.onRequestFail(response, requestInfo);

        // Only error codes 2001 and 2004 open a dialog here. Any other failure gets only the base
        // class handling.
        if (2001 == response.getErrCode()) {
            DialogUtils.showNotice(getContext(), "您的手机号未经过公司验证", "请检查输入是否正确，或者联系所属公司进行验证。", new ChangePasswordDialogClickListener(this));
        } else if (response.getErrCode() == 2004) {
            DialogUtils.show(getContext(), "账号已被封", "您的账号已被封，如有疑问请联系客服", "联系客服", "我知道了", new ChangePasswordCallClickListener(this), new ChangePasswordDismissClickListener(this));
        }

    }

    /**
     * The minimums are measured after trimming: a code of at least 4 characters and both passwords
     * of at least 6. For example, a 5-character password keeps the submit button disabled. There
     * is no upper limit or equality check here.
     */
    private boolean isFormValid() {
        return PhoneUtils.isMobile(getPhone())
                && getVerifyCode().length() >= 4
                && getNewPassword().length() >= 6
                && getConfirmPassword().length() >= 6;
    }

    private void showPasswordMismatch() {
        ToastUtil.getInstance().show("密码不一致");
    }

    /**
     * All four getters trim, so leading or trailing spaces never reach validation or the request.
     */
    private String getPhone() {
        return mEtPhone.getText().toString().trim();
    }

    private String getVerifyCode() {
        return mEtVerify.getText().toString().trim();
    }

    private String getNewPassword() {
        return mEtNewPassword.getText().toString().trim();
    }

    private String getConfirmPassword() {
        return mEtConfirmPassword.getText().toString().trim();
    }
}
