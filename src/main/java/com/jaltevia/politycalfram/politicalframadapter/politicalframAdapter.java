package com.jaltevia.politycalfram.politicalframadapter;

import android.app.Activity;

import com.jaltevia.model.newmodel.FestivalFramModel;
import com.jaltevia.newadapter.FestivalFrameAdapter;
import com.jaltevia.utils.OnSelectedItemListenerFrame1;

import java.util.List;

/**
 * politycfram's frames grid: the same rows and taps as FestivalFrameAdapter.
 */
public class politicalframAdapter extends FestivalFrameAdapter {

    public politicalframAdapter(Activity context, List<FestivalFramModel.Datum> festivallist, OnSelectedItemListenerFrame1 onSelectedItemListenerFrame) {
        super(context, festivallist, onSelectedItemListenerFrame);
    }
}
