/*
 * Custom View drawing an income bar chart: setNumbers parses each value into a list of doubles and
 * invalidates, then onDraw scales every bar against the largest value and writes the amount above
 * it with two decimals.
 */
package xg.taxi.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入柱状图：每个收入画一根柱子，柱子上方标出金额
 */
public class MyIncomeGraph extends View {

    /**
     * Parsed values in input order; cleared and refilled by each setNumbers call and read only by
     * onDraw.
     */
    private final List<Double> numbers = new ArrayList<>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyIncomeGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(0xFFFF8C00);
        textPaint.setColor(0xFF666666);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp is converted to pixels with the display metrics, so the labels follow the user's
        // font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * 设置要显示的收入（数字或数字字符串），null 或无法解析的按 0 显示
     */
    public void setNumbers(List<?> values) {
        numbers.clear();
        if (values != null) {
            for (Object value : values) {
                double number = 0;
                try {
                    // Going through String.valueOf lets both Number objects and numeric strings
                    // parse; a null element becomes the text "null", which throws and leaves the
                    // value at 0.
                    number = Double.valueOf(String.valueOf(value));
                } catch (NumberFormatException e) {
                    // 按 0 显示
                }
                numbers.add(number);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty list draws nothing, which also keeps the width from being divided by a size of
        // zero.
        if (numbers.isEmpty()) return;
        // max starts at 0, so when no value is positive every bar gets height 0 instead of
        // dividing by zero below.
        double max = 0;
        for (double number : numbers) {
            max = Math.max(max, number);
        }
        // Each value owns an equal horizontal slot; the top 1.5 text sizes of the height are kept
        // free so the tallest bar's label still fits.
        float slot = (float) getWidth() / numbers.size();
        float textHeight = textPaint.getTextSize() * 1.5f;
        float barArea = getHeight() - textHeight;
        for (int i = 0; i < numbers.size(); i++) {
            double number = numbers.get(i);
            // Example: values 50 and 100 with a barArea of 200 px give bars of 100 px and 200 px,
            // the largest always filling barArea.
            float barHeight = max > 0 ? (float) (number / max * barArea) : 0;
            float centerX = slot * i + slot / 2;
            float top = getHeight() - barHeight;
            // The bar is half the slot wide and centred in it, standing on the bottom edge.
            canvas.drawRect(centerX - slot / 4, top, centerX + slot / 4, getHeight(), barPaint);
            // The label baseline sits half a text size above the bar top; String.format uses the
            // default locale's decimal separator.
            canvas.drawText(String.format("%.2f", number), centerX, top - textPaint.getTextSize() / 2, textPaint);
        }
    }
}
