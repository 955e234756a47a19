/*
 * Sends a grab request for a home-list message and turns the server's answer into new home
 * messages. grabOrder stores the message in a static field and tags the request config with its
 * order id. Whoever handles the response can read both back through getCurrentGrabbed and
 * extractParams. buildFromOrderBean produces a type 6 success message and buildErrorMessage a type
 * 7 failure message.
 */
package xg.taxi.driver.module.home;

import android.content.Intent;
import android.text.TextUtils;

import com.qianxx.base.BaseAty;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestMethod;
import com.qianxx.base.request.RequestBean;
import com.qianxx.base.util.LogUtil;
import com.qianxx.base.utils.ValueUtils;
import com.qztaxi.taxicommon.data.bean.OrderBean;
import com.qztaxi.taxicommon.data.entity.HomeMsgInfo;
import com.qztaxi.taxicommon.data.entity.OrderInfo;

import java.util.HashMap;

/**
 * 首页列表单抢单使用工具类
 */

public class HomeGrabUtils {
    /**
     * 当前正在抢单的消息
     */
    private static HomeMsgInfo currentGrabbed;

    public static HomeMsgInfo getCurrentGrabbed() {
        return currentGrabbed;
    }

    public static void clearCurrentGrabbed() {
        currentGrabbed = null;
    }

    /**
     * 抢单
     *
     * @param activity 调用者
     * @param bean     消息实体
     */
    public static void grabOrder(BaseAty activity, HomeMsgInfo bean) {
        final String orderId = bean.getOrderId();

        // An empty order id stops here without touching currentGrabbed or sending anything.
        if (TextUtils.isEmpty(orderId)) {
            LogUtil.error("HomeListGrabUtils --- orderId为空！");
            return;
        }

        // Only one grab is tracked: a second grab before clearCurrentGrabbed overwrites the first.
        currentGrabbed = bean;

        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        final RequestConfig config = buildParamsConfig(orderId);

        activity.request("GRAB_ORDER_FROM_LIST",
                "https://203.0.113.10/api/order/grabSingle",
                RequestMethod.POST,
                OrderBean.class,
                params,
                config);
    }

    /**
     * Wraps orderId in an Intent extra under "PARAMS"; extractParams reads it back from the same
     * config.
     */
    public static RequestConfig buildParamsConfig(String orderId) {
        Intent i = new Intent();
        i.putExtra("PARAMS", orderId);

        return new RequestConfig().setIntent(i);
    }

    public static String extractParams(RequestConfig config) {
        return config.getIntent().getStringExtra("PARAMS");
    }

    /**
     * 检测抢单返回是否有异常消息，并生成消息
     *
     * @param response api返回结果
     * @return 消息实体
     */
    public static HomeMsgInfo buildErrorMessage(RequestBean response) {
        HomeMsgInfo bean = null;
        // Only errCode 5001 produces a message; any other code returns null, so callers must check
        // the result.
        int code = ValueUtils.safeInt(response.getErrCode());

        switch (code) {
            case 5001:
                bean = new HomeMsgInfo();
                bean.setType(7);
                bean.setData(ValueUtils.safeString(response.getMessage()));
                bean.createTime = System.currentTimeMillis();
                break;
        }

        return bean;
    }

    public static HomeMsgInfo buildFromOrderBean(RequestBean response) {
        // The cast requires the response to be an OrderBean, which matches the OrderBean.class
        // that the grab request declares.
        OrderInfo info = ((OrderBean) response).getData();
        return buildOrderGrabbedMessage(info);
    }

    /**
     * 根据预约单信息生成首页消息列表使用消息实体
     *
     * @param orderInfo 订单信息
     * @return 消息实体
     */
    public static HomeMsgInfo buildOrderGrabbedMessage(OrderInfo orderInfo) {
        HomeMsgInfo bean = new HomeMsgInfo();

        final String orderTime = orderInfo.getStrPreTime(0);
        // orderInfo is kept on the message so that opening a type 6 message can read
        // orderInfo.getId().
        bean.orderInfo = orderInfo;

        bean.setType(6);
        bean.setData("抢单成功，请在预约时间(" + orderTime + ")前到达上车地点！");
        bean.createTime = System.currentTimeMillis();

        return bean;
    }
}
