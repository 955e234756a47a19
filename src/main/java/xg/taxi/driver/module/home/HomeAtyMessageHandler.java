/*
 * Runs HomeAty's reactions to posted messages by their what code; codes other than 40,
 * SocketManager.WHAT_MESSAGE and 42 are ignored.
 */
package xg.taxi.driver.module.home;

import android.os.Handler;

import com.qztaxi.taxicommon.data.bean.MsgBaseBean;
import com.qztaxi.taxicommon.data.entity.HomeMsgInfo;
import com.qztaxi.taxicommon.service.SocketManager;

class HomeAtyMessageHandler extends Handler {
    final HomeAty activity;

    HomeAtyMessageHandler(HomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);

        // obj is cast without a check, so senders of WHAT_MESSAGE must attach a MsgBaseBean and
        // senders of 42 a HomeMsgInfo.
        if (msg.what == 40) {
            // 刷新首页消息
            activity.refreshMessages();
        } else if (msg.what == SocketManager.WHAT_MESSAGE) {
            // 处理推送消息
            activity.dispatchMsg((MsgBaseBean) msg.obj);
        } else if (msg.what == 42) {
            // 显示首页消息
            activity.showHomeMsg((HomeMsgInfo) msg.obj);
        }
    }
}
