/*
 * Turns a JPush broadcast Bundle into a JPushMsgBean by parsing the JSON held under the extra-data
 * key, returning null whenever parsing fails.
 */
package xg.taxi.driver.jpush;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.qianxx.base.util.LogUtil;
import com.qztaxi.taxicommon.data.bean.JPushMsgBean;

/**
 * 解析极光推送的工具类，获得可以用的Bean。
 */
public class JPushMsgUtils {

    /**
     * 解析
     * @param bundle 推送的Bundle
     * @return 推送消息的Bean，解析失败时为null
     */
    public static JPushMsgBean parseMessage(Bundle bundle){
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        JPushMsgBean bean = null;
        try {
            bean = JSON.parseObject(extra, JPushMsgBean.class);
            // If parsing yields null, this toString call throws, so the catch below also returns
            // null for that case.
            LogUtil.debug("--- JPushMsgUtils --- " + bean.toString());
        } catch (Exception e) {
            LogUtil.debug("");
            bean = null;
        }
        return bean;
    }

}
