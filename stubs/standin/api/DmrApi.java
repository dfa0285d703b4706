/*
 * Part of the stand-in for the app's remote HTTP APIs (see ApiServer): the money-transfer (DMR) gateway of
 * CBRMoneytransfer.asmx and the DMR lists of AndroidApi.asmx, answered from this area's own state in the
 * formats the app's parsers read (ValidateActivity, FragmentDMTRegistrationcby, DMRBenificiaryListFragment,
 * DMRAddBenificiaryFragment, MainStepperAdapter, DMRTransactionListFragment, DMRDebitReportFragment and
 * DMRCreditReportFragment). Senders (remitters) register and verify with a one-time password, which a real
 * gateway would send by SMS and this one keeps where a test can read it (otp); each sender has beneficiaries
 * and a monthly limit; a transfer of at most 5000 debits the user's DMR wallet through the ledger (IMPS
 * settles at once, NEFT is awaited until a status check finds it settled).
 */
package standin.api;

import static standin.api.ApiServer.arr;
import static standin.api.ApiServer.money;
import static standin.api.ApiServer.obj;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import standin.api.ApiServer.Entry;
import standin.api.ApiServer.Json;
import standin.api.ApiServer.Req;
import standin.api.ApiServer.User;

public final class DmrApi {

    static final BigDecimal MONTHLY_LIMIT = new BigDecimal(25000), TRANSFER_LIMIT = new BigDecimal(5000);
    private static final String BAD_LOGIN = "Invalid Mobile Number or PIN";
    private static final String[][] BANKS = {{"State Bank of India", "SBIN0000001"}, {"HDFC Bank", "HDFC0000001"},
            {"ICICI Bank", "ICIC0000001"}, {"Punjab National Bank", "PUNB0000001"}, {"Axis Bank", "UTIB0000001"}};
    /** The end of the remark of a recharge's ledger entries (RechargeApi), naming the recharge. */
    private static final Pattern RECHARGE = Pattern.compile(", Recharge Id (\\d+)$");
    private static final Map<ApiServer, DmrApi> AREAS = Collections.synchronizedMap(new WeakHashMap<>());

    /** A sender of money transfers; otp is the password last sent to an unverified one. */
    public static final class Remitter {
        public final String id, mobile, firstName, lastName, pincode;
        public volatile boolean verified;
        volatile String otp;
        final List<Beneficiary> beneficiaries = new ArrayList<>();

        Remitter(String id, String mobile, String firstName, String lastName, String pincode) {
            this.id = id;
            this.mobile = mobile;
            this.firstName = firstName;
            this.lastName = lastName;
            this.pincode = pincode;
        }
    }

    public record Beneficiary(String id, String name, String account, String ifsc, String bank, String mobile) {
    }

    /** A transfer; status is the gateway's code: 7 success, 6 fail, 5 awaited. */
    public static final class Transfer {
        public final String rechargeId, transactionId, service, failReason;
        public final User user;
        public final Remitter sender;
        public final Beneficiary beneficiary;
        public final BigDecimal amount;
        public final Entry entry;
        public final long time;
        public volatile String status, bankRef;

        Transfer(int n, User user, Remitter sender, Beneficiary beneficiary, BigDecimal amount, String service,
                 String status, String failReason, Entry entry) {
            this.rechargeId = "DMR" + n;
            this.transactionId = "T" + (700000 + n);
            this.user = user;
            this.sender = sender;
            this.beneficiary = beneficiary;
            this.amount = amount;
            this.service = service;
            this.status = status;
            this.failReason = failReason;
            this.entry = entry;
            this.time = System.currentTimeMillis();
            this.bankRef = status.equals("7") ? bankRef() : "";
        }

        String bankRef() {
            return String.format("%012d", (time / 1000 % 100_000_000L) * 10_000 + Integer.parseInt(transactionId.substring(1)) % 10_000);
        }
    }

    private final ApiServer s;
    private final List<Remitter> remitters = new ArrayList<>();
    private final List<Transfer> transfers = new ArrayList<>();
    private int ids;

