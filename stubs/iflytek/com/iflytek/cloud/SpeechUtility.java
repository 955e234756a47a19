/*
 * Stand-in for the speech SDK's SpeechUtility, written from the app's call
 * SpeechUtility.createUtility(this, "appid=..."). It keeps what it is given and nothing more; the
 * app speaks through Android's TextToSpeech elsewhere.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final Context context;
    private final String params;

    private SpeechUtility(Context context, String params) {
        this.context = context;
        this.params = params;
    }

    /**
     * Nothing reads what is kept, while the SDK sets up its speech service here.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(context, params);
        return utility;
    }
}
