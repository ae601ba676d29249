package velrato.android.common.structure.domain.db.membership.repository;

import common.AppBase;
import velrato.android.common.structure.domain.model.membership.Membership;

/**
 * The coach's membership as stored on the device: the tier and the client amount that the coach
 * home's library tab reads (coach.membership_client_amount).
 */
public class MembershipRepository {
    public Membership getCurrentMembership() {
        String tier = AppBase.prefs.getString("coach.membership_tier", Membership.Tier.FREE.name());
        return new Membership(Membership.Tier.valueOf(tier));
    }

    public void store(Membership membership) {
        AppBase.prefs.sharedPreferences.edit()
                .putString("coach.membership_tier", membership.tier.name())
                .putInt("coach.membership_client_amount", membership.tier.clientAmount)
                .apply();
    }
}
