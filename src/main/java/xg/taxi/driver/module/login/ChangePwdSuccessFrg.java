/*
 * Screen shown after a password change. It displays the saved driver's name, company and plate
 * number from DriverSession and persists the session token. Both the login button and the header's
 * left button send the user to HomeAty and finish the hosting activity.
 */
package xg.taxi.driver.module.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qianxx.base.BaseFragment;
import com.qztaxi.taxicommon.data.entity.DriverInfo;
import com.qztaxi.taxicommon.view.HeaderView;

import xg.taxi.driver.R;
import xg.taxi.driver.module.home.HomeAty;
import xg.taxi.driver.session.DriverSession;

public class ChangePwdSuccessFrg extends BaseFragment {

    @Bind(R.id.tx_login_name)
    TextView mTxLoginName;

    @Bind(R.id.tx_login_company)
    TextView mTxLoginCompany;

    @Bind(R.id.tx_login_car_number)
    TextView mTxLoginCarNumber;

    @Bind(R.id.headerView)
    HeaderView mHeaderView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.lay_change_pwd_success, container, false);
        ButterKnife.bind(this, mView);

        mHeaderView.setTitle("修改成功");
        mHeaderView.bindFragment(this);
        mHeaderView.setListener(new ChangePwdSuccessHeaderListener(this));

        // info is dereferenced without a null check, so a driver must already be saved in
        // DriverSession before this view is created.
        DriverInfo info = DriverSession.getInstance().getDriverInfo();
        mTxLoginName.setText(info.getName());
        mTxLoginCompany.setText(info.getCompanyName());
        mTxLoginCarNumber.setText(info.getPlateNum());

        // LoginFrg skips persistToken for first-login drivers, so on that path this call is where
        // the token first gets persisted.
        DriverSession.getInstance().persistToken();

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_login)
    public void onClick() {
        returnToHome();
    }

    /**
     * Shared by the button and the header's left button. It is package-private so
     * ChangePwdSuccessHeaderListener can call it.
     */
    final void returnToHome(){
        HomeAty.start(getActivity());
        getActivity().finish();
    }
}
