/*
 * Loop task: each run reposts itself on the fragment's uiHandler 100 ms later, before the null
 * check, so it keeps ticking even while carOverlay is absent.
 */
package xg.taxi.driver.module.order;

/**
 * 每100毫秒推进一次车辆覆盖物的定时任务
 */

class ResumeTask implements Runnable {

    final OngoingFragment owner;

    ResumeTask(OngoingFragment frg) {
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
