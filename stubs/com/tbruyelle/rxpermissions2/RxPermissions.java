// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served here): answers from the real permission state.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Asks for Android permissions through a headless fragment and emits one combined answer. Unlike
 * RxPermissions, the answer comes from re-reading the permission state after the dialog closes,
 * not from the grant results the system passes back.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity mActivity;
    private final Fragment mFragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        mActivity = activity;
        mFragment = null;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        mActivity = null;
        mFragment = fragment;
    }

    /** Emits once: true when every permission is granted (asking for the missing ones first). */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(permission -> permission.granted);
    }

    /** Emits one Permission combining all: granted if all are, rationale if any denied one may still be asked. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return Observable.create(emitter -> {
            FragmentActivity activity = mActivity != null ? mActivity : mFragment.requireActivity();
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(activity, permission)) missing.add(permission);
            }
            if (missing.isEmpty()) {
                emitter.onNext(combine(activity, permissions));
                emitter.onComplete();
                return;
            }
            requestFragment().ask(missing.toArray(new String[0]), () -> {
                emitter.onNext(combine(activity, permissions));
                emitter.onComplete();
            });
        });
    }

    private static boolean isGranted(FragmentActivity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static Permission combine(FragmentActivity activity, String[] permissions) {
        boolean granted = true;
        boolean rationale = false;
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                granted = false;
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        return new Permission(TextUtils.join(", ", permissions), granted, rationale);
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = mActivity != null ? mActivity.getSupportFragmentManager() : mFragment.getChildFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that receives the system's answer to a permission request. */
    public static class RequestFragment extends Fragment {
        private final SparseArray<Runnable> mPending = new SparseArray<>();
        private int mNextCode = 42;

        void ask(String[] permissions, Runnable onResult) {
            // RxPermissions always uses code 42. Here each ask takes the next code, kept within
            // 0–255, so overlapping requests reach their own callbacks.
            int code = mNextCode++ & 0xff;
            mPending.put(code, onResult);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            Runnable onResult = mPending.get(requestCode);
            mPending.remove(requestCode);
            if (onResult != null) onResult.run();
        }
    }
}
