/*
 * Builds the agreement sentence from string resources and makes its privacy statement and terms
 * phrases clickable, with each span calling its own callback. If the club privacy statement URL
 * resource is non-empty, a longer template is used and given the privacy phrase twice. The first
 * match then links to the club callback and the second to the app's. Span ranges are found by
 * searching the formatted text, so they depend on each phrase appearing exactly as formatted.
 */
package app.widget.text

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import app.res.StringIds

class AgreementSpanGenerator {

    companion object {

        fun createAgreementText(
        context: Context,
        onClubPrivacyStatementClicked: () -> Unit,
        onPrivacyStatementClicked: () -> Unit,
        onTermsAndConditionsClicked: () -> Unit,
        style: TextStyle = TextStyle.BOLD
      ): SpannableString {
            // Only whether this string is empty is read here. It picks the template and decides
            // whether a third span is added.
            val hasClubPrivacyStatementUrl =
                    context.getString(StringIds.club_privacy_statement_url).isNotEmpty()
            val appName = context.getString(StringIds.app_name)
            val privacyStatement = context.getString(StringIds.privacy_statement)
            val termsAndConditions = context.getString(StringIds.terms_and_conditions_title)

            var agreementText: String = context.getString(
                    StringIds.privacy_terms_and_conditions_statement,
                    privacyStatement,
                    termsAndConditions
            )

            if (hasClubPrivacyStatementUrl) {
                // This template is given the privacy phrase twice, so it appears twice in the
                // text, once for the club and once for the app.
                agreementText = context.getString(
                        StringIds.club_privacy_terms_and_conditions_statement,
                        appName,
                        privacyStatement,
                        privacyStatement,
                        termsAndConditions
                )
            }

            val clubPrivacyStatementIndex = if (hasClubPrivacyStatementUrl) {
                agreementText.indexOf(
                        string = privacyStatement,
                        startIndex = 0,
                        ignoreCase = false
                )
            } else {
                // This 0 is never used, because the club span is set only when the URL exists.
                0
            }
            val privacyStatementIndex = if (hasClubPrivacyStatementUrl) {
                // Searching from one past the first match skips it. If the first match is at 10,
                // the search starts at 11 and finds the second occurrence.
                agreementText.indexOf(
                        string = privacyStatement,
                        startIndex = clubPrivacyStatementIndex + 1,
                        ignoreCase = false
                )
            } else {
                agreementText.indexOf(
                        string = privacyStatement,
                        startIndex = 0,
                        ignoreCase = false
                )
            }
            // Only the first occurrence of the terms phrase gets a span.
            val termsIndex = agreementText.indexOf(
                    string = termsAndConditions,
                    startIndex = 0,
                    ignoreCase = false
            )

            val spannableString = SpannableString(agreementText)

            if (hasClubPrivacyStatementUrl) {
                // Each span covers exactly the phrase length from its found index.
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
                spannableString.setSpan(
                        AgreementClickSpan(
                                onClubPrivacyStatementClicked,
                                style
                        ),
                        clubPrivacyStatementIndex,
                        clubPrivacyStatementIndex + privacyStatement.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            spannableString.setSpan(
                    AgreementClickSpan(
                            onPrivacyStatementClicked,
                            style
                    ),
                    privacyStatementIndex,
                    privacyStatementIndex + privacyStatement.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannableString.setSpan(
                    AgreementClickSpan(
                            onTermsAndConditionsClicked,
                            style
                    ),
                    termsIndex,
                    termsIndex + termsAndConditions.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            return spannableString
        }
    }

    /**
     * The chosen style is passed to every AgreementClickSpan; createAgreementText defaults to
     * BOLD.
     */
    enum class TextStyle {
        UNDERLINE,
        BOLD
    }
}
