/*
 * Draws a row of evenly spaced dots with one highlighted dot on top. setCount sets how many dots
 * there are, setCurrent jumps the highlight to a dot, and setOffset takes drag progress so the
 * highlight can sit between two dots. Every setter redraws the view. setCount also requests
 * layout, because the measured width depends on the dot count.
 */
package com.qianxx.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 引导页圆点指示器：count 个灰点，当前位置一个高亮点（拖动时在两点之间滑动）。
 */
public class Indicator extends View {
    private final Paint normal = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private int current;
    /**
     * Highlight position in dot units, which is fractional while dragging: 1.25 is a quarter of
     * the way from dot 1 to dot 2.
     */
    private float position;

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        radius = 4 * d;
        gap = 16 * d;
        normal.setColor(0x66FFFFFF);
        selected.setColor(0xFFFF8800);
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public void setOffset(int position, float offset) {
        this.position = position + offset;
        invalidate();
    }

    public void setCurrent(int current) {
        this.current = current;
        this.position = current;
        invalidate();
    }

    public int getCurrent() {
        return current;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the spacing between the first and last dot centres plus one dot diameter.
        // At density 2 with three dots that is 2*32 + 16 = 80 px, plus padding. With zero dots
        // only the padding is measured.
        int w = (int) (count <= 0 ? 0 : (count - 1) * gap + 2 * radius) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) return;
        float total = (count - 1) * gap;
        // The row is centred on the full view width, so the end dot centres sit total/2 either
        // side of the middle.
        float x0 = (getWidth() - total) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) canvas.drawCircle(x0 + i * gap, y, radius, normal);
        // The highlight is capped at the last dot, so an offset past the end stays on the row.
        canvas.drawCircle(x0 + Math.min(position, count - 1) * gap, y, radius, selected);
    }
}
