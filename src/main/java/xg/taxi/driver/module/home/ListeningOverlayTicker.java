/*
 * Reports elapsed listening time to the owner's listeners and reschedules itself. At 59000 ms the
 * next run comes 1 s later; from 60000 ms on, it runs every 60 s.
 */
package xg.taxi.driver.module.home;

class ListeningOverlayTicker implements Runnable {
    final ListeningOverlay owner;

    ListeningOverlayTicker(ListeningOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        long time = System.currentTimeMillis() - owner.startTime;
        owner.notifyTick(time);

        // 超过一分钟后每分钟刷新一次，否则每秒刷新
        if (time >= 1000 * 60) {
            owner.handler.postDelayed(this, 1000 * 60);
        } else {
            owner.handler.postDelayed(this, 1000);
        }
    }
}
