package com.jaltevia.address;

import android.content.Context;

import com.jaltevia.sticker.CustomTextView;

/**
 * A sticker on the poster, in edit or not: a CustomTextView.
 */
public class AddressStikerView extends CustomTextView {

    public AddressStikerView(Context context) {
        super(context);
    }
}
