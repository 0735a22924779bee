/*
 * Holds the server's answer read-only: each private field has only a getter, so Gson is the only
 * writer. Each getter keeps the field's underscores and upper-cases only its first letter, so
 * utm_ad_id becomes getUtm_ad_id. toString writes every field with its value, with strings quoted
 * and sub_code bare.
 */
package com.github.landerix.app;

/**
 * Gson model of the user-identify answer. sub_code 0 means the user was matched to a web link;
 * DeepLinkManager then turns every field into a query parameter of the deep link through its
 * getter, so each field needs a get + capitalised-name getter.
 */
public class WebDeeplinkBean {
    private String book;
    private String pixel_id;
    private String cookie_id;
    private String utm_ad_id;
    private String utm_campaign_id;
    private String utm_campaign;
    private String utm_adset_id;
    private String utm_adset_name;
    private String utm_publisher_platform;
    /**
     * The only int field; it is 0 when the JSON leaves it out, which reads the same as a match.
     */
    private int sub_code;

    public String getBook() {
        return book;
    }

    public String getPixel_id() {
        return pixel_id;
    }

    public String getCookie_id() {
        return cookie_id;
    }

    public String getUtm_ad_id() {
        return utm_ad_id;
    }

    public String getUtm_campaign_id() {
        return utm_campaign_id;
    }

    public String getUtm_campaign() {
        return utm_campaign;
    }

    public String getUtm_adset_id() {
        return utm_adset_id;
    }

    public String getUtm_adset_name() {
        return utm_adset_name;
    }

    public String getUtm_publisher_platform() {
        return utm_publisher_platform;
    }

    public int getSub_code() {
        return sub_code;
    }

    @Override
    public String toString() {
        // Any field added to the class must be added here too.
        return "WebDeeplinkBean{book='" + book + "', pixel_id='" + pixel_id + "', cookie_id='" + cookie_id
                + "', utm_ad_id='" + utm_ad_id + "', utm_campaign_id='" + utm_campaign_id
                + "', utm_campaign='" + utm_campaign + "', utm_adset_id='" + utm_adset_id
                + "', utm_adset_name='" + utm_adset_name + "', utm_publisher_platform='" + utm_publisher_platform
                + "', sub_code=" + sub_code + "}";
    }
}
