/*
 * Builds store purchase parameters from a CoachSku: its sku string is the product id, and the
 * purchase type is subscription, not a one-time purchase.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.membership.model;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;

import velrato.android.common.structure.domain.model.sku.CoachSku;

/** Builds the store's purchase of a monthly coach membership. */
public class CoachMembershipInteractor {
    public BillingFlowParams createPurchaseParams(CoachSku coachSku) {
        return BillingFlowParams.newBuilder().setSku(coachSku.sku).setType(BillingClient.SkuType.SUBS).build();
    }
}
