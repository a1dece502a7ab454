package com.util.dellistView;

/**
 * Told when a DelSlideListView is tapped (touched and released without a swipe or scroll).
 */
public interface ListViewonSingleTapUpListenner {
    void onSingleTapUp();
}
