/*
 * Part of the stand-in for the app's remote HTTP APIs (see ApiServer): balance moves between a user and its
 * downline, answered from the stand-in's users and ledger in the formats the app's parsers read. The gateway
 * commands "TFR <child> <amount> <PIN>" (ChildListActivity, PaymentTransferFragment, CommsimpleAdapter2) and
 * "RET <child> <amount> <PIN>" (PaymentRevertFragment) move the recharge wallet, or the DMR one with balance=DMR
 * (the DMR twins), through the ledger on both sides and into the pair's outstanding (OutstandingApi); DownlineReport
 * lists the transfers a user received (DownlineReportFragment, DMRDownlineReportFragment with Type=DMR).
 */
package standin.api;

import static standin.api.ApiServer.arr;
import static standin.api.ApiServer.money;
import static standin.api.ApiServer.obj;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import standin.api.ApiServer.Entry;
import standin.api.ApiServer.Json;
import standin.api.ApiServer.Req;
import standin.api.ApiServer.User;

final class DownlineApi {

    static final String TRANSFER = "Transfer", REVERT = "Revert";

    private DownlineApi() {
    }

    static void register(ApiServer s) {
        s.command("TFR", r -> move(s, r, false));
        s.command("RET", r -> move(s, r, true));
        s.route("/ReCharge/AndroidApi.asmx/DownlineReport", r -> report(s, r));
    }

    /** Whether u is below top in the tree (a child, a child's child ...). */
    static boolean below(ApiServer s, User top, User u) {
        for (User p = u == null ? null : s.user(u.parent); p != null; p = s.user(p.parent)) {
            if (p == top) {
                return true;
            }
        }
        return false;
    }

    /** A positive amount, or null. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal a = new BigDecimal(text.trim());
            return a.signum() > 0 ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "/Date(ms)/", as the app's parsers read dates. */
    static String date(long time) {
        return "/Date(" + time + ")/";
    }

    /** Whether the time falls on or between the yyyy-MM-dd days given (an empty one sets no bound). */
    static boolean within(long time, String start, String end) {
        LocalDate day = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
        try {
            return (start.isEmpty() || !day.isBefore(LocalDate.parse(start.trim())))
                    && (end.isEmpty() || !day.isAfter(LocalDate.parse(end.trim())));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Moves amount from parent to child (or back, to revert) in one wallet, both sides in the ledger, and books it
     * on the pair's outstanding (a transfer as DR, a revert as CR); null, moving nothing, if the paying wallet is
     * short. Gives the paying side's entry.
     */
    static Entry transfer(ApiServer s, User parent, User child, BigDecimal amount, boolean dmr, boolean revert) {
        User from = revert ? child : parent, to = revert ? parent : child;
        String kind = revert ? REVERT : TRANSFER;
        Entry out = s.post(from, dmr, amount.negate(), kind, to.mobile, kind + " to " + to.mobile);
        if (out == null) {
            return null;
        }
        s.post(to, dmr, amount, kind, from.mobile, kind + " from " + from.mobile);
        OutstandingApi.of(s).book(parent, child, revert ? "CR" : "DR", kind, amount, String.valueOf(out.id()), "", "NA", null);
        return out;
    }

    /** TFR/RET: a plain-text message; payments.example's gateway answers it as {"Message"}, as CommsimpleAdapter2 reads it. */
    private static String move(ApiServer s, Req r, boolean revert) {
        String text = moveText(s, r, revert);
        return r.host().equalsIgnoreCase("payments.example") ? obj("Message", text).text() : text;
    }

    private static String moveText(ApiServer s, Req r, boolean revert) {
        List<String> w = r.words();
        User parent = w.size() == 4 ? s.auth(r.get("Mob"), w.get(3)) : null;
        if (parent == null) {
            return "Failed: Invalid Mobile Number or PIN.";
        }
        User child = s.user(w.get(1));
        if (!below(s, parent, child)) {
            return "Failed: " + w.get(1) + " is not in your downline.";
        }
        BigDecimal amount = amount(w.get(2));
        if (amount == null) {
            return "Failed: Invalid Amount.";
        }
        boolean dmr = "DMR".equalsIgnoreCase(r.get("balance"));
        if (transfer(s, parent, child, amount, dmr, revert) == null) {
            return revert ? "Failed: Insufficient Balance in " + child.mobile + "'s wallet." : "Failed: Insufficient Balance.";
        }
        return "Success! Rs." + money(amount) + (revert ? " reverted from " : " transferred to ") + child.userName
                + " (" + child.mobile + "). Your " + (dmr ? "DMR " : "") + "Balance: " + money(dmr ? parent.dmrBalance : parent.balance);
    }

    /** The transfers the user received between StartDate and EndDate, in the wallet Type=DMR names, oldest first. */
    private static String report(ApiServer s, Req r) {
        User u = s.auth(r.get("MobileNo"), r.get("PinNo"));
        if (u == null) {
            return obj("Status", "False", "Message", "Invalid Mobile Number or PIN", "Data", arr()).text();
        }
        boolean dmr = "DMR".equalsIgnoreCase(r.get("Type"));
        List<Json> rows = new ArrayList<>();
        for (Entry e : s.ledger(u)) {
            if (e.kind().equals(TRANSFER) && e.amount().signum() > 0 && e.dmr() == dmr
                    && within(e.time(), r.get("StartDate"), r.get("EndDate"))) {
                User from = s.user(e.party());
                rows.add(obj("Amount", money(e.amount()), "CurrentAmount", money(e.closing()),
                        "Remark", e.remark(), "UserName", from == null ? e.party() : from.userName, "RechargeId", e.id(),
                        "PayTrfId", e.id(), "CreditTypeName", "Credit", "PaymentTypeName", e.kind(), "CreditType", "CR",
                        "CreatedDate", date(e.time()), "InvoiceName", "", "InvoiceUrl", ""));
            }
        }
        return obj("Status", "True", "Message", rows.isEmpty() ? "Data Not Found" : "", "Data", arr(rows.toArray(new Json[0]))).text();
    }
}
