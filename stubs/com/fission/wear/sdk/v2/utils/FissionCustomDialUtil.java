// Stand-in for the vendor watch SDK (a device): the custom watch face the app composes and sends.
package com.fission.wear.sdk.v2.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class FissionCustomDialUtil {
    /** The device's custom-face bin file; this stand-in reads its battery symbol size (two little-endian u16: width, height). */
    public static CustomDialBinInfo analyzeCustomDialBinInfo(byte[] bin) {
        return new CustomDialBinInfo(new Symbol((bin[0] & 0xff) | (bin[1] & 0xff) << 8, (bin[2] & 0xff) | (bin[3] & 0xff) << 8));
    }

    public static class Symbol {
        public final int width, height;

        public Symbol(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class CustomDialBinInfo {
        public final Symbol batterySymbol;

        public CustomDialBinInfo(Symbol batterySymbol) {
            this.batterySymbol = batterySymbol;
        }
    }

    public static class CustomDialModel {
        public List<CustomDialFunctionModel> functionModels = new ArrayList<>();
        public CustomDialBinInfo customDialBinInfo;
        public Bitmap backgroundImage, previewImage, numberStyleImage;
        public int datetimeType, datetimeNumberX, datetimeNumberY, batteryIndex, batteryX, batteryY, bleX, bleY, btX, btY;
        public boolean showBt, showBle, showBattery;
    }

    public class CustomDialFunctionModel {
        public int type, functionNumberX, functionNumberY;
    }
}
