package velrato.android.common.structure.data.iab;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import rx.Single;

/**
 * Connects to the store's billing service. The single gives the connected client, or fails when
 * the store can't be reached or has no billing.
 */
public class IabInteractor {
    public BillingClientFactory billingClientFactory;

    public Single<BillingClient> getBillingClient(PurchasesUpdatedListener purchasesListener) {
        return Single.create(subscriber -> {
            BillingClient client = billingClientFactory.create(purchasesListener);
            client.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        subscriber.onSuccess(client);
                    } else {
                        subscriber.onError(new IllegalStateException("Billing unavailable: " + result.getResponseCode()));
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        });
    }

    /** Builds a billing client of the app that reports purchases to the given listener. */
    public static class BillingClientFactory {
        public final Context context;

        public BillingClientFactory(Context context) {
            this.context = context;
        }

        public BillingClient create(PurchasesUpdatedListener listener) {
            return BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases().build();
        }
    }
}
