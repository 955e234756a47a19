/*
 * Runs after permissions are refused. It opens the callback's target activity with no transition
 * animation and finishes the launch activity, the same steps GrantedStartRunnable takes.
 */
package xg.taxi.driver.module.launch;

import android.content.Intent;

class DeniedStartRunnable implements Runnable {
    final LaunchCallback callback;

    DeniedStartRunnable(LaunchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Intent intent = new Intent(callback.activity, callback.targetClass);
        callback.activity.startActivity(intent);
        // Passing zero for both animations turns the transition off. The call comes right after
        // startActivity so that it applies to that start.
        callback.activity.overridePendingTransition(0, 0);
        callback.activity.finish();
    }
}
