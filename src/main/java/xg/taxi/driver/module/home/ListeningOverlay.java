/*
 * Drives the listening panel. Starting shows the controls and a spinning icon, pause and resume
 * change only texts and rotation, and stopping hides the controls. startTime and a ticker posted
 * on handler measure elapsed time. Every HomeTimerListener in listeners receives onStarted, onTick
 * and onStopped, with milliseconds since startTime. Pausing neither stops the ticker nor moves
 * startTime, so paused time still counts.
 */
package xg.taxi.driver.module.home;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.qianxx.base.BaseHolder;
import com.qianxx.base.Clickable;
import com.qianxx.base.ViewInject;

import java.util.ArrayList;
import java.util.List;

import xg.taxi.driver.R;
import xg.taxi.driver.view.RotateImageView;

/**
 * 完整听单布局封装类
 */
public class ListeningOverlay extends BaseHolder {
    /**
     * 设置文字
     */
    @Clickable
    @ViewInject(id = R.id.tvSettings)
    View settingsView;

    /**
     * 停止听单文字
     */
    @Clickable
    @ViewInject(id = R.id.tvOffduty)
    View offdutyView;

    /**
     * 听单状态文字
     */
    @Clickable
    @ViewInject(id = R.id.tvSwitch)
    TextView switchText;

    /**
     * 听单动画图片
     */
    @ViewInject(id = R.id.imgListening)
    RotateImageView listeningIcon;

    /**
     * Switches between the pause and resume texts and is hidden when listening stops.
     */
    @ViewInject(id = R.id.tvPauseNotice) TextView pauseNoticeText;

    List<HomeTimerListener> listeners = new ArrayList<>();
    /**
     * Built with the no-argument constructor, so ticks run on the Looper of the thread that
     * creates this holder.
     */
    Handler handler = new Handler();
    /**
     * Milliseconds since the epoch; every elapsed time is measured from it.
     */
    long startTime;
    Runnable ticker = new ListeningOverlayTicker(this);

    public ListeningOverlay(View container) {
        super(container);
    }

    /**
     * 开始听单
     */
    public void startListening() {
        startTime = System.currentTimeMillis();
        showListeningView();
    }

    private void showListeningView() {
        settingsView.setVisibility(View.VISIBLE);
        offdutyView.setVisibility(View.VISIBLE);
        listeningIcon.setVisibility(View.VISIBLE);
        pauseNoticeText.setVisibility(View.VISIBLE);
        pauseNoticeText.setText(R.string.str_overlay_pause);

        switchText.setText(R.string.str_overlay_listening);
        switchText.setSelected(false);

        listeningIcon.startRotate();

        // Starting is reported to listeners through onStarted.
        notifyStarted();

        // Removing first keeps a repeated start from running two tick chains; the first tick comes
        // one second later.
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, 1000);
    }

    public void startListeningAt(long startTime) {
        // A non-positive start such as 0 falls back to now; a past time makes elapsed time count
        // from that moment.
        this.startTime = startTime <= 0 ? System.currentTimeMillis() : startTime;
        showListeningView();
    }

    public void pauseListening() {
        pauseNoticeText.setText(R.string.str_overlay_resume);
        switchText.setText(R.string.str_overlay_listening_paused);
        switchText.setSelected(true);
        listeningIcon.stopRotate();
    }

    public void resumeListening() {

        pauseNoticeText.setText(R.string.str_overlay_pause);

        switchText.setText(R.string.str_overlay_listening);
        switchText.setSelected(false);
        listeningIcon.startRotate();
    }

    /**
     * 获取是否出于暂停状态
     * @return true, 暂停;false, 正常
     */
    public boolean isPaused() {
        // The selected state of switchText doubles as the pause flag: pauseListening sets it,
        // while resumeListening and showListeningView clear it.
        return switchText.isSelected();
    }

    /**
     * 停止听单
     */
    public void stopListening() {
        // Pending ticks are removed first, so no onTick arrives after onStopped.
        handler.removeCallbacks(ticker);
        // Reported to onStopped as the session length, for example 90000 ms when stopped 90
        // seconds after startTime.
        long offlineTime = System.currentTimeMillis() - startTime;

        settingsView.setVisibility(View.GONE);
        offdutyView.setVisibility(View.GONE);
        listeningIcon.setVisibility(View.GONE);
        pauseNoticeText.setVisibility(View.GONE);

        switchText.setText(R.string.str_overlay_open);

        notifyStopped(offlineTime);
    }

    public void addListener(HomeTimerListener listener) {
        // Duplicates are ignored, so each listener gets each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(HomeTimerListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    private void notifyStarted() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onStarted();
        }
    }

    void notifyTick(long times) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onTick(times);
        }
    }

    private void notifyStopped(long time) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onStopped(time);
        }
    }
}
