/*
 * Supplies spinner rows for an array of font names and draws each name in the typeface it names.
 * The closed spinner view and every drop-down row both go through getCustomView. That method
 * inflates a fresh row, writes the array entry into its title, and compares the entry
 * case-insensitively against a fixed set of names to choose a typeface. An entry that matches none
 * of the names keeps the typeface from the row layout.
 */
package com.jaltevia.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltevia.R;
import com.jaltevia.utils.Utility;

public class SpinnerVideoAdapter extends ArrayAdapter<String> {
	/**
	 * Row inflation and all typeface loading use this activity, not the one passed to the base
	 * class.
	 */
	private final Activity imageCreationActivity;
	/**
	 * Same array handed to ArrayAdapter; getCustomView indexes it directly by position.
	 */
	String[] fontArr;
	String text;

	/**
	 * The second activity is only the base-class context, and textViewResourceId only reaches
	 * super; because getView and getDropDownView are both overridden, the base class's own row
	 * inflation is not used for rendering.
	 */
	public SpinnerVideoAdapter(Activity imageCreationActivity,
			Activity activity, int textViewResourceId,
			String[] fontArr, String text) {
		super(activity, textViewResourceId, fontArr);
		this.imageCreationActivity = imageCreationActivity;
		this.text = text;
		this.fontArr = fontArr;
	}

	/**
	 * Drop-down rows get the same styled row as the selected view.
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		return getCustomView(pos, convertView, parent);
	}

	public View getCustomView(final int position, View convertView,
			ViewGroup parent) {
		// A new row is inflated on each call and convertView is not consulted; passing parent with
		// false gives layout params without attaching, since the spinner adds the returned view
		// itself.
		LayoutInflater inflater = imageCreationActivity.getLayoutInflater();
		View row = inflater.inflate(R.layout.dropdown_item, parent,
				false);
		TextView main_text = row
				.findViewById(R.id.ab_drop_menu_item_title);
		// position must lie within fontArr, or this throws ArrayIndexOutOfBoundsException.
		main_text.setText(fontArr[position]);

		// Each check is a separate if, but the names are all distinct even ignoring case, so at
		// most one matches; for example "black jar" matches here through equalsIgnoreCase.
		if (fontArr[position].equalsIgnoreCase("Black Jar")) {
			main_text.setTypeface(Utility.GetBLACKJAR(imageCreationActivity));
		}

		if (fontArr[position].equalsIgnoreCase("BLK CHCRY")) {
			main_text.setTypeface(Utility.GetBLKCHCRY(imageCreationActivity));
		}
		if (fontArr[position].equalsIgnoreCase("Constanb")) {
			main_text.setTypeface(Utility.Getconstanb(imageCreationActivity));
		}
		// The platform's built-in typefaces are used for these four names, so no Utility call is
		// made.
		if (fontArr[position].equalsIgnoreCase("Sans serif")) {
			main_text.setTypeface(Typeface.SANS_SERIF);
		}
		if (fontArr[position].equalsIgnoreCase("Monospace")) {
			main_text.setTypeface(Typeface.MONOSPACE);
		}
		if (fontArr[position].equalsIgnoreCase("Serif")) {
			main_text.setTypeface(Typeface.SERIF);
		}
		if (fontArr[position].equalsIgnoreCase("Normal")) {
			main_text.setTypeface(Typeface.DEFAULT);
		}
		if (fontArr[position].equalsIgnoreCase("Themi_head")) {
			main_text.setTypeface(Utility.Gethemi_head(imageCreationActivity));
		}
		if (fontArr[position].equalsIgnoreCase("hotpizza")) {
			main_text.setTypeface(Utility.Gethotpizza(imageCreationActivity));
		}
		if (fontArr[position].equalsIgnoreCase("RINGM")) {
			main_text.setTypeface(Utility.GetRINGM(imageCreationActivity));
		}
		if (fontArr[position].equalsIgnoreCase("SFSportsNightNS")) {
			main_text
					.setTypeface(Utility.GetSFSportsNightNS(imageCreationActivity));
		}
		if (fontArr[position].equalsIgnoreCase("ShindlerFont")) {
			main_text
					.setTypeface(Utility.GetShindlerFont(imageCreationActivity));
		}
		// Labels "Font Style1" to "Font Style11" map to Utility getters whose numbers differ from
		// the label, e.g. "Font Style5" uses GetFont16.
		if (fontArr[position].equalsIgnoreCase("Font Style1")) {
			main_text.setTypeface(Utility.GetFont3(imageCreationActivity));
		}
		if (fontArr[position].equalsIgnoreCase("Font Style2")) {
			main_text.setTypeface(Utility.GetFont5(imageCreationActivity));
		}
		if (fontArr[position].equalsIgnoreCase("Font Style3")) {
			main_text.setTypeface(Utility.GetFont6(imageCreationActivity));
		}
		if (fontArr[position].equalsIgnoreCase("Font Style4")) {
			main_text.setTypeface(Utility.GetFont8(imageCreationActivity));
		}
		if (fontArr[position].equalsIgnoreCase("Font Style5")) {
			main_text.setTypeface(Utility.GetFont16(imageCreationActivity));
		}
		if (fontArr[position].equalsIgnoreCase("Font Style6")) {
			main_text.setTypeface(Utility.GetFont17(imageCreationActivity));
		}
		if (fontArr[position].equalsIgnoreCase("Font Style7")) {
			main_text.setTypeface(Utility.GetFont20(imageCreationActivity));
		}
		if (fontArr[position].equalsIgnoreCase("Font Style8")) {
			main_text.setTypeface(Utility.GetFont29(imageCreationActivity));
		}
		if (fontArr[position].equalsIgnoreCase("Font Style9")) {
			main_text.setTypeface(Utility.GetFont30(imageCreationActivity));
		}
		if (fontArr[position].equalsIgnoreCase("Font Style10")) {
			main_text.setTypeface(Utility.GetFont32(imageCreationActivity));
		}
		if (fontArr[position].equalsIgnoreCase("Font Style11")) {
			main_text.setTypeface(Utility.GetFont34(imageCreationActivity));
		}
		// Returned whether or not any name matched.
		return row;
	}
}
