// Stand-in for the app's API server: accounts (guest and e-mail logins, tokens, profile, deletion, merge, preference tags).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.ApiServer.Req;

import static server.ApiServer.obj;

/**
 * Logins answer the app's AccountInfo {user, accessToken, tokenType, openId, caId}. Error codes
 * are those the app handles: 10003 log in again, 10010 account being deleted (activate dialog),
 * 10011 account deleted (expired dialog), 10012 e-mail code expired, 10013 e-mail code wrong.
 */
class AccountApi {

    static void register(ApiServer s) {
        s.route("app/api/guest_login", AccountApi::guestLogin);
        s.route("app/api/guest_login_new", AccountApi::guestLogin);
        s.route("app/api/third_login", AccountApi::thirdLogin);
        s.route("app/api/third_login_new", AccountApi::thirdLogin);
        s.route("app/api/send_code", AccountApi::sendCode);
        s.route("app/api/user_info", r -> accountInfo(r.requireUser(), r.token()));
        s.route("app/api/user_modify", AccountApi::modify);
        s.route("app/api/logout", AccountApi::logout);
        s.route("app/api/refresh_token", AccountApi::refreshToken);
        s.route("app/api/unregister_user", AccountApi::unregister);
        s.route("app/api/search_unregister", r -> state(r.requireUser().state, true, r.requireUser().state));
        s.route("app/api/merge", AccountApi::merge);
        s.route("app/api/mid_guest", r -> obj("caId", r.requireUser().ca_id));
        s.route("app/api/mid_third", r -> obj("caId", r.requireUser().ca_id));
        s.route("app/api/refresh_caid", AccountApi::refreshCaId);
        s.route("app/api/set_user_push_token", AccountApi::pushToken);
        s.route("app/api/tags/get_user_tags", AccountApi::getTags);
        s.route("app/api/tags/save_user_tags", AccountApi::saveTags);
    }

    static Map<String, Object> userJson(Store.User u) {
        return obj("account_id", u.account_id,
                "nickname", u.nickname,
                "avatar", u.avatar,
                "email", u.email,
                "phone", "",
                "birthday", u.birthday,
                "sex", u.sex,
                "description", u.description,
                "coins", u.coins,
                "bonus", u.bonus,
                "create_time", String.valueOf(u.created),
                "is_first_visit", u.first_visit ? 1 : 0,
                "is_paying", u.is_paying,
                "is_guest", u.guest ? 1 : 0);
    }

    static Map<String, Object> accountInfo(Store.User u, String token) {
        return obj("user", userJson(u),
                "accessToken", token,
                "tokenType", token == null ? null : "Bearer",
                "openId", u.open_id,
                "caId", u.ca_id);
    }

    static Map<String, Object> state(int status, boolean result, int reason) {
        return obj("status", status, "result", result, "reason", reason);
    }

    private static Object login(Req r, Store.User u) {
        Map<String, Object> info = accountInfo(u, r.store.issueToken(u));
        u.first_visit = false;
        return info;
    }

    private static Object guestLogin(Req r) throws ApiServer.ApiError {
        String device = r.header("device-id");
        if (device == null || device.isEmpty()) {
            device = r.param("android_id");
        }
        if (device.isEmpty()) {
            device = r.param("gaid");
        }
        Store.User u = device.isEmpty() ? null : r.store.guestForDevice(device);
        if (u != null && !u.guest) {
            // The device's guest became an e-mail account; a guest login after a logout makes a
            // new guest.
            u = null;
        }
        if (u != null && u.state == 1) {
            throw new ApiServer.ApiError(10010, "this account is being deleted");
        }
        if (u == null || u.state == 2) {
            u = r.store.newUser(true, device);
        }
        u.attributes.put("device", r.params);
        return login(r, u);
    }

    private static Object thirdLogin(Req r) throws Exception {
        String type = r.param("oauth_type").toLowerCase(Locale.ROOT);
        if (!"email".equals(type)) {
            // A Facebook or Google token would have to be checked with them; this server cannot.
            throw new ApiServer.ApiError(10009, (type.isEmpty() ? "third-party" : type) + " sign-in could not be verified");
        }
        String email = r.param("login_email");
        if (email.isEmpty()) {
            email = r.param("email");
        }
        email = email.toLowerCase(Locale.ROOT);
        Store.EmailCode code = r.store.emailCodes.get(email);
        if (code == null || !code.code.equals(r.param("login_code"))) {
            throw new ApiServer.ApiError(10013, "wrong verification code");
        }
        if (code.expires < Store.millis()) {
            throw new ApiServer.ApiError(10012, "verification code expired");
        }
        r.store.emailCodes.remove(email);
        Store.User u = r.store.userByEmail(email);
        if (u != null && u.state == 1) {
            throw new ApiServer.ApiError(10010, "this account is being deleted");
        }
        if (u != null && u.state == 2) {
            throw new ApiServer.ApiError(10011, "this account was deleted");
        }
        if (u == null) {
            // A guest who logs in with a new address keeps the guest's shelf and coins.
            Store.User current = r.store.user(r.param("cur_account_id"));
            u = current != null && current.guest && current.state == 0 ? current : r.store.newUser(false, null);
            u.guest = false;
            u.open_id = email;
            r.store.setEmail(u, email);
            if (u.nickname.startsWith("Guest")) {
                u.nickname = email.substring(0, email.indexOf('@'));
            }
        }
        return login(r, u);
    }

