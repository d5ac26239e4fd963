/*
 * Adds nothing to FestivalFrameAdapter. The constructor passes the activity, the frame entries and
 * the frame listener straight to it, so all behaviour lives in the parent.
 */
package com.jaltevia.adapter;

import android.app.Activity;

import com.jaltevia.model.newmodel.FestivalFramModel;
import com.jaltevia.newadapter.FestivalFrameAdapter;
import com.jaltevia.utils.OnSelectedItemListenerFrame1;

import java.util.List;

/**
 * Frames under another name: FestivalFrameAdapter.
 */
public class FrameAdapter extends FestivalFrameAdapter {

    public FrameAdapter(Activity context, List<FestivalFramModel.Datum> festivallist, OnSelectedItemListenerFrame1 onSelectedItemListenerFrame) {
        super(context, festivallist, onSelectedItemListenerFrame);
    }
}
