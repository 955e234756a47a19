package xg.taxi.driver.module.order;

/**
 * 每100毫秒推进一次车辆覆盖物的定时任务
 */

class RefreshTask2 implements Runnable {

    final OngoingFragment owner;

    RefreshTask2(OngoingFragment frg) {
        owner = frg;
    }

    @Override
    public void run() {
        owner.uiHandler.postDelayed(this, 100);
        if (owner.carOverlay != null) {
            owner.carOverlay.advance();
        }
    }
}
