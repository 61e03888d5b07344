/*
 * Shared string values for keys, messages, routes and patterns, read through static fields of one
 * holder class. The fields are static but not final, so every reader sees one value per field, and
 * any code that assigns a field changes it for all others.
 */
package app.constants;

public class ApiStrings {
	static public String descriptionKey = "description";
	static public String errorValueKey = "errorValue";
	static public String thisParamName = "<this>";
	static public String patternMismatchMessage = "String does not match pattern";
	/**
	 * Ends with "Tag." so the name of the tag actually found can be appended to complete the
	 * message.
	 */
	static public String passwordResetTagError = "Invalid tag: required Tag.PASSWORD_RESET_DETAILS, but was Tag.";
	static public String valueNullMessage = "Value is null";
	static public String otherTag = "other";
	static public String parentSharedFolderIdKey = "parent_shared_folder_id";
	static public String connectionSpecsKey = "connectionSpecs";
	static public String groupIdMissingMessage = "Required field \"group_id\" missing.";
	static public String asyncJobIdMissingMessage = "Required field \"async_job_id\" missing.";
	static public String metadataBundleNullMessage = "Failed to load metadata: Metadata bundle is null";
	static public String fileIdRequiredMessage = "Required parameter fileId must be specified.";
	static public String channelsStopRoute = "channels/stop";
	static public String otherValue = "other";
	static public String mediaInfoKey = "media_info";
	static public String accountIdKey = "account_id";
	static public String eventUuidKey = "event_uuid";
	static public String contextKey = "context";
	static public String homeNamespaceIdKey = "home_namespace_id";
	static public String descriptionFieldKey = "description";
	static public String previousValueRequiredMessage = "Required value for 'previousValue' is null";
	static public String registrationDataKey = "registrationData";
	static public String nullValueMessage = "Value is null";
	static public String failedConfigFetchTimeKey = "failed_config_fetch_time";
	/**
	 * Ends with an opening quote, so the tag and then a closing quote go after it;
	 * unknownSubtypeTagPrefix holds the same text.
	 */
	static public String unknownSubtypePrefix = "No subtype found that matches tag: \"";
	/**
	 * Two alternatives: a run of hex digits, a colon, then hex digits, colons and dots (an IPv6
	 * shape), or digits and dots only (an IPv4 shape).
	 */
	static public String ipAddressPattern = "([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)";
	static public String unknownSubtypeTagPrefix = "No subtype found that matches tag: \"";
	static public String hasMoreKey = "has_more";
	static public String postHandlerErrorMessage = "Error in post handler";
	/**
	 * Starts with a closing single quote, which ends a value quoted earlier in the built text.
	 */
	static public String uniqueSuffix = "', unique=";
	static public String actionsNullItemMessage = "An item in list 'actions' is null";
	static public String licensingConnectedMessage = "Connected to the licensing service.";
	static public String deleteCountMismatchMessage = "Different delete count than expected in local db. expected, received, difference";
	static public String secondPassLabel = "2nd pass";
}
