package xg.taxi.driver.module.order;

class CountdownTask implements Runnable {

    final OrderPanel owner;

    CountdownTask(OrderPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.countdown++;
        if (owner.countdown < 3) {
            owner.tvGap.setEnabled(false);
            int gap = 3 - owner.countdown;
            owner.tvGap.setText(String.valueOf(gap));
        } else if (owner.countdown < 18) {
            owner.tvGap.setEnabled(true);
            int gap = 18 - owner.countdown;
            owner.tvGap.setText("抢单\n" + gap);
        } else if (owner.countdown == 18) {
            owner.tvGap.setEnabled(false);
            owner.tvGap.setText("抢单\n" + 0);
            owner.notifyListener(false);
            return;
        } else if (owner.countdown >= 22) {
            owner.tvGap.setEnabled(false);
            owner.tvGap.setText("继续\n" + 0);
            owner.notifyListener(true);
            return;
        } else {
            int gap = 22 - owner.countdown;
            owner.tvGap.setEnabled(true);
            owner.tvGap.setText("继续\n" + gap);
        }
        owner.handler.postDelayed(this, 1000);
    }
}
