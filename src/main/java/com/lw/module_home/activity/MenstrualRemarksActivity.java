/*
 * Edits the free-text remark of one stored menstrual record, looked up by the id that newIntent
 * puts into the intent. initialize loads the record through the DAO from DbManager, fills the text
 * box and keeps the starting text in remarks. Saving writes the trimmed text back with update,
 * while the back arrow calls reset, which asks for confirmation before leaving without saving.
 */
package com.lw.module_home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseActivity;
import com.lw.commonsdk.dialog.CustomPopupWindow;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.MenstrualEntity;
import com.lw.commonsdk.gen.MenstrualEntityDao;
import com.lw.module_home.R;
import com.lw.module_home.R2;

/**
 * 经期备注
 */
public class MenstrualRemarksActivity extends BaseActivity {

    /**
     * 返回按钮
     */
    @BindView(R2.id.iv_back)
    ImageView mIvBack;

    /**
     * 标题
     */
    @BindView(R2.id.tv_title)
    TextView mTvTitle;

    /**
     * 备注内容
     */
    @BindView(R2.id.et_problem_description)
    EditText mEtProblemDescription;

    /**
     * 保存按钮
     */
    @BindView(R2.id.btn_keep)
    Button mBtnKeep;

    /**
     * 退出保存提示弹框
     */
    private CustomPopupWindow mCustomPopupWindow;

    /**
     * DAO used both to load the record and to write the edited remark back.
     */
    private MenstrualEntityDao mMenstrualEntityDao;

    /**
     * Remark text as it was when the screen opened, with null turned into an empty string so it
     * can be compared with the edited text.
     */
    private String remarks = "";

    /**
     * Builds the intent that starts this screen; the id is the key used to load the record.
     */
    public static Intent newIntent(Context context, long menstrualId) {
        Intent intent = new Intent(context, MenstrualRemarksActivity.class);
        intent.putExtra(C.EXT_MENSTRUAL_ID, menstrualId);
        return intent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.home_layout_menstrual_remarks;
    }

    /**
     * Record id from the intent; it is 0 when the extra is missing.
     */
    private long menstrualId;

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // The back arrow never saves; it opens the discard confirmation instead.
        mIvBack.setOnClickListener(v -> {
            reset();
        });
        mTvTitle.setText(R.string.public_remarks);
        menstrualId = getIntent().getLongExtra(C.EXT_MENSTRUAL_ID, 0);
        mMenstrualEntityDao = DbManager.getDaoSession().getMenstrualEntityDao();
        // load returns null when no row has this id, which leaves the box empty and makes saving
        // write nothing.
        MenstrualEntity menstrualEntity = mMenstrualEntityDao.load(menstrualId);
        if(menstrualEntity != null){
            remarks = menstrualEntity.getRemarks() == null ? "" : menstrualEntity.getRemarks();
            mEtProblemDescription.setText(menstrualEntity.getRemarks());
        }
        // The loaded entity is captured by the listener, so the save updates that same row object.
        mBtnKeep.setOnClickListener(v -> {
            if(menstrualEntity != null) {
                // Only the trimmed text is stored, so leading and trailing spaces are dropped.
                menstrualEntity.setRemarks(mEtProblemDescription.getText().toString().trim());
                mMenstrualEntityDao.update(menstrualEntity);
            }
            onBackPressed();
            // Compares the trimmed edit with the starting text; when they differ, the branch below
            // hides the soft keyboard from the edit field's window.
            if(menstrualEntity == null || StringUtils.equals(remarks, mEtProblemDescription.getText().toString().trim())) {
                onBackPressed();
            }else{
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtProblemDescription.getWindowToken(), 0);
            }
        });
    }


    /**
     * A new popup is built on each call, using the shared hint layout with its cancel button and
     * divider made visible.
     */
    public void reset(){
        mCustomPopupWindow = CustomPopupWindow.builder()
                    .contentView(CustomPopupWindow.inflateView(this, com.lw.commonsdk.R.layout.public_hint_popup))
                    .customListener(view -> {
                        ((TextView)view.findViewById(com.lw.commonsdk.R.id.tv_message)).setText(getString(R.string.public_exit_will_not_save_content));
                        TextView cancel = view.findViewById(com.lw.commonsdk.R.id.tv_cancel);
                        cancel.setVisibility(View.VISIBLE);
                        // Cancel only closes the popup and keeps the user on the screen with the
                        // edit intact.
                        cancel.setOnClickListener(v1 -> mCustomPopupWindow.dismiss());
                        view.findViewById(com.lw.commonsdk.R.id.vertical_line).setVisibility(View.VISIBLE);
                        TextView ok = view.findViewById(com.lw.commonsdk.R.id.tv_ok);
                        // Confirming closes the popup first and then goes back, leaving the typed
                        // text unsaved.
                        ok.setOnClickListener(v1 -> {
                            mCustomPopupWindow.dismiss();
                            onBackPressed();
                        });
                    })
                    .isHeightWrap(false)
                    .isWidthWrap(false)
                    .build();
            mCustomPopupWindow.show();
    }




}