    private DmrApi(ApiServer s) {
        this.s = s;
    }

    static void register(ApiServer s) {
        DmrApi d = new DmrApi(s);
        AREAS.put(s, d);
        String gw = "/ReCharge/CBRMoneytransfer.asmx/", api = "/ReCharge/AndroidApi.asmx/";
        s.route(gw + "ValidateCustomer", d::validate);
        s.route(gw + "ValidateCustomerOTP", d::verify);
        s.route(gw + "CreateAccount", d::create);
        s.route(gw + "RecipientList", d::recipients);
        s.route(gw + "Banklist", d::banks);
        s.route(gw + "AddRecipient", d::addRecipient);
        s.route(gw + "SendMoney", d::send);
        s.route(gw + "TransactionList", d::senderTransfers);
        s.route(gw + "StatusCheck", d::statusCheck);
        s.route(api + "DMRTransactionListByDateIdandGateWay", d::transfersByDate);
        s.route(api + "DebitReport", r -> d.report(r, -1));
        s.route(api + "CreditReport", r -> d.report(r, 1));
    }

    /** This area of a stand-in. */
    public static DmrApi of(ApiServer s) {
        return AREAS.get(s);
    }

    // ---- state, for tests as for the endpoints

    public Remitter remitter(String mobile) {
        synchronized (s) {
            return remitters.stream().filter(m -> m.mobile.equals(mobile.trim())).findFirst().orElse(null);
        }
    }

    /** The one-time password last sent to that sender, or null. */
    public String otp(String mobile) {
        Remitter m = remitter(mobile);
        return m == null ? null : m.otp;
    }

    public Remitter addRemitter(String mobile, String firstName, String lastName, String pincode, boolean verified) {
        synchronized (s) {
            Remitter m = new Remitter("R" + ++ids, mobile, firstName, lastName, pincode);
            m.verified = verified;
            remitters.add(m);
            return m;
        }
    }

    public Beneficiary addBeneficiary(Remitter m, String name, String account, String ifsc, String mobile) {
        synchronized (s) {
            Beneficiary b = new Beneficiary("B" + ++ids, name, account, ifsc, bank(ifsc), mobile);
            m.beneficiaries.add(b);
            return b;
        }
    }

    public List<Beneficiary> beneficiaries(Remitter m) {
        synchronized (s) {
            return List.copyOf(m.beneficiaries);
        }
    }

    /** What a complaint about the user's transfer with that recharge id names, or null when there is none. */
    String transferLine(User u, String rechargeId) {
        return transfers().stream().filter(t -> t.user == u && t.rechargeId.equals(rechargeId)).findFirst()
                .map(t -> t.service + " to " + t.beneficiary.name() + " " + t.beneficiary.account() + " Rs." + ApiServer.money(t.amount))
                .orElse(null);
    }

    /** The transfers, oldest first. */
    public List<Transfer> transfers() {
        synchronized (s) {
            return List.copyOf(transfers);
        }
    }

