/*
 * Adds nothing to FestivalImageAdapter. The constructor passes the activity, the image entries and
 * the selection listener straight to it, so all behaviour lives in the parent.
 */
package com.jaltevia.adapter;

import android.app.Activity;

import com.jaltevia.model.newmodel.FestivalimageModel;
import com.jaltevia.newadapter.FestivalImageAdapter;
import com.jaltevia.utils.OnSelectedItemListener1;

import java.util.List;

/**
 * A category's images under another name: FestivalImageAdapter.
 */
public class CatImageAdapter extends FestivalImageAdapter {

    public CatImageAdapter(Activity context, List<FestivalimageModel.Datum> festivallist, OnSelectedItemListener1 onSelectedItemListener) {
        super(context, festivallist, onSelectedItemListener);
    }
}
