/*
 * Sends the trimmed account and the raw password to RemoteDataStore.login on Transformer's
 * schedulers. On success it copies the returned user map into SharedPreferencesUtil and then
 * leaves, either for the data sync or for the main screen. On failure it only shows the server's
 * message as a toast and keeps the form open.
 */
package com.lw.linwear.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.lw.commonsdk.base.BaseActivity;
import com.lw.commonsdk.data.RemoteDataStore;
import com.lw.commonsdk.rx.DefaultDisposableObserver;
import com.lw.commonsdk.rx.Transformer;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.linwear.R;

import java.util.Map;

/** Signs in with an e-mail or phone account and password against the cloud; the user is kept in the settings. */
@Route(path = "/app/LoginActivity")
public class LoginActivity extends BaseActivity {
    private EditText mEtAccount, mEtPassword;

    @Override
    protected int getLayoutID() {
        return R.layout.app_activity_login;
    }

    @Override
    protected int getTitleLayoutRes() {
        return R.layout.public_layout_title;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        this.<android.widget.TextView>findViewById(R.id.tv_title).setText(R.string.public_login);
        mEtAccount = findViewById(R.id.et_account);
        mEtPassword = findViewById(R.id.et_password);
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
    }

    private void login() {
        // Only the account is trimmed; the password is sent as typed, spaces included.
        String account = mEtAccount.getText().toString().trim();
        RemoteDataStore.getInstance().login(RemoteDataStore.jsonBody("account", account, "password", mEtPassword.getText().toString()))
                .compose(Transformer.schedulersTransformer())
                .subscribe(new DefaultDisposableObserver<Map<String, String>>() {
                    @Override
                    public void onDataSuccess(Map<String, String> user) {
                        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
                        sp.setUserId(user.get("userId"));
                        sp.setUserAccount(user.get("account"));
                        sp.setUserName(user.get("name"));
                        // sex and loginType must arrive as decimal strings, because
                        // Integer.parseInt throws on null or on any other text.
                        sp.setUserSex(Integer.parseInt(user.get("sex")));
                        sp.setLoginType(Integer.parseInt(user.get("loginType")));
                        // Only the exact string "1" turns sync on; null or any other value counts
                        // as no data.
                        sp.setNeedSyncData("1".equals(user.get("hasData")));
                        onLoggedIn();
                    }

                    @Override
                    public void onDataFault(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /** The user is signed in: on to the app. */
    private void onLoggedIn() {
        // Read back from the settings that onDataSuccess has just written.
        if (SharedPreferencesUtil.getInstance().isNeedSyncData()) {
            // the account's data in the cloud is brought down first; that screen goes on to MainActivity
            startActivity(SyncAccountDataActivity.class);
        } else {
            ARouter.getInstance().build("/app/MainActivity").navigation();
        }
        // The login screen is closed on both paths, so pressing back does not return to it.
        finish();
    }
}
