package xg.taxi.driver.module.login;

class PasswordRetryResetTask implements Runnable {

    final ChangePasswordFrg fragment;

    PasswordRetryResetTask(ChangePasswordFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.verifyCountdownSeconds--;
        fragment.scheduleCountdownTick();
    }
}
