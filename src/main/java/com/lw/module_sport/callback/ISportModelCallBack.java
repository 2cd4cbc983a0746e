package com.lw.module_sport.callback;

import android.graphics.Bitmap;

import com.lw.commonsdk.models.SportModel;

/** What the data tab hands its host: the record shown and, on request, the picture of its figures. */
public interface ISportModelCallBack {
    void getSportModel(SportModel model);

    void getSportBitmap(Bitmap bitmap);
}
