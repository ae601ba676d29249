/*
 * Pass-through to IabInteractor. getBillingClient hands on the purchases listener and returns that
 * Single unchanged, so iabInteractor must be set before the first call.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.membership.model;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

import rx.Single;
import velrato.android.common.structure.data.iab.IabInteractor;

/** Connects the coach membership screen to the store's billing service. */
public class CoachIabInteractor {
    public IabInteractor iabInteractor;

    public Single<BillingClient> getBillingClient(PurchasesUpdatedListener purchasesListener) {
        return iabInteractor.getBillingClient(purchasesListener);
    }
}
