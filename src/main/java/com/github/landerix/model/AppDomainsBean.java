/*
 * Holds a domain configuration parsed by Gson: an int type, a default domain and a list of backup
 * domains, each matched to a snake_case JSON key by @SerializedName.
 */
package com.github.landerix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppDomainsBean {

    @SerializedName("type")
    private int type;

    @SerializedName("default_domain")
    private String defaultDomain;//默认域名

    @SerializedName("backup_domain")
    private List<String> backUpDomain;//备份域名数组

    public List<String> getBackUpDomain() {
        return backUpDomain;
    }

    public String getDefaultDomain() {
        return defaultDomain;
    }

    /**
     * type is a primitive int, so it stays 0 when the JSON leaves out "type".
     */
    public int getType() {
        return type;
    }

    public void setBackUpDomain(List<String> backUpDomain) {
        this.backUpDomain = backUpDomain;
    }

    public void setDefaultDomain(String defaultDomain) {
        this.defaultDomain = defaultDomain;
    }

    public void setType(int type) {
        this.type = type;
    }

}
