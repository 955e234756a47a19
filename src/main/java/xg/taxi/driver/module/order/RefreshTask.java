/*
 * Runs when the countdown fires, asking orderHost to refresh the order if it is attached.
 */
package xg.taxi.driver.module.order;

class RefreshTask implements Runnable {

    final OngoingFragment owner;

    RefreshTask(OngoingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.orderHost != null) {
            owner.orderHost.refresh();
        }
    }
}
