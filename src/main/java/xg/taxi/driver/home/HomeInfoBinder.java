/*
 * Shows a duration on the home screen. Each method formats it with TimeUtils.formatDuration and
 * inserts it into a string resource; setLastInfo uses the last-info string and setNowInfo the
 * now-info string.
 */
package xg.taxi.driver.home;

import android.widget.TextView;

import com.qztaxi.taxicommon.utils.TimeUtils;

import xg.taxi.driver.R;

public class HomeInfoBinder {

    public static void setLastInfo(TextView view, long duration) {
        String time = TimeUtils.formatDuration(duration);
        view.setText(view.getContext().getResources().getString(R.string.str_home_last_info_append, time));
    }

    public static void setNowInfo(TextView view, long duration) {
        String time = TimeUtils.formatDuration(duration);
        view.setText(view.getContext().getResources().getString(R.string.str_home_now_info_append, time));
    }

}
