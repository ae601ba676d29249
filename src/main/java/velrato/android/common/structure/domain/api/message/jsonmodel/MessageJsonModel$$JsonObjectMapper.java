/*
 * Converts message JSON to and from MessageJsonModel by hand, one key at a time. parse reads the
 * keys of a single object and hands each value to parseField, which matches the snake_case key to
 * a field. serialize writes the fields back under the same keys. It leaves out null strings and
 * null dimensions but always writes the numeric and boolean fields.
 */
package velrato.android.common.structure.domain.api.message.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MessageJsonModel$$JsonObjectMapper extends JsonMapper<MessageJsonModel> {
  @Override
  public MessageJsonModel parse(JsonParser jsonParser) throws IOException {
    MessageJsonModel instance = new MessageJsonModel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object input, including JSON null, is skipped and produces null instead of a model.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // parseField ignores unknown keys, so a nested object or array under such a key is skipped
      // here before the next key is read.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MessageJsonModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("image".equals(fieldName)) {
      // Returns the text of a string or other scalar (a number becomes its digits), and null for
      // JSON null, objects and arrays.
      instance.image = jsonParser.getValueAsString(null);
    } else if ("image_height".equals(fieldName)) {
      // The dimensions are boxed so an explicit JSON null is kept: "image_height": null sets null,
      // 480 sets 480, and a missing key keeps the model's default of 0.
      instance.imageHeight = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getIntValue()) : null;
    } else if ("image_width".equals(fieldName)) {
      instance.imageWidth = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getIntValue()) : null;
    } else if ("message".equals(fieldName)) {
      instance.message = jsonParser.getValueAsString(null);
    } else if ("message_id".equals(fieldName)) {
      // The id, counts, timestamp and user fields are primitives read with getIntValue, so a key
      // missing from the input leaves them at 0.
      instance.messageId = jsonParser.getIntValue();
    } else if ("nr_comments".equals(fieldName)) {
      instance.nrComments = jsonParser.getIntValue();
    } else if ("nr_likes".equals(fieldName)) {
      instance.nrLikes = jsonParser.getIntValue();
    } else if ("posted_by_employee".equals(fieldName)) {
      instance.postedByEmployee = jsonParser.getBooleanValue();
    } else if ("timestamp".equals(fieldName)) {
      instance.timestamp = jsonParser.getIntValue();
    } else if ("user_avatar".equals(fieldName)) {
      instance.userAvatar = jsonParser.getValueAsString(null);
    } else if ("user_displayname".equals(fieldName)) {
      instance.userDisplayname = jsonParser.getValueAsString(null);
    } else if ("user_id".equals(fieldName)) {
      instance.userId = jsonParser.getIntValue();
    } else if ("user_liked".equals(fieldName)) {
      instance.userLiked = jsonParser.getIntValue();
    } else if ("video_url".equals(fieldName)) {
      instance.videoUrl = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(MessageJsonModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.image != null) {
      jsonGenerator.writeStringField("image", object.image);
    }
    if (object.imageHeight != null) {
      jsonGenerator.writeNumberField("image_height", object.imageHeight);
    }
    if (object.imageWidth != null) {
      jsonGenerator.writeNumberField("image_width", object.imageWidth);
    }
    if (object.message != null) {
      jsonGenerator.writeStringField("message", object.message);
    }
    // From here the primitives are written unconditionally, so a model parsed from JSON without
    // these keys serializes them as 0 or false.
    jsonGenerator.writeNumberField("message_id", object.messageId);
    jsonGenerator.writeNumberField("nr_comments", object.nrComments);
    jsonGenerator.writeNumberField("nr_likes", object.nrLikes);
    jsonGenerator.writeBooleanField("posted_by_employee", object.postedByEmployee);
    jsonGenerator.writeNumberField("timestamp", object.timestamp);
    if (object.userAvatar != null) {
      jsonGenerator.writeStringField("user_avatar", object.userAvatar);
    }
    if (object.userDisplayname != null) {
      jsonGenerator.writeStringField("user_displayname", object.userDisplayname);
    }
    jsonGenerator.writeNumberField("user_id", object.userId);
    jsonGenerator.writeNumberField("user_liked", object.userLiked);
    if (object.videoUrl != null) {
      jsonGenerator.writeStringField("video_url", object.videoUrl);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
