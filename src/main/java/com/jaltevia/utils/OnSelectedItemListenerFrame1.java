package com.jaltevia.utils;

import com.jaltevia.model.newmodel.FestivalFramModel;

import java.util.List;

/**
 * A tap on a frame: its image URL, position and the list it belongs to.
 */
public interface OnSelectedItemListenerFrame1 {
    void setOnClick(String url, int position, List<FestivalFramModel.Datum> list);
}
