/*
 * Converts each API user json model into a UserModel, one for each input and in the same order. A
 * user counts as a coach when coach_club_ids is non-null and not empty, and only then are those
 * ids joined into coachClubs with commas: [3, 8] gives "3,8". Other users keep the empty default.
 * Only pro equal to 1 means pro. The membership, unit and profile fields are copied over as given.
 */
package j.a.b.d.b.l.y;

import java.util.ArrayList;
import java.util.List;

import app.data.EntityMapper;
import velrato.android.common.structure.domain.api.user.jsonmodel.UserJsonModel;

/**
 * Maps the API's user json models to UserModels.
 */
public class UserMapper extends EntityMapper implements EntityMapper.JsonModelMapper<UserJsonModel, UserModel> {

    @Override
    public List<UserModel> fromJsonModels(List<UserJsonModel> jsonModels) {
        List<UserModel> users = new ArrayList<>(jsonModels.size());
        for (UserJsonModel jsonModel : jsonModels) {
            boolean isCoach = jsonModel.coach_club_ids != null && !jsonModel.coach_club_ids.isEmpty();
            UserModel user = new UserModel(jsonModel.id, jsonModel.email, jsonModel.username, jsonModel.username_url, jsonModel.pro == 1, isCoach);
            if (isCoach) {
                user.coachClubs = android.text.TextUtils.join(",", jsonModel.coach_club_ids);
            }
            user.clubMembers = jsonModel.member_ids;
            user.weightUnit = jsonModel.weight_unit;
            user.lengthUnit = jsonModel.length_unit;
            user.activeMembership = jsonModel.active_membership;
            user.trialExpired = jsonModel.trial_expired;
            user.gender = jsonModel.gender;
            user.birthday = jsonModel.birthday;
            user.avatar = jsonModel.user_avatar;
            user.length = jsonModel.length;
            user.weight = jsonModel.weight;
            users.add(user);
        }
        return users;
    }
}
