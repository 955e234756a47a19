/*
 * Lets the driver choose which order types to receive and the real-time range, and saves them.
 * loadSettings blurs the activity snapshot into the background and fills the holder from
 * DriverConfig. Tapping complete posts the selections and scope. Only on success are they written
 * back to DriverConfig, after which the screen hides itself inside HomeAty or closes.
 */
package xg.taxi.driver.module.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qianxx.base.BaseFragment;
import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestMethod;
import com.qztaxi.taxicommon.manager.SoundManager;

import java.util.HashMap;

import xg.taxi.driver.R;
import xg.taxi.driver.home.BlurTask;
import xg.taxi.driver.home.DriverConfig;
import xg.taxi.driver.home.SnapshotProvider;
import xg.taxi.driver.module.home.HomeAty;

/**
 * 抢单接单设置
 */
public class OrderSettingsFragment extends BaseFragment {

    OrderSettingHolder settingsView;
    BlurTask bitmapTask;

    // 记录半径设置
    int scope;
    /**
     * Switch values loaded from DriverConfig: index 0 is the immediate switch and index 1 the
     * reserved one, as saveSettings sends them.
     */
    Boolean[] originalSettings;

    // ======================================================
    // 构造与初始化
    // ======================================================

    public OrderSettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_order_settings, null);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (bitmapTask != null) {
            bitmapTask.cancel(true);
            bitmapTask = null;
        }
    }

    private void initView() {
        settingsView = new OrderSettingHolder(rootView);
        settingsView.setOnClickListener(this);
        // loadSettings needs settingsView, so the holder is built first.
        loadSettings();
    }

    // ======================================================
    // 视图操作
    // ======================================================

    public void loadSettings() {
        // 加载截屏
        if (activity instanceof SnapshotProvider) {
            Bitmap bitmap = ((SnapshotProvider) activity).getSnapshot();
            bitmapTask = new BlurTask(settingsView.backgroundImage);
            bitmapTask.execute(bitmap);
        }

        // 接单设置
        originalSettings = DriverConfig.getOrderSwitches(activity);
        settingsView.applyOrderSelection(originalSettings);

        // 实时范围
        scope = DriverConfig.getRealtimeRange(activity);
        // The saved range is shown at once; later taps change only the scope field until a save
        // succeeds.
        settingsView.applyRangeLevel(scope);
    }

    // ======================================================
    // 交互处理
    // ======================================================

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvComplete:
                // Saving is skipped while isBusy() reports true, but the toggles and range buttons
                // work regardless.
                if (!isBusy()) {
                    Boolean[] selectedTags = settingsView.getSelections();
                    saveSettings(selectedTags);
                }
                break;
            case R.id.tvRealtime:
                settingsView.toggleRealtime(activity);
                break;
            case R.id.tvReversation:
                settingsView.toggleReservation(activity);
                break;
            case R.id.tv3:
                // Each range button sets scope to 3, 5 or 10 and redraws only when the value
                // changes.
                if (scope != 3) {
                    scope = 3;
                    showScope(scope);
                }
                break;
            case R.id.tv5:
                if (scope != 5) {
                    scope = 5;
                    showScope(scope);
                }
                break;
            case R.id.tv10:
                if (scope != 10) {
                    scope = 10;
                    showScope(scope);
                }
                break;
        }
    }

    private void showScope(int scope) {
        settingsView.applyRangeLevel(scope);
    }

    private boolean isChanged(Boolean[] selectedTags) {
        return selectedTags[0] != originalSettings[0] ||
                selectedTags[1] != originalSettings[1];
    }

    // ======================================================
    // 功能方法
    // ======================================================

    private void saveSettings(Boolean[] selectedTags) {
        String tag = "settingsChange";
        String url = "https://203.0.113.10/api/driver/setListenMode";
        RequestMethod method = RequestMethod.POST;
        HashMap<String, String> params = new HashMap<>();
        // Each switch is sent as "1" or "0", along with the current scope.
        params.put("imme", selectedTags[0] ? "1" : "0");
        params.put("pre", selectedTags[1] ? "1" : "0");
        params.put("scope", String.valueOf(scope));
        // The selections travel with the request in an Intent, so the success handler stores
        // exactly what was sent.
        RequestConfig requester = buildResult(selectedTags);
        request(tag, url, method, RequestBean.class, params, requester);
    }

    private RequestConfig buildResult(Boolean[] selectedTags) {
        Intent rst = new Intent();
        rst.putExtra("PARAMS", selectedTags[0]);
        rst.putExtra("PARAMS2", selectedTags[1]);
        return new RequestConfig().setIntent(rst);
    }

    @Override
    public void onRequestSuccess(RequestBean result, RequestConfig requester) {
        super.onRequestSuccess(result, requester);

        if ("settingsChange".equals(result.getRequestTag())) {
            // Both values fall back to true only if the extras are missing. The scope, by
            // contrast, is taken from the field at the time of success.
            boolean imme = requester.getIntent()
                    .getBooleanExtra("PARAMS", true);
            boolean pre = requester.getIntent()
                    .getBooleanExtra("PARAMS2", true);
            // DriverConfig is updated only after the server accepts the change, so a failed save
            // leaves the stored settings as they were.
            DriverConfig.setOrderSwitches(activity, imme, pre);
            DriverConfig.setRealtimeRange(activity, scope);

            finishSaved();
        }
    }

    /**
     * Plays the completion sound, then hides the settings inside HomeAty or closes the fragment
     * elsewhere.
     */
    private void finishSaved() {

        // 提示
        SoundManager.getInstance().play(R.raw.complete_settings);

        // 如果在HomeAty中则得隐藏自己
        if (activity instanceof HomeAty) {
            ((HomeAty) activity).hideSettings();
        } else {
            close();
        }
    }
}