    /** Sent and awaited amounts of the sender this calendar month. */
    BigDecimal consumed(Remitter m) {
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        return transfers.stream().filter(t -> t.sender == m && !t.status.equals("6") && !date(t.time).isBefore(month))
                .map(t -> t.amount).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    // ---- endpoints

    /** Data.status "True" for a verified sender; an unverified one gets a new OTP; "Customer not exist" registers. */
    private String validate(Req r) {
        if (s.auth(r.get("MobileNo"), r.get("PinNo")) == null) {
            return obj("status", "False", "message", BAD_LOGIN, "Data", obj("status", "False")).text();
        }
        Remitter m = remitter(r.get("mobilenumber"));
        if (m == null) {
            return obj("status", "False", "message", "Customer not exist", "Data", obj("status", "False")).text();
        }
        if (m.verified) {
            return obj("status", "True", "message", "Customer found", "Data", obj("status", "True", "RemitterId", m.id)).text();
        }
        sendOtp(m);
        return obj("status", "True", "message", "OTP sent successfully", "Data", obj("status", "False", "RemitterId", m.id)).text();
    }

    private String verify(Req r) {
        Remitter m = remitter(r.get("mobilenumber"));
        if (s.auth(r.get("MobileNo"), r.get("PinNo")) == null || m == null || !m.id.equals(r.get("RemitterId"))) {
            return obj("message", "Invalid Customer", "Data", obj("status", "False")).text();
        }
        if (m.otp == null || !m.otp.equals(r.get("OTP").trim())) {
            return obj("message", "Invalid OTP", "Data", obj("status", "False")).text();
        }
        m.otp = null;
        m.verified = true;
        return obj("message", "OTP verified successfully", "Data", obj("status", "True")).text();
    }

    private String create(Req r) {
        String mobile = r.get("mobilenumber").trim();
        String failure = s.auth(r.get("MobileNo"), r.get("PinNo")) == null ? BAD_LOGIN
                : !mobile.matches("\\d{10}") ? "Invalid Mobile Number" : remitter(mobile) != null ? "Customer already exists" : null;
        if (failure != null) {
            return obj("status", "False", "message", failure, "Data", obj("status", "False")).text();
        }
        Remitter m = addRemitter(mobile, r.get("FirstName").trim(), r.get("LastName").trim(), r.get("pincode").trim(), false);
        sendOtp(m);
        return obj("status", "True", "message", "OTP sent successfully", "Data",
                obj("status", "True", "data", obj("remitter", obj("id", m.id)))).text();
    }

    private void sendOtp(Remitter m) {
        m.otp = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
    }

    /** The verified sender's beneficiaries and limits (the name and format are this stand-in's, as the app reads them). */
    private String recipients(Req r) {
        Remitter m = remitter(r.get("mobilenumber"));
        if (s.auth(r.get("MobileNo"), r.get("PinNo")) == null || m == null || !m.verified) {
            return obj("Status", "False", "Message", m == null ? "Customer not exist" : "Customer not verified").text();
        }
        List<Json> rows = new ArrayList<>();
        for (Beneficiary b : m.beneficiaries) {
            rows.add(obj("Id", b.id(), "Name", b.name(), "Mobile", b.mobile(), "BankName", b.bank(), "AccountNo", b.account(), "Ifsc", b.ifsc()));
        }
        BigDecimal consumed = consumed(m);
        return obj("Status", "True", "Message", "", "Data", obj("RemitterId", m.id, "ConsumedLimit", money(consumed),
                "RemainingLimit", money(MONTHLY_LIMIT.subtract(consumed)), "Recipients", arr(rows.toArray(new Json[0])))).text();
    }

    private String banks(Req r) {
        if (s.auth(r.get("MobileNo"), r.get("PinNo")) == null) {
            return obj("status", "False", "message", BAD_LOGIN, "data", arr()).text();
        }
        List<Json> rows = new ArrayList<>();
        for (String[] b : BANKS) {
            rows.add(obj("bank_name", b[0], "branch_ifsc", b[1]));
        }
        return obj("status", "True", "message", "", "data", arr(rows.toArray(new Json[0]))).text();
    }

    /** The bank whose IFSC shares the code's first four letters, or null. */
    private static String bank(String ifsc) {
        for (String[] b : BANKS) {
            if (ifsc.length() == 11 && ifsc.regionMatches(true, 0, b[1], 0, 4)) {
                return b[0];
            }
        }
        return null;
    }

    /** A refusal carries the ids "null", which the app answers with the message. */
    private String addRecipient(Req r) {
        Remitter m = remitters.stream().filter(x -> x.id.equals(r.get("RemId"))).findFirst().orElse(null);
        String ifsc = r.get("ifsc").trim().toUpperCase(), account = r.get("AccountNumber").trim();
        String failure = s.auth(r.get("MobileNo"), r.get("PinNo")) == null ? BAD_LOGIN
                : m == null || !m.verified ? "Invalid Remitter ID"
                : bank(ifsc) == null ? "Invalid IFSC Code"
                : m.beneficiaries.stream().anyMatch(b -> b.account().equals(account) && b.ifsc().equals(ifsc)) ? "Beneficiary already exists" : null;
        if (failure != null) {
            return obj("message", failure, "Data", obj("status", "True", "data",
                    obj("remitter", obj("id", m == null ? "null" : m.id), "beneficiary", obj("id", "null")))).text();
        }
        Beneficiary b = addBeneficiary(m, (r.get("FirstName").trim() + " " + r.get("LastName").trim()).trim(), account, ifsc, r.get("benmobileno").trim());
        return obj("message", "Beneficiary added", "Data", obj("status", "True", "data",
                obj("remitter", obj("id", m.id), "beneficiary", obj("id", b.id())))).text();
    }

    /** One transfer of the split: the sender's and the transfer's limits, then the DMR wallet through the ledger. */
    private String send(Req r) {
        User u = s.auth(r.get("MobileNo"), r.get("PinNo"));
        Remitter m = remitter(r.get("sndrmobile"));
        Beneficiary b = m == null ? null : m.beneficiaries.stream().filter(x -> x.id().equals(r.get("benid"))).findFirst().orElse(null);
        String service = r.get("servicename").toUpperCase();
        if (u == null || !u.pin.equals(r.get("pinnumber"))) {
            return sent("False", BAD_LOGIN, "");
        }
        if (b == null || !m.verified || !(service.equals("IMPS") || service.equals("NEFT"))) {
            return sent("False", b == null ? "Invalid Beneficiary" : !m.verified ? "Customer not verified" : "Invalid Service", "");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.get("Amount").trim());
        } catch (NumberFormatException e) {
            return sent("False", "Invalid Amount", "");
        }
        String failure = amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 0 || amount.compareTo(TRANSFER_LIMIT) > 0
                ? "Amount must be a whole number from 1 to " + TRANSFER_LIMIT
                : consumed(m).add(amount).compareTo(MONTHLY_LIMIT) > 0 ? "Monthly limit exceeded, remaining Rs " + money(MONTHLY_LIMIT.subtract(consumed(m)))
                : null;
        Entry e = failure != null ? null : s.post(u, true, amount.negate(), "Money Transfer", m.mobile,
                service + " to " + b.name() + " A/c " + b.account() + " " + b.ifsc());
        if (failure == null && e == null) {
            failure = "Insufficient DMR balance";
        }
        Transfer t = new Transfer(transfers.size() + 1, u, m, b, amount, service, failure != null ? "6" : service.equals("IMPS") ? "7" : "5", failure == null ? "" : failure, e);
        transfers.add(t);
        if (failure != null) {
            return sent("False", failure, t.transactionId);
        }
        return sent("True", (t.status.equals("7") ? "Txn success" : "Txn initiated, response awaited:") + " Rs " + amount.toPlainString()
                + " to " + b.name() + " A/c " + b.account() + (t.status.equals("7") ? " Bank Ref " + t.bankRef : ""), t.transactionId);
    }

