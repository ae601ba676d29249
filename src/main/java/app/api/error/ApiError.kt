/*
 * Maps server error codes to enum entries that carry the string resource id to show the user. Each
 * lookup compares text against technicalName in declaration order and returns UNEXPECTED when
 * nothing matches, so callers get a usable messageId for any input. Several entries share a
 * messageId, and codes without their own text reuse the unexpected-error string.
 */
package app.api.error

import app.android.common.structure.data.api.response.ApiResponse
import app.res.StringIds

/**
 * technicalName is the exact, case-sensitive text the server sends. messageId is a string resource
 * id and need not be unique: both EMAIL_IN_USE and EMAIL_ALREADY_REGISTERED resolve to the
 * email-in-use text.
 */
enum class ApiError(val technicalName: String, val messageId: Int) {
    EMAIL_REQUIRED("email_required", StringIds.api_response_email_required),
    PASSWORD_REQUIRED("password_required", StringIds.api_response_password_required),
    MEMBERS_IDENTIFIER_REQUIRED("member_identifier_required", StringIds.api_response_unexpected_error),
    EMAIL_TOO_SHORT("too_short_email_address", StringIds.api_response_too_short_email_address),
    EMAIL_TOO_LONG("too_long_email_address", StringIds.api_response_too_long_email_address),
    REQUEST_INVALID("request_invalid", StringIds.api_response_unexpected_error),
    EMAIL_INVALID("email_invalid_email_address", StringIds.api_response_email_invalid_email_address),
    PASSWORD_TOO_SHORT("too_short_new_password", StringIds.api_response_too_short_new_password),
    PASSWORD_TOO_LONG("too_long_new_password", StringIds.api_response_too_long_new_password),
    PASSWORD_INVALID_CHARS("invalid_chars_new_password", StringIds.api_response_invalid_chars_new_password),
    MEMBER_INDENTIFIER_INVALID("invalid_member_identifiers", StringIds.api_response_unexpected_error),
    MEMBER_ID_INT_REQUIRED("member_id_must_be_int", StringIds.api_response_unexpected_error),
    MEMBER_ID_STRING_REQUIRED("club_member_id_must_be_string", StringIds.api_response_unexpected_error),
    EXTERNAL_ID_STRING_REQUIRED("external_id_must_be_string", StringIds.api_response_unexpected_error),
    MEMBER_IDENTIFIER_NOT_SUPPORTED("member_identifier_not_supported", StringIds.api_response_unexpected_error),
    TIMEZONE_INVALID("invalid_timezone", StringIds.api_response_invalid_timezone),
    ORIGIN_INVALID("invalid_origin", StringIds.api_response_unexpected_error),
    MEMBER_NOT_FOUND("member_not_found", StringIds.api_response_member_not_found),
    MULTIPLE_MEMBERS_FOUND("multiple_members_found", StringIds.api_response_multiple_members_found),
    MEMBER_HAS_USER("member_already_has_user", StringIds.api_response_member_already_has_user),
    EMAIL_IN_USE_CONNECT("email_in_use_connect_allowed", StringIds.api_response_unexpected_error),
    EMAIL_IN_USE("email_in_use", StringIds.api_response_email_in_use),
    USER_EXISTS("user_exists", StringIds.api_response_unexpected_error),
    EMAIL_ALREADY_REGISTERED("email_already_registered", StringIds.api_response_email_in_use),
    INVALID_EMAIL("invalid_email", StringIds.api_response_email_invalid_email_address),
    MISSING_EMAIL("missing_email", StringIds.api_response_email_required),
    MISSING_EMAIL_PARAMS("missing_email_params", StringIds.api_response_email_required),
    DIFFERENT_EMAIL("different_email", StringIds.api_response_unexpected_error),
    EMAIL_LENGTH_TOO_SHORT("email_length_too_short", StringIds.api_response_too_short_email_address),
    PASSWORD_INVALID("password_invalid", StringIds.api_response_invalid_chars_new_password),
    PASSWORD_LENGTH_TOO_SHORT("password_length_too_short", StringIds.api_response_too_short_new_password),
    PASSWORD_LENGTH_TOO_LONG("password_length_too_long", StringIds.api_response_too_long_new_password),
    POSTALCODE("postalcode", StringIds.api_response_unexpected_error),
    POSTALCODE_INVALID("postalcode_invalid", StringIds.api_response_unexpected_error),
    /**
     * UNEXPECTED is the fallback for every lookup below, so it must stay in the enum. Its
     * technicalName can also be matched directly.
     */
    UNEXPECTED("unexpected_error", StringIds.api_response_unexpected_error);

    companion object {

        /**
         * Resolves through the ApiResponse overload. A status message of "email_in_use" yields the
         * email-in-use string id, and an unknown one such as "foo" yields the unexpected-error id.
         */
        fun getMessageIdForResponse(response: ApiResponse): Int {
            return getApiError(response).messageId
        }

        // Any status message that matches no technical name maps to UNEXPECTED.
        fun getApiError(response: ApiResponse): ApiError {
            val apiError = values().firstOrNull { response.statusMessage == it.technicalName }
            return apiError ?: UNEXPECTED
        }

        /**
         * Throwable.message is nullable. A null message equals no technicalName and so maps to
         * UNEXPECTED.
         */
        fun getApiError(throwable: Throwable): ApiError {
            val apiError = values().firstOrNull { throwable.message == it.technicalName }
            return apiError ?: UNEXPECTED
        }

        /**
         * Same lookup for a bare status string. The comparison is exact, so "Email_In_Use" or a
         * value with trailing spaces falls back to UNEXPECTED.
         */
        fun getApiError(statusMessage: String): ApiError {
            val apiError = values().firstOrNull { statusMessage == it.technicalName }
            return apiError ?: UNEXPECTED
        }

        /**
         * Turns one message into a list of errors and resolves each part with the String overload.
         * Unknown parts appear as UNEXPECTED rather than being dropped.
         */
        fun getListOfApiErrors(message: String): List<ApiError> {
            message.replace("", "")
            var splitOrSingle = message.split(*emptyArray<String>())
            // When splitting yields no parts, the whole message is looked up as one technical
            // name.
            if (splitOrSingle.isEmpty()) {
                splitOrSingle = listOf(message)
            }
            return splitOrSingle.map { ApiError.getApiError(it) }
        }

        /**
         * Keeps input order and length, with one ApiError per name and duplicates included.
         */
        fun getListOfApiErrors(technicalNames: List<String>): List<ApiError> {
            return technicalNames.map { ApiError.getApiError(it) }
        }
    }
}
