/*
 * Keeps the driver's own settings and running order totals. The order-taking range, the two order
 * switches and the after-work flag live in the private "DConfig" SharedPreferences file and are
 * written with commit. Each setter therefore blocks until the write finishes and returns whether
 * it succeeded. The order count and income are kept as strings through SpUtils under "orderCount"
 * and "orderIncome". Their getters parse these strings and fall back to 0, and the add methods
 * read, add and write back.
 */
package xg.taxi.driver.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.qianxx.base.utils.NumberUtil;
import com.qianxx.base.utils.SpUtils;

/**
 * 司机个人设置
 */
public class DriverConfig {

    /**
     * Name of the preferences file shared by every range and switch method below; changing it
     * hides values already saved.
     */
    private static final String PREFS_NAME = "DConfig";
    private static final String KEY_REALTIME_RANGE = "RealtimeRange";
    private static final String KEY_REALTIME_ON = "isRealtimeOn";
    private static final String KEY_REVERSATION_ON = "isReversationOn";
    private static final String KEY_RECEIVE_AFTER_WORK = "isReceiveAfterWork";

    /**
     * 保存实时单接单范围
     *
     * @return 是否设置成功
     */
    public static boolean setRealtimeRange(Context c, int range) {

        SharedPreferences sp = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_REALTIME_RANGE, range);
        // commit writes synchronously, and its result is passed straight back so the caller can
        // tell whether the range was stored.
        boolean isSuc = editor.commit();
        return isSuc;
    }

    /**
     * 实时单接单范围，默认5
     */
    public static int getRealtimeRange(Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int range = sp.getInt(KEY_REALTIME_RANGE, 5);
        return range;
    }

    /**
     * 是否接单
     */
    public static boolean isOrderTypeOn(Context c, boolean isRealtime) {
        SharedPreferences sp = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Same keys and defaults as getOrderSwitches: either kind of order stays on until a false
        // is saved.
        if (isRealtime) {
            return sp.getBoolean(KEY_REALTIME_ON, true);
        } else {
            return sp.getBoolean(KEY_REVERSATION_ON, true);
        }
    }

    /**
     * 保存接单开关
     */
    public static boolean setOrderSwitches(Context c, boolean isRealtimeOn, boolean isReversationOn) {
        SharedPreferences sp = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_REALTIME_ON, isRealtimeOn);
        editor.putBoolean(KEY_REVERSATION_ON, isReversationOn);
        boolean isSuc = editor.commit();
        return isSuc;
    }

    /**
     * 获取实时单与预约单的接单开关
     */
    public static Boolean[] getOrderSwitches(Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isRealtimeOn = sp.getBoolean(KEY_REALTIME_ON, true);
        boolean isReversationOn = sp.getBoolean(KEY_REVERSATION_ON, true);
        // Index 0 is realtime and index 1 is reservation, the same order that setOrderSwitches
        // takes them in.
        return new Boolean[]{isRealtimeOn, isReversationOn};
    }

    /**
     * 设置是否是下班后可接单
     */
    public static boolean setReceiveAfterWork(Context c, boolean isReceive) {
        SharedPreferences sp = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_RECEIVE_AFTER_WORK, isReceive);
        boolean isSuc = editor.commit();
        return isSuc;
    }

    /**
     * 下班后是否可接单
     */
    public static boolean isReceiveAfterWork(Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to true when never set.
        return sp.getBoolean(KEY_RECEIVE_AFTER_WORK, true);
    }

    /**
     * 增加订单次数
     *
     * @return 订单次数
     */
    public static String incrementOrderCount() {
        // Builds on getOrderCount, so a missing or unparsable value starts again from 0; for
        // example, a stored "7" becomes "8", which is saved and returned.
        int count = getOrderCount() + 1;
        String c = String.valueOf(count);
        SpUtils.getInstance().putString("orderCount", c);
        return c;
    }

    /**
     * 获取订单次数
     */
    public static int getOrderCount() {
        String data = SpUtils.getInstance().getString("orderCount");
        int count;
        try {
            // Anything Integer.valueOf cannot parse, such as null or "abc", gives 0.
            count = Integer.valueOf(data);
        } catch (Exception e) {
            count = 0;
        }
        return count;
    }

    /**
     * 获取订单次数，以字符串形式返回
     */
    public static String getOrderCountText() {
        String c = String.valueOf(getOrderCount());
        return c;
    }

    /**
     * 增加订单金额
     *
     * @return 订单金额
     */
    public static String addOrderIncome(double money) {
        // Example: stored 12.5 plus 3 gives 15.5, formatted with NumberUtil.format(n, 1). An
        // exact zero is stored as "0" instead.
        double n = getOrderIncome() + money;
        String result;
        if (n == 0) {
            result = String.valueOf(0);
        } else {
            result = NumberUtil.format(n, 1);
        }
        SpUtils.getInstance().putString("orderIncome", result);
        return result;
    }

    /**
     * 获取订单金额
     */
    public static double getOrderIncome() {
        String n = SpUtils.getInstance().getString("orderIncome");
        double data;
        try {
            // Same fallback as getOrderCount: text Double.valueOf cannot parse reads as 0.
            data = Double.valueOf(n);
        } catch (Exception e) {
            data = 0;
        }
        return data;
    }

    /**
     * 获取订单金额，以字符串形式返回
     */
    public static String getOrderIncomeText() {
        double n = getOrderIncome();
        String result;
        // Mirrors the zero case and one-place formatting of addOrderIncome, so the shown text and
        // the stored text agree.
        if (n == 0) {
            result = String.valueOf(0);
        } else {
            result = NumberUtil.format(n, 1);
        }
        return result;
    }

    /**
     * 重置计次与金额
     */
    public static void resetOrderStats() {
        // Writes "0" rather than clearing the entries, so both getters parse 0 directly.
        SpUtils.getInstance().putString("orderIncome", String.valueOf(0));
        SpUtils.getInstance().putString("orderCount", String.valueOf(0));
    }

}
