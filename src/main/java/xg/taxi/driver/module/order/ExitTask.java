/*
 * Runnable that calls close() on its OngoingFragment when run.
 */
package xg.taxi.driver.module.order;

class ExitTask implements Runnable {

    final OngoingFragment owner;

    ExitTask(OngoingFragment frg) {
        owner = frg;
    }

    @Override
    public void run() {
        owner.close();
    }
}
