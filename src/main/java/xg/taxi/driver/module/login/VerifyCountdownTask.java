/*
 * One countdown tick: decrements the fragment's verifyCountdownSeconds, then calls
 * scheduleCountdownTick, so scheduling sees the lowered value.
 */
package xg.taxi.driver.module.login;

class VerifyCountdownTask implements Runnable {

    final ChangePasswordFrg fragment;

    VerifyCountdownTask(ChangePasswordFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.verifyCountdownSeconds--;
        fragment.scheduleCountdownTick();
    }
}
