/*
 * Presenter for the home-card sorting screen. It reads card rows from the greenDAO MainCardEntity
 * table and writes back their order and visibility. After each write it posts a RefreshEvent with
 * C.REFRESH_CARD_DATA so the home page reloads. The list reaches the screen through
 * View.renderCardList, which does nothing by default.
 */
package com.lw.commonsdk.contracts;

import com.lw.commonsdk.C;
import com.lw.commonsdk.event.RefreshEvent;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.MainCardEntity;
import com.lw.commonsdk.gen.MainCardEntityDao;
import com.lw.commonsdk.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public interface CardSortContract {

    class Presenter extends RequestContract.Presenter<View> {
        /**
         * The DAO is fetched when the presenter is constructed, so DbManager.init (run in the
         * application's onCreate) must already have run.
         */
        private final MainCardEntityDao mDao = DbManager.getDaoSession().getMainCardEntityDao();

        /** The home cards (id > 1) in their order, hidden ones included. */
        public void getCardList() {
            // Rows with id 1 or lower are left out. Ordering by sort and then id keeps equal sorts
            // in id order.
            mView.renderCardList(mDao.queryBuilder().where(MainCardEntityDao.Properties.Id.gt(1L))
                    .orderAsc(MainCardEntityDao.Properties.Sort, MainCardEntityDao.Properties.Id).list());
        }

        /** Stores the order of cards (sort = position) and their shown/hidden state; the home page follows. */
        public void saveCardSort(List<MainCardEntity> cards) {
            // Positions are stored from 2 upward, so three cards get sorts 2, 3 and 4, which fits
            // the default where sort equals id and listed ids start above 1.
            for (int i = 0; i < cards.size(); i++) cards.get(i).setSort(i + 2);
            mDao.updateInTx(cards);
            // The flag marks the order as user-edited; resetSortMainCard clears it.
            SharedPreferencesUtil.getInstance().setEditCardSort(true);
            EventBus.getDefault().post(new RefreshEvent(C.REFRESH_CARD_DATA, true));
        }

        /** Back to the default order with every card shown. */
        public void resetSortMainCard() {
            List<MainCardEntity> cards = mDao.loadAll();
            for (MainCardEntity card : cards) {
                // loadAll() also takes the rows with id 1 or lower, so every card returns to sort
                // = id and is shown again.
                card.setSort(card.getId().intValue());
                card.setIsGoneCard(false);
            }
            mDao.updateInTx(cards);
            SharedPreferencesUtil.getInstance().setEditCardSort(false);
            EventBus.getDefault().post(new RefreshEvent(C.REFRESH_CARD_DATA, true));
        }
    }

    interface View extends RequestContract.View {
        default void renderCardList(List<MainCardEntity> cards) {
        }
    }
}
