package web;

import reader.HostProvider;

/**
 * The base of the app's web pages (contact and the like): the base URL setting.
 */
public class UrlConfig {
    public static String WEB_URL = HostProvider.getBaseUrl();
}
