package app.api.error;

import org.json.JSONObject;

/**
 * The payload of a QR check-in code: a plain JSON object.
 */
public class QrJsonObject extends JSONObject {
}
