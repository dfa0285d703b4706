/*
 * Part of the stand-in for the app's remote HTTP APIs (see ApiServer): the money between a parent and a child,
 * answered in the formats the app's parsers read. Each (parent, child) pair has a book: what the child owes (its
 * outstanding: positive is DR, the child owes; negative is CR), the advance commission, and a statement of CR/DR
 * lines with their opening and closing outstanding. Transfers book DR and reverts CR (DownlineApi); a parent adds
 * lines by hand (AddOutstanding, OutstadingAdjustment) and collects payments (PaymentCollection, also with a full
 * or partial balance transfer); the lists and statements read the books (OutstandingAdminFragment,
 * OutstandingStatementActivity, OutstandingOtherFragment, OutstandingStatementMyActivity, CommsimpleAdapter2).
 * Users' bank details give the bank lists (APIAndroid.aspx Cmd=BNM: the parent's, BNMADMIN: the admin's;
 * GetMyBankDetail: one's own), and a child's payment requests to its parent or the admin are recorded
 * (Cmd=PayReq, PayReqAdmin: DMRPaymentRequest).
 */
package standin.api;

import static standin.api.ApiServer.arr;
import static standin.api.ApiServer.money;
import static standin.api.ApiServer.obj;
import static standin.api.DownlineApi.amount;
import static standin.api.DownlineApi.below;
import static standin.api.DownlineApi.date;
import static standin.api.DownlineApi.within;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import standin.api.ApiServer.Json;
import standin.api.ApiServer.Req;
import standin.api.ApiServer.User;

public final class OutstandingApi {

    private static final String BAD_LOGIN = "Invalid Mobile Number or PIN";
    private static final Map<ApiServer, OutstandingApi> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** A payment from a child to a parent: asked for ("Pending": PayReq, PayReqAdmin) or collected ("Approved"). */
    public record Request(long id, User from, User to, BigDecimal amount, String parentBank, String childBank,
                          String childAccount, String transferId, String paymentType, String remark, long time, String status) {
    }

    /** A statement line: CR lowers the outstanding, DR raises it. */
    public record Line(long id, String crDr, String type, BigDecimal amount, BigDecimal opening, BigDecimal closing,
                       long time, String payTrnsId, String paysReqId, String remark, Request request) {
    }

    /** A (parent, child) pair's outstanding, advance commission and statement. */
    public static final class Book {
        public final long id;
        public final User parent, child;
        public volatile BigDecimal outstanding = BigDecimal.ZERO;
        public volatile String advance = "0";
        public final List<Line> lines = Collections.synchronizedList(new ArrayList<>());

        Book(long id, User parent, User child) {
            this.id = id;
            this.parent = parent;
            this.child = child;
        }
    }

    private final ApiServer s;
    private final Map<String, Book> books = new LinkedHashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private long lineIds;

    private OutstandingApi(ApiServer s) {
        this.s = s;
    }

    /** The books and payment requests of a stand-in. */
    public static OutstandingApi of(ApiServer s) {
        return ALL.get(s);
    }

    static void register(ApiServer s) {
        OutstandingApi o = new OutstandingApi(s);
        ALL.put(s, o);
        String api = "/ReCharge/AndroidApi.asmx/";
        s.route(api + "OutstadingBalance", o::mine);
        s.route(api + "GetDownlineOutstandingList", o::downline);
        s.route(api + "GetDownlineOutstandingStatement", r -> o.statement(r, false));
        s.route(api + "GetMyOutstandingStatement", r -> o.statement(r, true));
        s.route(api + "AddOutstanding", o::add);
        s.route(api + "OutstadingAdjustment", o::adjust);
        s.route(api + "GetMyBankDetail", o::myBanks);
        s.route(api + "PaymentCollection", r -> o.collect(r, "AmountWithCommission", null));
        s.route(api + "PaymentCollectionWithTransfer", r -> o.collect(r, "AmountWithCommission", "AmountWithCommission"));
        s.route(api + "PaymentCollectionWithPartialTransfer", r -> o.collect(r, "AmountWithCommission", "PartialBalanceTransfer"));
        s.command("BNM", r -> o.bankList(r, false));
        s.command("BNMADMIN", r -> o.bankList(r, true));
        s.command("PayReq", r -> o.payRequest(r, false));
        s.command("PayReqAdmin", r -> o.payRequest(r, true));
    }

    /** The pair's book, made empty on first use. */
    public Book book(User parent, User child) {
        synchronized (s) {
            return books.computeIfAbsent(parent.mobile + "/" + child.mobile, k -> new Book(books.size() + 1, parent, child));
        }
    }

    public List<Request> requests() {
        synchronized (s) {
            return List.copyOf(requests);
        }
    }

