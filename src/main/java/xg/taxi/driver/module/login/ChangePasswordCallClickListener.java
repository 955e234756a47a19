/*
 * Click handler that dials the customer service number from CommonConfig. The ChangePasswordFrg it
 * holds is used only to supply the Context that PhoneUtils.call needs.
 */
package xg.taxi.driver.module.login;

import android.view.View;

import com.qianxx.base.utils.PhoneUtils;
import com.qztaxi.taxicommon.CommonConfig;

class ChangePasswordCallClickListener implements View.OnClickListener {

    final ChangePasswordFrg fragment;

    ChangePasswordCallClickListener(ChangePasswordFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PhoneUtils.call(fragment.getContext(), CommonConfig.getServicePhone());
    }
}
