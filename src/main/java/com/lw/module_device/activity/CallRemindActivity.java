/*
 * Screen for the call reminder and, where the connected device supports it, the quick-reply texts.
 * The call-reminder switch state is stored in SharedPreferencesUtil. Turning it on while a device
 * is connected requests the phone, SMS and contacts permissions; with no device connected it shows
 * a toast and turns the switch back off. The quick-reply list is loaded from QuickReplyRepository
 * into a QuickReplyAdapter. Tapping an item opens an edit popup that limits the text to 90 bytes
 * and saves the whole list back to the repository. On Xiaomi phones a help link and a one-time
 * hint popup point to QuickReplyHelpActivity.
 */
package com.lw.module_device.activity;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseActivity;
import com.lw.commonsdk.dialog.CustomPopupWindow;
import com.lw.commonsdk.quick_reply.QuickReplyData;
import com.lw.commonsdk.quick_reply.QuickReplyModel;
import com.lw.commonsdk.quick_reply.QuickReplyRepository;
import com.lw.commonsdk.sdk.SdkManager;
import com.lw.commonsdk.utils.PermissionUtilSetting;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.commonsdk.utils.SoftKeyBoardListener;
import com.lw.commonsdk.utils.TransitionManagerHelper;
import com.lw.commonsdk.weight.SwitchButton;
import com.lw.module_device.R;
import com.lw.module_device.R2;
import com.lw.module_device.adapter.QuickReplyAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 类描述： 来电提醒
 */

