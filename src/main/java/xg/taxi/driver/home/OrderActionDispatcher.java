/*
 * Process-wide fan-out for order events. getInstance returns the shared instance kept by
 * ListenerManager. Each dispatch method calls the matching OrderActionListener method on every
 * registered listener, in list order.
 */
package xg.taxi.driver.home;

import com.qianxx.base.utils.listener.ListenerManager;

public class OrderActionDispatcher extends ListenerManager<OrderActionListener> {


    public static OrderActionDispatcher getInstance() {
        return (OrderActionDispatcher) ListenerManager.getInstance(OrderActionDispatcher.class);
    }

    public void dispatchAction(String orderId, String cancelMsg) {
        for (int i = 0; i < listeners.size(); i++) {
            OrderActionListener l = listeners.get(i);
            l.onAction(orderId, cancelMsg);
        }
    }

    public void dispatchStatusChanged(String orderId, String companyPhone) {
        for (int i = 0; i < listeners.size(); i++) {
            OrderActionListener l = listeners.get(i);
            l.onStatusChanged(orderId, companyPhone);
        }
    }
}
