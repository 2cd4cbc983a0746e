/*
 * Runs in-app payment for the presenter's view through two paths: WeChat Pay, where server-issued
 * order fields go into a PayReq sent through the app-wide WeChat API, and Google Play Billing.
 * createClient builds and connects a billing client. Once setup succeeds it queries the product,
 * launches the purchase flow, and receives results in its purchase listener. A purchased item is
 * reported to the view and then consumed. After consumption the dial is created, the order is
 * recorded and uploaded, and a refresh event is posted. All private billing steps share the
 * lateinit billingClient, so createClient must run before any of them.
 */
package com.lw.commonsdk.contracts.kt

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.blankj.utilcode.util.LogUtils
import com.lw.commonsdk.LinWearApplication
import com.lw.commonsdk.contracts.DialContract
import com.lw.commonsdk.contracts.RequestContract
import com.lw.commonsdk.event.RefreshEvent
import com.lw.commonsdk.utils.OrderRecordManagerUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import org.greenrobot.eventbus.EventBus

interface PayContract {
    class Presenter : RequestContract.Presenter<View>() {
        /**
         * Only the server-supplied order fields vary here. The package value is fixed, and the
         * payment result comes back through WeChat's own callback rather than through this
         * presenter.
         */
        fun weChatPay(partnerId: String, prepayId: String, nonceStr: String, timeStamp: String, sign: String) {
            val payReq = PayReq()
            payReq.appId = "YOUR_WECHAT_APP_ID"
            payReq.partnerId = partnerId //商家ID
            payReq.prepayId = prepayId //预付商品ID
            payReq.packageValue = "Sign=WXPay" //商家根据财付通文档填写的数据和签名
            payReq.nonceStr = nonceStr //随机串
            payReq.timeStamp = timeStamp //时间戳
            payReq.sign = sign //商家根据微信开放平台文档对数据的签名
            LinWearApplication.sWXApi.sendReq(payReq)
        }

        /**
         * Assigned only in createClient, and each call replaces it; touching it earlier throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var billingClient: BillingClient

        /**
         * 创建 谷歌购买客户端
         */
        fun createClient(activity: Activity, productType: String, productIds: String, orderNo: String, orderPrice: Int, dialId: Long) {
            // The listener captures this call's orderNo, orderPrice, dialId and productIds, so the
            // later asynchronous purchase result can be tied to this order.
            val mPurchasesUpdateListener = PurchasesUpdatedListener { billingResult: BillingResult, purchases: List<Purchase>? ->
                LogUtils.d("支付状态：" + billingResult.responseCode)
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (purchase in purchases) {
                        LogUtils.d("orderNo：" + orderNo + "\n" +
                                "orderId:" + purchase.orderId + "\n" +
                                "packageName:" + purchase.packageName + "\n" +
                                "purchaseTime:" + purchase.purchaseTime + "\n" +
                                "purchaseState:" + purchase.purchaseState + "\n" +
                                "purchaseToken:" + purchase.purchaseToken)
                        // Purchases in any other state, such as pending ones allowed by
                        // enablePendingPurchases, are only logged: they are not reported, not
                        // consumed, and the connection stays open.
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            // The productIds string is passed as the first argument, which the
                            // View interface names dialId.
                            mView.onPaySuccess(productIds, purchase.purchaseToken)
                            handlePurchase(purchase, dialId, orderPrice, orderNo)
                        }
                    }
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    endConn()
                    mView.onPayCancel()
                } else {
                    endConn()
                    mView.onPayFail()
                }
            }
            billingClient = BillingClient.newBuilder(activity).setListener(mPurchasesUpdateListener)
                    .enablePendingPurchases().build()
            // Setup is asynchronous; the product query starts only from onBillingSetupFinished
            // with an OK code, and any other code ends the connection and reports failure.
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    LogUtils.d("连接Google 支付：" + billingResult.responseCode)
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        queryProductDetails(activity, productType, productIds)
                    } else {
                        endConn()
                        mView.onPayFail()
                    }
                }

                // A lost connection is only logged: there is no reconnect and the view is not
                // told.
                override fun onBillingServiceDisconnected() {
                    LogUtils.d("连接Google 支付失败")
                }
            })
        }

        /**
         * 查询 Google Play 商品的详细信息
         */
        private fun queryProductDetails(activity: Activity, productType: String, productId: String) {
            LogUtils.d("查询Google Play 商品：$productId")
            // The whole productIds string from createClient is sent as one product id, so the list
            // always holds exactly one product.
            val productList: MutableList<Product> = ArrayList()
            val product = Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType)
                    .build()
            productList.add(product)
            val params = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()
            // On success the first returned detail is bought with an empty offer token. On failure
            // the error is only logged, the view gets no callback, and the connection stays open.
            billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
                if (billingResult.responseCode == 0) {
                    LogUtils.d("查询到App商品$productDetailsList")
                    val productDetails = productDetailsList[0]
                    googlePay(activity, productDetails, "")
                } else {
                    LogUtils.e("TAG",
                            "code : ${billingResult.responseCode} message : ${billingResult.debugMessage}");
                }
            }
        }

        /**
         * 调用 Google 支付
         */
        private fun googlePay(activity: Activity, productDetails: ProductDetails, selectedOfferToken: String) {
            val productDetailsParamsList =
                    listOf(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .apply { if (selectedOfferToken.isNotEmpty()) setOfferToken(selectedOfferToken) } // Billing 7 refuses an empty token (one-time products have none)
                            .build()
                    )
            val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()
            // launchBillingFlow returns once the purchase screen is shown or refused; the purchase
            // outcome itself arrives later at the PurchasesUpdatedListener.
            val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
            val responseCode = billingResult.responseCode
            LogUtils.d("是否调起成功：$responseCode")
        }

        /**
         * 处理 支付逻辑
         */
        private fun handlePurchase(purchase: Purchase, dialId: Long, orderPrice: Int, orderNo: String) {
            //消耗掉
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            val mConsumeResponse = ConsumeResponseListener { billingResult: BillingResult, s: String? ->
                LogUtils.d("消耗token：" + s + "\n是否消耗成功：" + billingResult.responseCode)
                // The connection is closed as soon as consumption answers, whether or not it
                // succeeded.
                endConn()
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Consumption succeeded, so the dial is created, then the same order values
                    // are stored locally and uploaded; the flag posted with the event is always
                    // true in this branch.
                    DialContract.Presenter().createDial(dialId, false)
                    OrderRecordManagerUtil.getInstance().addOrderRecord(
                            4,
                            2,
                            orderPrice,
                            5,
                            orderNo,
                            purchase.purchaseToken
                    )
                    OrderRecordManagerUtil.getInstance().uploadOrderRecord(
                            4,
                            2,
                            orderPrice,
                            5,
                            orderNo,
                            purchase.purchaseToken
                    )
                    EventBus.getDefault().post(RefreshEvent(36, billingResult.responseCode == BillingClient.BillingResponseCode.OK))
                } else {
                    // By this point onPaySuccess has already been called for the same purchase, so
                    // the view can receive success followed by failure.
                    mView.onPayFail()
                }
            }
            billingClient.consumeAsync(consumeParams, mConsumeResponse)
        }

        /**
         * Relies on billingClient having been set by createClient.
         */
        private fun endConn() {
            LogUtils.d("结束支付")
            billingClient.endConnection()
        }
    }

    /**
     * Every callback has an empty default, so implementers override only the outcomes they handle.
     */
    interface View : RequestContract.View {
        fun onPaySuccess(dialId: String, purchaseToken: String?) {}
        fun onPayFail() {}
        fun onPayCancel() {}
    }
}
