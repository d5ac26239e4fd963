// Part of the replacement for the image cropper library (com.theartofdev.edmodo.cropper), written
// for this project: shows a bitmap fitted to the view with a crop rectangle over it. Drag inside
// the rectangle to move it, drag a corner to resize it.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

class CropView extends View {

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int LEFT_TOP = 2;
    private static final int RIGHT_TOP = 3;
    private static final int LEFT_BOTTOM = 4;
    private static final int RIGHT_BOTTOM = 5;

    private Bitmap bitmap;
    // Where the bitmap is drawn, in view pixels.
    private final RectF image = new RectF();
    // The crop rectangle, in bitmap pixels.
    private final RectF crop = new RectF();
    private final Paint shade = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int mode = NONE;
    private float lastX;
    private float lastY;

    CropView(Context context) {
        super(context);
        shade.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(dp(2));
        handle.setColor(Color.WHITE);
    }

    void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        layoutImage();
        invalidate();
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    /** The crop rectangle in bitmap pixels, inside the bitmap and at least 1×1. */
    Rect getCropRect() {
        int left = Math.max(0, Math.round(crop.left));
        int top = Math.max(0, Math.round(crop.top));
        int right = Math.min(bitmap.getWidth(), Math.max(left + 1, Math.round(crop.right)));
        int bottom = Math.min(bitmap.getHeight(), Math.max(top + 1, Math.round(crop.bottom)));
        left = Math.min(left, right - 1);
        top = Math.min(top, bottom - 1);
        return new Rect(left, top, right, bottom);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    private void layoutImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float pad = dp(16);
        float availW = getWidth() - 2 * pad;
        float availH = getHeight() - 2 * pad;
        float scale = Math.min(availW / bitmap.getWidth(), availH / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        image.set(left, top, left + w, top + h);
    }

    private float scale() {
        return image.width() / bitmap.getWidth();
    }

    private RectF cropOnScreen() {
        float s = scale();
        return new RectF(image.left + crop.left * s, image.top + crop.top * s,
                image.left + crop.right * s, image.top + crop.bottom * s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || image.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, image, bitmapPaint);
        RectF r = cropOnScreen();
        canvas.drawRect(image.left, image.top, image.right, r.top, shade);
        canvas.drawRect(image.left, r.bottom, image.right, image.bottom, shade);
        canvas.drawRect(image.left, r.top, r.left, r.bottom, shade);
        canvas.drawRect(r.right, r.top, image.right, r.bottom, shade);
        canvas.drawRect(r, border);
        float size = dp(6);
        canvas.drawCircle(r.left, r.top, size, handle);
        canvas.drawCircle(r.right, r.top, size, handle);
        canvas.drawCircle(r.left, r.bottom, size, handle);
        canvas.drawCircle(r.right, r.bottom, size, handle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || image.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mode = modeAt(x, y);
                lastX = x;
                lastY = y;
                return mode != NONE;
            case MotionEvent.ACTION_MOVE:
                drag((x - lastX) / scale(), (y - lastY) / scale());
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                mode = NONE;
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int modeAt(float x, float y) {
        RectF r = cropOnScreen();
        float reach = dp(24);
        if (near(x, y, r.left, r.top, reach)) {
            return LEFT_TOP;
        }
        if (near(x, y, r.right, r.top, reach)) {
            return RIGHT_TOP;
        }
        if (near(x, y, r.left, r.bottom, reach)) {
            return LEFT_BOTTOM;
        }
        if (near(x, y, r.right, r.bottom, reach)) {
            return RIGHT_BOTTOM;
        }
        return r.contains(x, y) ? MOVE : NONE;
    }

    private static boolean near(float x, float y, float px, float py, float reach) {
        return Math.abs(x - px) <= reach && Math.abs(y - py) <= reach;
    }

    /** Applies a drag of (dx, dy) bitmap pixels to the rectangle, kept inside the bitmap. */
    private void drag(float dx, float dy) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float min = Math.min(Math.min(w, h), dp(40) / scale());
        switch (mode) {
            case MOVE:
                dx = Math.max(-crop.left, Math.min(w - crop.right, dx));
                dy = Math.max(-crop.top, Math.min(h - crop.bottom, dy));
                crop.offset(dx, dy);
                break;
            case LEFT_TOP:
                crop.left = clamp(crop.left + dx, 0, crop.right - min);
                crop.top = clamp(crop.top + dy, 0, crop.bottom - min);
                break;
            case RIGHT_TOP:
                crop.right = clamp(crop.right + dx, crop.left + min, w);
                crop.top = clamp(crop.top + dy, 0, crop.bottom - min);
                break;
            case LEFT_BOTTOM:
                crop.left = clamp(crop.left + dx, 0, crop.right - min);
                crop.bottom = clamp(crop.bottom + dy, crop.top + min, h);
                break;
            case RIGHT_BOTTOM:
                crop.right = clamp(crop.right + dx, crop.left + min, w);
                crop.bottom = clamp(crop.bottom + dy, crop.top + min, h);
                break;
            default:
                break;
        }
    }

    private static float clamp(float v, float low, float high) {
        return Math.max(low, Math.min(high, v));
    }
}
