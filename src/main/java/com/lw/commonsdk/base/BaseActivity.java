/*
 * Abstract base activity that builds each screen's content view, binds ButterKnife and ties
 * EventBus registration to the activity's lifetime. onCreate runs in a fixed order:
 * initStatusBar(), then the content view (stacked under the optional title bar), binding,
 * onContentViewCreated(), initialize() and EventBus registration; onDestroy undoes registration
 * and binding. It also offers shortcuts for starting activities and toasts, and a permission popup
 * shared with BaseFragment through the static showPermissionsTip.
 */
package com.lw.commonsdk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.lw.commonsdk.R;
import com.lw.commonsdk.dialog.CustomPopupWindow;
import com.lw.commonsdk.interfaces.Callback;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: sets the layout (below the title bar of getTitleLayoutRes(), if any), binds the
 * ButterKnife views, runs initialize() and registers with EventBus when useEventBus() says so.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Names of the permission groups that showPermissionsTipDialog() explains, by tip type. */
    private static final int[] PERMISSION_NAMES = {
            R.string.public_permission_camera,
            R.string.public_permission_storage,
            R.string.public_permission_location,
            R.string.public_permission_setting_connect_near_device,
            R.string.public_permission_bt_connect,
            R.string.public_permission_contacts,
            R.string.public_permission_phone,
            R.string.public_permission_background_location,
            R.string.public_permission_activity_recognition,
    };

    /**
     * Set in onCreate and released in onDestroy, so onDestroy relies on onCreate having reached
     * the bind call.
     */
    private Unbinder mUnbinder;

    protected abstract int getLayoutID();

    protected abstract void initialize(Bundle savedInstanceState);

    /**
     * A subclass returns true to be registered at the end of onCreate; onDestroy checks
     * isRegistered, so it works either way.
     */
    protected boolean useEventBus() {
        return false;
    }

    /** A title bar layout put above the content, 0 for none. */
    protected int getTitleLayoutRes() {
        return 0;
    }

    /**
     * Runs before any content view is set; the default does nothing.
     */
    protected void initStatusBar() {
    }

    /** After the views are bound, before initialize(). */
    void onContentViewCreated() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        if (getTitleLayoutRes() == 0) {
            setContentView(getLayoutID());
        } else {
            // The title bar is inflated into root first so it sits on top. The content is inflated
            // with root only for its layout params, then added with height 0 and weight 1 so it
            // takes all the height the title bar leaves.
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater inflater = LayoutInflater.from(this);
            inflater.inflate(getTitleLayoutRes(), root, true);
            View content = inflater.inflate(getLayoutID(), root, false);
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
        }
        // Binding must follow setContentView so the annotated views exist, and it precedes
        // onContentViewCreated() and initialize() so both can use them.
        mUnbinder = ButterKnife.bind(this);
        onContentViewCreated();
        initialize(savedInstanceState);
        // Registering last means any event delivered on registration, such as a sticky one,
        // reaches a screen that has finished initialize().
        if (useEventBus()) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check skips screens that never registered because useEventBus()
        // returned false.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
        super.onDestroy();
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void startActivityAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }

    protected void showToastLong(String message) {
        ToastUtils.showLong(message);
    }

    /** Explains which permissions (tip types, see PERMISSION_NAMES) are missing; confirm runs callback.onDialogConfirm(). */
    protected void showPermissionsTipDialog(int[] types, Callback callback) {
        showPermissionsTip(this, types, callback::onDialogConfirm);
    }

    protected void showPermissionsTipDialog(int[] types, Runnable onConfirm) {
        showPermissionsTip(this, types, onConfirm);
    }

    /**
     * Each type is an index into PERMISSION_NAMES, so types {0, 2} give the camera and location
     * names joined as "<camera>, <location>". A type outside 0 to 8 throws
     * ArrayIndexOutOfBoundsException. These names and app_name fill the public_permissions_tip
     * message in the shared hint popup.
     */
    static void showPermissionsTip(Activity activity, int[] types, Runnable onConfirm) {
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) names[i] = activity.getString(PERMISSION_NAMES[types[i]]);
        View view = CustomPopupWindow.inflateView(activity, R.layout.public_hint_popup);
        CustomPopupWindow window = CustomPopupWindow.builder()
                .contentView(view)
                .isHeightWrap(false)
                .isWidthWrap(false)
                .build();
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.public_user_rights);
        ((TextView) view.findViewById(R.id.tv_message)).setText(activity.getString(R.string.public_permissions_tip,
                activity.getString(R.string.app_name), TextUtils.join(", ", names)));
        // The cancel button and its separator are shown here. Cancel only dismisses the popup.
        view.findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
        View cancel = view.findViewById(R.id.tv_cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(v -> window.dismiss());
        TextView ok = view.findViewById(R.id.tv_ok);
        ok.setText(R.string.public_go_setting);
        // The confirm button, relabelled to go to settings, dismisses the popup before running
        // onConfirm.
        ok.setOnClickListener(v -> {
            window.dismiss();
            onConfirm.run();
        });
        window.show();
    }
}
