/*
 * Reschedules the owning fragment's countdown refresh when message 115 arrives, using the delay
 * carried in the message object.
 */
package xg.taxi.driver.module.order;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final OngoingFragment owner;

    CountdownHandler(OngoingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 115) {
            long delay = (long) message.obj;
            // Removing first guarantees only one pending refresh, so repeated binds replace the
            // timer instead of stacking it.
            owner.countdownHandler.removeCallbacks(owner.countdownTask);
            owner.countdownHandler.postDelayed(owner.countdownTask, delay);
        }
    }
}
