package com.lw.commonsdk.contracts;

/** The account screens' presenter and view. */
public interface UserContract {

    class Presenter extends RequestContract.Presenter<View> {
    }

    interface View extends RequestContract.View {
    }
}
