/*
 * Draws the lyric rows one fixed height apart, shifted so that the current row sits at the
 * vertical centre, and follows playback through seekLrcToTime. A vertical drag moves all rows with
 * the finger. On release, the drag offset (or, for a tap, the distance from the centre) is rounded
 * to a whole number of rows; that row becomes current and is reported with its start time. While a
 * drag is in progress seekLrcToTime does nothing, so playback can't pull the rows away from under
 * the finger.
 */
package com.jalvotia.entertainment.kids_body.lyric_player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

/**
 * Shows a lyric with the row of the current time in the middle, highlighted. Dragging scrolls the
 * rows and a tap picks one; either way the listener gets the chosen row to seek to.
 */
public class LrcView extends View {

    public interface OnLrcSeekListener {
        void onLrcSeek(int newPosition, LrcRow row);
    }

    /**
     * Must be in ascending time order, because seekLrcToTime stops at the first row later than the
     * given time.
     */
    private List<LrcRow> rows;
    private int currentRow;
    private OnLrcSeekListener listener;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private float downY;
    /**
     * The pixels the rows are moved by the drag in progress; a positive value moves them down.
     */
    private float dragOffset;
    private boolean dragging;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(Color.WHITE);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setTextSize(textSize * 1.15f);
        highlightPaint.setColor(Color.YELLOW);
        highlightPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setFakeBoldText(true);
        // Each row takes twice the text size, which leaves one text height of gap between lines.
        rowHeight = textSize * 2;
    }

    public void setLrc(List<LrcRow> rows) {
        this.rows = rows;
        currentRow = 0;
        dragOffset = 0;
        invalidate();
    }

    public void setListener(OnLrcSeekListener listener) {
        this.listener = listener;
    }

    /**
     * Makes the last row that starts at or before time the current one.
     */
    public void seekLrcToTime(long time) {
        if (rows == null || rows.isEmpty() || dragging) {
            return;
        }
        // Times before the first row still pick row 0. With rows at 0, 5000 and 9000 ms, time 7000
        // picks row 1.
        int row = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).time <= time) {
                row = i;
            } else {
                break;
            }
        }
        // Redraws only when the row actually changes.
        if (row != currentRow) {
            currentRow = row;
            invalidate();
        }
    }

    public String getCurrentLrc() {
        if (rows == null || rows.isEmpty()) {
            return "";
        }
        return rows.get(currentRow).content;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rows == null || rows.isEmpty()) {
            return;
        }
        float x = getWidth() / 2f;
        // Row i is drawn at centerY + i * rowHeight, which puts the current row at the middle plus
        // the drag offset. The y value is the text baseline.
        float centerY = getHeight() / 2f - currentRow * rowHeight + dragOffset;
        for (int i = 0; i < rows.size(); i++) {
            float y = centerY + i * rowHeight;
            // Rows more than one row height outside the view are skipped. The margin keeps partly
            // visible rows drawn.
            if (y < -rowHeight || y > getHeight() + rowHeight) {
                continue;
            }
            canvas.drawText(rows.get(i).content, x, y, i == currentRow ? highlightPaint : normalPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rows == null || rows.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The slop is measured from the down point. Once it is passed, dragging stays true
                // until up or cancel, even if the finger comes back.
                if (Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    dragOffset = event.getY() - downY;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                int row;
                if (dragging) {
                    // Dragging down shows earlier rows: an offset of 2.6 row heights rounds to 3,
                    // so row 10 becomes row 7.
                    row = currentRow - Math.round(dragOffset / rowHeight);
                } else {
                    // A tap 1.4 row heights below the centre rounds to 1 and picks the next row.
                    row = currentRow + Math.round((event.getY() - getHeight() / 2f) / rowHeight);
                }
                // The clamp keeps the pick inside the list when a drag or tap goes past either
                // end.
                row = Math.max(0, Math.min(rows.size() - 1, row));
                dragging = false;
                dragOffset = 0;
                currentRow = row;
                invalidate();
                if (listener != null) {
                    // The time is cast to int, so the listener gets the millisecond position as an
                    // int.
                    listener.onLrcSeek((int) rows.get(row).time, rows.get(row));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                dragOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
