/*
 * Profile and wallet fields read straight from server JSON. The snake_case names serve as the
 * keys, and sex, is_first_visit and is_paying arrive as ints.
 */
package com.github.landerix.user;

/**
 * Gson model of the signed-in user's profile and wallet balance.
 */
public class User {
    public String account_id;
    public String nickname;
    public String avatar;
    public String email;
    public String phone;
    public String birthday;
    public int sex;
    public int coins;
    public int bonus;
    public String create_time;
    public int is_first_visit;
    public int is_paying;
}
