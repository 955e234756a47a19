/*
 * Drives the home header: order count, income, an info line, and a switch whose state is stored
 * through DriverConfig. Timer callbacks choose the info line: showNoInfo on start, online duration
 * on each tick, last-session duration on stop. The switch row is hidden on start and shown on
 * stop. parseStats fills all three texts from a JSON stats string.
 */
package xg.taxi.driver.module.home;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qianxx.base.BaseHolder;
import com.qianxx.base.ViewInject;
import com.qianxx.base.util.LogUtil;
import com.qianxx.base.utils.ValueUtils;
import com.qztaxi.taxicommon.utils.TimeUtils;

import xg.taxi.driver.R;
import xg.taxi.driver.home.DriverConfig;
import xg.taxi.driver.home.HomeInfoBinder;

public class HomeIncomeHolder extends BaseHolder implements CompoundButton.OnCheckedChangeListener {
    @ViewInject(id = R.id.tvCount)
    TextView orderCountText;

    @ViewInject(id = R.id.tvIncome)
    TextView incomeText;

    @ViewInject(id = R.id.tvInfo)
    TextView infoText;

    @ViewInject(id = R.id.laySwitch)
    View switchLayout;

    @ViewInject(id = R.id.swItem)
    Switch switchView;

    @ViewInject(id = R.id.tvYes)
    TextView yesText;

    @ViewInject(id = R.id.tvNo)
    TextView noText;

    public HomeIncomeHolder(View container) {
        super(container);
        boolean isAfterWork = DriverConfig.isReceiveAfterWork(container.getContext());
        // The saved value is applied before the listener is attached, so this initial setChecked
        // does not write the preference back.
        switchView.setChecked(isAfterWork);
        updateSwitchState(isAfterWork);
        switchView.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        DriverConfig.setReceiveAfterWork(switchView.getContext(), checked);
        updateSwitchState(checked);
    }

    public void showNoInfo() {
        infoText.setText(R.string.str_home_now_info_append_zero);
        switchLayout.setVisibility(View.GONE);
    }

    public void showOnlineDuration(long time) {
        HomeInfoBinder.setNowInfo(infoText, time);
    }

    public void showOfflineDuration(long durationMills) {
        HomeInfoBinder.setLastInfo(infoText, durationMills);
        switchLayout.setVisibility(View.VISIBLE);
    }

    public void parseStats(String statsText) {
        // These defaults are shown if parsing fails before a field is read; values read before a
        // failure are still shown.
        String count = "0";
        String income = "0";
        String duration = "";

        try {
            JSONObject json = JSON.parseObject(statsText);
            count = json.getString("orderCount");
            income = json.getString("orderIncome");

            // 收益为0.0时显示0
            if (income.equals("0.0")) {
                income = "0";
            }

            long startTime = ValueUtils.safeLong(json.getLong("startTime"));
            // For startTime 1000 and endTime 61000 the duration is 60000 ms; a zero or negative
            // duration leaves the info line empty.
            long durationTime = ValueUtils.safeLong(json.getLong("endTime")) - startTime;

            if (durationTime > 0) {
                duration = "上次出车 在线" + TimeUtils.formatDuration(durationTime);
            }
        } catch (Exception e) {
            LogUtil.error("HomeFrgHolder --- 出现异常！");
        }

        orderCountText.setText(count);
        incomeText.setText(income);
        infoText.setText(duration);
    }

    /**
     * 更新开关统一样式
     */
    private void updateSwitchState(boolean checked) {
        // Exactly one of the yes and no labels is visible, matching the switch.
        if (checked) {
            show(yesText);
            hide(noText);
        } else {
            hide(yesText);
            show(noText);
        }
    }
}
