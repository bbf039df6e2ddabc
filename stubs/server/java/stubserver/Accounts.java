/*
 * Stand-in for the app's unreachable REST server (its account side): keeps accounts, tokens,
 * confirmation and reset tokens, e-mail PINs and favourites in memory. It answers the UdgApi auth
 * calls (login, register, confirmation, reset) in the ApiAuthResponse shape, the profile API
 * (user/...) in the SignInResponse / TransactionApiResponse shapes, and profile/favorite/*.
 * Mails are not sent: their tokens and PINs are written to standard output.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/** In-memory accounts; every method is called under this object's lock. */
final class Accounts {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    static final class Account {
        String id, email, login, nick, password, social, pic, pendingEmail, pin;
        boolean confirmed;
        final Map<String, LinkedHashSet<String>> favorites = new HashMap<>();
    }

    private final Map<String, Account> byEmail = new HashMap<>(), byLogin = new HashMap<>(), byToken = new HashMap<>(),
            bySocial = new HashMap<>(), confirmTokens = new HashMap<>(), resetTokens = new HashMap<>();
    private int nextId = 1;

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String key(String s) {
        return s == null ? null : s.trim().toLowerCase(Locale.ROOT);
    }

    private static void mail(String to, String what, String value) {
        System.out.println("[stub server] mail to " + to + ": " + what + " " + value);
    }

    private Account create(String email, String login, String password, boolean confirmed) {
        Account a = new Account();
        a.id = "u" + nextId++;
        a.email = email;
        a.login = login;
        a.password = password;
        a.confirmed = confirmed;
        if (email != null) byEmail.put(key(email), a);
        if (login != null) byLogin.put(key(login), a);
        return a;
    }

    private String signIn(Account a) {
        String t = token();
        byToken.put(t, a);
        return t;
    }

    Account byToken(String token) {
        return token == null ? null : byToken.get(token.trim());
    }

    // ---------------------------------------------------------------- UdgApi: ApiAuthResponse

    private static JsonObject auth(String status, String message, JsonObject errors, String details, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (message != null) o.addProperty("message", message);
        if (errors != null) o.add("errors", errors);
        o.addProperty("details", details == null ? "" : details);
        if (token != null) o.addProperty("token", token);
        return o;
    }

    private static JsonObject failed(String message) {
        return auth("FAILED", message, null, "", null);
    }

    private static void fieldError(JsonObject errors, String field, String code) {
        if (!errors.has(field)) errors.add(field, new JsonArray());
        errors.getAsJsonArray(field).add(code);
    }

    /** Field errors for an e-mail and a password (6 to 40 printable characters), or null when both are fine. */
    private static JsonObject validate(String email, String password) {
        JsonObject errors = new JsonObject();
        if (email != null && !EMAIL.matcher(email.trim()).matches()) fieldError(errors, "email", "email.not_email");
        if (password != null) {
            if (!password.matches("\\p{Graph}*")) fieldError(errors, "password", "password.invalid_character");
            else if (password.length() < 6 || password.length() > 40) fieldError(errors, "password", "password.max_message");
        }
        return errors.size() == 0 ? null : errors;
    }

