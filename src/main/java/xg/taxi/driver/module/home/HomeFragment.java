/*
 * Hosts the home message list and a header showing order count, income and online-time info.
 * onCreateView builds the adapter and HomeIncomeHolder, then registers with the activity's
 * listenTimer, whose start, tick and stop callbacks update the header; onDestroyView unregisters.
 * The list methods do nothing until the view exists. The header setters and timer callbacks assume
 * incomeHolder is already built.
 */
package xg.taxi.driver.module.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qianxx.base.BaseFragment;
import com.qztaxi.taxicommon.data.entity.HomeMsgInfo;

import java.util.List;

import xg.taxi.driver.R;
import xg.taxi.driver.home.DriverConfig;

public class HomeFragment extends BaseFragment implements HomeTimerListener {
    View headerView;
    HomeIncomeHolder incomeHolder;
    HomeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lay_home, container, false);
        headerView = inflater.inflate(R.layout.item_home_header, null);
        initViews();
        ((HomeAty) getContext()).listenTimer.addListener(this);
        return rootView;
    }

    /**
     * 刷新账户信息界面
     */
    public void refreshIncome() {
        // Skipped before onCreateView; afterwards copies DriverConfig's stored order count and
        // income text into the header.
        if (incomeHolder != null) {
            String ordernum = DriverConfig.getOrderCountText();
            String income = DriverConfig.getOrderIncomeText();
            setOrderCount(ordernum);
            setIncome(income);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ((HomeAty) getContext()).listenTimer.removeListener(this);
    }

    private void initViews() {
        adapter = new HomeAdapter(context);
        adapter.setHeaderView(headerView);
        setAdapter(adapter);

        incomeHolder = new HomeIncomeHolder(headerView);
    }

    /**
     * 设置初始首页消息列表
     *
     * @param msgList 消息列表
     */
    public void setMessages(List<HomeMsgInfo> msgList) {
        if (adapter != null) {
            adapter.setData(msgList);
        }
    }

    /**
     * 添加消息
     *
     * @param bean 消息实体
     */
    public void addMessage(HomeMsgInfo bean) {
        if (adapter != null) {
            adapter.addMessage(bean);
        }
    }

    /**
     * 替换消息（功能为先删除oldBean，然后添加newBean）
     *
     * @param oldBean 老消息
     * @param newBean 新消息
     */
    public void replaceMessage(HomeMsgInfo oldBean, HomeMsgInfo newBean) {
        if (adapter != null) {
            adapter.replaceMessage(oldBean, newBean);
        }
    }

    @Override
    public void onStarted() {
        incomeHolder.showNoInfo();
    }

    @Override
    public void onTick(long time) {
        incomeHolder.showOnlineDuration(time);
    }

    @Override
    public void onStopped(long time) {
        incomeHolder.showOfflineDuration(time);
    }

    public void updateStats(String result, boolean listening) {
        // Stats are parsed only when not listening.
        if (incomeHolder != null && !listening) {
            incomeHolder.parseStats(result);
        }
    }

    /**
     * Must only be called after onCreateView, since incomeHolder is not checked for null here or
     * in setIncome and resetStats.
     */
    public void setOrderCount(String orderCount) {
        incomeHolder.orderCountText.setText(orderCount);
    }

    public void setIncome(String income) {
        incomeHolder.incomeText.setText(income);
    }

    public void resetStats() {
        incomeHolder.orderCountText.setText("0");
        incomeHolder.incomeText.setText("0");
    }
}
