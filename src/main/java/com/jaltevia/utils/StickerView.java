package com.jaltevia.utils;

import android.content.Context;

import com.jaltevia.sticker.CustomTextView;

/**
 * A sticker on the poster, in edit or not: a CustomTextView.
 */
public class StickerView extends CustomTextView {

    public StickerView(Context context) {
        super(context);
    }
}
