/*
 * Describes one way to pay, filled by Gson, with its ZhifuBean offers in rules_info. useSdk
 * decides between the billing SDK and a web page. createGooglePlatform builds the SDK entry
 * locally, with no offers.
 */
package com.github.landerix.qianbao;

import com.github.landerix.zhifu.ZhifuBean;

import java.util.List;

/**
 * Gson model of a payment platform and its top-up offers. Code 1 is Google Play, paid through the
 * billing SDK; the others are paid on a web page.
 */
public class RechargePlatformBean {
    private static final int CODE_GOOGLE = 1;

    private int code;
    private String payment;
    private String platform;
    /**
     * Int flag rather than boolean.
     */
    private int checked;
    private String tips;
    private int is_show;
    private String image_url;
    private List<ZhifuBean> rules_info;

    /**
     * Builds a visible code-1 platform with an empty payment string. checked, tips, image_url and
     * rules_info keep their defaults of 0 or null.
     */
    public static RechargePlatformBean createGooglePlatform() {
        RechargePlatformBean bean = new RechargePlatformBean();
        bean.code = CODE_GOOGLE;
        bean.payment = "";
        bean.platform = "google pay";
        bean.is_show = 1;
        return bean;
    }

    public static boolean useSdk(RechargePlatformBean bean) {
        // A null platform counts as the SDK path: useSdk(null) and a code-1 bean both return true,
        // while code 2 returns false.
        return bean == null || bean.code == CODE_GOOGLE;
    }

    public int getCode() {
        return code;
    }

    public String getPayment() {
        return payment;
    }

    public String getPlatform() {
        return platform;
    }

    public int getChecked() {
        return checked;
    }

    public String getTips() {
        return tips;
    }

    public int getIs_show() {
        return is_show;
    }

    public String getImage_url() {
        return image_url;
    }

    public List<ZhifuBean> getRules_info() {
        return rules_info;
    }
}
