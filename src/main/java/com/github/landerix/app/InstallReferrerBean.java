/*
 * Mirrors the JSON nesting with one outer model and two nested static classes. The outer source
 * and its data and nonce are read-only and filled by Gson, while ReferrerBean keeps the ad's
 * fields as public fields named after their JSON keys.
 */
package com.github.landerix.app;

/**
 * Gson model of an install referrer: its source holds the encrypted ad data and the nonce, which
 * decrypt to a ReferrerBean.
 */
public class InstallReferrerBean {
    private SourceBean source;

    public SourceBean getSource() {
        return source;
    }

    public static class SourceBean {
        private String data;
        private String nonce;

        public String getData() {
            return data;
        }

        public String getNonce() {
            return nonce;
        }
    }

    /**
     * The ad that brought the install.
     */
    public static class ReferrerBean {
        public String account_id;
        public String ad_id;
        public String ad_objective_name;
        public String adgroup_id;
        public String adgroup_name;
        public String campaign_id;
        public String campaign_name;
        public String campaign_group_id;
        public String campaign_group_name;
        public boolean is_instagram;
        public String publisher_platform;

        /**
         * The getter is named after the field as it stands; the field itself is also public.
         */
        public boolean isIs_instagram() {
            return is_instagram;
        }
    }
}
