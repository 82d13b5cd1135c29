package com.bravatro.recommend.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器
 *
 * Shows the items as a vertical wheel of five rows; the middle row is the selected one. A drag
 * turns the wheel, and on release it settles on the row nearest the middle.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private int selectedIndex = 0;
    /** Drag offset in pixels from the selected row; positive when dragged downwards. */
    private float offset = 0;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.parseColor("#E5E5E5"));
    }

    public void setItems(List<String> list, int selected) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        offset = 0;
        selectedIndex = items.isEmpty() ? 0 : Math.max(0, Math.min(selected, items.size() - 1));
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Null when the wheel has no items. */
    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    private float rowHeight() {
        return textPaint.getTextSize() * 2.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * VISIBLE_ROWS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, linePaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, linePaint);
        for (int i = 0; i < items.size(); i++) {
            float y = centerY + (i - selectedIndex) * row + offset;
            if (y < -row || y > getHeight() + row) {
                continue;
            }
            float distance = Math.min(1f, Math.abs(y - centerY) / (row * VISIBLE_ROWS / 2f));
            textPaint.setColor(i == selectedIndex && offset == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            textPaint.setAlpha((int) (255 * (1f - distance * 0.7f)));
            canvas.drawText(items.get(i), getWidth() / 2f, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging down by one row moves the selection up by one.
                int moved = Math.round(offset / rowHeight());
                int index = Math.max(0, Math.min(items.size() - 1, selectedIndex - moved));
                offset = 0;
                selectedIndex = index;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
