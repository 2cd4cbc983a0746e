/*
 * Loads the watch-face categories from the presenter and shows all their faces together in one
 * three-column grid. initialize sets up the grid and the tap route, shows the loading state and
 * asks for the categories. The presenter answers through renderDialClassify, which flattens the
 * categories and ends loading with either the empty or the complete view. A tapped face opens
 * /device/DialSync with its id as dial_id.
 */
package com.lw.module_device.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lw.commonsdk.base.BaseRequestFragment;
import com.lw.commonsdk.contracts.DeviceContract;
import com.lw.commonsdk.entities.DialClassifyEntity;
import com.lw.commonsdk.gen.WatchFaceEntity;
import com.lw.module_device.R;
import com.lw.module_device.R2;
import com.lw.module_device.adapter.DialListAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/** The watch-face mall: the faces of every category; a tap opens the face. */
public class DialFragment extends BaseRequestFragment<DeviceContract.Presenter> implements DeviceContract.View {
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    private DialListAdapter mAdapter;

    public static Fragment newInstance() {
        return new DialFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_fragment_dial;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.setAdapter(mAdapter = new DialListAdapter(false));
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                ARouter.getInstance().build("/device/DialSync").withLong("dial_id", mAdapter.getItem(position).getId()).navigation());
        // The loading view goes up before the request, so it is showing until renderDialClassify
        // ends it.
        loading();
        mRequestPresenter.getDialClassifyTotal();
    }

    @Override
    public void renderDialClassify(List<DialClassifyEntity> entities) {
        List<WatchFaceEntity> list = new ArrayList<>();
        // Faces are appended category by category, each in its own order; a face listed in two
        // categories appears twice.
        for (DialClassifyEntity e : entities) list.addAll(e.getPlateList());
        mAdapter.setList(list);
        // empty("") and complete() are the two ways the loading state ends here.
        if (list.isEmpty()) empty("");
        else complete();
    }
}
