/*
 * Holds an ordered list of stickers drawn above the layout's children and lets the user select,
 * drag and delete them by touch. A down event first checks the current sticker's delete circle,
 * then hit-tests the stickers from the topmost down. The sticker hit becomes current, and later
 * move events drag it, each shifting its matrix by the finger's step. On up, the listener hears
 * that a drag finished if the finger went past the touch slop, and hears a click otherwise. The
 * selection, the gesture flags and the last touch point are shared by onDown and onTouchEvent
 * across one gesture.
 */
package com.veltefen.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout that draws stickers over its children. The current sticker
 * can be dragged, and removed with the delete corner at its top-left.
 */
public class StickerView extends FrameLayout {

    /**
     * Radius in dp, multiplied by the display density in the constructor, for example 24 pixels at
     * density 2.
     */
    private static final int DELETE_RADIUS_DP = 12;

    /**
     * Drawing order: later entries are drawn on top and are also hit first.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float deleteRadius;
    private int touchSlop;

    /**
     * The selected sticker, or null; it gets the border, the delete circle and the drags.
     */
    private Sticker currentSticker;
    private OnStickerOperationListener listener;

    /**
     * dragging is true only between a down that hit a sticker and the next up or cancel. moved
     * records whether that gesture went past the touch slop.
     */
    private boolean dragging;
    private boolean moved;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);

        float density = context.getResources().getDisplayMetrics().density;
        deleteRadius = DELETE_RADIUS_DP * density;
        // A finger that stays within this many pixels of the down point on both axes still counts
        // as a click.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);

        iconPaint.setStyle(Paint.Style.FILL);
        iconPaint.setColor(Color.RED);

        crossPaint.setStyle(Paint.Style.STROKE);
        crossPaint.setStrokeWidth(2 * density);
        crossPaint.setColor(Color.WHITE);
    }

    public StickerView addSticker(@NonNull Sticker sticker) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Resetting drops any earlier placement, so a sticker added again starts from its natural
        // size.
        sticker.getMatrix().reset();
        // Before layout the view has no size, so the sticker stays at the top-left at its natural
        // size. Otherwise it is shrunk to fit half the view each way, never enlarged, and centred.
        // For example, a 1000 by 400 sticker in a 1000 by 800 view gets scale min(1, 500/1000,
        // 400/400) = 0.5, shows as 500 by 200, and is moved by (250, 300).
        if (viewWidth > 0 && viewHeight > 0) {
            float scale = Math.min(1f, Math.min(
                    viewWidth / 2f / sticker.getWidth(),
                    viewHeight / 2f / sticker.getHeight()));
            sticker.getMatrix().postScale(scale, scale);
            sticker.getMatrix().postTranslate(
                    (viewWidth - sticker.getWidth() * scale) / 2f,
                    (viewHeight - sticker.getHeight() * scale) / 2f);
        }
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        return this;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener l) {
        this.listener = l;
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Stickers are drawn after the children so they sit on top, and the selection frame comes
        // last so no sticker covers it.
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null) {
            drawSelection(canvas, currentSticker);
        }
    }

    private void drawSelection(Canvas canvas, Sticker sticker) {
        // The corners are mapped through the matrix, so the frame follows the sticker's placement.
        // The delete circle sits on the mapped top-left corner, and its cross arms reach 0.45 of
        // the radius.
        float[] c = sticker.getMappedCorners();
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[2], c[3], c[4], c[5], borderPaint);
        canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
        canvas.drawLine(c[6], c[7], c[0], c[1], borderPaint);

        float cx = c[0];
        float cy = c[1];
        canvas.drawCircle(cx, cy, deleteRadius, iconPaint);
        float d = deleteRadius * 0.45f;
        canvas.drawLine(cx - d, cy - d, cx + d, cy + d, crossPaint);
        canvas.drawLine(cx - d, cy + d, cx + d, cy - d, crossPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false when nothing was hit means the rest of the gesture is not
                // delivered to this view.
                return onDown(x, y);
            case MotionEvent.ACTION_MOVE:
                if (dragging && currentSticker != null) {
                    // The shift is measured from the previous event, not from the down point, so
                    // the steps add up to the total drag.
                    currentSticker.getMatrix().postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    // Once set, moved stays true until the next down, even if the finger comes
                    // back.
                    if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                        moved = true;
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Callbacks fire only for a gesture that began on a sticker. A down on the delete
                // circle leaves dragging false, so its up reports nothing.
                if (dragging && currentSticker != null && listener != null) {
                    if (moved) {
                        listener.onStickerDragFinished(currentSticker);
                    } else {
                        listener.onStickerClicked(currentSticker);
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private boolean onDown(float x, float y) {
        // Each gesture starts with cleared flags and uses the down point as the reference for both
        // the slop test and the move steps.
        dragging = false;
        moved = false;
        downX = x;
        downY = y;
        lastX = x;
        lastY = y;

        // The delete circle is tested before the hit test, so a tap there deletes the current
        // sticker even where another sticker lies on top. The listener is told while the sticker
        // is still in the list.
        if (currentSticker != null && isOnDeleteCorner(currentSticker, x, y)) {
            Sticker sticker = currentSticker;
            if (listener != null) {
                listener.onStickerDeleted(sticker);
            }
            stickers.remove(sticker);
            currentSticker = null;
            invalidate();
            return true;
        }

        Sticker hit = findStickerAt(x, y);
        // A down on empty space clears the selection.
        currentSticker = hit;
        invalidate();
        if (hit == null) {
            return false;
        }
        dragging = true;
        if (listener != null) {
            listener.onStickerTouchedDown(hit);
        }
        return true;
    }

    private boolean isOnDeleteCorner(Sticker sticker, float x, float y) {
        float[] c = sticker.getMappedCorners();
        float dx = x - c[0];
        float dy = y - c[1];
        // Comparing squared distances avoids a square root, and a point exactly on the circle
        // counts as inside.
        return dx * dx + dy * dy <= deleteRadius * deleteRadius;
    }

    private Sticker findStickerAt(float x, float y) {
        // The search runs from the end to match the draw order, so the topmost sticker under the
        // finger wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.contains(x, y)) {
                return sticker;
            }
        }
        return null;
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }
}
