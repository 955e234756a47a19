package com.qianxx.base.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 模糊处理：先按 scale 缩小，再做水平、竖直两遍盒式模糊。
 */
public class BlurUtils {

    public static Bitmap blur(Context context, Bitmap src, int radius, int scale) {
        if (src == null) return null;
        int s = Math.max(1, scale);
        int w = Math.max(1, src.getWidth() / s);
        int h = Math.max(1, src.getHeight() / s);
        Bitmap small = Bitmap.createScaledBitmap(src, w, h, true);
        int r = Math.max(1, Math.min(radius, Math.max(w, h)));
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxPass(px, tmp, w, h, r, 1, w);   // 水平
        boxPass(tmp, px, h, w, r, w, 1);   // 竖直
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** 沿一个方向做盒式平均：len 为线长，step 为线内步长，lineStep 为线间步长。 */
    private static void boxPass(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            long a = 0, rr = 0, g = 0, b = 0;
            int n = 0;
            for (int i = -r; i <= r; i++) {
                if (i < 0 || i >= len) continue;
                int c = in[base + i * step];
                a += c >>> 24; rr += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                n++;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (int) (a / n) << 24 | (int) (rr / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                int o = i - r, p = i + r + 1;
                if (o >= 0) {
                    int c = in[base + o * step];
                    a -= c >>> 24; rr -= (c >> 16) & 0xFF; g -= (c >> 8) & 0xFF; b -= c & 0xFF;
                    n--;
                }
                if (p < len) {
                    int c = in[base + p * step];
                    a += c >>> 24; rr += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                    n++;
                }
            }
        }
    }
}
