package com.jaltevia.views.productaddbuttonclick;

import com.jaltevia.views.MultiTouchListener;

/**
 * Drags and scales the photo placeholder; a tap calls OnTouchAddButton.performClick.
 */
public class AddButtonMultiTouchListener extends MultiTouchListener {

    public AddButtonMultiTouchListener(OnTouchAddButton onTouchAddButton) {
        super(onTouchAddButton);
    }
}
