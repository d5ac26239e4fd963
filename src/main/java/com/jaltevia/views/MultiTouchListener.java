/*
 * Turns raw touch events on one view into dragging and pinch scaling. ACTION_DOWN records the
 * finger's screen position and the view's position. One-finger MOVE events shift the view by the
 * finger's screen offset once that offset passes the touch slop. A second finger records a start
 * span and scale, and later MOVEs scale by the ratio of spans, clamped to MIN_SCALE..MAX_SCALE.
 * Every event is consumed, and an ACTION_UP with no drag and no second finger calls performClick.
 */
package com.jaltevia.views;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves the view it is set on with one finger and scales it with two; a touch that doesn't move
 * is a tap. Tells OnTouch: removeBorder when a touch begins, performClick on a tap.
 */
public class MultiTouchListener implements View.OnTouchListener {
    static final float MIN_SCALE = 0.3f;
    static final float MAX_SCALE = 5f;

    private final OnTouch onTouch;
    private float downRawX, downRawY, startX, startY;
    private float startSpan, startScale;
    private boolean moved, rebase;

    public MultiTouchListener(OnTouch onTouch) {
        this.onTouch = onTouch;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so moving the view never shifts the point the
                // drag offset is measured from.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = view.getX();
                startY = view.getY();
                moved = false;
                rebase = false;
                onTouch.removeBorder();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(event);
                startScale = view.getScaleX();
                // A pinch counts as movement, so lifting the fingers after one never fires
                // performClick.
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 && startSpan > 0) {
                    // Example: start scale 1 with a span growing from 200 px to 300 px gives 1.5,
                    // while shrinking to 40 px gives 0.2, which is clamped to 0.3.
                    float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, startScale * span(event) / startSpan));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (event.getPointerCount() == 1) {
                    if (rebase) {
                        rebase = false;
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        startX = view.getX();
                        startY = view.getY();
                    }
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    // Once moved is set, later offsets inside the slop still move the view, so the
                    // view doesn't stick while the finger is near its start.
                    if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        moved = true;
                        view.setX(startX + dx);
                        view.setY(startY + dy);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Dragging goes on from here with the finger that stays.
                startSpan = 0;
                rebase = true;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    onTouch.performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
