/*
 * Replaces BillingClient.Builder under Robolectric so the app's billing code gets a client that
 * completes every step at once. setListener keeps the app's purchase listener, and build returns a
 * Paid client holding it. Paid reports setup OK and answers any product query with one in-app
 * product, PRODUCT, priced 1990000 micros in USD. launchBillingFlow immediately hands the listener
 * a purchase carrying TOKEN, and consumeAsync echoes the token back. The other calls throw
 * UnsupportedOperationException, so a new billing call in the app turns up as a test error.
 */
package com.lw.module_device.dial;

import android.app.Activity;

import com.android.billingclient.api.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Constructor;
import java.util.Collections;

/** Test-only Play Billing: the app's builder gives a client that sells PRODUCT and reports it bought (token TOKEN). */
@Implements(value = BillingClient.Builder.class, isInAndroidSdk = false)
public class ShadowPaidBilling {
    /**
     * PRODUCT is returned whatever product the query names; DialOrderTest expects the server to
     * store TOKEN as the order certificate.
     */
    static final String PRODUCT = "dial_1003", TOKEN = "tok-1003";
    /**
     * One OK result, built once when the class loads, is handed to every listener.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    /**
     * Robolectric injects the real Builder here, so setListener can return it and the builder
     * chain goes on.
     */
    @RealObject
    BillingClient.Builder mReal;
    /**
     * build passes on whatever listener this builder was given, or null if setListener was never
     * called.
     */
    private PurchasesUpdatedListener mListener;

    @Implementation
    public BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        mListener = listener;
        return mReal;
    }

    @Implementation
    public BillingClient build() {
        // No other builder setting is read; the client depends only on the listener.
        return new Paid(mListener);
    }

    static class Paid extends BillingClient {
        private final PurchasesUpdatedListener mListener;

        Paid(PurchasesUpdatedListener listener) {
            mListener = listener;
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            // Calls back on the caller's thread, so the app's setup callback runs before
            // startConnection returns.
            listener.onBillingSetupFinished(OK);
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            try {
                // ProductDetails offers no public constructor, so its non-public String
                // constructor is opened by reflection and given the product JSON.
                Constructor<ProductDetails> c = ProductDetails.class.getDeclaredConstructor(String.class);
                c.setAccessible(true);
                listener.onProductDetailsResponse(OK, Collections.singletonList(c.newInstance("{\"productId\":\"" + PRODUCT
                        + "\",\"type\":\"inapp\",\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":1990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$1.99\"}}")));
            } catch (Exception e) {
                // Reflection failures are rethrown unchecked so they surface as a test error
                // instead of an empty result.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            try {
                // The purchase is delivered to the listener from inside launchBillingFlow, before
                // that method returns OK.
                mListener.onPurchasesUpdated(OK, Collections.singletonList(new Purchase("{\"productId\":\"" + PRODUCT
                        + "\",\"purchaseState\":0,\"purchaseToken\":\"" + TOKEN + "\"}", "signature")));
            } catch (org.json.JSONException e) {
                // Purchase's constructor declares JSONException; it is rethrown unchecked for the
                // same reason as above.
                throw new IllegalStateException(e);
            }
            return OK;
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            // Echoes the token from the params, so the app's consume callback sees the purchase it
            // asked to consume.
            listener.onConsumeResponse(OK, params.getPurchaseToken());
        }

        @Override
        public void endConnection() {
        }

        @Override
        public boolean isReady() {
            // Reports ready at all times, in line with getConnectionState returning CONNECTED.
            return true;
        }

        @Override
        public int getConnectionState() {
            return ConnectionState.CONNECTED;
        }

        // not used by the app
        @Override public BillingResult isFeatureSupported(String s) { throw new UnsupportedOperationException(); }
        @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { throw new UnsupportedOperationException(); }
        @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { throw new UnsupportedOperationException(); }
        @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { throw new UnsupportedOperationException(); }
        @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { throw new UnsupportedOperationException(); }
        @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { throw new UnsupportedOperationException(); }
        @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { throw new UnsupportedOperationException(); }
        @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void queryPurchaseHistoryAsync(String s, PurchaseHistoryResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void queryPurchasesAsync(String s, PurchasesResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { throw new UnsupportedOperationException(); }
    }
}
