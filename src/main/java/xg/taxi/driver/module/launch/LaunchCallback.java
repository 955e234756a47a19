/*
 * Turns a permission result into navigation. Whether permissions are granted or denied, it posts a
 * runnable on the activity's Handler that opens targetClass and closes LaunchAty 2000 ms later.
 */
package xg.taxi.driver.module.launch;

import com.qianxx.base.utils.PermissionUtil;

class LaunchCallback implements PermissionUtil.Callback {
    @Override
    public void onPermissionsGranted() {
        // Both outcomes use the same 2000 ms delay, so the splash stays on screen for that long
        // either way.
        activity.getHandler().postDelayed(new GrantedStartRunnable(this), 2000);
    }

    final LaunchAty activity;
    final Class targetClass;

    LaunchCallback(LaunchAty activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    @Override
    public void onPermissionsDenied(String... permissions) {
        activity.getHandler().postDelayed(new DeniedStartRunnable(this), 2000);
    }

}
