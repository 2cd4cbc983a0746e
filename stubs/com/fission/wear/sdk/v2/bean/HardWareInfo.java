// Stand-in for the vendor watch SDK (a device): what the watch tells about itself on connecting.
package com.fission.wear.sdk.v2.bean;

import java.util.HashMap;
import java.util.Map;

public class HardWareInfo {
    private final int mWidth, mHeight, mDialShape;
    /** Function id -> supported count (0 = not supported), e.g. 20 -> number of alarms. */
    private final Map<Integer, Integer> mFunctions = new HashMap<>();

    /** dialShape: 1 round, 2 other. */
    public HardWareInfo(int width, int height, int dialShape) {
        mWidth = width;
        mHeight = height;
        mDialShape = dialShape;
    }

    public HardWareInfo putFunction(int id, int count) {
        mFunctions.put(id, count);
        return this;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getDialShape() {
        return mDialShape;
    }

    public Map<Integer, Integer> getFunctions() {
        return mFunctions;
    }
}
