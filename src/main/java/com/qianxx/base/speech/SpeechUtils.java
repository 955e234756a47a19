/*
 * Speaks text through one lazily created system TextToSpeech engine; text arriving before
 * initialization is queued and played in order once onInit reports success.
 */
package com.qianxx.base.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.qianxx.base.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 语音播报（系统 TextToSpeech）。首次调用时初始化引擎，初始化完成前的文本排队，完成后依次播报。
 */
public class SpeechUtils {
    private static TextToSpeech tts;
    private static boolean ready;
    private static final List<String> pending = new ArrayList<>();

    public static synchronized void speak(Context context, String text) {
        if (TextUtils.isEmpty(text) || context == null) return;
        if (tts == null) {
            // Uses the application context because the engine lives in a static field beyond any
            // activity.
            tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    onReady(status);
                }
            });
        }
        if (ready) say(text);
        else pending.add(text);
    }

    private static synchronized void onReady(int status) {
        // On failure the engine and queue are dropped, so the next speak builds a new engine and
        // tries again.
        if (status != TextToSpeech.SUCCESS) {
            LogUtil.error("SpeechUtils --- TTS init failed: " + status);
            tts = null;
            pending.clear();
            return;
        }
        ready = true;
        try {
            tts.setLanguage(Locale.CHINA);
        } catch (Exception ignored) {
        }
        // speak and onReady share the class lock, so no text can be queued after this flush.
        for (String s : pending) say(s);
        pending.clear();
    }

    private static void say(String text) {
        // QUEUE_ADD plays each utterance after the current one instead of cutting it off.
        tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(System.nanoTime()));
    }
}
