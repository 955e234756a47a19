/*
 * Callbacks that OrderActionDispatcher fans out to for order actions and status changes.
 */
package xg.taxi.driver.home;

import com.qianxx.base.utils.listener.BaseListener;

public interface OrderActionListener extends BaseListener {

    void onAction(String orderId, String cancelMsg);

    void onStatusChanged(String orderId, String companyPhone);
}
