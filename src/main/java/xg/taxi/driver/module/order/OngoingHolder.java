/*
 * Binds an ongoing order to the fragment's views: addresses, a status-dependent button label and
 * address font sizes, and, for appointment orders, the departure time and header. Views are found
 * through @ViewInject ids; the five @Clickable views are those the fragment's onClick handles. For
 * an appointment order still in status 2, bind also sends message 115 through handler so the
 * fragment refreshes the order once the departure display should end.
 */
package xg.taxi.driver.module.order;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qianxx.base.BaseHolder;
import com.qianxx.base.Clickable;
import com.qianxx.base.ViewInject;
import com.qianxx.base.util.LogUtil;
import com.qianxx.base.utils.ValueUtils;
import com.qztaxi.taxicommon.data.bean.AddressBean;
import com.qztaxi.taxicommon.data.entity.OrderInfo;
import com.qztaxi.taxicommon.utils.TimeUtils;

import xg.taxi.driver.R;

public class OngoingHolder extends BaseHolder {

    /**
     * 顶端居中的标题
     */
    @ViewInject(id = R.id.tvHeader)
    TextView header;

    /**
     * 顶端的预约时间，仅预约单可见
     */
    @ViewInject(id = R.id.tvDepartTime)
    TextView departTime;

    /**
     * 左上角的图标，仅预约单可见
     */
    @ViewInject(id = R.id.imgTopLeft)
    @Clickable
    View topLeftIcon;

    /**
     * 出发地址
     */
    @ViewInject(id = R.id.tvStart)
    TextView startAddr;

    /**
     * 目的地址
     */
    @ViewInject(id = R.id.tvEnd)
    TextView endAddr;

    /**
     * 地图容器层
     */
    @ViewInject(id = R.id.layMap)
    ViewGroup mapContainer;

    /**
     * 状态变换的按钮
     */
    @ViewInject(id = R.id.tvBtn)
    @Clickable
    TextView actionButton;

    /**
     * 重新定位按钮
     */
    @ViewInject(id = R.id.imgRelocation)
    @Clickable
    View relocateIcon;
    
    @ViewInject(id = R.id.imgDirection)
    @Clickable
    View directionIcon;

    /**
     * 拨打电话
     */
    @ViewInject(id = R.id.imgPhone)
    @Clickable
    View phoneIcon;
    
    /**
     * Set by the fragment before the first bind and nulled on view destruction; when null, bind
     * only skips scheduling the refresh.
     */
    Handler handler;

    public OngoingHolder(View view) {
        super(view);
    }

    public void bind(OrderInfo orderInfo) {
        // A null order leaves every view as it was.
        if (null == orderInfo) {
            LogUtil.error("DriverOngingHolder --- 订单信息为空");
            return;
        }

        /*/////////////////////////////////////////////////////
         *
         *  控制地址的显示
         *
         *////////////////////////////////////////////////////
        // 设置出发地
        AddressBean.AddressData address = orderInfo.getOrigin();
        // A missing origin or destination shows as blank text.
        String start = address == null ? "" : ValueUtils.safeString(address.getAddress());
        startAddr.setText(start);

        // 设置目的地
        AddressBean.AddressData destAddress = orderInfo.getDest();
        String dest = destAddress == null ? "" : ValueUtils.safeString(destAddress.getAddress());
        endAddr.setText(dest);
        
        /*//////////////////////////////////////////////////
        
        设置状态的显示
        
         *////////////////////////////////////////////////////
        
        // 根据状态设置Button的文案
        int status = ValueUtils.safeInt(orderInfo.getStatus());
        // The return value is ignored here; only onCommand uses it to exit.
        applyStatus(status);
        
        // 是否是预约单
        boolean isAppoint = orderInfo.isAppoint();
        boolean showDepart = false;
        
        // Departure info applies only to appointment orders that are still in status 2.
        if (isAppoint && status == 2) {
            // 距倒计时结束还有十分钟以上时，显示出发时间并安排刷新
            long countDown = ValueUtils.safeLong(orderInfo.getCountdown());
            LogUtil.error("------ countDown = " + countDown);
            long duration = countDown - 600000L;
            LogUtil.error("------ duration = " + duration);
            // Example: a countdown of 900000 ms gives a duration of 300000, so the departure time
            // shows and a refresh is scheduled 301000 ms later; once the countdown is within
            // 601000 ms, duration is at most 1000 and the departure time is hidden.
            showDepart = duration > 1000;
            if (showDepart) {
                long delay = duration + 1000L;
                if (null != handler) {
                    // The delay is boxed into the message object; CountdownHandler unboxes it and
                    // reposts the refresh task.
                    Message message = handler.obtainMessage(115, delay);
                    handler.sendMessage(message);
                }
            }
        }
        
        int strRes = R.string.str_order_ongoing;
        int visibility = View.GONE;
        if (showDepart) {
            // 设置出发时间
            long timeStamp = ValueUtils.safeLong(orderInfo.getDepartTime());
            // A missing departure time (0) leaves the field blank rather than formatting time
            // zero.
            String departString = timeStamp == 0 ? "" : TimeUtils.format(timeStamp, 0);
            departTime.setText(departString);
            strRes = R.string.str_order_ongoing_appoint;
            visibility = View.VISIBLE;
        } else {
            departTime.setText("");
        }
        
        // 设置预约图标的可见性
        topLeftIcon.setVisibility(visibility);
        
        header.setText(strRes);
        departTime.setVisibility(visibility);
    }

    /**
     * 根据状态调整地址的字号及Button的文案
     * @return 状态未知时返回true
     */
    public boolean applyStatus(int status) {
        // Status 2 enlarges the start address; 3 and 4 enlarge the destination; each known status
        // sets its own button label.
        switch (status) {
            case 2:
                startAddr.setTextSize(20.0F);
                endAddr.setTextSize(15.0F);
                actionButton.setText(R.string.str_order_arrive_start_addr);
                return false;

            case 3:
                startAddr.setTextSize(15.0F);
                endAddr.setTextSize(20.0F);
                actionButton.setText(R.string.str_order_arrive_passenger);
                return false;

            case 4:
                startAddr.setTextSize(15.0F);
                endAddr.setTextSize(20.0F);
                actionButton.setText(R.string.str_order_arrive_end_addr);
                return false;

            // Every other value is logged and reported as unknown by returning true.
            default:
                LogUtil.error("" + status);
                return true;
        }
    }
}
