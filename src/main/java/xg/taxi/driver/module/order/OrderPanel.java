/*
 * Holds the order screen's views, binds an order to them and runs the button countdown. bindOrder
 * shows the order and starts the grab countdown, while showGrabFailure swaps in the failure text
 * and starts the continue countdown; both stop any previous countdown first. CountdownTask
 * advances countdown through handler and calls notifyListener when a phase ends. isContinuePhase
 * and isFinished read the same counter for the fragment.
 */
package xg.taxi.driver.module.order;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.qianxx.base.BaseHolder;
import com.qianxx.base.ViewInject;
import com.qianxx.base.Clickable;
import com.qianxx.base.utils.ScreenUtils;
import com.qztaxi.taxicommon.data.entity.OrderInfo;
import com.qztaxi.taxicommon.utils.MapUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import xg.taxi.driver.R;

/**
 * 包装视图查找和数据绑定
 */

public class OrderPanel extends BaseHolder {

    /**
     * Distances from this many meters up are shown in kilometres.
     */
    private static final int KM_THRESHOLD = 1000;

    // 倒计时数值
    static final int GRAB_SECONDS = 3;
    /**
     * Tick at which the grab phase ends: 3 disabled seconds plus 15 seconds to grab, giving 18.
     */
    static final int GRAB_END_TICKS = GRAB_SECONDS + 15;

    private static final int CONTINUE_SECONDS = 3;
    /**
     * Tick at which the continue phase ends: 18 + 3 + 1 = 22. Since the continue run starts at 19,
     * it lasts three ticks.
     */
    static final int RESTART_TICKS = GRAB_END_TICKS + CONTINUE_SECONDS + 1;

    /**
     * Bound to the constructing thread's looper, which runs every tick. Using one handler and one
     * task instance lets removeCallbacks cancel any pending tick.
     */
    Handler handler = new Handler();
    Runnable countdownTask = new CountdownTask(this);
    MapView map;
    /**
     * Tick counter shared with CountdownTask: 0 to 18 in the grab phase and 19 to 22 in the
     * continue phase.
     */
    int countdown;

    @ViewInject(id = R.id.imgBackground)
    ImageView imgBackground;
    @ViewInject(id = R.id.imgClose)
    @Clickable
    View imgClose;
    @ViewInject(id = R.id.tvTitle)
    TextView tvTitle;
    @ViewInject(id = R.id.tvGap)
    @Clickable
    TextView tvGap;
    @ViewInject(id = R.id.layTip)
    View layTip;
    @ViewInject(id = R.id.tvTip)
    TextView tvTip;
    @ViewInject(id = R.id.laySliding)
    SlidingUpPanelLayout laySliding;
    @ViewInject(id = R.id.tvDragger)
    TextView tvDragger;
    @ViewInject(id = R.id.tvStart)
    TextView tvStart;
    @ViewInject(id = R.id.tvEnd)
    TextView tvEnd;
    @ViewInject(id = R.id.tvNotice)
    TextView tvNotice;
    @ViewInject(id = R.id.layMap)
    ViewGroup layMap;
    @ViewInject(id = R.id.tvFail)
    TextView tvFail;

    OrderPanel.ResultListener listener;

    public OrderPanel(View container) {
        super(container);

        initViews();
    }

    private void initViews() {
        // 设置高度
        int height = computeHeight();
        // The panel height is the screen height minus 92dp, and the collapsed part is a fifth of
        // it. For example, 1500 px gives 300 px for both the peek height and the dragger.
        applyPanelHeight(height);
        int hidden = height / 5;
        laySliding.setPanelHeight(hidden);
        applyDraggerHeight(hidden);

        // 百度地图
        map = MapUtils.createMapView(layMap, R.drawable.map_car);
    }

    /**
     * Releases the map view built in initViews; the fragment calls this from onDestroyView.
     */
    public void destroyMap() {
        if (map != null) {
            map.onDestroy();
        }
    }

    public void bindOrder(OrderInfo order) {
        // Stopping first keeps a second chain of ticks from running when an order is rebound while
        // a tick is pending.
        stopCountdown();
        tvStart.setText(order.getStartAddr());
        tvEnd.setText(order.getEndAddr());

        boolean appointed = order.isAppoint();

        // 背景色
        tvFail.setVisibility(View.GONE);
        laySliding.setVisibility(View.VISIBLE);
        laySliding.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        showSlideUpHint();
        tvTitle.setBackgroundResource(R.drawable.sel_order_title_bg_new);
        tvTitle.setSelected(appointed);

        // 额外赚
        int fare = order.getIntSurcharge();
        tvTip.setText("+" + fare);
        // INVISIBLE rather than GONE keeps the tip's space when there is no surcharge.
        int tipVis = fare > 0 ? View.VISIBLE : View.INVISIBLE;
        layTip.setVisibility(tipVis);

        // 标题
        if (appointed) {
            // A reserved order shows its time as the title. Any other order shows its distance, or
            // "未知" when the distance text is empty.
            tvTitle.setText(order.getStrTime(0));
        } else {
            String distance = order.getStrDistance();
            if (TextUtils.isEmpty(distance)) {
                distance = "未知";
            }
            tvTitle.setText("距离" + distance);
        }

        // 按钮设置
        startGrabCountdown();
    }

