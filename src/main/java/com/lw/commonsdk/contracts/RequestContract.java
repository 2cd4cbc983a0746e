/*
 * Base presenter and view for data-loading screens: the caller assigns the presenter's public
 * mView, and the view shows loading, content, empty, offline and failure states.
 */
package com.lw.commonsdk.contracts;

public interface RequestContract {

    class Presenter<V extends View> {
        public V mView;

        public Presenter() {
        }
    }

    interface View {
        void empty(CharSequence msg);

        void loading();

        void complete();

        void offline();

        void failure(Throwable e);

        default void outTime() {
        }

        default void onSuccess() {
        }

        default void onSuccess(int type) {
        }

        default void onFail() {
        }
    }
}
