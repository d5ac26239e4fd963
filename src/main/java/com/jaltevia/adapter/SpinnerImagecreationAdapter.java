/*
 * Adds no behaviour: the constructor forwards both activity references, the row layout id, the
 * font names and the preview text unchanged to SpinnerAdapter.
 */
package com.jaltevia.adapter;

import com.jaltevia.ImageCreationActivity;

/**
 * ImageCreationActivity's font spinner under another name: SpinnerAdapter.
 */
public class SpinnerImagecreationAdapter extends SpinnerAdapter {

	public SpinnerImagecreationAdapter(ImageCreationActivity imageCreationActivity,
			ImageCreationActivity activity, int textViewResourceId,
			String[] fontArr, String text) {
		super(imageCreationActivity, activity, textViewResourceId, fontArr, text);
	}
}
