/*
 * Forwards posted Android notifications to SdkManager.sendNotification, tagged with a
 * C.NOTIFICATION_* type, after several filters. The system calls onNotificationPosted for each
 * notification. That method checks the user settings, drops packages on fixed block lists, and
 * then takes one of two routes depending on whether the notification has ticker text. Each route
 * matches the posting package against per-type checks and builds one content string. filterRepeat
 * and the per-app fields carry state from one call to the next, so the order in which
 * notifications arrive changes what is forwarded.
 */
package com.lw.commonsdk.notification;

import static android.app.Notification.CATEGORY_CALL;
import static android.app.Notification.CATEGORY_MESSAGE;
import static android.app.Notification.EXTRA_TEXT;
import static android.app.Notification.EXTRA_TEXT_LINES;
import static android.app.Notification.EXTRA_TITLE;

import android.os.Build;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lw.commonsdk.C;
import com.lw.commonsdk.sdk.SdkManager;
import com.lw.commonsdk.utils.LinWearUtil;
import com.lw.commonsdk.utils.SharedPreferencesUtil;

/**
 * Holds its de-duplication and per-app state in instance fields and never resets them, so they
 * last as long as the service instance does.
 */
public class CustomNotificationListenerService extends NotificationListenerService {

    /**
     * Time in milliseconds of the last notification filterRepeat accepted. Zero means none yet, so
     * the first check always passes the 800 ms window test.
     */
    private long lastNotifyTime = 0;
    /**
     * Package of the last accepted notification. It starts empty, so the first filterRepeat call
     * can never match it.
     */
    private String lastNotifyPackageName = "";
    /**
     * Content of the last accepted notification, compared by equals in filterRepeat.
     */
    private String lastContent = "";
    //viber
    private long lastViberWhenTime;
    /**
     * Category of the last Viber notification that was forwarded: "msg", "call" or "other". An
     * empty-category notification is forwarded only while this holds "call".
     */
    private String lastVibeCategory;
    //telegram
    private long lastTelegramTime;
    /**
     * Set when a Telegram call-category notification is forwarded, so the next message-category
     * notification is swallowed once and the flag is cleared.
     */
    private boolean telegramLastMsgIsCall = false;