    public void showGrabFailure(String message, boolean cancelled) {
        // Stops the grab countdown, hides the panel and tip, and shows tvFail in their place at
        // the same height set in applyPanelHeight.
        stopCountdown();
        show(tvFail);
        hide(laySliding, layTip);

        // 背景
        tvTitle.setBackgroundResource(R.drawable.dra_order_title_grey_bg);
        tvTitle.setText(R.string.str_order_gap_fail);

        // 信息框
        int icon = cancelled ? R.drawable.driver_qiangdan_fail1 :
                R.drawable.driver_qiangdan_fail2;
        // The icon sits above the text: cancelled orders get the fail1 icon and others get fail2.
        tvFail.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        tvFail.setText(message);

        // 按钮
        startContinueCountdown();
    }

    public void setPanelListener(SlidingUpPanelLayout.PanelSlideListener listener) {
        laySliding.addPanelSlideListener(listener);
    }

    public void showSlideUpHint() {
        tvDragger.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.driver_qiangdan_arrow_up, 0, 0);
        tvDragger.setText(R.string.str_order_slide_up);
    }

    public void showSlideDownHint() {
        tvDragger.setCompoundDrawablesWithIntrinsicBounds(0,
                0, 0, R.drawable.driver_qiangdan_arrow_down);
        tvDragger.setText(R.string.str_order_slide_down);
    }

    public void showDistance(int meters) {
        String notice;
        // For example, 2500 meters is formatted as 2.5 km, while 800 meters stays in meters.
        if (meters >= KM_THRESHOLD) {
            notice = tvNotice.getResources().getString(
                    R.string.str_order_notice_distance_km,
                    meters / 1000f);
        } else {
            notice = tvNotice.getResources().getString(
                    R.string.str_order_notice_distance_m, meters);
        }
        tvNotice.setText(notice);
    }

    // ======================================================
    // 高度相关
    // ======================================================

    private int computeHeight() {
        Context context = laySliding.getContext();
        return ScreenUtils.getScreenHeight(context) - ScreenUtils.dp2px(92.0F, context);
    }

    private void applyPanelHeight(int height) {
        // 高度
        LinearLayout.LayoutParams lpSliding = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        // laySliding and tvFail share one LayoutParams of the same height, so swapping between
        // them keeps the layout steady.
        laySliding.setLayoutParams(lpSliding);
        tvFail.setLayoutParams(lpSliding);
        tvFail.setPadding(0, ScreenUtils.dp2px(30.0F, tvFail.getContext()), 0, 0);
    }

    private void applyDraggerHeight(int hidden) {
        LinearLayout.LayoutParams lpDragger = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                hidden);
        tvDragger.setLayoutParams(lpDragger);
    }

    // ======================================================
    // 倒计时相关
    // ======================================================

    private void startGrabCountdown() {
        countdown = 0;
        tvGap.setText(String.valueOf(GRAB_SECONDS));
        handler.postDelayed(countdownTask, 1000);
    }

    private void startContinueCountdown() {
        // 19 is GRAB_END_TICKS + 1, so isContinuePhase is true at once. Ticks 20 and 21 then show
        // 2 and 1, and tick 22 ends the phase.
        countdown = 19;
        tvGap.setEnabled(true);
        tvGap.setText("继续\n" + CONTINUE_SECONDS);
        handler.postDelayed(countdownTask, 1000);
    }

    public void stopCountdown() {
        // Removes any pending tick and leaves the button disabled and blank until a countdown
        // starts again.
        handler.removeCallbacks(countdownTask);
        tvGap.setEnabled(false);
        tvGap.setText("");
    }

    /**
     * 按钮处于“继续”倒计时阶段
     */
    public boolean isContinuePhase() {
        return countdown > GRAB_END_TICKS;
    }

    /**
     * 倒计时已结束
     */
    public boolean isFinished() {
        // True only at a phase end: 18 after the grab phase, or 22 and above after the continue
        // phase. It is false while either countdown runs.
        return countdown == GRAB_END_TICKS ||
                countdown >= RESTART_TICKS;
    }

    // ======================================================
    // 回调处理
    // ======================================================

    public interface ResultListener {
        /**
         * 倒计时结束
         *
         * @param overtime 如果为true，则“继续”倒计时结束，
         *                 如果为false，则抢单倒计时结束
         */
        void onResult(boolean overtime);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * Called by CountdownTask at a phase end; it does nothing after clearListener.
     */
    void notifyListener(boolean overtime) {
        if (listener != null) {
            listener.onResult(overtime);
        }
    }

}
