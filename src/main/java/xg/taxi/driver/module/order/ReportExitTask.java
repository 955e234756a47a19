/*
 * Runnable that, whenever it runs, calls close on the owning OngoingFragment.
 */
package xg.taxi.driver.module.order;

class ReportExitTask implements Runnable {

    final OngoingFragment owner;

    ReportExitTask(OngoingFragment frg) {
        owner = frg;
    }

    @Override
    public void run() {
        owner.close();
    }
}
