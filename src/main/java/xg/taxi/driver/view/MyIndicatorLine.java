/*
 * Custom View drawing a tab indicator: the pager's scroll callback feeds setOffset with the page
 * and swipe fraction, and onDraw places a bar half a tab wide under that spot, taking the tab
 * count from the sibling laid out just before it.
 */
package xg.taxi.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签栏下方的指示线：在当前标签下画一条短线，随页面滑动移动。
 * 标签数取布局中紧挨在它前面的那一行（标签栏）的子 View 数，取不到时为 3。
 */
public class MyIndicatorLine extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stored by setOffset and read in onDraw; HomeDutyTest reads this private position field by
     * reflection, so its name matters.
     */
    private int position;
    private float offset;

    public MyIndicatorLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF8C00);
    }

    /**
     * 页面滑动时调用
     * @param position 当前页
     * @param offset   向下一页滑动的比例 0~1
     */
    public void setOffset(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    private int getTabCount() {
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            int index = parent.indexOfChild(this);
            // index > 0 requires a sibling before this view; a missing, non-ViewGroup or childless
            // sibling falls back to 3 tabs.
            if (index > 0 && parent.getChildAt(index - 1) instanceof ViewGroup) {
                int count = ((ViewGroup) parent.getChildAt(index - 1)).getChildCount();
                if (count > 0) return count;
            }
        }
        return 3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float tabWidth = (float) getWidth() / getTabCount();
        // Example: width 300 with 3 tabs gives tabWidth 100; at position 1 and offset 0.5 the bar
        // spans 175 to 225, a quarter tab in from the slot's edge.
        float left = (position + offset) * tabWidth + tabWidth / 4;
        canvas.drawRect(left, 0, left + tabWidth / 2, getHeight(), paint);
    }
}
