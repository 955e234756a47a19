/*
 * Shows ChangePwdSuccessFrg after a successful password reset. Back opens the home screen instead
 * of using the default back behaviour.
 */
package xg.taxi.driver.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.qianxx.base.BaseAty;

import xg.taxi.driver.R;
import xg.taxi.driver.module.home.HomeAty;

public class ChangePwdSuccessAty extends BaseAty {
    ChangePwdSuccessFrg successFragment;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChangePwdSuccessAty.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_change_pwd_success);
        // onAttachFragment fills successFragment when a fragment is restored, and in that case no
        // second copy is added.
        if (successFragment == null) {
            successFragment = new ChangePwdSuccessFrg();
            addFragment(R.id.frg_container, successFragment, "change_success");
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (successFragment == null && fragment instanceof ChangePwdSuccessFrg) {
            successFragment = (ChangePwdSuccessFrg) fragment;
        }
    }

    @Override
    public void onBackPressed() {
        // Starts HomeAty before finishing this screen.
        HomeAty.start(this);
        finish();
    }
}
