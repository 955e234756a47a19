/*
 * Builds the driver's home page message list. fetchMessages posts a request through the calling
 * BaseAty, and the HomeMsgBean reply is then passed to loadMessages. loadMessages sets loading and
 * runs LoadHomeMsgTask, which turns five server lists into HomeMsgInfo entries, sorts them newest
 * first, stores them in messages and notifies the registered Handler. The loading flag blocks new
 * requests until setLoading(false) is called; nothing in the task clears it. orderIds is shared by
 * the task and by addPendingOrder and removePendingOrder, and is rebuilt on every load.
 */
package xg.taxi.driver.module.home;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qianxx.base.BaseAty;
import com.qianxx.base.request.RequestMethod;
import com.qianxx.base.utils.RequestUtil;
import com.qianxx.base.utils.ValueUtils;
import com.qztaxi.taxicommon.data.bean.HomeMsgBean;
import com.qztaxi.taxicommon.data.entity.HomeMsgInfo;
import com.qztaxi.taxicommon.data.entity.OrderInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class HomeMsgManager {
    /**
     * Ids of the non-immediate orders from the latest load. addPendingOrder keeps each id only
     * once.
     */
    private List<String> orderIds = new ArrayList<String>();

    /**
     * Returns null until the first LoadHomeMsgTask has run. After that it returns the list the
     * task last built, which is replaced as a whole on each load.
     */
    public List<HomeMsgInfo> getMessages() {
        return this.messages;
    }

    private List<HomeMsgInfo> messages;
    private static HomeMsgManager instance;
    /**
     * Set to true by loadMessages and cleared only through setLoading. While it is true,
     * fetchMessages sends nothing.
     */
    boolean loading;
    /**
     * Receives message 40 each time a load completes. If it is null, nobody is notified.
     */
    Handler handler;

    private HomeMsgManager() {
    }

    /**
     * Creates the single instance lazily. The second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static HomeMsgManager getInstance() {
        if (instance == null) {
            synchronized (HomeMsgManager.class) {
                if (instance == null) {
                    instance = new HomeMsgManager();
                }
            }
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void clearHandler() {
        this.handler = null;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Copied from loadMessages so the background task can read it and decide whether to include
     * new orders.
     */
    boolean includeNewOrders;

    /**
     * If RequestUtil reports that requests are blocked, this only resets loading. Otherwise it
     * sends a request unless loading is true.
     */
    public void fetchMessages(BaseAty holder) {
        if (RequestUtil.isRequestBlocked()) {
            setLoading(false);
        } else {
            if (!loading) {
                sendRequest(holder);
            }
        }

    }

    private void sendRequest(BaseAty holder) {
        // Posts with an empty parameter map under the tag HOMEMSG. The reply is delivered through
        // holder, not back to this class.
        holder.request("HOMEMSG", "https://203.0.113.10/api/driver/homePageMessage", RequestMethod.POST, HomeMsgBean.class, new HashMap<String, String>());
    }

    /**
     * Sets loading before the task starts, so fetchMessages ignores calls while the list is being
     * rebuilt.
     */
    public void loadMessages(HomeMsgBean response, boolean includeNewOrders) {
        this.includeNewOrders = includeNewOrders;
        setLoading(true);
        LoadHomeMsgTask task = new LoadHomeMsgTask();
        task.execute(response);
    }

    class LoadHomeMsgTask extends AsyncTask<HomeMsgBean, Void, Void> {

        @Override
        protected Void doInBackground(HomeMsgBean... params) {
            // Expects getData() and all five of its lists to be non-null, because none of them is
            // checked before use.
            HomeMsgBean.HomeMsgList list = params[0].getData();
            List<HomeMsgInfo> temp = new ArrayList<>();
            // Cleared first so the pending ids reflect only this load. When includeNewOrders is
            // false, the set stays empty.
            orderIds.clear();

            if (HomeMsgManager.this.includeNewOrders) {
                List<String> createdOrderList = list.getNewOrderList();
                for (int i = 0; i < createdOrderList.size(); i++) {
                    String order = createdOrderList.get(i);
                    // New orders get type 1. Each entry's orderInfo is passed to addPendingOrder,
                    // which keeps only non-immediate orders with a non-empty id.
                    HomeMsgInfo info = new HomeMsgInfo(1, order);
                    temp.add(info);
                    addPendingOrder(info.orderInfo);
                }
            }
            // The remaining four lists get types 2 to 5 in this order. They are always included,
            // whatever includeNewOrders is.
            List<String> reserveList = list.getAppointmentList();
            for (int i = 0; i < reserveList.size(); i++) {
                String order = reserveList.get(i);
                HomeMsgInfo info = new HomeMsgInfo(2, order);
                temp.add(info);
            }
            List<String> payMsg = list.getPayMsgList();
            for (int i = 0; i < payMsg.size(); i++) {
                String order = payMsg.get(i);
                HomeMsgInfo info = new HomeMsgInfo(3, order);
                temp.add(info);
            }
            List<String> lostMsg = list.getLostArticleList();
            for (int i = 0; i < lostMsg.size(); i++) {
                String order = lostMsg.get(i);
                HomeMsgInfo info = new HomeMsgInfo(4, order);
                temp.add(info);
            }
            List<String> systemMsgList = list.getSysMsgList();
            for (int i = 0; i < systemMsgList.size(); i++) {
                String order = systemMsgList.get(i);
                HomeMsgInfo info = new HomeMsgInfo(5, order);
                temp.add(info);
            }
            // Collections.sort is stable, so entries with equal createTime keep the order they
            // were added in: type 1, then types 2 to 5.
            Collections.sort(temp, new MsgTimeComparator(this));

            // Publishes the finished list with a single assignment rather than filling messages in
            // place.
            HomeMsgManager.this.messages = temp;
            if (HomeMsgManager.this.handler != null) {
                // Sent from the background thread. The Handler delivers it on the thread its
                // looper belongs to.
                HomeMsgManager.this.handler.sendEmptyMessage(40);
            }
            return null;
        }
    }


    /**
     * Returns true only when the order is non-null, not immediate, has a non-empty id, and that id
     * is not already stored. For example, adding id "A" twice returns true, then false.
     */
    public boolean addPendingOrder(OrderInfo orderInfo) {
        boolean succ = false;
        if (orderInfo != null && !orderInfo.isImme()) {
            String id = orderInfo.getId();
            if (!TextUtils.isEmpty(id)) {
                if (!orderIds.contains(id)) {
                    orderIds.add(id);
                    succ = true;
                }
            }
        }
        return succ;
    }

    public void removePendingOrder(OrderInfo orderInfo) {
        // orderInfo must be non-null. Removing an id that is not stored changes nothing.
        String id = ValueUtils.safeString(orderInfo.getId());
        if (orderIds.contains(id)) {
            orderIds.remove(id);
        }
    }

    /**
     * Builds a type 1 entry straight from an order, with the order serialized to JSON as its data.
     * It is stamped with the current time, so MsgTimeComparator puts it ahead of older entries.
     */
    public static HomeMsgInfo createOrderMessage(OrderInfo orderInfo) {
        HomeMsgInfo info = new HomeMsgInfo();
        info.createTime = System.currentTimeMillis();
        info.orderInfo = orderInfo;
        info.setType(1);
        String json = JSON.toJSONString(orderInfo);
        info.setData(json);
        return info;
    }
}
