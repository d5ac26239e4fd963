package com.jaltevia.views.productaddbuttonclick;

import com.jaltevia.views.OnTouch;

/**
 * The photo placeholder's touch callbacks: a tap (performClick) opens the image picker.
 */
public interface OnTouchAddButton extends OnTouch {
}
