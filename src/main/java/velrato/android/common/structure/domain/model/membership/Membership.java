package velrato.android.common.structure.domain.model.membership;

/** A coach's membership: its tier sets how many clients the coach may coach. */
public class Membership {
    public enum Tier {
        FREE(3), SILVER(10), GOLD(25), DIAMOND(50);

        public final int clientAmount;

        Tier(int clientAmount) {
            this.clientAmount = clientAmount;
        }
    }

    public final Tier tier;

    public Membership(Tier tier) {
        this.tier = tier;
    }
}
