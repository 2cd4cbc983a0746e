/*
 * Holds the sticker list once for the whole process; every StickerLayout reads and writes this
 * same list.
 */
package com.lw.commonsdk.weight.stickerview;

import java.util.ArrayList;
import java.util.List;

/** The stickers of the custom watch face being edited. */
public class StickerManager {
    private static final StickerManager INSTANCE = new StickerManager();
    private final List<Sticker> mStickers = new ArrayList<>();

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers land here directly.
     */
    public List<Sticker> getStickerList() {
        return mStickers;
    }

    public void removeAllSticker() {
        mStickers.clear();
    }
}
