/*
 * Entry activity for login. If UserUtils reports an existing login, it forwards straight to
 * HomeAty and finishes. Otherwise it hosts a single LoginFrg in R.id.frg_container, and the back
 * key is ignored throughout.
 */
package xg.taxi.driver.module.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.qianxx.base.BaseAty;
import com.qianxx.base.utils.UserUtils;

import xg.taxi.driver.R;
import xg.taxi.driver.module.home.HomeAty;

public class LoginAty extends BaseAty {

    private LoginFrg loginFrg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_login);
        if( UserUtils.isLogin()) {
            HomeAty.start(this);
            finish();
        }else{
            // When the activity is recreated, super.onCreate reattaches the saved fragment and
            // onAttachFragment fills loginFrg first. This branch therefore adds a fragment only on
            // a fresh start.
            if( loginFrg == null){
                loginFrg = new LoginFrg();
                addFragment( R.id.frg_container, loginFrg, "login_fragment" );
            }
        }
    }

    /**
     * Empty on purpose in effect: pressing back on the login screen does nothing.
     */
    @Override
    public void onBackPressed() {
    }

    // Keeps a login fragment restored by the fragment manager instead of adding a new one
    @Override
    public void onAttachFragment( Fragment fragment ) {
        super.onAttachFragment( fragment );
        if( loginFrg == null) {
            if ( fragment instanceof LoginFrg) {
                loginFrg = (LoginFrg) fragment;
            }
        }
    }
}
