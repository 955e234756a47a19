/*
 * TextView whose setDrawables passes four drawable resource ids straight to
 * setCompoundDrawablesWithIntrinsicBounds, so each image is shown at its own intrinsic size.
 */
package xg.taxi.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可以用图片资源 id 设置四周图片的 TextView
 */
public class TextViewPlus extends TextView {

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置左、上、右、下的图片，0 表示不显示
     */
    public void setDrawables(int left, int top, int right, int bottom) {
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
}
