// Replacement for the image picker library's ImagePicker (com.github.dhaval2404.imagepicker),
// written for this project. ImagePicker.Companion.with(activity)...start(requestCode) opens
// ImagePickerActivity for a result; it returns RESULT_OK with data.getData() = a file Uri of the
// picked image, scaled to fit maxResultSize and compressed as JPEG to about `compress` KB.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    static final String EXTRA_MAX_KB = "extra.max_kb";
    static final String EXTRA_MAX_WIDTH = "extra.max_width";
    static final String EXTRA_MAX_HEIGHT = "extra.max_height";

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public Builder with(Activity activity) {
            return new Builder(activity);
        }
    }

    public static class Builder {

        private final Activity activity;
        private int maxKb;
        private int maxWidth;
        private int maxHeight;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** Largest size of the result in kilobytes; 0 means no limit. */
        public Builder compress(int maxKb) {
            this.maxKb = maxKb;
            return this;
        }

        /** Largest width and height of the result in pixels; 0 means no limit. */
        public Builder maxResultSize(int width, int height) {
            this.maxWidth = width;
            this.maxHeight = height;
            return this;
        }

        public void start(int requestCode) {
            Intent intent = new Intent(activity, ImagePickerActivity.class);
            intent.putExtra(EXTRA_MAX_KB, maxKb);
            intent.putExtra(EXTRA_MAX_WIDTH, maxWidth);
            intent.putExtra(EXTRA_MAX_HEIGHT, maxHeight);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
