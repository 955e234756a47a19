/*
 * Hosts ChangePasswordFrg for one of three password flows. start() puts the flow type and phone
 * number into Intent extras, and the fragment reads them back in onCreateView. The activity itself
 * only adds the fragment and keeps a reference to it.
 */
package xg.taxi.driver.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.qianxx.base.BaseAty;

import java.io.Serializable;

import xg.taxi.driver.R;

public class ChangePasswordAty extends BaseAty {

    /**
     * Set either when this activity adds the fragment or, through onAttachFragment, when the
     * framework reattaches one.
     */
    private ChangePasswordFrg formFragment;

    public static final String EXTRA_SHOW_TYPE = "SHOW_TYPE";
    public static final String EXTRA_PHONE_NUM = "PHONE_NUM";

    /**
     * Sent as an Intent extra. ChangePasswordFrg reads it back with getSerializableExtra and casts
     * it to this type.
     */
    public enum PasswordChangeType implements Serializable {
        /** 首次登录修改密码 */
        FIRST_LOGIN,
        /** 忘记密码 */
        FORGOT_PASSWORD,
        /** 更改密码 */
        CHANGE_PASSWORD,
    }

    public static void start(Activity activity, String phoneNum, PasswordChangeType type) {
        Intent intent = new Intent(activity, ChangePasswordAty.class);
        intent.putExtra(EXTRA_SHOW_TYPE, type);
        intent.putExtra(EXTRA_PHONE_NUM, phoneNum);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_change_password);
        // onAttachFragment fills formFragment when a fragment is restored. When it has done so, no
        // second copy is added.
        if (formFragment == null) {
            formFragment = new ChangePasswordFrg();
            addFragment(R.id.frg_container, formFragment, "first_login");
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (formFragment == null && fragment instanceof ChangePasswordFrg) {
            formFragment = (ChangePasswordFrg) fragment;
        }
    }
}
