package com.jaltevia.views;

/**
 * What the editors do when a detail on the poster is touched: performClick on a tap, removeBorder
 * when a touch begins (no sticker stays in edit).
 */
public interface OnTouch {
    void performClick();

    void removeBorder();
}
