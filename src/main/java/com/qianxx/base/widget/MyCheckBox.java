/*
 * A round toggle drawn entirely in onDraw. A click flips the view's selected state, which redraws
 * it, and then passes the new state to the single registered listener. When selected it draws a
 * filled circle with a white tick; when not selected it draws a thin grey ring. Calling
 * setSelected directly redraws but does not notify the listener, so only clicks reach the
 * listener.
 */
package com.qianxx.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形勾选框：点击切换选中状态（isSelected()），并通知监听。
 */
public class MyCheckBox extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private OnCheckedChangedListener listener;

    public interface OnCheckedChangedListener {
        void onCheckedChanged(boolean isSelected);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped first so that the listener receives the new value.
                setSelected(!isSelected());
                if (listener != null) listener.onCheckedChanged(isSelected());
            }
        });
    }

    public void setCheckedChangedListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius is inset by one dp so the stroke stays inside the view; a 40x40 px view at
        // density 2 gives r = 18.
        float r = Math.min(cx, cy) - d;
        if (isSelected()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFF8800);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * d);
            paint.setColor(0xFFFFFFFF);
            tick.reset();
            // The tick's points are fractions of r, so the mark scales with the view size.
            tick.moveTo(cx - r * 0.5f, cy);
            tick.lineTo(cx - r * 0.1f, cy + r * 0.4f);
            tick.lineTo(cx + r * 0.5f, cy - r * 0.35f);
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(d);
            paint.setColor(0xFF999999);
            canvas.drawCircle(cx, cy, r, paint);
        }
    }
}
