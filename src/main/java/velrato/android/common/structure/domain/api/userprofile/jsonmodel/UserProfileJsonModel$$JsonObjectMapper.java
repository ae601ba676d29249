/*
 * Converts user profile JSON to and from UserProfileJsonModel with the streaming Jackson API.
 * parse checks that the parser sits on an object and walks its fields. It hands each name and
 * value to parseField, which fills the matching public field and ignores any other key. serialize
 * writes the fields back out, leaving a key out only where its reference value is null. A field
 * added to the model is carried only once both parseField and serialize have a branch for it.
 */
package velrato.android.common.structure.domain.api.userprofile.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;


import java.io.IOException;


public final class UserProfileJsonModel$$JsonObjectMapper extends JsonMapper<UserProfileJsonModel> {
    @Override
    public UserProfileJsonModel parse(JsonParser jsonParser) throws IOException {
        UserProfileJsonModel instance = new UserProfileJsonModel();
        // A parser that has not been advanced yet has no current token, so it is moved onto the
        // first one. A parser that a caller has already positioned, as when this mapper reads a
        // nested result, is left where it stands.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Any value that is not an object, such as a JSON null, a string or an array, gives null
        // rather than a model. skipChildren moves past a whole array so the caller's parser stays
        // in step, and it does nothing for a scalar.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each pass starts on a field name and ends on that field's value, so nextToken here lands
        // on the next name or on the closing brace.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // A value that parseField did not read, such as an object or array under an unknown
            // key, is skipped whole here. Without this the loop would read the nested tokens as
            // fields of this profile.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(UserProfileJsonModel instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("city".equals(fieldName)) {
            // A JSON null here replaces the model's empty-string default with null, while an
            // absent key keeps the empty string.
            instance.city = jsonParser.getValueAsString(null);
        } else if ("country".equals(fieldName)) {
            instance.country = jsonParser.getValueAsString(null);
        } else if ("cover_photo".equals(fieldName)) {
            instance.cover_photo = jsonParser.getValueAsString(null);
        } else if ("fitness_points".equals(fieldName)) {
            instance.fitness_points = jsonParser.getValueAsLong();
        } else if ("gender".equals(fieldName)) {
            instance.gender = jsonParser.getValueAsString(null);
        } else if ("is_online".equals(fieldName)) {
            instance.is_online = jsonParser.getValueAsBoolean();
        } else if ("nr_likes".equals(fieldName)) {
            instance.nr_likes = jsonParser.getValueAsInt();
        } else if ("privacy_contact".equals(fieldName)) {
            instance.privacy_contact = jsonParser.getValueAsBoolean();
        } else if ("pro".equals(fieldName)) {
            instance.pro = jsonParser.getValueAsInt();
        } else if ("total_kcal".equals(fieldName)) {
            instance.total_kcal = jsonParser.getValueAsLong();
        } else if ("total_km".equals(fieldName)) {
            instance.total_km = jsonParser.getValueAsLong();
        } else if ("total_min".equals(fieldName)) {
            instance.total_min = jsonParser.getValueAsLong();
        } else if ("user_avatar".equals(fieldName)) {
            instance.user_avatar = jsonParser.getValueAsString(null);
        } else if ("user_displayname".equals(fieldName)) {
            instance.user_displayname = jsonParser.getValueAsString(null);
        } else if ("user_following".equals(fieldName)) {
            instance.user_following = jsonParser.getValueAsBoolean();
        } else if ("user_id".equals(fieldName)) {
            instance.user_id = jsonParser.getValueAsInt();
        } else if ("user_liked".equals(fieldName)) {
            instance.user_liked = jsonParser.getValueAsBoolean();
        } else if ("birthday".equals(fieldName)) {
            instance.birthday = jsonParser.getValueAsString(null);
        } else if ("length".equals(fieldName)) {
            // The explicit null test keeps a JSON null as null rather than the 0.0 that
            // getValueAsDouble would return. Both "length": 181.5 and "length": "181.5" give
            // 181.5.
            instance.length = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Double.valueOf(jsonParser.getValueAsDouble());
        } else if ("weight".equals(fieldName)) {
            instance.weight = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Double.valueOf(jsonParser.getValueAsDouble());
        }
    }

    @Override
    public void serialize(UserProfileJsonModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // Passing false writes only the key-value pairs, for a caller that has already opened the
        // enclosing object itself.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        String birthday = object.birthday;
        if (birthday != null) {
            jsonGenerator.writeFieldName("birthday");
            jsonGenerator.writeString(birthday);
        }
        String city = object.city;
        // Only a null string is left out, so a city or country still holding its empty-string
        // default is written as "".
        if (city != null) {
            jsonGenerator.writeFieldName("city");
            jsonGenerator.writeString(city);
        }
        String country = object.country;
        if (country != null) {
            jsonGenerator.writeFieldName("country");
            jsonGenerator.writeString(country);
        }
        String coverPhoto = object.cover_photo;
        if (coverPhoto != null) {
            jsonGenerator.writeFieldName("cover_photo");
            jsonGenerator.writeString(coverPhoto);
        }
        long fitnessPoints = object.fitness_points;
        // Primitive fields are always written, even when zero or false. Only null strings and numbers
        // are left out. Keys come out in alphabetical order, not the model's declaration order.
        jsonGenerator.writeFieldName("fitness_points");
        jsonGenerator.writeNumber(fitnessPoints);
        String gender = object.gender;
        if (gender != null) {
            jsonGenerator.writeFieldName("gender");
            jsonGenerator.writeString(gender);
        }
        boolean isOnline = object.is_online;
        jsonGenerator.writeFieldName("is_online");
        jsonGenerator.writeBoolean(isOnline);
        Double length = object.length;
        // A null length or weight is left out, so parsing this output back leaves the field null,
        // as it was.
        if (length != null) {
            jsonGenerator.writeFieldName("length");
            jsonGenerator.writeNumber(length);
        }
        int nrLikes = object.nr_likes;
        jsonGenerator.writeFieldName("nr_likes");
        jsonGenerator.writeNumber(nrLikes);
        boolean privacyContact = object.privacy_contact;
        jsonGenerator.writeFieldName("privacy_contact");
        jsonGenerator.writeBoolean(privacyContact);
        int pro = object.pro;
        jsonGenerator.writeFieldName("pro");
        jsonGenerator.writeNumber(pro);
        long totalKcal = object.total_kcal;
        jsonGenerator.writeFieldName("total_kcal");
        jsonGenerator.writeNumber(totalKcal);
        long totalKm = object.total_km;
        jsonGenerator.writeFieldName("total_km");
        jsonGenerator.writeNumber(totalKm);
        long totalMin = object.total_min;
        jsonGenerator.writeFieldName("total_min");
        jsonGenerator.writeNumber(totalMin);
        String userAvatar = object.user_avatar;
        if (userAvatar != null) {
            jsonGenerator.writeFieldName("user_avatar");
            jsonGenerator.writeString(userAvatar);
        }
        String userDisplayname = object.user_displayname;
        if (userDisplayname != null) {
            jsonGenerator.writeFieldName("user_displayname");
            jsonGenerator.writeString(userDisplayname);
        }
        boolean userFollowing = object.user_following;
        jsonGenerator.writeFieldName("user_following");
        jsonGenerator.writeBoolean(userFollowing);
        int userId = object.user_id;
        jsonGenerator.writeFieldName("user_id");
        jsonGenerator.writeNumber(userId);
        boolean userLiked = object.user_liked;
        jsonGenerator.writeFieldName("user_liked");
        jsonGenerator.writeBoolean(userLiked);
        Double weight = object.weight;
        if (weight != null) {
            jsonGenerator.writeFieldName("weight");
            jsonGenerator.writeNumber(weight);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
