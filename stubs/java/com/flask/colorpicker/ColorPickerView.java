// Replacement for the colour picker library's ColorPickerView (com.flask.colorpicker), written for
// this project. A colour wheel of dots: hue goes round, saturation grows from the white centre out,
// over `density` rings; a strip below sets the brightness. A touch picks the dot under the finger
// and marks it.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    /**
     * The library's WHEEL_TYPE also has FLOWER, which draws a different wheel; this stub has
     * CIRCLE only, and setWheelType stores the type but drawing never reads it.
     */
    public enum WHEEL_TYPE {
        CIRCLE
    }

    private WHEEL_TYPE wheelType = WHEEL_TYPE.CIRCLE;
    private int density = 10;

    // Cells of the wheel: centre, hue and saturation of each.
    private float[] cellX = new float[0];
    private float[] cellY = new float[0];
    private float[] cellHue = new float[0];
    private float[] cellSat = new float[0];
    private float cellRadius;
    private int selected = 0;
    private float brightness = 1f;

    private final RectF strip = new RectF();
    private boolean touchingStrip;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
        init();
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(dp(2));
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        selected = 0;
        buildCells(getWidth(), getHeight());
        invalidate();
    }

    /** The picked colour, opaque. Before any touch it is the first cell (the white centre). */
    public int getSelectedColor() {
        if (selected < 0 || selected >= cellHue.length) {
            return Color.HSVToColor(new float[]{0f, 0f, brightness});
        }
        return colorOf(selected);
    }

    public Integer[] getAllColors() {
        return new Integer[]{getSelectedColor()};
    }

    private int colorOf(int i) {
        return Color.HSVToColor(new float[]{cellHue[i], cellSat[i], brightness}) | 0xff000000;
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) dp(280);
        }
        int side = width;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            side = Math.min(side, MeasureSpec.getSize(heightMeasureSpec) * 7 / 8);
        }
        setMeasuredDimension(width, side + side / 7);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildCells(w, h);
    }

    private void buildCells(int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        float side = h * 7f / 8f;
        float cx = w / 2f;
        float cy = side / 2f;
        float step = side / 2f / density;
        cellRadius = step * 0.45f;

        int count = 1;
        for (int ring = 1; ring < density; ring++) {
            count += Math.max(6, Math.round((float) (2 * Math.PI * ring)));
        }
        cellX = new float[count];
        cellY = new float[count];
        cellHue = new float[count];
        cellSat = new float[count];
        cellX[0] = cx;
        cellY[0] = cy;
        int i = 1;
        for (int ring = 1; ring < density; ring++) {
            int n = Math.max(6, Math.round((float) (2 * Math.PI * ring)));
            for (int k = 0; k < n; k++) {
                double angle = 2 * Math.PI * k / n;
                cellX[i] = cx + (float) (Math.cos(angle) * ring * step);
                cellY[i] = cy - (float) (Math.sin(angle) * ring * step);
                cellHue[i] = (float) (360.0 * k / n);
                cellSat[i] = ring / (float) (density - 1);
                i++;
            }
        }
        if (selected >= count) {
            selected = 0;
        }
        float pad = dp(8);
        strip.set(pad, side + side / 28f, w - pad, h - side / 28f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < cellX.length; i++) {
            paint.setColor(colorOf(i));
            canvas.drawCircle(cellX[i], cellY[i], cellRadius, paint);
        }
        if (selected >= 0 && selected < cellX.length) {
            markPaint.setColor(Color.BLACK);
            canvas.drawCircle(cellX[selected], cellY[selected], cellRadius + dp(2), markPaint);
            markPaint.setColor(Color.WHITE);
            canvas.drawCircle(cellX[selected], cellY[selected], cellRadius - dp(1), markPaint);
        }

        if (strip.width() > 0 && strip.height() > 0) {
            int full = selected < cellHue.length
                    ? Color.HSVToColor(new float[]{cellHue[selected], cellSat[selected], 1f})
                    : Color.WHITE;
            paint.setShader(new LinearGradient(strip.left, 0, strip.right, 0,
                    Color.BLACK, full, Shader.TileMode.CLAMP));
            canvas.drawRect(strip, paint);
            paint.setShader(null);
            float x = strip.left + brightness * strip.width();
            markPaint.setColor(Color.GRAY);
            canvas.drawRect(x - dp(3), strip.top - dp(2), x + dp(3), strip.bottom + dp(2), markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchingStrip = y >= strip.top - dp(8);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                pick(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                pick(x, y);
                return true;
            case MotionEvent.ACTION_UP:
                pick(x, y);
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void pick(float x, float y) {
        if (touchingStrip) {
            if (strip.width() > 0) {
                brightness = Math.max(0f, Math.min(1f, (x - strip.left) / strip.width()));
            }
        } else {
            int best = -1;
            float bestDistance = Float.MAX_VALUE;
            for (int i = 0; i < cellX.length; i++) {
                float dx = cellX[i] - x;
                float dy = cellY[i] - y;
                float d = dx * dx + dy * dy;
                if (d < bestDistance) {
                    bestDistance = d;
                    best = i;
                }
            }
            if (best >= 0) {
                selected = best;
            }
        }
        invalidate();
    }
}
