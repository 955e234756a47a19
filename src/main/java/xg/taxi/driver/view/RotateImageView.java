/*
 * ImageView that spins about its own centre: startRotate attaches an endlessly repeating, linear 0
 * to 360 degree RotateAnimation, and stopRotate clears it.
 */
package xg.taxi.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 可以一直旋转的图片（听单动画）
 */
public class RotateImageView extends ImageView {

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始绕中心不停旋转
     */
    public void startRotate() {
        // Pivots of 0.5 relative to the view's own size put the axis at its centre; 1500 ms per
        // turn with a linear interpolator gives constant speed without easing between repeats.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1500);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        // startAnimation replaces any animation already running, so repeated calls do not stack.
        startAnimation(rotate);
    }

    /**
     * 停止旋转
     */
    public void stopRotate() {
        clearAnimation();
    }
}
