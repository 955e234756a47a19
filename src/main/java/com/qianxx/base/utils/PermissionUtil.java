package com.qianxx.base.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。Activity 把 onRequestPermissionsResult / onActivityResult 转给 Requester，
 * 结果经 Callback 返回：全部获准 onPermissionsGranted，否则 onPermissionsDenied(被拒的权限)。
 */
public class PermissionUtil {
    public static final int REQUEST_CODE = 0x51;

    public interface Callback {
        void onPermissionsGranted();

        void onPermissionsDenied(String... permissions);
    }

    public static Requester create(Callback callback) {
        return new Requester(callback);
    }

    public static class Requester {
        private final Callback callback;
        private String[] permissions = new String[0];

        Requester(Callback callback) {
            this.callback = callback;
        }

        public void request(Activity activity, String... perms) {
            permissions = perms == null ? new String[0] : perms;
            String[] missing = missing(activity);
            if (missing.length == 0) {
                callback.onPermissionsGranted();
            } else {
                ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
            }
        }

        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] perms, int[] results) {
            if (requestCode != REQUEST_CODE) return;
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < perms.length; i++) {
                if (results == null || i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(perms[i]);
                }
            }
            report(denied.toArray(new String[denied.size()]));
        }

        /** 从系统设置页返回（请求码为 REQUEST_CODE）时重新检查。 */
        public void onActivityResult(Activity activity, int requestCode, int resultCode) {
            if (requestCode != REQUEST_CODE) return;
            report(missing(activity));
        }

        private void report(String[] denied) {
            if (denied.length == 0) callback.onPermissionsGranted();
            else callback.onPermissionsDenied(denied);
        }

        private String[] missing(Activity activity) {
            List<String> list = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    list.add(p);
                }
            }
            return list.toArray(new String[list.size()]);
        }
    }
}
