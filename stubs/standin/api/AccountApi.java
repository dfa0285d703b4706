/*
 * Part of the stand-in for the app's remote HTTP APIs (see ApiServer): the account endpoints of the
 * login, balance, news and PIN-reset jobs, answered from the stand-in's users in the formats the app's
 * parsers read (LoginFragment, DTHActivity/HomeActivity.showBlance, Homemain/DMRHomemain, ForgotActivity).
 */
package standin.api;

import static standin.api.ApiServer.arr;
import static standin.api.ApiServer.money;
import static standin.api.ApiServer.obj;

import java.util.Objects;
import standin.api.ApiServer.Req;
import standin.api.ApiServer.User;

final class AccountApi {

    private static final String BAD_LOGIN = "Invalid Mobile Number or PIN";

    private AccountApi() {
    }

    static void register(ApiServer s) {
        s.route("/ReCharge/AndroidApi.asmx/Login", r -> login(s, r));
        s.route("/ReCharge/AndroidApi.asmx/GetBalance", r -> balance(s, r));
        s.command("news", r -> news(s, r));
        s.command("Rstpin", r -> resetPin(s, r));
    }

    /** Status "True" (compared case-sensitively) opens a home screen; Data is an array of one user. */
    private static String login(ApiServer s, Req r) {
        User u = s.auth(r.get("MobileNo"), r.get("PinNo"));
        if (u == null) {
            return obj("Status", "False", "Message", BAD_LOGIN, "Data", arr()).text();
        }
        return obj("Status", "True", "Message", "Login Successfully", "Data",
                arr(obj("Type", u.type, "UserName", u.userName, "Balance", money(u.balance)))).text();
    }

    /** Data is an object holding the recharge wallet (the DMR one with balance=DMR); a failure leaves its Balance out. */
    private static String balance(ApiServer s, Req r) {
        User u = s.auth(r.get("MobileNo"), r.get("PinNo"));
        if (u == null) {
            return obj("Status", "False", "Message", BAD_LOGIN, "Data", obj()).text();
        }
        return obj("Status", "True", "Message", "", "Data", obj("Balance", money("DMR".equalsIgnoreCase(r.get("balance")) ? u.dmrBalance : u.balance))).text();
    }

    /** "news <PIN>": the news line as plain text; an empty answer makes the home screens show their welcome line. */
    private static String news(ApiServer s, Req r) {
        return r.words().size() > 1 && s.auth(r.get("Mob"), r.words().get(1)) != null ? s.news() : "";
    }

    /** "Rstpin" (no PIN): gives the user a new 4-digit PIN and tells it, as the gateway's SMS reply would. */
    private static String resetPin(ApiServer s, Req r) {
        User u = s.user(r.get("Mob"));
        if (u == null) {
            return "Failed: Mobile Number " + r.get("Mob") + " is not registered.";
        }
        String pin = u.pin;
        for (int n = 1; pin.equals(u.pin); n++) {
            pin = String.format("%04d", Math.floorMod(Objects.hash(u.mobile, u.pin, n), 10000));
        }
        u.pin = pin;
        return "Your PIN has been reset successfully. New PIN: " + pin;
    }
}
