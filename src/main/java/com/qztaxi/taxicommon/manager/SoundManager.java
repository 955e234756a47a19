/*
 * Plays one raw sound resource at a time through a single shared MediaPlayer. play releases the
 * current player before it creates the next one. The completion callback releases a finished
 * player and clears the field only if that player is still the current one. play and the callback
 * lock the same instance, so they never interleave.
 */
package com.qztaxi.taxicommon.manager;

import android.content.Context;
import android.media.MediaPlayer;

import com.qianxx.base.BaseApplication;
import com.qianxx.base.util.LogUtil;

/**
 * 播放提示音（R.raw 资源）。同一时间只播放一个，新的提示音打断旧的。
 */
public class SoundManager {

    private static SoundManager instance;

    private Context context;
    private MediaPlayer player;

    private SoundManager() {
    }

    public static synchronized SoundManager getInstance() {
        if (instance == null) instance = new SoundManager();
        return instance;
    }

    public void init(Context ctx) {
        if (ctx != null) context = ctx.getApplicationContext();
    }

    public synchronized void play(int rawRes) {
        // Falls back to the application-wide context when init was never called; if no context is
        // available at all, the sound is skipped.
        if (context == null) init(BaseApplication.getContext());
        if (context == null) return;
        release();
        try {
            MediaPlayer mp = MediaPlayer.create(context, rawRes);
            if (mp == null) {
                LogUtil.error("SoundManager --- 无法播放: " + rawRes);
                return;
            }
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer m) {
                    synchronized (SoundManager.this) {
                        // The identity check stops a late completion from an old player from
                        // clearing a newer one.
                        if (player == m) player = null;
                    }
                    m.release();
                }
            });
            player = mp;
            mp.start();
        } catch (Exception e) {
            LogUtil.error("SoundManager --- 播放出现异常: " + e);
        }
    }

    private void release() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                // 已释放
            }
            player = null;
        }
    }
}
