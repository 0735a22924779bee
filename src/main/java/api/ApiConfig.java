/*
 * Public static, non-final fields, set from HostProvider when the class is first loaded; any code
 * may reassign them afterwards.
 */
package api;

import reader.HostProvider;

/**
 * The base URLs the endpoint table and the Retrofit clients are built from. AppBootstrap fills
 * them from {@link HostProvider}; a DNS switch replaces baseUrl.
 */
public class ApiConfig {
    public static String baseUrl = HostProvider.getBaseUrl();
    public static String searchUrl = HostProvider.getSearchUrl();
    public static String staticUrl = HostProvider.getStaticUrl();
    /** Read-time reports go to the API host unless set otherwise. */
    public static String readTimeBaseUrl = HostProvider.getBaseUrl();
}
