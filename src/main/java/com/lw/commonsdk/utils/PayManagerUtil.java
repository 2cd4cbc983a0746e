/*
 * Drives the purchase dialogs: shows the payment dialog, checks the stored login type before
 * passing on the chosen pay channel, asks for confirmation before cancelling, and shows or updates
 * a result dialog. Choices reach the caller through the Callback from setCallback, which is read
 * only when the user acts, so it only needs to be set before then. payDialog is shared state that
 * the cancel, login and result dialogs dismiss when they are confirmed.
 */
package com.lw.commonsdk.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lw.commonsdk.interfaces.Callback;
import com.lw.commonsdk.utils.pay.DialPayCancelHintDialog;
import com.lw.commonsdk.utils.pay.DialPayDialog;
import com.lw.commonsdk.utils.pay.DialPayLoginHintDialog;
import com.lw.commonsdk.utils.pay.DialPaySuccessDialog;
import com.lw.commonsdk.weight.stickerview.StickerManager;

/**
 * 支付弹窗
 */
public class PayManagerUtil {

    private DialPayDialog payDialog;
    private DialPaySuccessDialog dialPaySuccessDialog;
    /**
     * Caller's listener; while null, the picked pay channel and a confirmed cancel are dropped.
     */
    private Callback callback;
    private PayManagerUtil payManagerUtil;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 创建支付弹窗
     * @param price     商品金额
     * @param unit      货币单位
     * @param payChannel 支付渠道
     */
    public void showPayDialog(Context context, String price, String unit, int payChannel) {
        // A new payment dialog is built only when none is showing, so repeat calls while it is
        // open are ignored and keep the first price and channel.
        if (payDialog == null || !payDialog.isShowing()) {
            payDialog = new DialPayDialog(context, price, unit, payChannel);
            payDialog.setCallback(new Callback() {
                @Override
                public void onDialogCancel() {
                    showCancelHintDialog(context);
                }

                @Override
                public void renderPayWay(int mPayChannel) {
                    // SPUtils.getInt without a default returns -1 for a missing key, so an unset
                    // login type takes the same path as -1.
                    int loginType = SPUtils.getInstance().getInt("login_type");
//                         若当前用户登录类型为游客登录 并且登录账号为非邮箱或者为非手机号，需要完整填写信息后再进行sp相关操作
                    if (loginType == -1) {
                        String userAccount = SharedPreferencesUtil.getInstance().getUserAccount();
                        // For type -1, only an account that LinWearUtil accepts as an email or
                        // mobile number passes; otherwise the login hint is shown and the channel
                        // isn't forwarded.
                        if (!(LinWearUtil.isEmail(userAccount) || LinWearUtil.isMobile(userAccount))) {
                            showLoginHintDialog(context);
                            return;
                        }
                    }
                    // Login type 3 always gets the login hint, whatever the account.
                    if (loginType == 3) {
                        showLoginHintDialog(context);
                        return;
                    }

                    //  渲染支付方式
                    if (callback != null) {
                        callback.renderPayWay(mPayChannel);
                    }
                }
            });
            payDialog.show();
        }
    }

    /**
     * 取消支付提示弹窗
     */
    private void showCancelHintDialog(Context context) {
        DialPayCancelHintDialog dialPayCancelHintDialog = new DialPayCancelHintDialog(context);
        dialPayCancelHintDialog.setCallback(new Callback() {
            @Override
            public void onDialogConfirm() {
                // Confirming closes the payment dialog and tells the caller; cancelling this hint
                // does nothing, so the payment dialog stays open.
                if (payDialog != null) {
                    payDialog.dismiss();
                }
                if (callback != null) {
                    callback.renderPayCancel();
                }
            }

            @Override
            public void onDialogCancel() {

            }
        });
        dialPayCancelHintDialog.show();
    }

    /**
     * 登录提示弹框
     */
    private void showLoginHintDialog(Context context) {
        DialPayLoginHintDialog hintDialog = new DialPayLoginHintDialog(context);
        hintDialog.setCallback(new Callback() {
            @Override
            public void onDialogConfirm() {
                if (payDialog != null) {
                    payDialog.dismiss();
                }
                // Clears stickers and finishes every activity before routing to the login screen,
                // so no earlier activity is left behind it.
                StickerManager.getInstance().removeAllSticker();
                // 跳转至登录页面
                ActivityUtils.finishAllActivities();
                ARouter.getInstance().build("/app/LoginActivity").navigation();
            }
        });
        hintDialog.show();
    }

    /**
     * 支付反馈弹框，已显示时只更新类型
     * @param orderNo 订单编号
     */
    public void showPaySuccessDialog(Context context, int type, String orderNo) {
        // While the result dialog is open only its type changes; the orderNo of this call is
        // ignored.
        if(dialPaySuccessDialog != null && dialPaySuccessDialog.isShowing()){
            dialPaySuccessDialog.setType(type);
        }else{
            dialPaySuccessDialog = new DialPaySuccessDialog(context, type, orderNo);
            dialPaySuccessDialog.setCallback(new Callback() {
                @Override
                public void onDialogConfirm() {
                    if (payDialog != null) {
                        payDialog.dismiss();
                    }
                    // Confirming the result closes both it and the payment dialog.
                    dialPaySuccessDialog.dismiss();
                }
            });
            dialPaySuccessDialog.show();
        }
    }

    /**
     * 关闭支付弹框及支付反馈弹框
     */
    public void closeAllDialog() {
        // Both references are kept after dismissal; the isShowing checks in the show methods then
        // see them as closed and build new dialogs.
        if (payDialog != null) {
            payDialog.dismiss();
        }
        if (dialPaySuccessDialog != null) {
            dialPaySuccessDialog.dismiss();
        }
    }

}
