/*
 * Lists the home cards from the presenter and saves the whole list back after every change. A
 * row's check box is the inverse of the card's isGoneCard flag, and its up button swaps the card
 * with the one above. Both edit the adapter's list in place and pass it to saveCardSort, so the
 * saved order is the list order. The data screen's layout is reused with its date row hidden.
 */
package com.lw.module_home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lw.commonsdk.base.BaseRequestActivity;
import com.lw.commonsdk.contracts.CardSortContract;
import com.lw.commonsdk.gen.MainCardEntity;
import com.lw.module_home.R;
import com.lw.module_home.R2;
import com.lw.module_home.adapter.CardAdapter;

import java.util.Collections;
import java.util.List;

import butterknife.BindView;

/** The home cards in their order: a tick shows or hides a card, "Up" moves it one place up; the home page follows. */
public class CardSortActivity extends BaseRequestActivity<CardSortContract.Presenter> implements CardSortContract.View {
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    private final BaseQuickAdapter<MainCardEntity, BaseViewHolder> mAdapter =
            new BaseQuickAdapter<MainCardEntity, BaseViewHolder>(R.layout.home_item_card_sort) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, MainCardEntity item) {
                    CheckBox show = holder.getView(R.id.cb_show);
                    // Card ids start at 1: id 1 takes TITLES[0].
                    show.setText(CardAdapter.TITLES[item.getId().intValue() - 1]);
                    // The old listener is removed first, so restoring the state of a recycled row
                    // does not save for the card it showed before.
                    show.setOnCheckedChangeListener(null);
                    show.setChecked(!item.getIsGoneCard());
                    show.setOnCheckedChangeListener((v, checked) -> {
                        item.setIsGoneCard(!checked);
                        mRequestPresenter.saveCardSort(getData());
                    });
                    holder.getView(R.id.tv_up).setOnClickListener(v -> {
                        // The position is looked up at tap time, because swaps move the card after
                        // its row was bound.
                        int position = getItemPosition(item);
                        // The top card (0) stays put, as does a card no longer in the list (-1).
                        if (position <= 0) return;
                        Collections.swap(getData(), position, position - 1);
                        // Both swapped rows are rebound; for example, a tap at position 3 redraws
                        // positions 2 and 3.
                        notifyItemRangeChanged(position - 1, 2);
                        mRequestPresenter.saveCardSort(getData());
                    });
                }
            };

    @Override
    protected int getTitleLayoutRes() {
        return R.layout.public_layout_title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.home_activity_data;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mTvTitle.setText(R.string.public_card_sort);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.ll_date).setVisibility(View.GONE);
        mRecyclerView.setAdapter(mAdapter);
        mRequestPresenter.getCardList();
    }

    @Override
    public void renderCardList(List<MainCardEntity> cards) {
        mAdapter.setList(cards);
    }
}
