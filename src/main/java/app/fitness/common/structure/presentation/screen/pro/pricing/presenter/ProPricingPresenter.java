/*
 * Connects to the Play billing service on start. Once setup reports OK, it asks for the
 * subscription details of the configured membership ids and replaces the detail-less memberships
 * with the store's answer. billingConnected is true only after a setup that reported OK, and false
 * again after a disconnect or stop. A purchase update that reports OK with at least one purchase
 * requests the payment sync and closes the screen through the view. start must run before stop,
 * because stop uses the client that start builds, and view must be set before a purchase can
 * complete.
 */
package app.fitness.common.structure.presentation.screen.pro.pricing.presenter;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.List;

import app.fitness.common.structure.presentation.screen.pro.pricing.model.membership.ProPricingMemberships;
import velrato.android.common.structure.domain.sync.SyncCommander;
import velrato.android.common.structure.domain.sync.SyncService;

/**
 * The Pro pricing screen: connects to the store, offers three memberships and buys the selected
 * one as a subscription. A completed purchase is synced to the account (IAB payment sync).
 */
public class ProPricingPresenter implements BillingClientStateListener, PurchasesUpdatedListener {
    public ProPricingView view;
    public ProPricingMemberships memberships;
    public SkuDetails selectedSku;
    public BillingClient billingClient;
    public boolean billingConnected;
    public final List<String> membershipSkus;
    public final SyncCommander syncCommander;

    public ProPricingPresenter(List<String> membershipSkus, SyncCommander syncCommander) {
        this.membershipSkus = membershipSkus;
        this.syncCommander = syncCommander;
        // Until the store answers, memberships holds no details, so each of its getters returns
        // null.
        this.memberships = new ProPricingMemberships(membershipSkus, null);
    }

    public void start(Context context) {
        // The presenter itself is the purchase listener, so purchase results arrive in
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    public void stop() {
        billingConnected = false;
        billingClient.endConnection();
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Any response other than OK leaves billingConnected false and runs no query, so the
        // memberships keep no details.
        billingConnected = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
        if (billingConnected) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(membershipSkus).setType(BillingClient.SkuType.SUBS).build();
            // The callback runs later. A query that does not report OK keeps the previous
            // memberships.
            billingClient.querySkuDetailsAsync(params, (result, skuDetailsList) -> {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    memberships = new ProPricingMemberships(membershipSkus, skuDetailsList);
                }
            });
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        billingConnected = false;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<String> purchases) {
        // A cancelled or failed purchase, or an OK result with a null or empty list, does nothing
        // and leaves the screen open.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
            syncCommander.requestSync(SyncService.SyncType.IAB_PAYMENT_SYNC);
            view.finish();
        }
    }

    public interface ProPricingView {
        void deselectAllOptions();

        void selectFirstOption();

        void selectSecondOption();

        void selectThirdOption();

        void launchSubscriptionPurchaseFlow(BillingClient billingClient, BillingFlowParams params);

        void finish();
    }
}