public class CallRemindActivity extends BaseActivity implements OnItemClickListener {
    /**
     * Title bar text; set to the call-reminder string in initialize.
     */
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_type)
    TextView mTvType;
    /**
     * Looked up by hand in initialize with the same view id that mNotes is bound to.
     */
    private TextView mTvNotes;
    @BindView(R2.id.tv_notes)
    TextView mNotes;
    @BindView(R2.id.sw_switch)
    SwitchButton mSwSwitch;
    @BindView(R2.id.btn_keep)
    Button mBtnKeep;
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    /**
     * Holds whichever popup is open from this screen: the permission hint or the quick-reply
     * editor. Its click handlers dismiss through this field, so they act on the popup assigned
     * last.
     */
    private CustomPopupWindow mCustomPopupWindow;
    /**
     * One-time quick-reply help hint, kept apart from mCustomPopupWindow so its buttons dismiss
     * the right popup.
     */
    private CustomPopupWindow mHintCustomPopupWindow;

    @BindView(R2.id.constraintLayout)
    LinearLayout mConstraintLayout;
    @BindView(R2.id.linearLayout)
    LinearLayout mLinearLayout;
    @Override
    protected int getLayoutID() {
        return R.layout.device_activity_remind;
    }

    /**
     * Created in initialize and used only when the switch is turned on.
     */
    private RxPermissions mRxPermissions;

    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_right_title)
    TextView mRightTitle;
    @Override
    protected void initialize(Bundle savedInstanceState) {
        mTvNotes = findViewById(R.id.tv_notes);
        mIvBack.setOnClickListener(v -> onBackPressed());

        mTvTitle.setText(R.string.public_call_remind);
        mTvType.setText(R.string.public_call_remind);
        mNotes.setText(R.string.public_quick_reply_tip);
        mBtnKeep.setVisibility(View.GONE);
        mTvNotes.setVisibility(View.GONE);
        // Sets the stored state before the listener is attached below, so opening the screen does
        // not start a permission request.
        mSwSwitch.setChecked(SharedPreferencesUtil.getInstance().isCallRemind());
        mRxPermissions = new RxPermissions(CallRemindActivity.this);
        mQuickReplyAdapter = new QuickReplyAdapter();
        mQuickReplyAdapter.setOnItemClickListener(CallRemindActivity.this);
        // Stores the new state before settingCallRemind runs. When that method calls
        // setChecked(false), this listener runs again and stores false as well.
        mSwSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferencesUtil.getInstance().setCallRemind(isChecked);
            settingCallRemind(isChecked);
        });
        // Must run after mQuickReplyAdapter is created, because initData fills that adapter.
        initData();

        // The frequent-contacts row stays hidden unless the SDK reports the contacts config.
        if (SdkManager.getInstance().isSupportConfig(C.CONFIG_CONTACTS)) {
            mLinearLayout.setVisibility(View.VISIBLE);
            mLinearLayout.setOnClickListener(v -> {
                startActivity(FrequentContactsActivity.class);
            });
        }

        // Without quick-reply support, the list section and its tip text are hidden.
        if (SdkManager.getInstance().isSupportQuickRely()) {
            mConstraintLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(mQuickReplyAdapter);
            // The manufacturer check matches the one in onWindowFocusChanged, so the help link and
            // the hint popup appear on the same phones.
            if (StringUtils.equals("Xiaomi", DeviceUtils.getManufacturer())) {
                mRightTitle.setText(R.string.public_setting_help);
                mRightTitle.setOnClickListener(v -> startActivity(QuickReplyHelpActivity.class));
            }
        } else {
            mNotes.setVisibility(View.GONE);
            mConstraintLayout.setVisibility(View.GONE);
        }
    }

    private QuickReplyAdapter mQuickReplyAdapter;

    //header
    private View renderHeaderQuickReply() {
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.public_bold_switch_item, mRecyclerView, false);
        TextView tv_type = headerView.findViewById(R.id.tv_type);
        TextView tv_notes = headerView.findViewById(R.id.tv_notes);
        SwitchButton sw_switch = headerView.findViewById(R.id.sw_switch);
        sw_switch.setChecked(mQuickReplyData.isQuickReplySwitch());
        tv_type.setText(R.string.public_quick_reply);
        tv_notes.setText(R.string.public_quick_reply_tip);
        sw_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mQuickReplyData.setQuickReplySwitch(isChecked);
            QuickReplyRepository.setQuickReplyData(mQuickReplyData);
        });
        return headerView;
    }

    private QuickReplyData mQuickReplyData;

    /**
     * Loads the stored quick-reply data, shows its list in the adapter and writes the same object
     * straight back to the repository. mQuickReplyData stays the working copy that later edits
     * change and save.
     */
    private void initData() {
        mQuickReplyData = QuickReplyRepository.getQuickReplyData(CallRemindActivity.this);
        mQuickReplyAdapter.setList(mQuickReplyData.getList());
        QuickReplyRepository.setQuickReplyData(mQuickReplyData);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change. showPopupWindow clears the isQuickReplyHelp flag, so after
        // the first time the condition fails and the hint is not shown again.
        super.onWindowFocusChanged(hasFocus);
        // 第一次打开 的时候 在对应版本显示
        if (hasFocus && SharedPreferencesUtil.getInstance().isQuickReplyHelp() && SdkManager.getInstance().isSupportQuickRely() && StringUtils.equals("Xiaomi", DeviceUtils.getManufacturer())) {
            showPopupWindow();
        }
    }

    private void settingCallRemind(boolean isChecked) {
        // A connect state of 1 is treated as connected. Turning the switch off while connected
        // only stores the value through the listener and requests nothing.
        if (SharedPreferencesUtil.getInstance().getConnectState() == 1) {
            if (isChecked) {
                String[] permissionsArr;
                // The call-answering permission exists only from O onward; the longer list adds
                // call answering and notification-policy access.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    permissionsArr = new String[]{
                            Manifest.permission.SEND_SMS,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.ANSWER_PHONE_CALLS,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_NOTIFICATION_POLICY};
                } else {
                    permissionsArr = new String[]{
                            Manifest.permission.SEND_SMS,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.READ_PHONE_STATE};
                }
                // requestEachCombined emits one combined result. granted is true only if every
                // permission in the array was granted. shouldShowRequestPermissionRationale is
                // false when the denial cannot be asked about again, and only then is the settings
                // popup shown.
                mRxPermissions.requestEachCombined(permissionsArr).subscribe(permission -> {
                    LogUtils.d("权限名称：" + permission.name + "\n权限结果：" + permission.granted + "\n是否拒绝不再询问：" + permission.shouldShowRequestPermissionRationale);
                    if (permission.granted) {
                        LogUtils.d("同意了所有权限");
                    } else {
                        LogUtils.d("拒绝权限");
                        // Any denial turns the switch back off. Through the listener this also
                        // stores false.
                        mSwSwitch.setChecked(false);
                        if (!permission.shouldShowRequestPermissionRationale) { //用户勾选了不再询问
                            LogUtils.d("不再询问的拒绝权限");
                            //提示用户去授权
                            hintMessage = getString(R.string.public_insufficient_permissions);
                            mCustomPopupWindow = CustomPopupWindow.builder()
                                    .contentView(CustomPopupWindow.inflateView(CallRemindActivity.this, R.layout.public_hint_popup))
                                    .customListener(v -> {
                                        TextView title = v.findViewById(R.id.tv_title);
                                        TextView tv_notes = v.findViewById(R.id.tv_message);
                                        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                                        TextView tv_ok = v.findViewById(R.id.tv_ok);
                                        title.setText(R.string.public_user_rights);
                                        tv_notes.setText(hintMessage);
                                        tv_cancel.setVisibility(View.VISIBLE);
                                        tv_cancel.setText(R.string.public_cancel);
                                        tv_cancel.setOnClickListener(view -> mCustomPopupWindow.dismiss());
                                        View vertical_line = v.findViewById(R.id.vertical_line);
                                        vertical_line.setVisibility(View.VISIBLE);
                                        tv_ok.setText(R.string.public_authorization);
                                        tv_ok.setOnClickListener(view -> {
                                            mCustomPopupWindow.dismiss();
                                            PermissionUtilSetting.openAppDetailSetting(CallRemindActivity.this);
                                        });
                                    })
                                    .isHeightWrap(false)
                                    .isWidthWrap(false)
                                    .build();
                            // The popup is closed only by its own buttons: Cancel, or Authorize,
                            // which opens the app's system settings page.
                            mCustomPopupWindow.setOutsideTouchable(false);
                            mCustomPopupWindow.show();
                        }
                    }
                }, throwable -> {

                });
            }

        } else {
            ToastUtils.showLong(R.string.public_not_connect_device);
            mSwSwitch.setChecked(false);
        }
    }

    private String hintMessage;

    /**
     * Builds and shows the quick-reply help hint. The message names the app through the app_name
     * string. OK opens QuickReplyHelpActivity and Cancel only closes the popup.
     */
    private void showPopupWindow() {
        mHintCustomPopupWindow = CustomPopupWindow.builder()
                .contentView(CustomPopupWindow.inflateView(CallRemindActivity.this, R.layout.public_hint_popup))
                .customListener(v -> {
                    TextView title = v.findViewById(R.id.tv_title);
                    TextView tv_notes = v.findViewById(R.id.tv_message);
                    TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                    TextView tv_ok = v.findViewById(R.id.tv_ok);
                    tv_notes.setText(StringUtils.getString(R.string.public_quick_reply_notes, StringUtils.getString(R.string.app_name)));
                    tv_cancel.setVisibility(View.VISIBLE);
                    tv_cancel.setText(R.string.public_cancel);
                    tv_cancel.setOnClickListener(view -> mHintCustomPopupWindow.dismiss());
                    View vertical_line = v.findViewById(R.id.vertical_line);
                    vertical_line.setVisibility(View.VISIBLE);
                    tv_ok.setText(R.string.public_setting_help);
                    tv_ok.setOnClickListener(view -> {
                        mHintCustomPopupWindow.dismiss();
                        startActivity(QuickReplyHelpActivity.class);
                    });
                })
                .isHeightWrap(false)
                .isWidthWrap(false)
                .build();
        mHintCustomPopupWindow.setOutsideTouchable(false);
        mHintCustomPopupWindow.show();
        // Clearing the flag after showing is what limits the hint to a single appearance.
        SharedPreferencesUtil.getInstance().setQuickReplyHelp(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        showEditContent(position);
    }

    /**
     * Opens an editor popup for the quick-reply item at position. Any exception thrown while
     * building or showing it is printed, and no popup appears.
     */
    private void showEditContent(final int position) {
        try {
            View ll_root = CustomPopupWindow.inflateView(CallRemindActivity.this, R.layout.device_quick_reply_popup);
            final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Both specs are UNSPECIFIED with size 0, so the view measures to its natural size.
            // getMeasuredHeight is then usable in the keyboard callbacks before the popup is laid
            // out.
            final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            //通知view本身和子view，进行测量，
            ll_root.measure(widthSpec, heightSpec);
            //设置软件盘监听事件
            SoftKeyBoardListener.setListener(CallRemindActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    TransitionManagerHelper.beginDelayedTransition((ViewGroup) ll_root.findViewById(R.id.ll_root));
                    ViewGroup.LayoutParams layoutParams = ll_root.getLayoutParams();
                    // Layout params are null until the view has been attached. A keyboard event
                    // before that leaves the size unchanged.
                    if (layoutParams == null) {
                        return;
                    }
                    layoutParams.height = ll_root.getMeasuredHeight() - height;
                    ll_root.setLayoutParams(layoutParams);
                    ll_root.invalidate();
                }

                @Override
                public void keyBoardHide(int height) {
                    TransitionManagerHelper.beginDelayedTransition((ViewGroup) ll_root.findViewById(R.id.ll_root));
                    ViewGroup.LayoutParams layoutParams = ll_root.getLayoutParams();
                    if (layoutParams == null) {
                        return;
                    }
                    layoutParams.height = ll_root.getMeasuredHeight() + height;
                    ll_root.setLayoutParams(layoutParams);
                    ll_root.invalidate();
                }
            });
            mCustomPopupWindow = CustomPopupWindow.builder()
                    .contentView(ll_root)
                    .customListener(v -> {
                        TextView tv_title = v.findViewById(R.id.tv_title);
                        TextView tv_size = v.findViewById(R.id.tv_size);
                        // The popup title is the auto-reply format string filled with the item's
                        // id.
                        tv_title.setText(String.format(getString(R.string.public_auto_reply), mQuickReplyAdapter.getData().get(position).getId()));
                        final EditText et_content = v.findViewById(R.id.et_content);
                        et_content.setVisibility(View.VISIBLE);
                        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Toggles the soft keyboard so it opens with the editor, and the focus
                        // requests below send the typing to et_content.
                        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        et_content.setFocusable(true);
                        et_content.setFocusableInTouchMode(true);
                        et_content.requestFocus();
                        et_content.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String editable = et_content.getText().toString().trim();
                                // The limit counts bytes in the platform default charset, not
                                // characters, so multi-byte text reaches the limit sooner.
                                int bytelen = editable.getBytes().length;
                                StringBuffer stringbuffer = new StringBuffer();
                                // If the text is over 90 bytes, only its last character is
                                // dropped. setText starts this callback again, so it repeats until
                                // the text fits. For example, 31 three-byte characters are 93
                                // bytes, and one removal leaves 30 characters at 90 bytes.
                                if (!TextUtils.isEmpty(editable) && bytelen > 90) {
                                    et_content.setText(editable.substring(0, editable.length() - 1));
                                    // Moves the cursor to the end after the text is replaced.
                                    et_content.setSelection(et_content.getText().toString().trim().length());
                                }
                                // The counter reads as "bytes used/90" and is refreshed on every
                                // change.
                                stringbuffer.append(et_content.getText().toString().trim().getBytes().length).append("/").append(90);
                                tv_size.setText(stringbuffer.toString());
                            }
                        });
                        String content = mQuickReplyAdapter.getData().get(position).getData();
                        // Set after the watcher is attached, so the counter is filled when the
                        // popup opens, and stored text over the limit is trimmed at once.
                        et_content.setText(content);
                        et_content.setSelection(et_content.getText().length());
                        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                        tv_cancel.setVisibility(View.VISIBLE);
                        tv_cancel.setOnClickListener(view -> {
                            mCustomPopupWindow.dismiss();
                        });
                        View vertical_line = v.findViewById(R.id.vertical_line);
                        vertical_line.setVisibility(View.VISIBLE);
                        TextView tv_ok = v.findViewById(R.id.tv_ok);
                        tv_ok.setOnClickListener(view -> {
                            // Empty or blank text is not saved, but the popup still closes below.
                            if (!StringUtils.isEmpty(et_content.getText().toString().trim())) {
                                QuickReplyModel model = mQuickReplyAdapter.getData().get(position);
                                model.setData(et_content.getText().toString().trim());
                                // The model is updated in place and the adapter is refreshed. The
                                // adapter's full list then replaces the stored list, so the whole
                                // set is saved each time.
                                mQuickReplyAdapter.setData(position, model);
                                mQuickReplyData.setList(mQuickReplyAdapter.getData());
                                QuickReplyRepository.setQuickReplyData(mQuickReplyData);
                            }
                            mCustomPopupWindow.dismiss();
                        });
                    })
                    .isHeightWrap(false)
                    .isWidthWrap(false)
                    .build();
            mCustomPopupWindow.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
