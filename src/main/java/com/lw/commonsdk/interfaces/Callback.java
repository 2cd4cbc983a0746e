/*
 * Callbacks that dialog, payment, medal, scan and custom-dial code invokes on its host. Every
 * method has an empty default, so an implementer overrides only the ones it needs.
 * SdkManager.searchDevice calls onCompleteScan with the whole list found so far.
 */
package com.lw.commonsdk.interfaces;

import android.graphics.Bitmap;

import com.lw.commonsdk.gen.MedalEntity;
import com.lw.commonsdk.models.DeviceModel;

import java.util.List;

public interface Callback {
    default void onDialogConfirm() {
    }

    default void onDialogCancel() {
    }

    default void renderPayWay(int payChannel) {
    }

    default void renderPayCancel() {
    }

    default void renderOrderPayState(int state) {
    }

    default void renderMedalClick(MedalEntity medal) {
    }

    default void renderMedalConfirm(List<MedalEntity> medals) {
    }

    default void onCompleteScan(List<DeviceModel> devices) {
    }

    default void onCustomDialColor(int color, Bitmap bitmap) {
    }

    default void onCustomDialBgPath(Object path) {
    }

    default void onCustomDialIconPath(Bitmap bitmap, int type, boolean remove) {
    }
}
