package com.lw.module_sport.callback;

import android.graphics.Bitmap;

/** What the track tab hands its host: the map has loaded, and its snapshot. */
public interface IMapScreenshotCallBack {
    void onMapLoaded();

    void snapshot(Bitmap bitmap);
}
