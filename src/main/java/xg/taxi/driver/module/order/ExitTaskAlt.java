package xg.taxi.driver.module.order;

class ExitTaskAlt implements Runnable {

    final OngoingFragment owner;

    ExitTaskAlt(OngoingFragment frg) {
        owner = frg;
    }

    @Override
    public void run() {
        owner.close();
    }
}
