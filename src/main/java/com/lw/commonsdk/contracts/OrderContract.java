/*
 * Sends order requests to the server, looking up one order by its number or creating an order for
 * a watch-face goods item, and hands the parsed result to the view. Each call first puts the view
 * in its loading state, builds a JSON body with RemoteDataStore.jsonBody, applies
 * Transformer.schedulersTransformer and subscribes with the inner Observer. That Observer supplies
 * the shared fault and finally handling. mView must be set before either request is made.
 */
package com.lw.commonsdk.contracts;

import com.blankj.utilcode.util.ToastUtils;
import com.lw.commonsdk.data.RemoteDataStore;
import com.lw.commonsdk.models.DialGoodsModel;
import com.lw.commonsdk.models.OrderCreateResultModel;
import com.lw.commonsdk.models.OrderDetailsModel;
import com.lw.commonsdk.rx.DefaultDisposableObserver;
import com.lw.commonsdk.rx.Transformer;

/** Orders of watch faces on the server. */
public interface OrderContract {

    class Presenter extends RequestContract.Presenter<View> {

        public void getOrderDetail(String orderNo) {
            mView.loading();
            // Sends the body {"orderNo": orderNo}.
            RemoteDataStore.getInstance().getOrderDetail(RemoteDataStore.jsonBody("orderNo", orderNo))
                    .compose(Transformer.schedulersTransformer())
                    .subscribe(new Observer<OrderDetailsModel>() {
                        @Override
                        public void onDataSuccess(OrderDetailsModel data) {
                            mView.renderOrderDetail(data);
                        }
                    });
        }

        /**
         * @param currencyType  1 CNY, 2 USD
         * @param originAmount  the price before discount, in hundredths
         */
        public void createOrder(int payChannel, int currencyType, int originAmount, DialGoodsModel goods) {
            mView.loading();
            // The JSON key is originalAmount, not the parameter's name, so a price of 9.90 goes as
            // 990. Gson writes goods as a nested JSON object.
            RemoteDataStore.getInstance().createOrder(RemoteDataStore.jsonBody("payChannel", payChannel, "currencyType", currencyType,
                            "originalAmount", originAmount, "goods", goods))
                    .compose(Transformer.schedulersTransformer())
                    .subscribe(new Observer<OrderCreateResultModel>() {
                        @Override
                        public void onDataSuccess(OrderCreateResultModel data) {
                            mView.renderOrderCreateResult(data);
                        }
                    });
        }

        /**
         * Shared by both requests: a fault shows the server message as a short toast, and the
         * finally hook takes the view out of loading via complete(). Subclasses add only
         * onDataSuccess, and as a non-static inner class it reaches the presenter's mView.
         */
        private abstract class Observer<T> extends DefaultDisposableObserver<T> {
            @Override
            public void onDataFault(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onDataFinally() {
                mView.complete();
            }
        }
    }

    /**
     * Every render callback defaults to a no-op, so a screen overrides only the ones it uses.
     */
    interface View extends RequestContract.View {
        default void renderOrderCreateResult(OrderCreateResultModel orderCreateResultModel) {
        }

        default void renderOrderDetail(OrderDetailsModel orderDetailsModel) {
        }

        default void renderOrderConfirm() {
        }
    }
}