    private static String sent(String status, String message, String id) {
        return obj("Data", obj("status", status, "message", message, "CBYTransID", id)).text();
    }

    /** A sender's transfers made by the user, newest first, under lower-case data. */
    private String senderTransfers(Req r) {
        User u = s.auth(r.get("MobileNo"), r.get("PinNo"));
        return obj("data", rows(t -> t.user == u && t.sender.mobile.equals(r.get("SenderMobileno").trim()))).text();
    }

    /** The user's transfers between the dates (yyyy-MM-dd, either may be empty), under upper-case Data. */
    private String transfersByDate(Req r) {
        User u = s.auth(r.get("MobileNo"), r.get("PinNo"));
        LocalDate from = day(r.get("StartDate"), LocalDate.MIN), to = day(r.get("EndDate"), LocalDate.MAX);
        return obj("Data", rows(t -> t.user == u && !date(t.time).isBefore(from) && !date(t.time).isAfter(to))).text();
    }

    private Json rows(Predicate<Transfer> which) {
        List<Json> rows = new ArrayList<>();
        for (Transfer t : transfers) {
            if (which.test(t)) {
                Beneficiary b = t.beneficiary;
                rows.add(0, obj("Id", t.transactionId.substring(1), "MobileNo", t.sender.mobile, "FailReason", t.failReason,
                        "RecipientId", b.id(), "recipient_mobile", b.mobile(), "recipient_name", b.name(), "accountno", b.account(),
                        "bankName", b.bank(), "ifsc", b.ifsc(), "Amount", t.amount.toPlainString(), "ServiceName", t.service,
                        "CreateByUserName", t.user.userName, "CreatedDate", "/Date(" + t.time + ")/", "RechargeId", t.rechargeId,
                        "TransactionId", t.transactionId, "BankRefrenceNo", t.bankRef, "TransactionStatus", t.status));
            }
        }
        return arr(rows.toArray(new Json[0]));
    }

