/*
 * Each public request goes to the remote store through the shared request helper. The helper ends
 * the loading state, passes the unwrapped data to a view callback on success, and toasts the
 * message on failure. Creating faces takes two steps: the entities are first written to the local
 * table, then their ids are pushed. Only the ids the server returns are deleted locally, so
 * unconfirmed faces stay queued for pushLocalMyDial to resend.
 */
package com.lw.commonsdk.contracts;

import com.blankj.utilcode.util.ToastUtils;
import com.lw.commonsdk.data.RemoteDataStore;
import com.lw.commonsdk.entities.BaseResponseEntity;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.WatchFaceEntity;
import com.lw.commonsdk.gen.WatchFaceEntityDao;
import com.lw.commonsdk.rx.DefaultDisposableObserver;
import com.lw.commonsdk.rx.Transformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import io.reactivex.Observable;

/** Watch faces on the server: detail, recommendations, the user's collection and the user's own faces. */
public interface DialContract {

    class Presenter extends RequestContract.Presenter<View> {

        public void getDialDetail(long id) {
            // This loading() is matched by complete() inside request, which runs on both success
            // and failure.
            mView.loading();
            request(RemoteDataStore.getInstance().getDialDetail(RemoteDataStore.jsonBody("id", id)), data -> mView.renderDialDetail(data));
        }

        public void getDialRecommendData(long id) {
            // Recommendations are always rendered as a refresh with no further pages.
            request(RemoteDataStore.getInstance().getDialRecommend(RemoteDataStore.jsonBody("id", id)),
                    data -> mView.renderRecommendDialList(data, true, false));
        }

        /** The faces the user synced or bought. */
        public void getMyDialList() {
            mView.loading();
            request(RemoteDataStore.getInstance().getMyDialList(RemoteDataStore.jsonBody()), data -> mView.renderMyDialList(data));
        }

        public void collectDial(List<WatchFaceEntity> list) {
            // Only the ids are sent, and the view receives the id list that comes back in the
            // response.
            request(RemoteDataStore.getInstance().collectDial(RemoteDataStore.jsonBody("ids", ids(list))), data -> mView.collectDial(data));
        }

        public void collectRemove(List<WatchFaceEntity> list) {
            request(RemoteDataStore.getInstance().collectRemoveDial(RemoteDataStore.jsonBody("ids", ids(list))),
                    data -> mView.collectRemoveDial(data));
        }

        /** Adds the faces to the user's own; they wait in the local table until the server has them. */
        public void createDial(List<WatchFaceEntity> list, boolean isCustom) {
            WatchFaceEntityDao dao = DbManager.getDaoSession().getWatchFaceEntityDao();
            // insertOrReplaceInTx keeps one row per id, so re-adding a face that is already
            // waiting replaces its row instead of duplicating it.
            dao.insertOrReplaceInTx(list);
            push(ids(list), isCustom);
        }

        public void createDial(long dialId, boolean isCustom) {
            // A bare id is wrapped in an entity so that it takes the same store-then-push path as
            // a full list.
            WatchFaceEntity entity = new WatchFaceEntity();
            entity.setId(dialId);
            createDial(Collections.singletonList(entity), isCustom);
        }

        /** Sends the faces still waiting in the local table. */
        public void pushLocalMyDial() {
            List<WatchFaceEntity> list = DbManager.getDaoSession().getWatchFaceEntityDao().loadAll();
            // Queued faces are always resent with custom set to false, whatever isCustom was when
            // they were created.
            if (!list.isEmpty()) push(ids(list), false);
        }

        private void push(List<Long> ids, boolean isCustom) {
            RemoteDataStore.getInstance().createDial(RemoteDataStore.jsonBody("ids", ids, "custom", isCustom))
                    .compose(Transformer.schedulersTransformer())
                    .subscribe(new DefaultDisposableObserver<List<Long>>() {
                        @Override
                        public void onDataSuccess(List<Long> data) {
                            // Only the returned ids leave the table, so a partial answer keeps the
                            // rest queued. A failure removes nothing.
                            DbManager.getDaoSession().getWatchFaceEntityDao().deleteByKeyInTx(data);
                        }

                        @Override
                        public void onDataFault(String msg) {
                        }
                    });
        }

        private static List<Long> ids(List<WatchFaceEntity> list) {
            // The ids keep the list's order, duplicates included.
            List<Long> ids = new ArrayList<>();
            for (WatchFaceEntity e : list) ids.add(e.getId());
            return ids;
        }

        private <T> void request(Observable<BaseResponseEntity<T>> observable, Consumer<T> onData) {
            // The observer unwraps BaseResponseEntity, and onData runs only on success, after
            // complete().
            observable.compose(Transformer.schedulersTransformer()).subscribe(new DefaultDisposableObserver<T>() {
                @Override
                public void onDataSuccess(T data) {
                    mView.complete();
                    onData.accept(data);
                }

                @Override
                public void onDataFault(String msg) {
                    mView.complete();
                    // An error is only toasted. No view callback runs, so the screen keeps its
                    // previous data.
                    ToastUtils.showShort(msg);
                }
            });
        }
    }

    interface View extends RequestContract.View {
        default void renderDialDetail(WatchFaceEntity watchFaceEntity) {
        }

        default void renderRecommendDialList(List<WatchFaceEntity> dialList, boolean isRefresh, boolean hasMore) {
        }

        default void renderMyDialList(List<WatchFaceEntity> dialList) {
        }

        default void collectDial(List<Long> ids) {
        }

        default void collectRemoveDial(List<Long> ids) {
        }
    }
}
