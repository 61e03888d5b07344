package app.strings;

/**
 * Fields are public, static and not final, so any code can reassign them. Callers refer to them by
 * field name, so renaming breaks those references.
 */
public class ParseErrorStrings {
    public static String BTooJ = "id";
    public static String DTmhaGzwP = ", mDescription=";
    public static String DWXAoFQmAspk = "deleted";
    public static String EBYn = " (";
    public static String EWvRzqrrx = "\"";
    public static String FbbSTg = "classification_create_report_fail";
    public static String HBF = "value";
    public static String HQySOCP = "description";
    public static String HrmbQeHKuqUC = "No available text sizes to choose from.";
    public static String HwH = "Purpose1";
    public static String LIIn = "Required field \"description\" missing.";
    public static String NlhgGvMyJNDTu = "SHARED_LINK_SETTINGS_REMOVE_EXPIRATION";
    public static String QVbOemUttAhF = "A completion listener for SystemAlarmDispatcher already exists.";
    public static String QuqAM = " MUST NOT hold lock on ";
    public static String RTzcVNFOEhEQIE = "Unexpected error response for \"token/revoke\":";
    public static String ScKhbQkw = "Required field \"size\" missing.";
    public static String ZTpOiprIoaSk = "Listener must not be null";
    public static String ZaNSfBqoJfR = " ns is out of nanoseconds range";
    public static String amVMucDw = "cursor";
    /**
     * Ends in "Tag." and reads as incomplete on its own, like tJUmGaaufoWDy.
     */
    public static String cPKxapBs = "Invalid tag: required Tag.SHARED_FOLDER_TRANSFER_OWNERSHIP_DETAILS, but was Tag.";
    public static String cRiVbWOrceaM = "  ";
    public static String cbTUzGAKny = "measurement.sdk.collection.enable_extend_user_property_size";
    public static String eWxrQytUzDdmrcg = "mAnimatingAway=";
    public static String fRZKMKzXDTBxzz = "no_password_link_gen_create_report_details";
    public static String iSvLdYve = "async_job_id";
    public static String mCUDINwNMQfK = "MEMBER_SPACE_LIMITS_REMOVE_EXCEPTION";
    public static String mwpyYsqpWSY = "event_uuid";
    /**
     * Same text as LIIn but a separate field; changing one leaves the other as it is.
     */
    public static String pEaBJ = "Required field \"description\" missing.";
    public static String phwiJbgBSxZF = "VALUE_NOT_SET";
    public static String rZQziSVoWQotnHa = "BINDER_REMOVE_SECTION";
    /**
     * Same text as HQySOCP, kept as its own field.
     */
    public static String sfAbdTRUnM = "description";
    public static String tJUmGaaufoWDy = "Invalid tag: required Tag.PERMANENT_DELETE_CHANGE_POLICY, but was Tag.";
    public static String uaXP = " & ";
    public static String vSZWk = "No subtype found that matches tag: \"";
    public static String wCzw = "\"";
    /**
     * Same value as EWvRzqrrx and kept apart from it.
     */
    public static String wkcvzvrTny = "new_value";
    public static String yAKmQKJfB = "Required value for 'legalHoldId' is null";
    public static String zImfRpmvLV = " item-scoped custom parameters";
}
