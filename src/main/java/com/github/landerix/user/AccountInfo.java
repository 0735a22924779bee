/*
 * Holds a login or token-refresh result: the access token with its type and the User profile, plus
 * two ids filled in on the client.
 */
package com.github.landerix.user;

/**
 * Gson model of a login or token-refresh answer: the access token and the signed-in user.
 */
public class AccountInfo {
    public String accessToken;
    public String tokenType;
    public User user;
    // Set by the third-party login handlers, not by the server.
    public String openId;
    public String caId;
}
