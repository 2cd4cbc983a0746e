/*
 * Builds a settings screen at run time: a top switch for notification reminders, then one switch
 * row per APPS entry, each inflated into the same vertical LinearLayout. The top switch writes a
 * shared-preferences flag, and each app switch writes its NotificationEntity row, keyed by the
 * APPS id, through the DAO session. Every row goes through addSwitch, which also opens the system
 * notification-access settings when the app lacks that access.
 */
package com.lw.module_device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.util.Consumer;

import butterknife.BindView;

import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseActivity;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.NotificationEntity;
import com.lw.commonsdk.gen.NotificationEntityDao;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.commonsdk.weight.SwitchButton;
import com.lw.module_device.R;
import com.lw.module_device.R2;

/**
 * The notification reminder switch and one switch per app that CustomNotificationListenerService
 * forwards, kept as NotificationEntity rows.
 */
public class NotificationActivity extends BaseActivity {
    /** C.NOTIFICATION_* id and the package the listener compares (null: any; SMS is the default SMS app). */
    private static final Object[][] APPS = {
            {C.NOTIFICATION_SMS, null}, {C.NOTIFICATION_WE_CHAT, "com.tencent.mm"},
            {C.NOTIFICATION_QQ, "com.tencent.mobileqq"}, {C.NOTIFICATION_TWITTER, "com.twitter.android"},
            {C.NOTIFICATION_FACE_BOOK, "com.facebook.katana"}, {C.NOTIFICATION_WHATSAPP, "com.whatsapp"},
            {C.NOTIFICATION_INSTAGRAM, "com.instagram.android"}, {C.NOTIFICATION_LINKEDIN, "com.linkedin.android"},
            {C.NOTIFICATION_LINE, "jp.naver.line.android"}, {C.NOTIFICATION_GMAIL, "com.google.android.gm"},
            {C.NOTIFICATION_SKYPE, "com.skype.raider"}, {C.NOTIFICATION_OUTLOOK, "com.microsoft.office.outlook"},
            {C.NOTIFICATION_MESSENGER, "com.facebook.orca"}, {C.NOTIFICATION_SNAPCHAT, "com.snapchat.android"},
            {C.NOTIFICATION_VIBER, "com.viber.voip"}, {C.NOTIFICATION_KA_KAO, "com.kakao.talk"},
            {C.NOTIFICATION_TELEGRAM, "org.telegram.messenger"}, {C.NOTIFICATION_OTHER, null},
    };
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.linearLayout)
    LinearLayout mLinearLayout;

    @Override
    protected int getTitleLayoutRes() {
        return R.layout.public_layout_title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.device_activity_notification;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(v -> onBackPressed());
        mTvTitle.setText(R.string.public_notification_remind);
        // Added before the loop, so it is the first row. Its state lives in shared preferences,
        // not in the notification table.
        addSwitch(getString(R.string.public_notification_remind), SharedPreferencesUtil.getInstance().isNotificationRemind(),
                isChecked -> SharedPreferencesUtil.getInstance().setNotificationRemind(isChecked));
        NotificationEntityDao dao = DbManager.getDaoSession().getNotificationEntityDao();
        // Paired by index with APPS. The array needs at least APPS.length entries in the same
        // order, or names[i] throws; if the order differs, a switch gets the wrong label.
        String[] names = getResources().getStringArray(R.array.public_notification_apps);
        for (int i = 0; i < APPS.length; i++) {
            // The C constants sit boxed as Integer in the Object array, so they are unboxed here
            // and widened to the long key the DAO uses.
            long id = (Integer) APPS[i][0];
            String packageName = (String) APPS[i][1];
            // A missing row reads as off. Rows are created only when a switch is first toggled.
            NotificationEntity entity = dao.load(id);
            addSwitch(names[i], entity != null && entity.getOpen(),
                    isChecked -> dao.insertOrReplace(new NotificationEntity(id, packageName, isChecked)));
        }
    }

    /** A switch row; while the app may not read notifications, a tap also opens the system's access settings. */
    private void addSwitch(String name, boolean checked, Consumer<Boolean> onChecked) {
        // Inflated against the container for its layout params but not attached; addView at the
        // end attaches it once.
        View row = getLayoutInflater().inflate(R.layout.public_bold_switch_item, mLinearLayout, false);
        ((TextView) row.findViewById(R.id.tv_type)).setText(name);
        SwitchButton switchButton = row.findViewById(R.id.sw_switch);
        switchButton.setChecked(checked);
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checked on every change. Without listener access, a toggle still saves its state but
            // also opens the system list where the user must allow this app.
            if (!NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            }
            onChecked.accept(isChecked);
        });
        mLinearLayout.addView(row);
    }
}
