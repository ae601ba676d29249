/*
 * Pairs each monthly coach membership's store product id with the Membership.Tier it grants; FREE
 * has no entry here.
 */
package velrato.android.common.structure.domain.model.sku;

import velrato.android.common.structure.domain.model.membership.Membership;

/** The store's monthly coach memberships, each with the tier it buys. */
public enum CoachSku {
    MONTHLY_COACHING_SILVER_MEMBERSHIP_SKU("monthly_coaching_silver_membership", Membership.Tier.SILVER),
    MONTHLY_COACHING_GOLD_MEMBERSHIP_SKU("monthly_coaching_gold_membership", Membership.Tier.GOLD),
    MONTHLY_COACHING_DIAMOND_MEMBERSHIP_SKU("monthly_coaching_diamond_membership", Membership.Tier.DIAMOND);

    /**
     * The product id string as the store knows it.
     */
    public final String sku;
    public final Membership.Tier tier;

    CoachSku(String sku, Membership.Tier tier) {
        this.sku = sku;
        this.tier = tier;
    }
}
