// Stand-in for com.timqi.sectorprogressview (ColorfulRingProgressView), which no
// registry here serves: a ring that fills clockwise from the top by a percent.
package com.timqi.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ColorfulRingProgressView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private float percent;

    public ColorfulRingProgressView(Context context) {
        this(context, null);
    }

    /**
     * The library reads percent, colours, stroke width and start angle from XML attributes. This
     * stub ignores attrs and uses fixed grey and pink, a stroke a tenth of the side and a start at
     * the top.
     */
    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.parseColor("#E91E63"));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float side = Math.min(width, height);
        if (side <= 0) {
            return;
        }
        float stroke = side / 10f;
        backgroundPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        float radius = (side - stroke) / 2f;
        ringBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(ringBounds, backgroundPaint);
        float sweep = Math.max(0f, Math.min(100f, percent)) * 3.6f;
        if (sweep > 0f) {
            canvas.drawArc(ringBounds, -90f, sweep, false, progressPaint);
        }
    }
}
