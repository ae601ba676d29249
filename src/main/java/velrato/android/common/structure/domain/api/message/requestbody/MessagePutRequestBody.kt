package velrato.android.common.structure.domain.api.message.requestbody

import com.squareup.moshi.JsonClass

/**
 * Body of a posted message: its text and, optionally, an uploaded image.
 */
@JsonClass(generateAdapter = true)
class MessagePutRequestBody(val message: String, val image: String?)
