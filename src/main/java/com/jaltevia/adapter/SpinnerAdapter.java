package com.jaltevia.adapter;

import com.jaltevia.ImageCreationActivity;

/**
 * The font spinner of ImageCreationActivity: the same font-preview rows as SpinnerVideoAdapter.
 */
public class SpinnerAdapter extends SpinnerVideoAdapter {

	public SpinnerAdapter(ImageCreationActivity imageCreationActivity,
			ImageCreationActivity activity, int textViewResourceId,
			String[] fontArr, String text) {
		super(imageCreationActivity, activity, textViewResourceId, fontArr, text);
	}
}
