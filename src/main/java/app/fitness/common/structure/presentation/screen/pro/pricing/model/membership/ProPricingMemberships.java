package app.fitness.common.structure.presentation.screen.pro.pricing.model.membership;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * The three Pro memberships on offer, as the store described them; a membership the store did not
 * describe is null.
 */
public class ProPricingMemberships {
    public final List<String> skus;
    public final List<SkuDetails> details;

    public ProPricingMemberships(List<String> skus, List<SkuDetails> details) {
        this.skus = skus;
        this.details = details;
    }

    private SkuDetails find(int index) {
        if (details == null) {
            return null;
        }
        for (SkuDetails skuDetails : details) {
            if (skuDetails.getSku().equals(skus.get(index))) {
                return skuDetails;
            }
        }
        return null;
    }

    public SkuDetails getFirstMembership() {
        return find(0);
    }

    public SkuDetails getSecondMembership() {
        return find(1);
    }

    public SkuDetails getThirdMembership() {
        return find(2);
    }
}
