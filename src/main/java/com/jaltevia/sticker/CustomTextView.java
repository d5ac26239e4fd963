package com.jaltevia.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A movable text sticker: draws TextActivity's bitmap over the poster. In edit it shows a border
 * and four handles: delete (top left), bring to top (top right), change the text (bottom left)
 * and resize (bottom right). Dragging the bitmap moves it, two fingers scale it; a touch outside
 * the bitmap passes on to the views below.
 */
public class CustomTextView extends View {
    static final float MIN_SCALE = 0.2f;
    static final float MAX_SCALE = 6f;
    private static final int NONE = 0, DRAG = 1, RESIZE = 2, PINCH = 3;

    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener operationListener;
    private float centerX = -1, centerY, scale = 1;
    private final float handleRadius;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = NONE;
    private float lastX, lastY, startSpan, startScale, startDistance;

    public CustomTextView(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * The bitmap's place in this view: centred on (centerX, centerY), scaled by scale.
     */
    RectF bitmapBounds() {
        if (bitmap == null) {
            return new RectF();
        }
        if (centerX < 0) {
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;
        }
        float halfWidth = bitmap.getWidth() * scale / 2, halfHeight = bitmap.getHeight() * scale / 2;
        return new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        RectF bounds = bitmapBounds();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(bounds.left, bounds.top);
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            canvas.drawRect(bounds, borderPaint);
            drawHandle(canvas, bounds.left, bounds.top, Color.RED);
            drawHandle(canvas, bounds.right, bounds.top, Color.BLUE);
            drawHandle(canvas, bounds.left, bounds.bottom, Color.rgb(0, 150, 0));
            drawHandle(canvas, bounds.right, bounds.bottom, Color.rgb(255, 140, 0));
        }
    }

    private void drawHandle(Canvas canvas, float x, float y, int color) {
        handlePaint.setColor(color);
        canvas.drawCircle(x, y, handleRadius, handlePaint);
    }

    private boolean onHandle(float x, float y, float handleX, float handleY) {
        return Math.hypot(x - handleX, y - handleY) <= handleRadius * 1.5;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        RectF bounds = bitmapBounds();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                if (inEdit && onHandle(x, y, bounds.left, bounds.top)) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (inEdit && onHandle(x, y, bounds.right, bounds.top)) {
                    bringToFront();
                    if (operationListener != null) {
                        operationListener.onTop(this);
                    }
                    return true;
                }
                if (inEdit && onHandle(x, y, bounds.left, bounds.bottom)) {
                    if (operationListener != null) {
                        operationListener.onChange(this);
                    }
                    return true;
                }
                if (inEdit && onHandle(x, y, bounds.right, bounds.bottom)) {
                    mode = RESIZE;
                    startScale = scale;
                    startDistance = (float) Math.hypot(x - centerX, y - centerY);
                    return true;
                }
                if (!bounds.contains(x, y)) {
                    return false;
                }
                if (!inEdit && operationListener != null) {
                    operationListener.onEdit(this);
                }
                mode = DRAG;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mode != NONE && event.getPointerCount() == 2) {
                    mode = PINCH;
                    startSpan = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    startScale = scale;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    centerX += x - lastX;
                    centerY += y - lastY;
                    lastX = x;
                    lastY = y;
                } else if (mode == RESIZE && startDistance > 0) {
                    setScale(startScale * (float) Math.hypot(x - centerX, y - centerY) / startDistance);
                } else if (mode == PINCH && event.getPointerCount() > 1 && startSpan > 0) {
                    setScale(startScale * (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) / startSpan);
                }
                invalidate();
                return mode != NONE;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
            default:
                return mode != NONE;
        }
    }

    private void setScale(float newScale) {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(CustomTextView customTextView);

        void onTop(CustomTextView customTextView);

        void onChange(CustomTextView customTextView);
    }
}