    /**
     * Gives both timestamps zero, so the first Viber or Telegram notification with a positive when
     * value passes the strictly-greater checks.
     */
    public CustomNotificationListenerService() {
        lastViberWhenTime = 0;
        lastTelegramTime = 0;
        lastVibeCategory = "";
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // The package name drives every later branch. It is compared by exact string equality, not
        // by prefix.
        String packageName = sbn.getPackageName();
        SdkManager sdkManager = SdkManager.getInstance();
        // Any exception in the whole dispatch is caught at the bottom and logged, so that
        // notification is dropped. For example, extras.get(EXTRA_TITLE) returns null when the key
        // is absent, and the toString() call on it then throws.
        try {
            if (!SharedPreferencesUtil.getInstance().isNotificationRemind()) {
                return;
            }
            // Nothing is forwarded when the screen-reminder setting is on and
            // SdkManager.isScreen() returns false.
            if (SharedPreferencesUtil.getInstance().isScreenReminder() && !SdkManager.getInstance().isScreen()) {
                return;
            }
            // The block-list checks run before the repeat filter, so a blocked package never
            // updates the repeat state.
            if (filterResident(packageName)) return;
            if (filterMusic(packageName)) return;
            // First route: notifications with ticker text. Here the repeat filter uses the raw
            // ticker text, not the content that is built later.
            if (sbn.getNotification().tickerText != null) {
                if (filterRepeat(packageName, sbn.getNotification().tickerText.toString())) return;
                LogUtils.d("检测未被过滤的通知：" + packageName);
                // An empty string stands in for a null default SMS package, so the contains and
                // equals calls below cannot throw.
                String defaultSmsApp = StringUtils.null2Length0(Telephony.Sms.getDefaultSmsPackage(this));
                String pkg;
                // If the default SMS package itself ends with ".service", the package is compared
                // as posted. Otherwise ".service" is removed first. Example: posted "a.b.service"
                // with default "a.b" gives pkg "a.b", which matches.
                if (defaultSmsApp.contains(".service")) {
                    pkg = packageName;
                } else {
                    pkg = packageName.replace(".service", "");
                }
                // SMS is the only type that sends a non-empty second argument: the text goes first
                // and the title second.
                if (LinWearUtil.isNotification(C.NOTIFICATION_SMS, pkg) && StringUtils.equals(defaultSmsApp, pkg)) {
                    sdkManager.sendNotification(C.NOTIFICATION_SMS, sbn.getNotification().extras.get(EXTRA_TEXT).toString(), sbn.getNotification().extras.get(EXTRA_TITLE).toString());
                } else if (LinWearUtil.isNotification(C.NOTIFICATION_WHATSAPP, packageName) && StringUtils.equals("com.whatsapp", packageName)) {
                    // Channel IDs exist only on API 26 and above, so the silent-channel checks are
                    // skipped on older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String channelId = sbn.getNotification().getChannelId();
                        String category = sbn.getNotification().category;
                        // Notifications on this channel are dropped whatever their category.
                        if (StringUtils.equals("silent_notifications_3", channelId)) {
                            return;
                        }
                        // Notifications on this channel are dropped unless their category is
                        // "call".
                        if (StringUtils.equals("silent_notifications_7", sbn.getNotification().getChannelId())) {
                            if (!StringUtils.equals("call", category)) {
                                return;
                            }
                        }
                    }
                    CharSequence[] textLines = (CharSequence[]) sbn.getNotification().extras.get(EXTRA_TEXT_LINES);
                    String content = sbn.getNotification().tickerText.toString();
                    // With text lines, the newest line (the last one) is used. Its sender title is
                    // added in front unless the title equals the fixed string compared at the next
                    // line. Example: title "Ann" with lines ["hi","bye"] gives "Ann:bye".
                    if (textLines != null && textLines.length > 0) {
                        if (StringUtils.equals("WhatsApp", sbn.getNotification().extras.get(EXTRA_TITLE).toString())) {
                            content = textLines[textLines.length - 1].toString();
                            LogUtils.d("WhatsApp1:" + content);
                        } else {
                            content = sbn.getNotification().extras.get(EXTRA_TITLE) + ":" + textLines[textLines.length - 1].toString();
                            LogUtils.d("WhatsApp2:" + content);
                        }
                    } else {
                        // With no lines, the result is "title:text" when text exists. Otherwise it
                        // stays the raw ticker text.
                        CharSequence charSequence = sbn.getNotification().extras.getCharSequence(EXTRA_TEXT);
                        if (charSequence != null) {
                            content = sbn.getNotification().extras.get(EXTRA_TITLE) + ":" + charSequence;
                            LogUtils.d("WhatsApp3:" + content);
                        }
                    }
                    LogUtils.d("WhatsApp4:" + content);
                    sdkManager.sendNotification(C.NOTIFICATION_WHATSAPP, content, "");
                } else if (LinWearUtil.isNotification(C.NOTIFICATION_TWITTER, packageName) && StringUtils.equals("com.twitter.android", packageName)) {
                    String title = sbn.getNotification().extras.get(EXTRA_TITLE).toString();
                    // The ticker is sent as-is if it is at least as long as the title and either
                    // has the same length or starts with the title. Otherwise "title: text" is
                    // sent. Example: title "Ann", ticker "Ann: hi" sends the ticker; ticker "hi"
                    // sends "Ann: " plus EXTRA_TEXT. The same rule repeats in the branches below.
                    sdkManager.sendNotification(C.NOTIFICATION_TWITTER, sbn.getNotification().tickerText.length() >= title.length() && (sbn.getNotification().tickerText.length() <= title.length() || StringUtils.equals(sbn.getNotification().tickerText.subSequence(0, title.length()), title)) ? sbn.getNotification().tickerText.toString() : sbn.getNotification().extras.get(EXTRA_TITLE) + ": " + sbn.getNotification().extras.get(EXTRA_TEXT), "");
                } else if (LinWearUtil.isNotification(C.NOTIFICATION_FACE_BOOK, packageName) && StringUtils.equals("com.facebook.katana", packageName)) {
                    String title = sbn.getNotification().extras.get(EXTRA_TITLE).toString();
                    sdkManager.sendNotification(C.NOTIFICATION_FACE_BOOK, sbn.getNotification().tickerText.length() >= title.length() && (sbn.getNotification().tickerText.length() <= title.length() || StringUtils.equals(sbn.getNotification().tickerText.subSequence(0, title.length()), title)) ? sbn.getNotification().tickerText.toString() : sbn.getNotification().extras.get(EXTRA_TITLE) + ": " + sbn.getNotification().extras.get(EXTRA_TEXT), "");
                } else if (LinWearUtil.isNotification(C.NOTIFICATION_INSTAGRAM, packageName) && StringUtils.equals("com.instagram.android", packageName)) {
                    String title = sbn.getNotification().extras.get(EXTRA_TITLE).toString();
                    sdkManager.sendNotification(C.NOTIFICATION_INSTAGRAM, sbn.getNotification().tickerText.length() >= title.length() && (sbn.getNotification().tickerText.length() <= title.length() || StringUtils.equals(sbn.getNotification().tickerText.subSequence(0, title.length()), title)) ? sbn.getNotification().tickerText.toString() : sbn.getNotification().extras.get(EXTRA_TITLE) + ": " + sbn.getNotification().extras.get(EXTRA_TEXT), "");
                } else if (LinWearUtil.isNotification(C.NOTIFICATION_QQ, packageName) && StringUtils.equals("com.tencent.mobileqq", packageName)) {

                    String title = sbn.getNotification().extras.get(EXTRA_TITLE).toString();
                    sdkManager.sendNotification(C.NOTIFICATION_QQ, sbn.getNotification().tickerText.length() >= title.length() && (sbn.getNotification().tickerText.length() <= title.length() || StringUtils.equals(sbn.getNotification().tickerText.subSequence(0, title.length()), title)) ? sbn.getNotification().tickerText.toString() : sbn.getNotification().extras.get(EXTRA_TITLE) + ": " + sbn.getNotification().extras.get(EXTRA_TEXT), "");
                } else if (LinWearUtil.isNotification(C.NOTIFICATION_WE_CHAT, packageName) && StringUtils.equals("com.tencent.mm", packageName)) {

                    String title = sbn.getNotification().extras.get(EXTRA_TITLE).toString();
                    sdkManager.sendNotification(C.NOTIFICATION_WE_CHAT, sbn.getNotification().tickerText.length() >= title.length() && (sbn.getNotification().tickerText.length() <= title.length() || StringUtils.equals(sbn.getNotification().tickerText.subSequence(0, title.length()), title)) ? sbn.getNotification().tickerText.toString() : sbn.getNotification().extras.get(EXTRA_TITLE) + ": " + sbn.getNotification().extras.get(EXTRA_TEXT), "");
                } else if (LinWearUtil.isNotification(C.NOTIFICATION_LINE, packageName) && StringUtils.equals("jp.naver.line.android", packageName)) {
                    // A tagged notification is always forwarded. An untagged one is forwarded only
                    // when its category is CATEGORY_CALL, and one without a category stops here.
                    if (sbn.getTag() != null) {
                        sdkManager.sendNotification(C.NOTIFICATION_LINE, sbn.getNotification().tickerText.toString(), "");
                    } else {
                        if (StringUtils.isEmpty(sbn.getNotification().category)) {
                            return;
                        }
                        if (sbn.getNotification().category.equals(CATEGORY_CALL)) {
                            sdkManager.sendNotification(C.NOTIFICATION_LINE, sbn.getNotification().tickerText.toString(), "");
                        }
                    }
                } else if (LinWearUtil.isNotification(C.NOTIFICATION_GMAIL, packageName) && StringUtils.equals("com.google.android.gm", packageName)) {
                    // Only the notification with ID 0 is forwarded. Any other ID returns early.
                    if (sbn.getId() != 0) {
                        return;
                    }
                    CharSequence[] textLines = (CharSequence[]) sbn.getNotification().extras.get(EXTRA_TEXT_LINES);
                    // Uses the first text line when lines exist, otherwise "title: text". Note the
                    // difference from the branch above, which takes the last line.
                    sdkManager.sendNotification(C.NOTIFICATION_GMAIL, textLines != null && textLines.length > 0 ? textLines[0].toString() : (sbn.getNotification().extras.get(EXTRA_TITLE) + ": " + sbn.getNotification().extras.get(EXTRA_TEXT)), "");
                } else if (LinWearUtil.isNotification(C.NOTIFICATION_SKYPE, packageName) && StringUtils.equals("com.skype.raider", packageName)) {

                    String title = sbn.getNotification().extras.get(EXTRA_TITLE).toString();
                    sdkManager.sendNotification(C.NOTIFICATION_SKYPE, sbn.getNotification().tickerText.length() >= title.length() && (sbn.getNotification().tickerText.length() <= title.length() || StringUtils.equals(sbn.getNotification().tickerText.subSequence(0, title.length()), title)) ? sbn.getNotification().tickerText.toString() : sbn.getNotification().extras.get(EXTRA_TITLE) + ": " + sbn.getNotification().extras.get(EXTRA_TEXT), "");
                } else if (LinWearUtil.isNotification(C.NOTIFICATION_MESSENGER, packageName) && StringUtils.equals("com.facebook.orca", packageName)) {

                    String title = sbn.getNotification().extras.get(EXTRA_TITLE).toString();
                    sdkManager.sendNotification(C.NOTIFICATION_MESSENGER, sbn.getNotification().tickerText.length() >= title.length() && (sbn.getNotification().tickerText.length() <= title.length() || StringUtils.equals(sbn.getNotification().tickerText.subSequence(0, title.length()), title)) ? sbn.getNotification().tickerText.toString() : sbn.getNotification().extras.get(EXTRA_TITLE) + ": " + sbn.getNotification().extras.get(EXTRA_TEXT), "");
                } else if (LinWearUtil.isNotification(C.NOTIFICATION_SNAPCHAT, packageName) && StringUtils.equals("com.snapchat.android", packageName)) {

                    String title = sbn.getNotification().extras.get(EXTRA_TITLE).toString();
                    sdkManager.sendNotification(C.NOTIFICATION_SNAPCHAT, sbn.getNotification().tickerText.length() >= title.length() && (sbn.getNotification().tickerText.length() <= title.length() || StringUtils.equals(sbn.getNotification().tickerText.subSequence(0, title.length()), title)) ? sbn.getNotification().tickerText.toString() : sbn.getNotification().extras.get(EXTRA_TITLE) + ": " + sbn.getNotification().extras.get(EXTRA_TEXT), "");

                } else if (LinWearUtil.isNotification(C.NOTIFICATION_VIBER, packageName) && StringUtils.equals("com.viber.voip", packageName)) {

                    String title = sbn.getNotification().extras.get(EXTRA_TITLE).toString();
                    sdkManager.sendNotification(C.NOTIFICATION_VIBER, sbn.getNotification().tickerText.length() >= title.length() && (sbn.getNotification().tickerText.length() <= title.length() || StringUtils.equals(sbn.getNotification().tickerText.subSequence(0, title.length()), title)) ? sbn.getNotification().tickerText.toString() : sbn.getNotification().extras.get(EXTRA_TITLE) + ": " + sbn.getNotification().extras.get(EXTRA_TEXT), "");
                } else if (LinWearUtil.isNotification(C.NOTIFICATION_KA_KAO, packageName) && StringUtils.equals("com.kakao.talk", packageName)) {

                    String title = sbn.getNotification().extras.get(EXTRA_TITLE).toString();
                    sdkManager.sendNotification(C.NOTIFICATION_KA_KAO, sbn.getNotification().tickerText.length() >= title.length() && (sbn.getNotification().tickerText.length() <= title.length() || StringUtils.equals(sbn.getNotification().tickerText.subSequence(0, title.length()), title)) ? sbn.getNotification().tickerText.toString() : sbn.getNotification().extras.get(EXTRA_TITLE) + ": " + sbn.getNotification().extras.get(EXTRA_TEXT), "");
                } else if (LinWearUtil.isNotification(C.NOTIFICATION_TELEGRAM, packageName) && StringUtils.equals("org.telegram.messenger", packageName)) {
                } else if (LinWearUtil.isNotification(C.NOTIFICATION_OTHER, packageName)) {
                    String news = sbn.getNotification().tickerText.toString();
                    if (!StringUtils.isEmpty(sbn.getNotification().extras.getCharSequence(EXTRA_TEXT))) {
                        String text = sbn.getNotification().extras.get(EXTRA_TEXT).toString();
                        String title = sbn.getNotification().extras.get(EXTRA_TITLE).toString();
                        // Applies the same prefix rule to EXTRA_TEXT instead of the ticker. Text
                        // that starts with the title is sent alone; otherwise "title: text" is
                        // sent. When EXTRA_TEXT is empty, the raw ticker text is kept.
                        news = text.length() >= title.length() && (text.length() <= title.length() || StringUtils.equals(text.substring(0, title.length()), title)) ? text : sbn.getNotification().extras.get(EXTRA_TITLE) + ": " + sbn.getNotification().extras.get(EXTRA_TEXT);
                        // Only the single package compared here gets the fixed prefix.
                        if (StringUtils.equals("com.microsoft.teams", packageName)) {
                            news = "Teams: " + news;
                        }
                    }
                    sdkManager.sendNotification(C.NOTIFICATION_OTHER, news, "");
                }
            } else {
                String defaultSmsApp = StringUtils.null2Length0(Telephony.Sms.getDefaultSmsPackage(this));
                String pkg;
                if (defaultSmsApp.contains(".service")) {
                    pkg = packageName;
                } else {
                    pkg = packageName.replace(".service", "");
                }
                if (LinWearUtil.isNotification(C.NOTIFICATION_SMS, pkg) && StringUtils.equals(defaultSmsApp, pkg)) {
                    sdkManager.sendNotification(C.NOTIFICATION_SMS, sbn.getNotification().extras.get(EXTRA_TEXT).toString(), sbn.getNotification().extras.get(EXTRA_TITLE).toString());
                } else if (LinWearUtil.isNotification(C.NOTIFICATION_WHATSAPP, packageName) && StringUtils.equals("com.whatsapp", packageName)) {
                    // Without ticker text, only category "call" is forwarded for this package.
                    // Messages are handled only by the ticker route above.
                    if (!StringUtils.isEmpty(sbn.getNotification().category)) {
                        if (StringUtils.equals("call", sbn.getNotification().category)) {
                            String content = sbn.getNotification().extras.get(EXTRA_TITLE) + ":" + sbn.getNotification().extras.getCharSequence(EXTRA_TEXT);
                            if (filterRepeat(packageName, content)) return;
                            sdkManager.sendNotification(C.NOTIFICATION_WHATSAPP, content, "");
                        }
                    }
                }
                // This starts a new if chain rather than continuing the else-if above. Each block
                // tests a different literal package, so a notification still reaches at most one
                // of them.
                if (LinWearUtil.isNotification(C.NOTIFICATION_LINKEDIN, packageName) && StringUtils.equals("com.linkedin.android", packageName)) {
                    LogUtils.d("检测到通知：" + packageName);
                    // Notifications with a null category are ignored.
                    if (sbn.getNotification().category != null) {
                        String title = sbn.getNotification().extras.get(EXTRA_TITLE).toString();
                        try {
                            // Drops everything up to and including the first full-width or ASCII
                            // colon, with the full-width colon tried first. Example: "New: Ann"
                            // becomes " Ann", leading space kept. A title with no colon is kept
                            // whole.
                            if (title.contains("：")) {
                                title = title.substring(title.indexOf("：") + 1);
                            } else if (title.contains(":")) {
                                title = title.substring(title.indexOf(":") + 1);
                            }
                        } catch (Exception e) {
                        }
                        String content = title + ":" + sbn.getNotification().extras.getCharSequence(EXTRA_TEXT);
                        if (filterRepeat(packageName, content)) return;
                        sdkManager.sendNotification(C.NOTIFICATION_LINKEDIN, content, "");
                    }
                } else if (LinWearUtil.isNotification(C.NOTIFICATION_OUTLOOK, packageName) && StringUtils.equals("com.microsoft.office.outlook", packageName)) {
                    LogUtils.d("检测到通知：" + packageName);
                    // The notification with ID 1 is skipped. Every other ID goes on to the text
                    // checks.
                    if (sbn.getId() == 1) {
                        return;
                    }
                    CharSequence[] textLines = (CharSequence[]) sbn.getNotification().extras.get(EXTRA_TEXT_LINES);
                    // EXTRA_TEXT takes priority. Without it, the result is the title joined to the
                    // last text line. With neither, nothing is sent.
                    if (sbn.getNotification().extras.get(EXTRA_TEXT) != null) {
                        String content = sbn.getNotification().extras.get(EXTRA_TEXT).toString();
                        if (filterRepeat(packageName, content)) return;
                        sdkManager.sendNotification(C.NOTIFICATION_OUTLOOK, content, "");
                    } else if (textLines != null && textLines.length > 0) {
                        String content = sbn.getNotification().extras.get(EXTRA_TITLE) + ":" + textLines[textLines.length - 1].toString();
                        if (filterRepeat(packageName, content)) return;
                        sdkManager.sendNotification(C.NOTIFICATION_OUTLOOK, content, "");
                    }
                }
                if (LinWearUtil.isNotification(C.NOTIFICATION_VIBER, packageName) && StringUtils.equals("com.viber.voip", packageName)) {
                    LogUtils.d("检测到通知" + packageName);
                    // Either missed-call tag is always forwarded, bypassing the repeat filter. If
                    // there is no text, a fixed fallback string is sent.
                    if (StringUtils.equals("Missed call", sbn.getTag()) || StringUtils.equals("missed_call", sbn.getTag())) {
                        String content = StringUtils.isEmpty(sbn.getNotification().extras.getCharSequence(EXTRA_TEXT)) ? "" : sbn.getNotification().extras.get(EXTRA_TITLE) + ":" + sbn.getNotification().extras.get(EXTRA_TEXT).toString();
                        if (StringUtils.isEmpty(content))
                            content = "Viber: Missed call";
                        sdkManager.sendNotification(C.NOTIFICATION_VIBER, content, "");
                    } else {
                        // An empty-category notification is forwarded only directly after a
                        // forwarded "call". It then switches the state to "other", so a second one
                        // is ignored.
                        if (StringUtils.isEmpty(sbn.getNotification().category)) {
                            if (StringUtils.equals("call", lastVibeCategory)) {
                                lastVibeCategory = "other";
                                lastViberWhenTime = sbn.getNotification().when;
                                String content = sbn.getNotification().extras.get(EXTRA_TITLE) + ": " + sbn.getNotification().extras.get(EXTRA_TEXT).toString();
                                if (filterRepeat(packageName, content)) return;
                                sdkManager.sendNotification(C.NOTIFICATION_VIBER, content, "");
                            }
                        } else {
                            boolean isMsg = StringUtils.equals("msg", sbn.getNotification().category);
                            boolean isCall = StringUtils.equals("call", sbn.getNotification().category);
                            // Only "msg" or "call" with text is considered, and only when its when
                            // time is strictly newer than the last one recorded. Example: last
                            // 1000, new 1000 is dropped, new 1001 is sent.
                            if ((isMsg || isCall) && sbn.getNotification().extras.get(EXTRA_TEXT) != null) {
                                long when = sbn.getNotification().when;
                                if (when > lastViberWhenTime) {
                                    // The state is updated before the repeat filter runs. A
                                    // notification dropped as a repeat still moves
                                    // lastViberWhenTime forward.
                                    lastVibeCategory = sbn.getNotification().category;
                                    lastViberWhenTime = when;
                                    String content = sbn.getNotification().extras.get(EXTRA_TITLE) + ": " + sbn.getNotification().extras.get(EXTRA_TEXT).toString();
                                    if (filterRepeat(packageName, content)) return;
                                    sdkManager.sendNotification(C.NOTIFICATION_VIBER, content, "");
                                }
                            }
                        }
                    }

                }
                //电报消息推送
                if (LinWearUtil.isNotification(C.NOTIFICATION_TELEGRAM, packageName) && StringUtils.equals("org.telegram.messenger", packageName)) {
                    String content = sbn.getNotification().extras.get(EXTRA_TITLE) + ": " + sbn.getNotification().extras.get(EXTRA_TEXT);
                    // The when time must be strictly newer than the last Telegram one. An update
                    // that keeps the same when value is dropped before any category check.
                    long postTime = sbn.getNotification().when;
                    if (postTime > lastTelegramTime) {
                        lastTelegramTime = postTime;
                    } else {
                        return;
                    }
                    // A tagged notification is forwarded at once, and the call flag is left
                    // unchanged.
                    if (sbn.getTag() != null) {
                        sdkManager.sendNotification(C.NOTIFICATION_TELEGRAM, content, "");
                        return;
                    }
                    String category = sbn.getNotification().category;
                    // An untagged notification without a category is dropped. Its when time is
                    // still recorded by that point.
                    if (StringUtils.isEmpty(category))
                        return;
                    if (category.equals(CATEGORY_MESSAGE)) {
                        // A message that follows a forwarded call is swallowed once. The flag is
                        // cleared, so the next message is forwarded.
                        if (telegramLastMsgIsCall) {
                            telegramLastMsgIsCall = false;
                        } else {
                            sdkManager.sendNotification(C.NOTIFICATION_TELEGRAM, content, "");
                        }
                    } else if (category.equals(CATEGORY_CALL)) {
                        telegramLastMsgIsCall = true;
                        // Calls are always forwarded and arm the flag. Categories other than
                        // message or call are forwarded without touching the flag.
                        sdkManager.sendNotification(C.NOTIFICATION_TELEGRAM, content, "");
                    } else {
                        sdkManager.sendNotification(C.NOTIFICATION_TELEGRAM, content, "");
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged. The listener keeps running, and the current notification
            // is lost.
            LogUtils.d("通知失败" + e.getMessage());
        }
    }

    /**
     * Returns true only on API 26 and above, and only for the fixed package list. On older
     * versions no package is filtered here.
     */
    private boolean filterMusic(String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return StringUtils.equals("com.netease.cloudmusic", packageName) || StringUtils.equals("com.kugou.android", packageName) || StringUtils.equals("com.lw.linwear.test", packageName) || StringUtils.equals("com.tencent.qqmusic", packageName) || StringUtils.equals("com.android.bbkmusic", packageName);
        }
        return false;
    }

    /**
     * Fixed list of packages whose notifications are never forwarded, on any API level.
     */
    private boolean filterResident(String packageName) {
        //clash
        return StringUtils.equals("com.github.kr328.clash", packageName) || StringUtils.equals("com.lw.linwear.dizo", packageName) || StringUtils.equals("com.lw.linwear.dev", packageName) || StringUtils.equals("com.android.vending", packageName);
    }

    /**
     * 过滤掉重复通知
     * 若push时间间隔不超过800毫秒，内容与包名一致，判为重复，过滤掉
     *
     * @param packageName
     * @param content
     * @return true 表示重复
     */
    private boolean filterRepeat(String packageName, String content) {
        // Logs each of the three match conditions separately, using the same expressions as the
        // check below.
        LogUtils.d("时间过滤："+((System.currentTimeMillis() - lastNotifyTime) <= 800L) +
                "\n包名过滤：" + lastNotifyPackageName.equals(packageName) +
                "\n内容过滤：" + lastContent.equals(content));
        // A repeat needs all three to hold: within 800 ms of the last accepted notification, the
        // same package, and the same content. Changing any one of them lets the notification
        // through.
        if ((System.currentTimeMillis() - lastNotifyTime) <= 800L &&
                lastNotifyPackageName.equals(packageName) &&
                lastContent.equals(content)) {
            return true;
        }
        // State is only updated on acceptance, so repeats are timed from the first accepted copy.
        // Example: accepted at t=0, a copy at 500 ms is dropped, a copy at 900 ms is accepted.
        lastNotifyTime = System.currentTimeMillis();
        lastNotifyPackageName = packageName;
        lastContent = content;
        return false;
    }


    /**
     * Reads the private mActions list of a RemoteViews through reflection and returns the value of
     * the first ReflectionAction whose method name is "setText".
     */
    private String extractTextFromRemoteViews(RemoteViews remoteViews) {
        try {
            // Get the mActions field from RemoteViews
            java.lang.reflect.Field field = remoteViews.getClass().getDeclaredField("mActions");
            field.setAccessible(true);

            // Get the list of actions
            @SuppressWarnings("unchecked")
            java.util.ArrayList<Object> actions = (java.util.ArrayList<Object>) field.get(remoteViews);

            // Actions are scanned in list order. A ReflectionAction with a different method name
            // is skipped.
            for (Object action : actions) {
                // Only reflection actions carry the method name and its value
                if (action.getClass().getName().equals("android.widget.RemoteViews$ReflectionAction")) {
                    java.lang.reflect.Field methodName = action.getClass().getDeclaredField("methodName");
                    java.lang.reflect.Field value = action.getClass().getDeclaredField("value");

                    methodName.setAccessible(true);
                    value.setAccessible(true);

                    String name = (String) methodName.get(action);
                    if (name != null && name.equals("setText")) {
                        // The cast requires the stored value to be a String. Any other
                        // CharSequence throws, which sends control to the catch block and a null
                        // result.
                        return (String) value.get(action);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also returned when no action matches, so callers must treat null as "no text found".
        return null;
    }
}
