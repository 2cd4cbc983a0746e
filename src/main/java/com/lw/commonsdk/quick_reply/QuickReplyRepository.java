package com.lw.commonsdk.quick_reply;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lw.commonsdk.R;
import com.lw.commonsdk.sdk.SdkManager;

import java.util.ArrayList;
import java.util.List;

/** The quick replies the watch offers for an incoming message, kept as JSON in the settings. */
public class QuickReplyRepository {
    private static final String KEY = "quick_reply_data";

    /** The saved replies, or the default ones the first time. */
    public static QuickReplyData getQuickReplyData(Context context) {
        String json = SPUtils.getInstance().getString(KEY);
        if (!json.isEmpty()) return new Gson().fromJson(json, QuickReplyData.class);
        QuickReplyData data = new QuickReplyData();
        List<QuickReplyModel> list = new ArrayList<>();
        String[] replies = context.getResources().getStringArray(R.array.public_quick_replies);
        for (int i = 0; i < replies.length; i++) list.add(new QuickReplyModel(i + 1, replies[i]));
        data.setList(list);
        return data;
    }

    /** Saves the replies and gives them to the watch (none while quick reply is off). */
    public static void setQuickReplyData(QuickReplyData data) {
        SPUtils.getInstance().put(KEY, new Gson().toJson(data));
        List<String> replies = new ArrayList<>();
        if (data.isQuickReplySwitch()) for (QuickReplyModel model : data.getList()) replies.add(model.getData());
        SdkManager.getInstance().setQuickReplies(replies);
    }
}
