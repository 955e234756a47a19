/*
 * Handles the guide's start button: it opens the home screen, stores "false" under the
 * "first-open" key, suppresses the transition animation and finishes the guide so it leaves the
 * back stack.
 */
package xg.taxi.driver.module.guide;

import android.content.Intent;
import android.view.View;

import com.qianxx.base.utils.SpUtils;

import xg.taxi.driver.module.home.HomeAty;

class GuideStartClickListener implements View.OnClickListener {
    final GuideAty activity;

    GuideStartClickListener(GuideAty activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,HomeAty.class);
        activity.startActivity(intent);
        SpUtils.getInstance().putString("first-open", "false");
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }
}
