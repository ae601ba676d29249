/*
 * Parses and writes the profile API response by splitting its keys between two mappers. The result
 * key goes to the profile model mapper, and every other key goes to the mapper of the generic base
 * response, so the shared response fields are handled in one place. The model mapper is looked up
 * from LoganSquare once, when the class loads. The base mapper is looked up when this mapper is
 * built.
 */
package velrato.android.common.structure.domain.api.userprofile.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;


import java.io.IOException;


import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.userprofile.jsonmodel.UserProfileJsonModel;

public final class UserProfileApiResponse$$JsonObjectMapper extends JsonMapper<UserProfileApiResponse> {
    public static final JsonMapper<UserProfileJsonModel> VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_USERPROFILE_JSONMODEL_USERPROFILEJSONMODEL__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserProfileJsonModel.class);
    /**
     * The anonymous ParameterizedType subclass keeps the generic argument at run time. This lets
     * the lookup find a mapper for BaseApiResponse of UserProfileJsonModel rather than for the raw
     * type.
     */
    public JsonMapper<BaseApiResponse<UserProfileJsonModel>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseApiResponse<UserProfileJsonModel>>() {
    });

    @Override
    public UserProfileApiResponse parse(JsonParser jsonParser) throws IOException {
        UserProfileApiResponse instance = new UserProfileApiResponse();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(UserProfileApiResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("result".equals(fieldName)) {
            // The nested parse consumes the whole result object, so the skipChildren in parse has
            // nothing left to skip. A JSON null result gives null.
            instance.result = VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_USERPROFILE_JSONMODEL_USERPROFILEJSONMODEL__JSONOBJECTMAPPER.parse(jsonParser);
       }  else {
            this.parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(UserProfileApiResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.result != null) {
            jsonGenerator.writeFieldName("result");
            VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_USERPROFILE_JSONMODEL_USERPROFILEJSONMODEL__JSONOBJECTMAPPER.serialize(object.result, jsonGenerator, true);
        }
        // The base fields follow result inside the same object. Passing false stops the base
        // mapper from opening and closing an object of its own.
        this.parentObjectMapper.serialize(object, jsonGenerator, false);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
