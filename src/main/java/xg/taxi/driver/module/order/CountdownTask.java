/*
 * Advances OrderPanel.countdown once per second, redraws tvGap for the current phase and reposts
 * itself until a phase ends, at which point it reports to the panel's listener.
 */
package xg.taxi.driver.module.order;

class CountdownTask implements Runnable {

    final OrderPanel owner;

    CountdownTask(OrderPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.countdown++;
        // Ticks 1 and 2 show a disabled 2 and 1. From tick 3 the grab button is enabled; for
        // example, tick 3 shows 18 - 3 = 15.
        if (owner.countdown < OrderPanel.GRAB_SECONDS) {
            owner.tvGap.setEnabled(false);
            int gap = OrderPanel.GRAB_SECONDS - owner.countdown;
            owner.tvGap.setText(String.valueOf(gap));
        } else if (owner.countdown < OrderPanel.GRAB_END_TICKS) {
            owner.tvGap.setEnabled(true);
            int gap = OrderPanel.GRAB_END_TICKS - owner.countdown;
            owner.tvGap.setText("抢单\n" + gap);
        } else if (owner.countdown == OrderPanel.GRAB_END_TICKS) {
            owner.tvGap.setEnabled(false);
            owner.tvGap.setText("抢单\n" + 0);
            owner.notifyListener(false);
            return;
        } else if (owner.countdown >= OrderPanel.RESTART_TICKS) {
            owner.tvGap.setEnabled(false);
            owner.tvGap.setText("继续\n" + 0);
            owner.notifyListener(true);
            return;
        } else {
            int gap = OrderPanel.RESTART_TICKS - owner.countdown;
            owner.tvGap.setEnabled(true);
            owner.tvGap.setText("继续\n" + gap);
        }
        owner.handler.postDelayed(this, 1000);
    }
}
