/*
 * Maps server user-profile JSON models, one to one and in order, to UserProfile objects. It uses
 * the injected session to tell whether a profile belongs to the signed-in user, so session must be
 * injected before fromJsonModels runs.
 */
package app.userprofile.mapper;

import velrato.android.common.structure.domain.api.userprofile.jsonmodel.UserProfileJsonModel;

import app.data.EntityMapper;
import velrato.android.common.structure.domain.UserDetails;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UserProfileMapper extends EntityMapper implements EntityMapper.JsonModelMapper<UserProfileJsonModel, UserProfile> {

    @Inject public UserDetails session;

    @Override
    public List<UserProfile> fromJsonModels(List<UserProfileJsonModel> jsonModels) {
        List<UserProfile> profiles = new ArrayList<>();
        for (UserProfileJsonModel jsonModel : jsonModels) {
            boolean is_current_user = session.getUserId() == jsonModel.user_id;
            // The last argument is true only when privacy_contact is false and the profile is not
            // the current user's; pro becomes true only for exactly 1.
            profiles.add(new UserProfile(jsonModel.user_id, jsonModel.is_online, jsonModel.user_displayname, jsonModel.user_avatar, jsonModel.cover_photo,
                    jsonModel.pro == 1, jsonModel.gender, jsonModel.nr_likes, jsonModel.country, jsonModel.city, jsonModel.total_kcal,
                    jsonModel.total_min, jsonModel.total_km, jsonModel.fitness_points, jsonModel.user_liked, jsonModel.user_following,
                    !jsonModel.privacy_contact && !is_current_user));
            // Height, weight and birth date are not constructor arguments, so they are set on the
            // profile just added; height comes from the JSON length field.
            UserProfile profile = profiles.get(profiles.size() - 1);
            profile.height = jsonModel.length;
            profile.weight = jsonModel.weight;
            profile.birthDate = jsonModel.birthday;
        }
        return profiles;
    }
}
