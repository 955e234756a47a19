/*
 * Lost-and-found list built on PageListFrg: it names the endpoint and the response type, shows
 * each notice's message and creation time, and opens LostDetailFrg with the id of the tapped item.
 */
package com.qztaxi.taxicommon.module.lost;

import android.widget.TextView;

import com.qianxx.base.request.RequestBean;
import com.qztaxi.taxicommon.data.bean.LostListBean;
import com.qztaxi.taxicommon.data.entity.LostInfo;
import com.qztaxi.taxicommon.module.common.PageListFrg;
import com.qztaxi.taxicommon.view.CommonAty;

import java.util.List;

/**
 * 失物招领：司机收到的遗失物品通知，点击一行打开详情
 */
public class LostCenterFrg extends PageListFrg<LostInfo> {

    @Override
    protected String getTitle() {
        return "失物招领";
    }

    @Override
    protected String getUrl() {
        return "https://203.0.113.10/api/common/lostArticleList";
    }

    @Override
    protected Class<? extends RequestBean> getBeanClass() {
        return LostListBean.class;
    }

    @Override
    protected List<LostInfo> getList(RequestBean bean) {
        // May return null; PageListFrg treats a null list like a short page and stops loading
        // more.
        return ((LostListBean) bean).getData();
    }

    @Override
    protected void bindRow(TextView line1, TextView line2, LostInfo item) {
        line1.setText(item.getMessage());
        // formatTime leaves this line empty when the time is missing or not positive.
        line2.setText(formatTime(item.getCreatedOn()));
    }

    @Override
    protected void onRowClick(LostInfo item) {
        CommonAty.start(getActivity(), LostDetailFrg.class, LostDetailFrg.createArgs(item.getId()));
    }
}
