/*
 * Holds shared string values in one singleton: wire field names and tag values, fragments for
 * building messages, a charset name and one SQL query. Callers read the fields directly. Each
 * field is a var, so any caller can reassign it, and every later reader then sees the new text.
 */
package app.api.strings

object ApiStrings {
    @JvmField var invalidTagMessage = "Invalid tag: required Tag.MEMBER_INFO, but was Tag."
    @JvmField var addPaymentInfo = "add_payment_info"
    @JvmField var requiredTagMissingMessage = "Required field missing: .tag"
    @JvmField var paperContentRemoveMember = "paper_content_remove_member"
    @JvmField var deviceType = "device_type"
    @JvmField var paperChangePolicy = "paper_change_policy"
    @JvmField var fileDeleteCommentDetails = "FILE_DELETE_COMMENT_DETAILS"
    /**
     * The text ends with an opening quote, so whatever is appended next stays inside that quote.
     * The three later prefixes hold the same text, but each is a separate field, so reassigning
     * one leaves the others unchanged.
     */
    @JvmField var noSubtypeTagPrefix1 = "No subtype found that matches tag: \""
    @JvmField var errorValue = "errorValue"
    @JvmField var javaName = "javaName"
    @JvmField var activityManagerCastMessage =
        "null cannot be cast to non-null type android.app.ActivityManager"
    @JvmField var previousValue = "previous_value"
    @JvmField var eventUuidMissingMessage = "Required field \"event_uuid\" missing."
    @JvmField var one = "1"
    @JvmField var quote = "\""
    @JvmField var noSubtypeTagPrefix2 = "No subtype found that matches tag: \""
    @JvmField var arrayCastMessage = "null cannot be cast to non-null type kotlin.Array<T>"
    @JvmField var sessionScopedFilterQuery =
        "select audience_id, filter_id from event_filters where app_id = ? and session_scoped = 1 UNION select audience_id, filter_id from property_filters where app_id = ? and session_scoped = 1;"
    @JvmField var sfInviteGroup = "sf_invite_group"
    @JvmField var targetDensitySeparator = ", targetDensity: "
    @JvmField var slash = "/"
    @JvmField var otherValue1 = "other"
    @JvmField var reason = "reason"
    @JvmField var noImageMessage = "There is no image for "
    @JvmField var diskUsedSeparator = ", diskUsed="
    @JvmField var measurementEnabled = "measurement_enabled"
    @JvmField var quoteParen = "\" ("
    @JvmField var description1 = "description"
    @JvmField var description2 = "description"
    @JvmField var requestHeaders = "requestHeaders"
    @JvmField var startDate = "start_date"
    @JvmField var authnrConfig = "authnrCfg"
    @JvmField var disabledDomainInvitesDetails = "disabled_domain_invites_details"
    @JvmField var missingPropertiesMessage = "Missing required properties:"
    /**
     * This is a standard Java charset name, usable with Charset.forName.
     */
    @JvmField var utf16Charset = "UTF-16"
    @JvmField var noSubtypeTagPrefix3 = "No subtype found that matches tag: \""
    @JvmField var fragmentAlreadyAddedMessage = "Fragment already added and state has been saved"
    @JvmField var tooLarge = "too_large"
    @JvmField var lairSuffix = "_lair"
    @JvmField var showcaseUntrashed = "showcase_untrashed"
    @JvmField var noSubtypeTagPrefix4 = "No subtype found that matches tag: \""
    @JvmField var otherValue2 = "other"
    @JvmField var orgId = "org_id"
    @JvmField var output = "output"
    @JvmField var teamMemberId = "team_member_id"
    @JvmField var illegalAlphabetLengthMessage = "Illegal alphabet length "
    /**
     * The trailing space separates this prefix from the type name appended after it.
     */
    @JvmField var instantiationFailureMessage = "Could not instantiate an object of type "
}
