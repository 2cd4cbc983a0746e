/*
 * Shows the user's watch faces in a three-column grid, with the same layout, adapter and tap route
 * as the mall grid. initialize only builds the grid. The list is requested from onResume and
 * arrives in renderMyDialList, which replaces the adapter's data.
 */
package com.lw.module_device.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lw.commonsdk.base.BaseRequestFragment;
import com.lw.commonsdk.contracts.DialContract;
import com.lw.commonsdk.gen.WatchFaceEntity;
import com.lw.module_device.R;
import com.lw.module_device.R2;
import com.lw.module_device.adapter.DialListAdapter;

import java.util.List;

import butterknife.BindView;

/** The user's own watch faces (synced or bought), reloaded each time the tab shows; a tap opens the face. */
public class MyDialFragment extends BaseRequestFragment<DialContract.Presenter> implements DialContract.View {
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    private DialListAdapter mAdapter;

    public static Fragment newInstance() {
        return new MyDialFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_fragment_dial;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.setAdapter(mAdapter = new DialListAdapter(false));
        // Same route as the mall: the tapped face's id goes to /device/DialSync as dial_id.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                ARouter.getInstance().build("/device/DialSync").withLong("dial_id", mAdapter.getItem(position).getId()).navigation());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs on every resume rather than once in initialize, so faces synced or
        // bought on another screen are listed on return.
        mRequestPresenter.getMyDialList();
    }

    @Override
    public void renderMyDialList(List<WatchFaceEntity> dialList) {
        mAdapter.setList(dialList);
        // Only an empty answer changes the view state here; a non-empty list just fills the grid.
        if (dialList.isEmpty()) empty("");
    }
}
