package com.jaltevia.emailstickervire;

import android.content.Context;

import com.jaltevia.sticker.CustomTextView;

/**
 * A sticker on the poster, in edit or not: a CustomTextView.
 */
public class EmailSticketerView extends CustomTextView {

    public EmailSticketerView(Context context) {
        super(context);
    }
}
