package velrato.android.common.structure.domain.api.userprofile.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

import d2.c.a.a.f;
import d2.c.a.a.i.c;

/**
 * The JSON keys below are literal strings, so renaming a model field does not change the key that
 * is read or written.
 */
public final class UserProfileJsonModel$$JsonObjectMapper extends JsonMapper<UserProfileJsonModel> {
    @Override
    public UserProfileJsonModel parse(JsonParser jsonParser) throws IOException {
        UserProfileJsonModel instance = new UserProfileJsonModel();
        // The parser must be a d2.c.a.a.i.c, or this cast throws ClassCastException.
        if (((c) jsonParser).g_3 == null) {
            jsonParser.p();
        }
        // Input that is not at START_OBJECT yields null rather than an empty model, so callers
        // such as the response mapper can end up with a null profile.
        if (((c) jsonParser).g_3 != f.START_OBJECT) {
            jsonParser.q();
            return null;
        }
        // Key order in the input does not matter. A repeated key overwrites the earlier value, and
        // keys that never appear keep the model's initial values.
        while (jsonParser.p() != f.END_OBJECT) {
            String fieldName = jsonParser.c();
            jsonParser.p();
            parseField(instance, fieldName, jsonParser);
            jsonParser.q();
        }
        return instance;
    }

    @Override
    public void parseField(UserProfileJsonModel instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Keys that match no branch are ignored, so they do not survive a parse followed by a
        // serialize.
        if ("city".equals(fieldName)) {
            instance.city = jsonParser.c(null);
        } else if ("country".equals(fieldName)) {
            instance.country = jsonParser.c(null);
        } else if ("cover_photo".equals(fieldName)) {
            instance.cover_photo = jsonParser.c(null);
        } else if ("fitness_points".equals(fieldName)) {
            instance.fitness_points = jsonParser.o();
        } else if ("gender".equals(fieldName)) {
            instance.gender = jsonParser.c(null);
        } else if ("is_online".equals(fieldName)) {
            instance.is_online = jsonParser.l();
        } else if ("nr_likes".equals(fieldName)) {
            instance.nr_likes = jsonParser.n();
        } else if ("privacy_contact".equals(fieldName)) {
            instance.privacy_contact = jsonParser.l();
        } else if ("pro".equals(fieldName)) {
            instance.pro = jsonParser.n();
        } else if ("total_kcal".equals(fieldName)) {
            instance.total_kcal = jsonParser.o();
        } else if ("total_km".equals(fieldName)) {
            instance.total_km = jsonParser.o();
        } else if ("total_min".equals(fieldName)) {
            instance.total_min = jsonParser.o();
        } else if ("user_avatar".equals(fieldName)) {
            instance.user_avatar = jsonParser.c(null);
        } else if ("user_displayname".equals(fieldName)) {
            instance.user_displayname = jsonParser.c(null);
        } else if ("user_following".equals(fieldName)) {
            instance.user_following = jsonParser.l();
        } else if ("user_id".equals(fieldName)) {
            instance.user_id = jsonParser.n();
        } else if ("user_liked".equals(fieldName)) {
            instance.user_liked = jsonParser.l();
        }
    }

    @Override
    public void serialize(UserProfileJsonModel object, d2.c.a.a.c jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // With writeStartAndEnd false, the fields go into an object the caller has already opened
        // and will close. The response mapper relies on this for its parent fields.
        if (writeStartAndEnd) {
            jsonGenerator.h();
        }
        String city = object.city;
        if (city != null) {
            // Each string branch casts the generator to d2.c.a.a.k.c, so writing any non-null
            // string needs a generator of that type.
            d2.c.a.a.c cityGenerator = (d2.c.a.a.k.c) jsonGenerator;
            cityGenerator.b("city");
            cityGenerator.c(city);
        }
        String country = object.country;
        if (country != null) {
            d2.c.a.a.c countryGenerator = (d2.c.a.a.k.c) jsonGenerator;
            countryGenerator.b("country");
            countryGenerator.c(country);
        }
        String coverPhoto = object.cover_photo;
        if (coverPhoto != null) {
            d2.c.a.a.c coverPhotoGenerator = (d2.c.a.a.k.c) jsonGenerator;
            coverPhotoGenerator.b("cover_photo");
            coverPhotoGenerator.c(coverPhoto);
        }
        long fitnessPoints = object.fitness_points;
        // Primitive fields are always written, even when zero or false. Only null strings are left
        // out. Keys come out in alphabetical order, not the model's declaration order.
        jsonGenerator.b("fitness_points");
        jsonGenerator.h(fitnessPoints);
        String gender = object.gender;
        if (gender != null) {
            d2.c.a.a.c genderGenerator = (d2.c.a.a.k.c) jsonGenerator;
            genderGenerator.b("gender");
            genderGenerator.c(gender);
        }
        boolean isOnline = object.is_online;
        jsonGenerator.b("is_online");
        jsonGenerator.a(isOnline);
        int nrLikes = object.nr_likes;
        jsonGenerator.b("nr_likes");
        jsonGenerator.a(nrLikes);
        boolean privacyContact = object.privacy_contact;
        jsonGenerator.b("privacy_contact");
        jsonGenerator.a(privacyContact);
        int pro = object.pro;
        jsonGenerator.b("pro");
        jsonGenerator.a(pro);
        long totalKcal = object.total_kcal;
        jsonGenerator.b("total_kcal");
        jsonGenerator.h(totalKcal);
        long totalKm = object.total_km;
        jsonGenerator.b("total_km");
        jsonGenerator.h(totalKm);
        long totalMin = object.total_min;
        jsonGenerator.b("total_min");
        jsonGenerator.h(totalMin);
        String userAvatar = object.user_avatar;
        if (userAvatar != null) {
            d2.c.a.a.c userAvatarGenerator = (d2.c.a.a.k.c) jsonGenerator;
            userAvatarGenerator.b("user_avatar");
            userAvatarGenerator.c(userAvatar);
        }
        String userDisplayname = object.user_displayname;
        if (userDisplayname != null) {
            d2.c.a.a.c userDisplaynameGenerator = (d2.c.a.a.k.c) jsonGenerator;
            userDisplaynameGenerator.b("user_displayname");
            userDisplaynameGenerator.c(userDisplayname);
        }
        boolean userFollowing = object.user_following;
        jsonGenerator.b("user_following");
        jsonGenerator.a(userFollowing);
        int userId = object.user_id;
        jsonGenerator.b("user_id");
        jsonGenerator.a(userId);
        boolean userLiked = object.user_liked;
        jsonGenerator.b("user_liked");
        jsonGenerator.a(userLiked);
        if (writeStartAndEnd) {
            jsonGenerator.c();
        }
    }
}
