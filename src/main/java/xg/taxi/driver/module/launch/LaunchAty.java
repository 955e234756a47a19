/*
 * Runs the splash screen. It shows the background image, picks GuideAty or HomeAty from the stored
 * first-open flag, and asks for location and storage permissions. LaunchCallback receives the
 * outcome and, whether permissions are granted or refused, posts a delayed start of the chosen
 * screen. The two result overrides pass the system results to the same requester so it can
 * complete its flow.
 */
package xg.taxi.driver.module.launch;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qianxx.base.BaseAty;
import com.qianxx.base.utils.PermissionUtil;
import com.qianxx.base.utils.SpUtils;

import xg.taxi.driver.R;
import xg.taxi.driver.module.guide.GuideAty;
import xg.taxi.driver.module.home.HomeAty;

public class LaunchAty extends BaseAty {
    PermissionUtil.Requester permissionRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_launch_new);

        ImageView imgBg = (ImageView) findViewById(R.id.imgBg);
        Glide.with(this).load(Integer.valueOf(R.drawable.splash_bg)).into(imgBg);

        String firstOpenFlag = SpUtils.getInstance().getString("first-open");
        // GuideAty is chosen only when the stored value equals the empty string. Any other value
        // leads to HomeAty.
        final Class targetClass = "".equals(firstOpenFlag) ? GuideAty.class : HomeAty.class;

        // Kept in a field because both result callbacks below must reach the same requester that
        // made the request.
        permissionRequester = PermissionUtil.create(new LaunchCallback(this, targetClass));
        permissionRequester.request(this,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on after super, so the requester can match requestCode against its own request
        // and then report granted or denied to LaunchCallback.
        permissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results also go to the requester, which receives the request and result codes
        // so it can match them to its own flow.
        permissionRequester.onActivityResult(this, requestCode, resultCode);
    }


}
