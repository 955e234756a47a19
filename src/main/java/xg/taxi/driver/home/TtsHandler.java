/*
 * Receives the navigation module's TTS events and only logs when voice playback starts or ends;
 * nothing is forwarded to the owning NaviHelper.
 */
package xg.taxi.driver.home;

import android.os.Handler;
import android.os.Message;

import com.qianxx.base.util.LogUtil;

/**
 * 导航模块TTS事件的Handler，仅记录导航语音播报开始和结束的事件。
 */
class TtsHandler extends Handler {

    final NaviHelper owner;

    TtsHandler(NaviHelper owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only codes 1 and 2 are logged; any other message code is silently ignored.
        switch (msg.what) {
            case 1:
                LogUtil.error("----------Handler : TTS play start");
                break;
            case 2:
                LogUtil.error("----------Handler : TTS play end");
                break;
        }
    }
}