    /** Adds a line to the pair's book and moves its outstanding. */
    Line book(User parent, User child, String crDr, String type, BigDecimal amount, String payTrnsId, String paysReqId,
              String remark, Request request) {
        Book b = book(parent, child);
        BigDecimal opening = b.outstanding, closing = opening.add(crDr.equals("CR") ? amount.negate() : amount);
        Line l = new Line(++lineIds, crDr, type, amount, opening, closing, System.currentTimeMillis(), payTrnsId,
                paysReqId, remark, request);
        b.outstanding = closing;
        b.lines.add(l);
        return l;
    }

    private boolean has(User parent, User child) {
        return books.containsKey(parent.mobile + "/" + child.mobile);
    }

    private static String list(List<Json> rows) {
        return obj("Status", "True", "Message", rows.isEmpty() ? "Data Not Available." : "", "Data", arr(rows.toArray(new Json[0]))).text();
    }

    private static String failed(String message) {
        return obj("Status", "False", "Message", message, "Data", arr()).text();
    }

    private static String message(boolean done, String message) {
        return obj("Status", done ? "True" : "False", "Message", message).text();
    }

    private static Json pair(Book b) {
        return obj("ParentId", b.parent.mobile, "ChildId", b.child.mobile, "ParentUsername", b.parent.userName,
                "ChildUsername", b.child.userName, "Outstatding", money(b.outstanding));
    }

    /** G1: what the caller owes its parent, and anyone else it has a book with. */
    private String mine(Req r) {
        User u = s.auth(r.get("MobileNo"), r.get("PinNo"));
        if (u == null) {
            return failed(BAD_LOGIN);
        }
        List<Json> rows = new ArrayList<>();
        for (User p : s.users()) {
            if (p.mobile.equals(u.parent) || has(p, u)) {
                rows.add(pair(book(p, u)));
            }
        }
        return list(rows);
    }

    /** G2: the caller's children, and anyone else below it that it has a book with (Cid: that one only). */
    private String downline(Req r) {
        User u = s.auth(r.get("MobileNo"), r.get("PinNo"));
        if (u == null) {
            return failed(BAD_LOGIN);
        }
        List<Json> rows = new ArrayList<>();
        for (User c : s.users()) {
            if ((c.parent.equals(u.mobile) || has(u, c)) && (r.get("Cid").isEmpty() || r.get("Cid").equals(c.mobile))) {
                Book b = book(u, c);
                rows.add(obj("ParentId", u.mobile, "ChildId", c.mobile, "ParentUsername", u.userName, "ChildUsername",
                        c.userName, "Outstatding", money(b.outstanding), "Id", b.id, "Type", c.type, "MobileNo", c.mobile,
                        "AdvanceCommision", b.advance));
            }
        }
        return list(rows);
    }

    /** G3 (the caller's book with child Cid) and G4 (its book with parent Pid), lines between StartDate and EndDate. */
    private String statement(Req r, boolean mine) {
        User u = s.auth(r.get("MobileNo"), r.get("PinNo"));
        if (u == null) {
            return failed(BAD_LOGIN);
        }
        User other = s.user(r.get(mine ? "Pid" : "Cid"));
        if (other == null || !has(mine ? other : u, mine ? u : other)) {
            return list(List.of());
        }
        Book b = book(mine ? other : u, mine ? u : other);
        List<Json> rows = new ArrayList<>();
        for (Line l : List.copyOf(b.lines)) {
            if (within(l.time(), r.get("StartDate"), r.get("EndDate"))) {
                List<Object> row = new ArrayList<>(List.of("Id", l.id(), "ParentId", b.parent.mobile, "ChildId",
                        b.child.mobile, "ParentUsername", b.parent.userName, "ChildUsername", b.child.userName, "CrDr",
                        l.crDr(), "BalanceTrnsType", l.type(), "Amount", money(l.amount()), "OpeningBal", money(l.opening()),
                        "ClosingBal", money(l.closing()), "DateTime", date(l.time()), "PayTrnsId", l.payTrnsId(),
                        "PaysReqId", l.paysReqId(), "Remark", l.remark()));
                Request q = l.request();
                if (q != null) {
                    row.addAll(List.of("PayRequestInfo", obj("parentBankDetails", q.parentBank(), "ChildBankName",
                            q.childBank(), "ChildAccountNo", q.childAccount(), "TransferId", q.transferId(), "PaymentType",
                            q.paymentType(), "CreatedDate", date(q.time()))));
                }
                rows.add(obj(row.toArray()));
            }
        }
        return list(rows);
    }

    /** G5: a CR or DR line by hand on the book with the child RequestedMoNo, which also sets its advance commission. */
    private String add(Req r) {
        User u = s.auth(r.get("MobileNo"), r.get("PinNo"));
        User c = s.user(r.get("RequestedMoNo"));
        BigDecimal amount = amount(r.get("Amount"));
        String error = u == null ? BAD_LOGIN : !below(s, u, c) ? r.get("RequestedMoNo") + " is not in your downline."
                : amount == null ? "Invalid Amount." : !r.get("CrDr").matches("CR|DR") ? "Invalid CR/DR." : null;
        if (error != null) {
            return message(false, error);
        }
        book(u, c).advance = r.get("AdvanceCommision");
        book(u, c, r.get("CrDr"), "Outstanding", amount, "", "", r.get("Remark"), null);
        return message(true, "Outstanding of Rs." + money(amount) + " " + r.get("CrDr") + " added for " + c.userName + ".");
    }