    private static String s(JsonObject body, String key) {
        JsonElement e = body == null ? null : body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** POST login | register | confirmation | confirmation/new-token | reset/confirmation-token | reset. */
    synchronized JsonObject udgAuth(String path, JsonObject body) {
        String email = s(body, "email"), password = s(body, "password");
        Account a = email == null ? null : byEmail.get(key(email));
        switch (path) {
            case "login": {
                JsonObject errors = validate(email, null);
                if (errors != null) return auth("FAILED", null, errors, "", null);
                if (a == null || a.password == null || !a.password.equals(password)) return failed("invalid_credentials");
                if (!a.confirmed) return failed("account_not_confirmed");
                return auth("SUCCESS", null, null, "", signIn(a));
            }
            case "register": {
                JsonObject errors = validate(email == null ? "" : email, password == null ? "" : password);
                if (errors != null) return auth("FAILED", null, errors, "", null);
                if (a != null) return failed("already_registered");
                a = create(email.trim(), null, password, false);
                String t = token();
                confirmTokens.put(t, a);
                mail(a.email, "confirmation token", t);
                return auth("SUCCESS", null, null, "confirmation sent to " + a.email, null);
            }
            case "confirmation": {
                String t = s(body, "confirmationToken");
                if (t == null || t.trim().isEmpty()) return failed("token.absent");
                a = confirmTokens.remove(t.trim());
                if (a == null) return failed("token.invalid");
                a.confirmed = true;
                return auth("SUCCESS", null, null, "", signIn(a));
            }
            case "confirmation/new-token": {
                if (a == null) return failed("invalid_credentials");
                if (a.confirmed) return auth("FAILED", null, null, "account already confirmed", null);
                String t = token();
                confirmTokens.put(t, a);
                mail(a.email, "confirmation token", t);
                return auth("SUCCESS", null, null, "confirmation sent to " + a.email, null);
            }
            case "reset/confirmation-token": {
                if (a == null) return failed("invalid_credentials");
                String t = token();
                resetTokens.put(t, a);
                mail(a.email, "password reset token", t);
                return auth("SUCCESS", null, null, "reset token sent to " + a.email, null);
            }
            case "reset": {
                String t = s(body, "confirmationToken");
                if (t == null || t.trim().isEmpty()) return failed("token.absent");
                JsonObject errors = validate(null, password == null ? "" : password);
                if (errors != null) return auth("FAILED", null, errors, "", null);
                a = resetTokens.remove(t.trim());
                if (a == null) return failed("token.invalid");
                a.password = password;
                a.confirmed = true;
                return auth("SUCCESS", null, null, "", signIn(a));
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- UdgApi: profile/favorite/*

    /** GET profile/favorite/{type}/list: {"favorites": [...]}, or null for an unknown token. */
    synchronized JsonObject favoriteIds(String token, String type) {
        Account a = byToken(token);
        if (a == null) return null;
        JsonArray ids = new JsonArray();
        LinkedHashSet<String> set = a.favorites.get(type);
        if (set != null) for (String id : set) ids.add(id);
        JsonObject o = new JsonObject();
        o.add("favorites", ids);
        return o;
    }

    /** Adds or deletes ids of one type; returns the HTTP status to answer. */
    synchronized int changeFavorites(String token, String type, List<String> ids, boolean add, FootballData data) {
        Account a = byToken(token);
        if (a == null) return 401;
        if (type == null || ids.isEmpty()) return 400;
        LinkedHashSet<String> set = a.favorites.computeIfAbsent(type, k -> new LinkedHashSet<>());
        for (String id : ids) {
            if (add && !data.exists(type, id)) return 404;
        }
        for (String id : ids) {
            if (add) set.add(id);
            else set.remove(id);
        }
        return 200;
    }

    // ---------------------------------------------------------------- profile API (user/...)

    private static JsonArray errors(String code, String value) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("value", value);
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** SignInResponse: {"result": profile, "status": 200} or {"errors": [{code, value}], "status": 400}. */
    private static JsonObject signInResponse(Account a, String token, String errorCode, String message, boolean changeEmail) {
        JsonObject o = new JsonObject();
        if (errorCode != null) {
            o.add("errors", errors(errorCode, message));
            o.addProperty("status", 400);
            return o;
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", a.id);
        p.addProperty("token", token);
        if (a.login != null) p.addProperty("login", a.login);
        if (a.email != null) p.addProperty("email", a.email);
        if (a.nick != null) p.addProperty("nick", a.nick);
        if (a.social != null) p.addProperty("social", a.social);
        if (a.pic != null) p.addProperty("user_pic", a.pic);
        p.addProperty("activated", a.confirmed);
        o.add("result", p);
        o.addProperty("status", 200);
        if (changeEmail) o.addProperty("changeEmail", true);
        return o;
    }

    /** TransactionApiResponse: {"status": "200"} or {"errors": [...], "status": "400"}. */
    private static JsonObject transaction(String errorCode, String message) {
        JsonObject o = new JsonObject();
        if (errorCode != null) o.add("errors", errors(errorCode, message));
        o.addProperty("status", errorCode == null ? "200" : "400");
        return o;
    }

    /**
     * One profile API call. form holds the form or multipart fields, authToken the AUTH-TOKEN header.
     * Returns null for an unknown path.
     */
    synchronized JsonObject profile(String path, Map<String, String> form, String authToken) {
        String login = form.get("login"), email = form.get("email"), pass = form.get("pass");
        switch (path) {
            case "user/login": {
                Account a = login == null ? null : byLogin.containsKey(key(login)) ? byLogin.get(key(login)) : byEmail.get(key(login));
                if (a == null) return signInResponse(null, null, "550", "account not found", false);
                if (a.password == null || !a.password.equals(pass)) return signInResponse(null, null, "551", "wrong password", false);
                if (!a.confirmed) return signInResponse(null, null, "556", "account not activated", false);
                return signInResponse(a, signIn(a), null, null, false);
            }
            case "user/singUp": {
                if (email != null && byEmail.containsKey(key(email))) return signInResponse(null, null, "552", "email already exists", false);
                if (login != null && byLogin.containsKey(key(login))) return signInResponse(null, null, "553", "login already exists", false);
                Account a = create(email == null ? null : email.trim(), login == null ? null : login.trim(), pass, true);
                return signInResponse(a, signIn(a), null, null, false);
            }
            case "user/social": {
                String socialKey = form.get("social") + ":" + form.get("id");
                Account a = bySocial.get(socialKey);
                if (a == null) {
                    boolean free = email != null && !byEmail.containsKey(key(email));
                    a = create(free ? email.trim() : null, null, null, true);
                    a.social = form.get("social");
                    a.nick = form.get("nickName");
                    a.pic = form.get("avatar");
                    bySocial.put(socialKey, a);
                }
                return signInResponse(a, signIn(a), null, null, false);
            }
            case "user/getProfile": {
                Account a = byToken(authToken);
                return a == null ? signInResponse(null, null, "550", "unknown token", false) : signInResponse(a, authToken.trim(), null, null, false);
            }
            case "user/editUser": {
                Account a = byToken(authToken);
                if (a == null) return signInResponse(null, null, "550", "unknown token", false);
                if (login != null && byLogin.containsKey(key(login)) && byLogin.get(key(login)) != a) {
                    return signInResponse(null, null, "553", "login already exists", false);
                }
                boolean newEmail = email != null && !email.trim().equalsIgnoreCase(String.valueOf(a.email));
                if (newEmail && byEmail.containsKey(key(email))) return signInResponse(null, null, "552", "email already exists", false);
                if (login != null) {
                    if (a.login != null) byLogin.remove(key(a.login));
                    a.login = login.trim();
                    byLogin.put(key(a.login), a);
                }
                if (form.containsKey("nickname")) a.nick = form.get("nickname");
                if (form.containsKey("file")) a.pic = "users/" + a.id + ".png";
                if (newEmail) {
                    a.pendingEmail = email.trim();
                    a.pin = String.valueOf(1000 + new java.util.Random().nextInt(9000));
                    mail(a.pendingEmail, "e-mail PIN", a.pin);
                }
                return signInResponse(a, authToken.trim(), null, null, newEmail);
            }
            case "user/checkToken": {
                Account a = byToken(form.get("token"));
                if (a == null) {
                    JsonObject o = transaction("550", "token not found");
                    o.addProperty("errorMessage", "token not found");
                    return o;
                }
                JsonObject o = transaction(null, null), r = new JsonObject();
                r.addProperty("id", a.id);
                r.addProperty("token", form.get("token").trim());
                r.addProperty("valid", true);
                o.add("result", r);
                return o;
            }
            case "user/changePassword": {
                Account a = byToken(authToken);
                if (a == null) return transaction("550", "unknown token");
                if (a.password != null && !a.password.equals(form.get("oldPassword"))) return transaction("501", "invalid old password");
                a.password = form.get("newPassword");
                return transaction(null, null);
            }
            case "user/sendRecoveryMail": {
                Account a = email == null ? null : byEmail.get(key(email));
                if (a == null) return transaction("502", "email not found");
                String t = token();
                resetTokens.put(t, a);
                mail(a.email, "password reset token", t);
                return transaction(null, null);
            }
            case "user/resetPass": {
                String t = form.get("token");
                Account a = t == null ? null : resetTokens.remove(t.trim());
                if (a == null) return transaction("554", "invalid token");
                a.password = form.get("newPassword");
                return transaction(null, null);
            }
            case "user/checkPinEmail": {
                Account a = byToken(authToken);
                if (a == null) return transaction("550", "unknown token");
                if (a.pin == null || !a.pin.equals(form.get("pin")) || email == null || !email.trim().equalsIgnoreCase(a.pendingEmail)) {
                    return transaction("554", "invalid pin");
                }
                if (a.email != null) byEmail.remove(key(a.email));
                a.email = a.pendingEmail;
                byEmail.put(key(a.email), a);
                a.pendingEmail = null;
                a.pin = null;
                return transaction(null, null);
            }
            default:
                return null;
        }
    }

    /** The ids of a JSON body field that may be one string or a list. */
    static List<String> ids(JsonObject body, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = body == null ? null : body.get(key);
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        } else {
            out.add(e.getAsString());
        }
        return out;
    }
}
