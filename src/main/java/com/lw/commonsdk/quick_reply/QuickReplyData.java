/*
 * Quick-reply settings as QuickReplyRepository saves them to JSON: an on/off switch, on by
 * default, and the ordered replies.
 */
package com.lw.commonsdk.quick_reply;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyData {
    private boolean quickReplySwitch = true;
    private List<QuickReplyModel> list = new ArrayList<>();

    public boolean isQuickReplySwitch() {
        return quickReplySwitch;
    }

    public void setQuickReplySwitch(boolean quickReplySwitch) {
        this.quickReplySwitch = quickReplySwitch;
    }

    public List<QuickReplyModel> getList() {
        return list;
    }

    public void setList(List<QuickReplyModel> list) {
        // Copies the given list, so later changes to the caller's list do not reach this object.
        this.list = new ArrayList<>(list);
    }
}