    /** G6: a CR or DR adjustment on the caller's book with ChildId. */
    private String adjust(Req r) {
        User u = s.auth(r.get("MobileNo"), r.get("PinNo"));
        User c = s.user(r.get("ChildId"));
        BigDecimal amount = amount(r.get("Amount"));
        String error = u == null ? BAD_LOGIN : !u.mobile.equals(r.get("ParentId")) || !below(s, u, c) ? "Invalid Parent or Child."
                : amount == null ? "Invalid Amount." : !r.get("CrDr").matches("CR|DR") ? "Invalid CR/DR." : null;
        if (error != null) {
            return message(false, error);
        }
        book(u, c, r.get("CrDr"), "Adjustment", amount, "", "", r.get("Remark"), null);
        return message(true, "Adjustment of Rs." + money(amount) + " " + r.get("CrDr") + " done for " + c.userName + ".");
    }

    /** G7: the caller's own bank details. */
    private String myBanks(Req r) {
        User u = s.auth(r.get("MobileNo"), r.get("PinNo"));
        if (u == null) {
            return failed(BAD_LOGIN);
        }
        List<Json> rows = new ArrayList<>();
        for (int i = 0; i < u.banks.size(); i++) {
            rows.add(obj("Id", i + 1, "CommonBankDetails", u.banks.get(i)));
        }
        return list(rows);
    }

    /**
     * G8: a payment the child ChildId made, worth the amount named by credit on its book (CR); with a transfer, the
     * amount named by transfer also goes from the caller's wallet to the child's (DownlineApi.transfer: DR).
     */
    private String collect(Req r, String credit, String transfer) {
        User u = s.auth(r.get("MobileNo"), r.get("PinNo"));
        User c = s.user(r.get("ChildId"));
        BigDecimal paid = amount(r.get("Amounts")), worth = amount(r.get(credit)), moved = transfer == null ? null : amount(r.get(transfer));
        String error = u == null ? BAD_LOGIN : !below(s, u, c) ? r.get("ChildId") + " is not in your downline."
                : paid == null || worth == null || transfer != null && moved == null ? "Invalid Amount." : null;
        if (error != null) {
            return message(false, error);
        }
        if (moved != null && DownlineApi.transfer(s, u, c, moved, false, false) == null) {
            return message(false, "Insufficient Balance.");
        }
        Request q = new Request(requests.size() + 1, c, u, paid, r.get("ParentBankDetail"), r.get("ChildBankName"),
                r.get("ChildAccountNo"), r.get("TransferId"), r.get("Paymenttype"), r.get("Remarks"), System.currentTimeMillis(), "Approved");
        requests.add(q);
        book(u, c, "CR", "Payment", worth, "", String.valueOf(q.id()), r.get("Remarks"), q);
        return message(true, "Payment of Rs." + money(paid) + " collected from " + c.userName
                + (moved == null ? "." : ", Rs." + money(moved) + " transferred."));
    }

    /** BNM/BNMADMIN: "id,details#" for each bank of the caller's parent, or of the admin. */
    private String bankList(Req r, boolean admin) {
        User u = s.auth(r.get("Mob"), r.get("pin"));
        User to = u == null ? null : admin ? admin() : s.user(u.parent);
        StringBuilder b = new StringBuilder();
        for (int i = 0; to != null && i < to.banks.size(); i++) {
            b.append(i + 1).append(',').append(to.banks.get(i)).append('#');
        }
        return b.toString();
    }

    private User admin() {
        return s.users().stream().filter(x -> x.type.equalsIgnoreCase("Admin")).findFirst().orElse(null);
    }

    /** PayReq/PayReqAdmin: records a pending payment request to the caller's parent, or to the admin. */
    private String payRequest(Req r, boolean admin) {
        User u = s.auth(r.get("Mob"), r.get("pin"));
        if (u == null) {
            return "Failed: " + BAD_LOGIN + ".";
        }
        User to = admin ? admin() : s.user(u.parent);
        BigDecimal amount = amount(r.get("Amount"));
        if (to == null || amount == null) {
            return to == null ? "Failed: No " + (admin ? "admin" : "parent") + " to send the request to." : "Failed: Invalid Amount.";
        }
        Request q = new Request(requests.size() + 1, u, to, amount, r.get("PBank"), r.get("CBank"), r.get("CAC"),
                r.get("TID"), r.get("PType"), r.get("Remark"), System.currentTimeMillis(), "Pending");
        requests.add(q);
        return "Payment Request of Rs." + money(amount) + " sent to " + to.userName + " (" + to.mobile + "). Request Id: " + q.id();
    }
}
