package com.jaltevia.utils;

/**
 * A tap on a festival image: its URL and position.
 */
public interface OnSelectedItemListener1 {
    void setOnClick(String url, int position);
}
