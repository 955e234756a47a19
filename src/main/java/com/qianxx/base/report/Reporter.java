/*
 * Resolves a string resource and speaks it through SpeechUtils; a null context does nothing.
 */
package com.qianxx.base.report;

import android.content.Context;

import com.qianxx.base.speech.SpeechUtils;

/**
 * 播报一条字符串资源。
 */
public class Reporter {

    public static void report(Context context, int resId) {
        if (context == null) return;
        SpeechUtils.speak(context, context.getString(resId));
    }
}
