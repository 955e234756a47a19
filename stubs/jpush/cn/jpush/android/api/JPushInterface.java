/*
 * Stand-in for the push SDK's JPushInterface, written from the app's calls (AndroidApplication,
 * LoginFrg, MyReceiver, JPushMsgUtils, NotifyUtils). It delivers nothing itself: a push arrives
 * as the broadcast ACTION_MESSAGE_RECEIVED with the EXTRA_* extras, sent by whoever stands in for
 * the push service. The registration id is made once per install and kept in SharedPreferences.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static final String PREFS_NAME = "push_client";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private JPushInterface() {
    }

    /** Makes sure this install has its registration id. */
    public static void init(Context context) {
        getRegistrationID(context);
    }

    /** The id of this install, the same on every call; "" without a context. */
    public static synchronized String getRegistrationID(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_REGISTRATION_ID, null);
        if (id == null || id.length() == 0) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        return id;
    }
}
