/*
 * There is no setter, so only parsing sets result, and it stays 0 when the JSON leaves it out.
 */
package com.github.landerix.app;

/**
 * Gson model of the account-merge answer; result 0 means the merge failed.
 */
public class ResultBean {
    private int result;

    public int getResult() {
        return result;
    }
}
