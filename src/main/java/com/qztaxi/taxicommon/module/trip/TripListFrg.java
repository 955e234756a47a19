/*
 * Fills the paged list from PageListFrg with the driver's orders. Each row shows the time and
 * status name, then the start and end address. Only rows in status 2 to 4 open OrderDetailAty.
 */
package com.qztaxi.taxicommon.module.trip;

import android.widget.TextView;

import com.qianxx.base.request.RequestBean;
import com.qztaxi.taxicommon.data.bean.TripListBean;
import com.qztaxi.taxicommon.data.entity.OrderInfo;
import com.qztaxi.taxicommon.module.common.PageListFrg;
import com.qztaxi.taxicommon.module.order.OrderDetailAty;

import java.util.List;

/**
 * 我的行程：司机的订单列表，点击进行中（状态2-4）的一行打开订单页
 */
public class TripListFrg extends PageListFrg<OrderInfo> {

    /**
     * Indexed directly by the order's int status; slot 0 holds no name, so status 1 maps to index
     * 1.
     */
    private static final String[] STATUS = {"", "待接单", "去接乘客", "已到达", "行程中", "已完成", "已取消", "已关闭"};

    @Override
    protected String getTitle() {
        return "我的行程";
    }

    @Override
    protected String getUrl() {
        return "https://203.0.113.10/api/driver/orderList";
    }

    @Override
    protected Class<? extends RequestBean> getBeanClass() {
        return TripListBean.class;
    }

    @Override
    protected List<OrderInfo> getList(RequestBean bean) {
        return ((TripListBean) bean).getData();
    }

    @Override
    protected void bindRow(TextView line1, TextView line2, OrderInfo item) {
        int status = item.getIntStatus();
        // Status 0 or anything above 7 shows no name; status 4, for example, shows "行程中".
        line1.setText(item.getStrTime(0) + "  " + (status > 0 && status < STATUS.length ? STATUS[status] : ""));
        line2.setText(item.getStartAddr() + " → " + item.getEndAddr());
    }

    @Override
    protected void onRowClick(OrderInfo item) {
        int status = item.getIntStatus();
        // The whole OrderInfo is passed, so the order page shows it at once without a detail
        // request.
        if (status >= 2 && status <= 4) OrderDetailAty.start(getActivity(), item);
    }
}