    private static Object sendCode(Req r) throws ApiServer.ApiError {
        String email = r.param("email").toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiServer.ApiError(10014, "invalid e-mail address");
        }
        Store.EmailCode c = new Store.EmailCode();
        c.code = r.store.digits(6);
        c.expires = Store.millis() + r.store.emailCodeTtlMillis;
        r.store.emailCodes.put(email, c);
        System.out.println("[server] e-mail login code for " + email + ": " + c.code);
        return state(1, true, 0);
    }

    private static Object modify(Req r) throws Exception {
        Store.User u = r.requireToken();
        if (r.params.containsKey("nickname") && !r.param("nickname").isEmpty()) {
            u.nickname = r.param("nickname");
        }
        if (r.params.containsKey("sex")) {
            u.sex = r.intParam("sex", u.sex);
        }
        if (r.params.containsKey("birthday")) {
            u.birthday = r.param("birthday");
        }
        if (r.params.containsKey("description")) {
            u.description = r.param("description");
        }
        String email = r.param("email").toLowerCase(Locale.ROOT);
        if (!email.isEmpty() && !email.equals(u.email)) {
            Store.User other = r.store.userByEmail(email);
            if (other != null && other != u) {
                throw new ApiServer.ApiError(10016, "e-mail already in use");
            }
            r.store.setEmail(u, email);
        }
        return accountInfo(u, r.token());
    }

    private static Object logout(Req r) throws Exception {
        r.requireToken();
        r.store.revokeToken(r.token());
        return obj("result", 1);
    }

    private static Object refreshToken(Req r) throws ApiServer.ApiError {
        String old = r.param("old_token");
        if (old.isEmpty()) {
            old = r.token();
        }
        Store.User u = old == null ? null : r.store.tokenOwner(old);
        if (u == null || u.state == 2) {
            throw new ApiServer.ApiError(10003, "token invalid, please log in");
        }
        r.store.revokeToken(old);
        return accountInfo(u, r.store.issueToken(u));
    }

    /** type 1 asks for deletion (30 days to cancel), type 0 cancels it. */
    private static Object unregister(Req r) throws Exception {
        Store.User u = r.requireToken();
        int type = r.intParam("type", 1);
        if (type == 1 && u.state == 0) {
            u.state = 1;
            u.attributes.put("deletion_requested", Store.now());
            return state(u.state, true, 0);
        }
        if (type == 0 && u.state == 1) {
            u.state = 0;
            return state(u.state, true, 0);
        }
        return state(u.state, false, u.state);
    }

    private static Object merge(Req r) throws Exception {
        Store.User to = r.requireToken();
        Store.User src = r.store.user(r.param("src_account_id"));
        if (!to.account_id.equals(r.param("to_account_id")) || src == null || src == to
                || !src.merge_code.equals(r.param("merge_code"))) {
            throw new ApiServer.ApiError(10015, "merge code invalid");
        }
        to.coins += src.coins;
        to.bonus += src.bonus;
        to.shelf.addAll(src.shelf);
        to.bought.addAll(src.bought);
        src.coins = 0;
        src.bonus = 0;
        src.state = 2;
        r.store.revokeTokens(src);
        return obj("result", 1);
    }

    private static Object refreshCaId(Req r) throws Exception {
        Store.User u = r.requireUser();
        u.ca_id = "ca" + r.store.secret(8);
        return obj("caId", u.ca_id);
    }

    private static Object pushToken(Req r) throws Exception {
        r.requireUser().push_token = r.param("registration_token");
        return obj("result", 1);
    }

    private static Object getTags(Req r) throws Exception {
        Store.User u = r.requireUser();
        String lang = r.lang();
        List<Object> hot = new ArrayList<>();
        for (Store.Named t : r.store.data.tags) {
            boolean selected = false;
            for (Map<String, Object> mine : u.tags) {
                selected |= String.valueOf(t.id).equals(String.valueOf(mine.get("tag_id")));
            }
            hot.add(obj("tag_id", t.id, "tag_name", Store.tr(t.name, lang), "isSelected", selected));
        }
        return obj("hotTags", hot, "userTags", obj("tags", u.tags));
    }

    private static Object saveTags(Req r) throws Exception {
        Store.User u = r.requireUser();
        List<Map<String, Object>> tags = new ArrayList<>();
        String json = r.param("user_tags");
        if (!json.isEmpty()) {
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonArray()) {
                for (JsonElement t : e.getAsJsonArray()) {
                    if (t.isJsonObject() && t.getAsJsonObject().has("tag_id")) {
                        tags.add(obj("tag_id", t.getAsJsonObject().get("tag_id").getAsString(),
                                "tag_name", t.getAsJsonObject().has("tag_name") ? t.getAsJsonObject().get("tag_name").getAsString() : ""));
                    }
                }
            }
        }
        u.tags = tags;
        return state(1, true, 0);
    }

    private AccountApi() {
    }
}
