/*
 * Holds the order-setting panel's views: two order-type toggles, a range row with three distance
 * options and two backgrounds. Callers push saved state in with applyOrderSelection and
 * applyRangeLevel, forward taps to toggleRealtime and toggleReservation, and read the result back
 * through getSelections. Both toggles refuse to turn off the last selected order type. The range
 * row is shown only while realtime is selected.
 */
package xg.taxi.driver.module.order;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qianxx.base.BaseHolder;
import com.qianxx.base.Clickable;
import com.qianxx.base.ViewInject;
import com.qianxx.base.notice.NoticeUtils;
import com.qianxx.base.utils.ToastUtil;
import com.qztaxi.taxicommon.manager.SoundManager;

import xg.taxi.driver.R;
import xg.taxi.driver.view.TextViewPlus;

public class OrderSettingHolder extends BaseHolder {
    @ViewInject(R.id.imgBackground)
    ImageView backgroundImage;
    @ViewInject(R.id.tvRealtime) @Clickable
    TextView realtimeText;
    @ViewInject(R.id.tvReversation) @Clickable
    TextView reservationText;
    @ViewInject(R.id.tvComplete) @Clickable
    TextView completeText;

    @ViewInject(R.id.layRange)
    View rangeLayout;
    @ViewInject(R.id.tv3) @Clickable
    TextViewPlus range3Text;
    @ViewInject(R.id.tv5) @Clickable
    TextViewPlus range5Text;
    @ViewInject(R.id.tv10) @Clickable
    TextViewPlus range10Text;

    @ViewInject(R.id.bg1)
    View firstBackground;
    @ViewInject(R.id.bg2)
    View secondBackground;

    public OrderSettingHolder(View itemView) {
        super(itemView);
    }

    /**
     * Index 0 is realtime and index 1 is reservation, matching getSelections; the array needs at
     * least two elements, and unboxing a null element throws.
     */
    public void applyOrderSelection(Boolean[] selections) {
        realtimeText.setSelected(selections[0]);
        reservationText.setSelected(selections[1]);
        updateRangeVisibility(selections[0]);
    }

    private void updateRangeVisibility(boolean visible){
        int v = View.GONE;
        if(visible){
            v = View.VISIBLE;
        }
        rangeLayout.setVisibility(v);
    }

    public void toggleRealtime(Context context) {
        // If realtime is on and reservation is off, turning realtime off would leave no type, so
        // the tap only shows the notice; otherwise the state flips, a matching sound plays and the
        // range row follows the new state.
        boolean realTime = realtimeText.isSelected();
        // at least one order type has to stay enabled
        if (realTime && !reservationText.isSelected()) {
            ToastUtil.getInstance().show(R.string.str_order_setting_notice);
            NoticeUtils.showRes(context, R.string.str_order_setting_notice);
        } else {
            realTime = !realTime;
            realtimeText.setSelected(realTime);
            int audioResId = realTime ? R.raw.yes_imme : R.raw.no_imme;
            SoundManager.getInstance().play(audioResId);
            updateRangeVisibility(realTime);
        }
    }

    public void toggleReservation(Context context) {
        // Mirrors toggleRealtime with the roles swapped, but leaves the range row alone because
        // its visibility depends only on realtime.
        boolean preempt = reservationText.isSelected();
        // at least one order type has to stay enabled
        if (preempt && !realtimeText.isSelected()) {
            ToastUtil.getInstance().show(R.string.str_order_setting_notice);
            NoticeUtils.showRes(context, R.string.str_order_setting_notice);
        } else {
            preempt = !preempt;
            reservationText.setSelected(preempt);
            int audioResId = preempt ? R.raw.yes_appoint : R.raw.no_appoint;
            SoundManager.getInstance().play(audioResId);
        }
    }

    /**
     * Same index order as applyOrderSelection: realtime first, then reservation.
     */
    public Boolean[] getSelections() {
        Boolean[] selections = {
                realtimeText.isSelected(),
                reservationText.isSelected()
        };
        return selections;
    }

    /**
     * Marks the chosen range with the checked drawable and sets the selected state of bg1 and bg2:
     * 5 selects bg1 only, 3 selects neither, and any other value, including 10 or an unexpected
     * number, falls through to the 10 styling with both selected.
     */
    public void applyRangeLevel(int level){
        if(level == 5){
            range10Text.setDrawables(0, R.drawable.dra_range_grey17, 0, 0);
            range5Text.setDrawables(0, R.drawable.driver_checkbox_round_checked, 0, 0);
            range3Text.setDrawables(0, R.drawable.dra_range_green15, 0, 0);

            firstBackground.setSelected(true);
            secondBackground.setSelected(false);
        }else if(level == 3) {
            range10Text.setDrawables(0, R.drawable.dra_range_grey17, 0, 0);
            range5Text.setDrawables(0, R.drawable.dra_range_grey16, 0, 0);
            range3Text.setDrawables(0, R.drawable.driver_checkbox_round_checked, 0, 0);

            firstBackground.setSelected(false);
            secondBackground.setSelected(false);
        }else{
            range10Text.setDrawables(0, R.drawable.driver_checkbox_round_checked, 0, 0);
            range5Text.setDrawables(0, R.drawable.dra_range_green16, 0, 0);
            range3Text.setDrawables(0, R.drawable.dra_range_green15, 0, 0);

            firstBackground.setSelected(true);
            secondBackground.setSelected(true);
        }
    }
}
