/*
 * Opens the withdrawal screen when the withdraw button in the income header is tapped, passing the
 * fragment's current incomeExt value and the session driver's name as its arguments.
 */
package xg.taxi.driver.module.myincome;

import android.view.View;

import com.qztaxi.taxicommon.view.CommonAty;

import xg.taxi.driver.module.withdrawals.WithdrawalsFrg;
import xg.taxi.driver.session.DriverSession;

class WithdrawClickListener implements View.OnClickListener {
    final MyIncomeFrg frg;

    WithdrawClickListener(MyIncomeFrg frg) {
        this.frg = frg;
    }

    @Override
    public void onClick(View v) {
        CommonAty.start(frg.getContext(), WithdrawalsFrg.class, WithdrawalsFrg.newArguments(frg.incomeExt, DriverSession.getInstance().getDriverInfo().getName()));
    }
}
