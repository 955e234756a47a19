/*
 * Header callbacks for the success screen. The left button returns home exactly as the login
 * button does, and the right button does nothing.
 */
package xg.taxi.driver.module.login;

import com.qztaxi.taxicommon.view.HeaderView;

class ChangePwdSuccessHeaderListener implements HeaderView.HeaderListener {

    final ChangePwdSuccessFrg fragment;

    ChangePwdSuccessHeaderListener(ChangePwdSuccessFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick() {
        fragment.returnToHome();
    }

    @Override
    public void onRightClick() {

    }
}
