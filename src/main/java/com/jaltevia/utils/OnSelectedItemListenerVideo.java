package com.jaltevia.utils;

import com.jaltevia.model.newmodel.FestivalVideoModel;

import java.util.List;

/**
 * A tap on a festival video: its URL, position and the list it belongs to.
 */
public interface OnSelectedItemListenerVideo {
    void setOnClick(String url, int position, List<FestivalVideoModel.Datum> list);
}
