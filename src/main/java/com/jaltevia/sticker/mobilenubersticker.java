package com.jaltevia.sticker;

import android.content.Context;

import com.jaltevia.sticker.CustomTextView;

/**
 * A sticker on the poster, in edit or not: a CustomTextView.
 */
public class mobilenubersticker extends CustomTextView {

    public mobilenubersticker(Context context) {
        super(context);
    }
}