    /** An awaited transfer has settled by the time its status is asked: it succeeds with a bank reference. */
    private String statusCheck(Req r) {
        User u = s.auth(r.get("MobileNo"), r.get("PinNo"));
        Transfer t = transfers.stream().filter(x -> x.user == u && x.rechargeId.equals(r.get("RechargeId").trim())).findFirst().orElse(null);
        if (t == null) {
            return obj("Status", "False", "Message", "Transaction not found").text();
        }
        if (t.status.equals("5")) {
            t.status = "7";
            t.bankRef = t.bankRef();
        }
        return obj("Status", "True", "Message", "Transaction " + t.rechargeId + " is "
                + (t.status.equals("7") ? "Success, Bank Ref " + t.bankRef : "Failed: " + t.failReason)).text();
    }

    /** The user's DMR (Type=DMR) or main wallet debits (sign -1) or credits (1) from the ledger, newest first. */
    private String report(Req r, int sign) {
        User u = s.auth(r.get("MobileNo"), r.get("PinNo"));
        if (u == null) {
            return obj("Status", "False", "Message", BAD_LOGIN, "Data", arr()).text();
        }
        boolean dmr = "DMR".equalsIgnoreCase(r.get("Type"));
        List<Json> rows = new ArrayList<>();
        s.ledger(u).stream().filter(e -> e.dmr() == dmr && e.amount().signum() == sign)
                .sorted(Comparator.comparingLong(Entry::id).reversed()).forEach(e -> {
                    User party = e.party().isEmpty() ? null : s.user(e.party());
                    String other = party != null ? party.userName + "(" + party.mobile + ")" : e.party();
                    Transfer t = transfers.stream().filter(x -> x.entry == e).findFirst().orElse(null);
                    Matcher recharge = RECHARGE.matcher(e.remark());
                    rows.add(obj("Amount", money(e.amount().abs()), "CurrentAmount", money(e.closing()),
                            sign < 0 ? "DebitTypeName" : "CreditTypeName", sign < 0 ? "Debit" : "Credit", "PaymentTypeName", e.kind(),
                            "UserName", other.isEmpty() ? u.userName + "(" + u.mobile + ")" : other,
                            sign < 0 ? "CreditUserName" : "DebitUserName", other, "Remark", e.remark(),
                            "RechargeId", t != null ? t.rechargeId : recharge.find() ? recharge.group(1) : String.valueOf(e.id()), "CreatedDate", "/Date(" + e.time() + ")/"));
                });
        return obj("Status", "True", "Message", rows.isEmpty() ? "Data Not Found" : "", "Data", arr(rows.toArray(new Json[0]))).text();
    }

    private static LocalDate date(long time) {
        return java.time.Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static LocalDate day(String text, LocalDate none) {
        try {
            return text.isBlank() ? none : LocalDate.parse(text.trim());
        } catch (java.time.format.DateTimeParseException e) {
            return none;
        }
    }
}
