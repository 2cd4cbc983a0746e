package com.lw.module_device.dial;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Constructor;
import java.util.Collections;

/** Test-only Play Billing that sells product PRODUCT and reports it bought (token TOKEN). */
@Implements(className = "com.android.billingclient.api.BillingClientImpl", isInAndroidSdk = false)
public class ShadowPaidBilling {
    static final String PRODUCT = "dial_1003", TOKEN = "tok-1003";
    static PurchasesUpdatedListener sListener;
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

    @Implementation
    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(OK);
    }

    @Implementation
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) throws Exception {
        Constructor<ProductDetails> c = ProductDetails.class.getDeclaredConstructor(String.class);
        c.setAccessible(true);
        listener.onProductDetailsResponse(OK, Collections.singletonList(c.newInstance("{\"productId\":\"" + PRODUCT
                + "\",\"type\":\"inapp\",\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":1990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$1.99\"}}")));
    }

    @Implementation
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) throws Exception {
        sListener.onPurchasesUpdated(OK, Collections.singletonList(new Purchase("{\"productId\":\"" + PRODUCT
                + "\",\"purchaseState\":0,\"purchaseToken\":\"" + TOKEN + "\"}", "signature")));
        return OK;
    }

    @Implementation
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        listener.onConsumeResponse(OK, params.getPurchaseToken());
    }

    @Implementation
    public void endConnection() {
    }

    /** Keeps the app's purchase listener and builds a client the shadow above answers for. */
    @Implements(value = BillingClient.Builder.class, isInAndroidSdk = false)
    public static class ShadowBuilder {
        @RealObject
        BillingClient.Builder mReal;

        @Implementation
        public BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
            sListener = listener;
            return mReal;
        }

        @Implementation
        public BillingClient build() throws Exception {
            java.lang.reflect.Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            unsafe.setAccessible(true);
            return (BillingClient) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(Class.forName("com.android.billingclient.api.BillingClientImpl"));
        }
    }
}
