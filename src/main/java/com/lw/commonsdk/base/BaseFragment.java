/*
 * Abstract base fragment that inflates getLayoutId() in onCreateView and keeps the root.
 * onViewCreated then binds ButterKnife to it, calls onContentViewCreated() and initialize(), and
 * registers with EventBus if useEventBus() is true. onDestroyView unregisters and unbinds, so
 * registration and binding last as long as the view, not the fragment. findViewById and the
 * permission popup reuse the kept root and BaseActivity's dialog.
 */
package com.lw.commonsdk.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lw.commonsdk.interfaces.Callback;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the fragments: inflates getLayoutId(), binds the ButterKnife views, runs initialize() and then
 * registers with EventBus when useEventBus() says so (after initialize, so sticky events find the screen ready).
 */
public abstract class BaseFragment extends Fragment {
    protected View mRootView;
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected abstract void initialize(Bundle savedInstanceState);

    protected boolean useEventBus() {
        return false;
    }

    /** After the views are bound, before initialize(). */
    void onContentViewCreated() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new Unbinder is made each time the view is recreated, such as on return from the back
        // stack, pairing with one unbind per onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        onContentViewCreated();
        initialize(savedInstanceState);
        if (useEventBus()) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
        super.onDestroyView();
    }

    protected <T extends View> T findViewById(@IdRes int id) {
        // mRootView is not cleared in onDestroyView, so after that this searches the old view.
        return mRootView.findViewById(id);
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    protected void showPermissionsTipDialog(int[] types, Callback callback) {
        // requireActivity() throws IllegalStateException if the fragment is not attached to an
        // activity.
        BaseActivity.showPermissionsTip(requireActivity(), types, callback::onDialogConfirm);
    }
}
