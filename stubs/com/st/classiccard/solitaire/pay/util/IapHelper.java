// Stand-in for the client of the store's billing service (Google Play billing), which the test
// host does not have. It answers unpaid: billing setup fails, no purchase exists, nothing can be
// bought. Only a test's own call IapHelper.setTestPurchase(sku) changes that, for one purchase of
// that product: setup then succeeds, the purchase flow for that sku succeeds (once; other skus
// fail) and the purchase is owned until consumed. setTestPurchase(null) takes an unused one back.
// Results come on the main looper, as the store's do. The store's state lasts as long as the
// application object (each Robolectric test starts with none).
package com.st.classiccard.solitaire.pay.util;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class IapHelper {

    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int BILLING_UNAVAILABLE = 3;

    private static Application application;
    private static String testPurchase;
    private static final Set<String> owned = new LinkedHashSet<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> productIds;
    private boolean disposed;

    public IapHelper(Context context, String productId, List<String> productIds, String itemType) {
        this.productIds = productIds;
    }

    /** For tests: the store will sell this product once (null: it sells nothing). */
    public static synchronized void setTestPurchase(String sku) {
        checkApplication();
        testPurchase = sku;
    }

    /** A new application object starts a new store state. */
    private static synchronized void checkApplication() {
        Application current = ActivityThread.currentApplication();
        if (current != application) {
            application = current;
            testPurchase = null;
            owned.clear();
        }
    }

    private void post(Runnable result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    result.run();
                }
            }
        });
    }

    public void startSetup(OnServiceSetupFinishedListener listener) {
        final IapResult result;
        synchronized (IapHelper.class) {
            checkApplication();
            result = testPurchase != null || !owned.isEmpty()
                    ? new IapResult(OK, "Setup successful")
                    : new IapResult(BILLING_UNAVAILABLE, "Billing service unavailable on device");
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onServiceSetupFinished(result);
            }
        });
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
        final Inventory inventory;
        synchronized (IapHelper.class) {
            checkApplication();
            inventory = new Inventory(owned);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IapResult(OK, "Inventory refresh successful"), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnPurchaseFinishedListener listener, String payload) {
        final Purchase purchase;
        synchronized (IapHelper.class) {
            checkApplication();
            purchase = sku != null && sku.equals(testPurchase) ? new Purchase(sku) : null;
            if (purchase != null) {
                testPurchase = null;
                owned.add(sku);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (purchase != null) {
                    listener.onPurchaseFinished(new IapResult(OK, "Success"), purchase);
                } else {
                    listener.onPurchaseFinished(new IapResult(USER_CANCELED, "Purchase not completed"), null);
                }
            }
        });
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        synchronized (IapHelper.class) {
            checkApplication();
            owned.remove(purchase.getSku());
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, new IapResult(OK, "Successful consume of sku " + purchase.getSku()));
            }
        });
    }

    /** The purchase flow ends without an activity here, so no result is ever waited for. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public List<String> getProductIds() {
        return productIds;
    }

    public void dispose() {
        disposed = true;
    }

    public interface OnServiceSetupFinishedListener {
        void onServiceSetupFinished(IapResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IapResult result, Inventory inventory);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IapResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IapResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }
}
