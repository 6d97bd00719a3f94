/*
 * Stand-in for the QQ open SDK's sign-in option keys (the SDK is not served), under the name the
 * app's code uses for them.
 */
package common.tencent.auth.constant;

public class AuthConstants {
    public static final String _PARAM_PAGE_GRADE = "page_grade";
    public static final String _PARAM_IGNORE_E_HOUR_AUTHORITY = "ignore_e_hour_authority";
}
