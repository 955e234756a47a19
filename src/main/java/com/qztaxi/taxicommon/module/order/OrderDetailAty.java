/*
 * Opens an order page either with a ready OrderInfo or with only an order id. With only an id it
 * first loads the detail, and it closes itself if that load fails. Once an order is at hand it
 * fills the content area with a new instance of the class set through setFragmentClass and serves
 * that fragment as its OrderHost. Status changes and reloads go through request, and
 * onRequestSuccess stores the returned order and passes it on to the fragment. order and orderId
 * survive recreation through the saved state.
 */
package com.qztaxi.taxicommon.module.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qianxx.base.BaseAty;
import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestMethod;
import com.qztaxi.taxicommon.data.bean.OrderBean;
import com.qztaxi.taxicommon.data.entity.OrderInfo;

import java.util.HashMap;

/**
 * 订单详情页：拿到订单（传入或按 id 加载）后承载 setFragmentClass 设定的 Fragment，并作为它的 OrderHost
 */
public class OrderDetailAty extends BaseAty implements OrderHost {

    private static final String URL_DETAIL = "https://203.0.113.10/api/order/orderDetail";
    private static final String URL_CHANGE_STATUS = "https://203.0.113.10/api/order/changeStatus";

    /**
     * Static and shared by every instance. It must be set before any order page shows its
     * fragment, or showFragment throws.
     */
    private static Class<? extends BaseOrderFragment> fragmentClass;

    public static void setFragmentClass(Class<? extends BaseOrderFragment> cls) {
        fragmentClass = cls;
    }

    public static void start(Context context, String orderId) {
        open(context, new Intent(context, OrderDetailAty.class).putExtra("ORDER_ID", orderId));
    }

    public static void start(Context context, OrderInfo order) {
        open(context, new Intent(context, OrderDetailAty.class).putExtra("ORDER", order));
    }

    private static void open(Context context, Intent intent) {
        // A Context that is not an Activity cannot start an Activity without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private OrderInfo order;
    private String orderId;
    /**
     * Status sent by the last CHANGE_STATUS command, kept until its reply arrives.
     */
    private int newStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved state wins over the Intent, so a recreated page keeps the order it last received
        // rather than the one it was opened with.
        Bundle from = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (from != null) {
            order = (OrderInfo) from.getSerializable("ORDER");
            // An order's own id takes precedence over a separate ORDER_ID extra.
            orderId = order != null ? order.getId() : from.getString("ORDER_ID");
        }
        super.onCreate(savedInstanceState);
        // Without an order the fragment waits for the DETAIL reply. After recreation the fragment
        // manager restores the old fragment itself, so adding a new one here would stack a second
        // copy.
        if (order == null) {
            load("DETAIL");
        } else if (savedInstanceState == null) {
            showFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("ORDER", order);
        outState.putString("ORDER_ID", orderId);
    }

    private void showFragment() {
        try {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragmentClass.newInstance(), "ORDER")
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            // A null fragmentClass fails inside the try as a NullPointerException and is rethrown
            // with this message.
            throw new IllegalStateException("OrderDetailAty: no fragment class set", e);
        }
    }

    private BaseOrderFragment getFragment() {
        return (BaseOrderFragment) getSupportFragmentManager().findFragmentByTag("ORDER");
    }

    private void load(String tag) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", getOrderId());
        request(tag, URL_DETAIL, RequestMethod.POST, OrderBean.class, params,
                new RequestConfig().setShowLoading(order == null).setShowError(order == null));
    }

    @Override
    public OrderInfo getOrder() {
        return order;
    }

    @Override
    public int getStatus() {
        // 0 stands for no order loaded yet.
        return order == null ? 0 : order.getIntStatus();
    }

    @Override
    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }

    @Override
    public void sendCommand(String command, Object data) {
        if ("CHANGE_STATUS".equals(command)) {
            // data must be a non-null Integer; commands other than CHANGE_STATUS are ignored.
            newStatus = (Integer) data;
            HashMap<String, String> params = new HashMap<>();
            params.put("orderId", getOrderId());
            params.put("status", String.valueOf(newStatus));
            request(command, URL_CHANGE_STATUS, RequestMethod.POST, OrderBean.class, params, new RequestConfig());
        }
    }

    @Override
    public void refresh() {
        load("REFRESH");
    }

    @Override
    public void onRequestSuccess(RequestBean bean, RequestConfig config) {
        super.onRequestSuccess(bean, config);
        OrderInfo info = ((OrderBean) bean).getData();
        String tag = bean.getRequestTag();
        // The server may answer CHANGE_STATUS without an order. The sent status is then applied to
        // the current order, so newStatus 3 sets status "3" and that order is passed on.
        if ("CHANGE_STATUS".equals(tag) && info == null && order != null) {
            order.setStatus(String.valueOf(newStatus));
            info = order;
        }
        if (info == null) {
            // Only a page that never had an order closes; an empty reply to a refresh keeps the
            // current order.
            if (order == null) finish();
            return;
        }
        order = info;
        // Keeps the previous id when the returned order carries none.
        if (info.getId() != null) orderId = info.getId();
        BaseOrderFragment fragment = getFragment();
        // The first DETAIL load shows the fragment, which reads the order through getOrder. A
        // DETAIL after recreation finds the restored fragment and only notifies it.
        if ("DETAIL".equals(tag) && fragment == null) {
            showFragment();
        } else if (fragment != null) {
            // The fragment sees the command and new status first, then the updated order.
            if ("CHANGE_STATUS".equals(tag)) fragment.onCommand(tag, newStatus);
            fragment.onOrderChanged(order);
        }
    }

    @Override
    public void onRequestFail(RequestBean bean, RequestConfig config) {
        super.onRequestFail(bean, config);
        // Failed refreshes and status changes leave the page open with the old order.
        if ("DETAIL".equals(bean.getRequestTag()) && order == null) finish();
    }
}
