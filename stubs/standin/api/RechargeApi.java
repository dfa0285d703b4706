/*
 * Part of the stand-in for the app's remote HTTP APIs (see ApiServer): the recharge-like commands of the
 * APIs.aspx gateway (Rr prepaid, STV special, PP postpaid, DTH and BP bill payment, from the recharge wallet
 * or with balance=DMR the DMR wallet), complaints about them (com, comstatus) and the reports read from its
 * transactions and the ledger (RechargeReport, SearchNumber, DailyReport, Commission; LastTransaction through
 * ListApi), in the forms the app's parsers read (MobileFragment, PPrechargeFragment, DthFragment, DTHActivity,
 * HomeFragment/DMRHomeFragment, TransactionAdapter, the complaint fragments and the report fragments).
 * Every recharge the stand-in takes succeeds at once; a complaint stays Pending, as no one here answers it.
 */
package standin.api;

import static standin.api.ApiServer.money;
import static standin.api.ApiServer.obj;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import standin.api.ApiServer.Entry;
import standin.api.ApiServer.Json;
import standin.api.ApiServer.Req;
import standin.api.ApiServer.User;

final class RechargeApi {

    /** A service (the command that sends it): commission in % of the amount, paid back, and a flat surcharge. */
    private record Rate(String command, String service, String commission, String surcharge, String number) {
        BigDecimal commissionOn(BigDecimal amount) {
            return amount.multiply(new BigDecimal(commission)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        }
    }

    /** The rate table; number is the pattern the customer's number must match. */
    private static final List<Rate> RATES = List.of(
            new Rate("Rr", "Prepaid", "2.50", "0.00", "\\d{10}"),
            new Rate("STV", "Special Recharge", "3.00", "0.00", "\\d{10}"),
            new Rate("PP", "Postpaid", "1.00", "0.00", "\\d{10}"),
            new Rate("DTH", "DTH", "3.50", "0.00", "\\d{4,16}"),
            new Rate("BP", "Bill Payment", "0.00", "5.00", "\\d{1,16}"));

    /** The ledger kinds that DailyReport sums, each into its columns: key + "in" for credits, key + "out" for debits. */
    private static final Map<String, String> DAILY_COLUMNS = Map.of("commission", "compay", "booking", "Booking",
            "surcharge", "surcharge", "transfer", "payment", "payment", "payment", "revert", "revert", "refund", "refund");
    private static final List<String> DAILY_KEYS = List.of("compayin", "compayout", "Bookingin", "surchargein",
            "surchargeout", "paymentin", "paymentout", "revertin", "revertout", "refundin", "refundout");

    /** A recharge as taken: the wallet's balance before it and after its surcharge and commission. */
    private record Txn(long id, User user, boolean dmr, Rate rate, String operator, String number,
                       BigDecimal amount, BigDecimal commission, BigDecimal opening, BigDecimal closing, String source,
                       long time) {
        String ref() {
            return operator.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT).replaceFirst("^(.{3}).*", "$1") + id;
        }

        String line() {
            return operator + " " + number + " Rs." + money(amount);
        }
    }

    /** A complaint about a recharge, or about a money transfer (DmrApi), of the user's. */
    private record Complaint(long id, User user, String rechargeId, String about, String remark) {
        String line() {
            return "Complaint Id: " + id + ", Recharge Id: " + rechargeId + " (" + about + "), Status: Pending, Remark: " + remark;
        }
    }

    private final ApiServer s;
    private final List<Txn> txns = new ArrayList<>();
    private final List<Complaint> complaints = new ArrayList<>();
    /** Recharges and complaints share one numbering, so a number names at most one of them. */
    private long lastId = 1000;

    private RechargeApi(ApiServer s) {
        this.s = s;
    }

    static RechargeApi register(ApiServer s) {
        RechargeApi api = new RechargeApi(s);
        for (Rate rate : RATES) {
            s.command(rate.command(), r -> api.recharge(r, rate));
        }
        s.command("com", api::complain);
        s.command("comstatus", api::complaintStatus);
        s.route("/ReCharge/AndroidApi.asmx/RechargeReport", r -> ListApi.list(s, r, api.rechargeReport(r)));
        s.route("/ReCharge/AndroidApi.asmx/SearchNumber", r -> ListApi.list(s, r, api.searchNumber(r)));
        s.route("/ReCharge/AndroidApi.asmx/DailyReport", r -> ListApi.list(s, r, api.dailyReport(r)));
        s.route("/ReCharge/AndroidApi.asmx/Commission", r -> ListApi.list(s, r, api.commission(r)));
        return api;
    }

    /** "<cmd> <operator> <number> <amount> <PIN>": debits the amount and surcharge, pays the commission back. */
    private String recharge(Req r, Rate rate) {
        List<String> w = r.words();
        if (w.size() != 5) {
            return "Failed: Invalid Message Format. Send " + rate.command() + " Operator Number Amount PIN";
        }
        User u = s.auth(r.get("Mob"), w.get(4));
        if (u == null) {
            return "Failed: Invalid Mobile Number or PIN";
        }
        String details = w.get(2), number = details.split("-")[0];
        if (!number.matches(rate.number())) {
            return "Failed: Invalid Number " + number;
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(w.get(3));
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0 || amount.scale() > 2) {
            return "Failed: Invalid Amount " + w.get(3);
        }
        boolean dmr = "DMR".equalsIgnoreCase(r.get("balance"));
        BigDecimal surcharge = new BigDecimal(rate.surcharge()), commission = rate.commissionOn(amount);
        BigDecimal balance = dmr ? u.dmrBalance : u.balance;
        if (balance.compareTo(amount.add(surcharge)) < 0) {
            return "Failed: Insufficient Balance. Balance: " + money(balance);
        }
        long id = ++lastId;
        String remark = rate.service() + " " + w.get(1) + " " + details + ", Recharge Id " + id;
        Entry debit = s.post(u, dmr, amount.negate(), "Recharge", "", remark);
        if (surcharge.signum() > 0) {
            s.post(u, dmr, surcharge.negate(), "Surcharge", "", remark);
        }
        if (commission.signum() > 0) {
            s.post(u, dmr, commission, "Commission", "", remark);
        }
        Txn t = new Txn(id, u, dmr, rate, w.get(1), number, amount, commission, debit.opening(),
                dmr ? u.dmrBalance : u.balance, r.get("source"), debit.time());
        txns.add(t);
        return rate.service() + " Success. Recharge Id: " + id + ", " + t.line() + ", Operator Ref: " + t.ref()
                + ", Balance: " + money(t.closing());
    }

    /** "com <RechargeId> <PIN> <remark…>": one complaint per recharge of the caller's. */
    private String complain(Req r) {
        List<String> w = r.words();
        if (w.size() < 4) {
            return "Failed: Invalid Message Format. Send com RechargeId PIN Remark";
        }
        User u = s.auth(r.get("Mob"), w.get(2));
        if (u == null) {
            return "Failed: Invalid Mobile Number or PIN";
        }
        Txn t = txns.stream().filter(x -> x.user() == u && String.valueOf(x.id()).equals(w.get(1))).findFirst().orElse(null);
        String about = t != null ? t.line() : DmrApi.of(s).transferLine(u, w.get(1));
        if (about == null) {
            return "Failed: Invalid Recharge Id " + w.get(1);
        }
        for (Complaint c : complaints) {
            if (c.user() == u && c.rechargeId().equals(w.get(1))) {
                return "Complaint already registered. " + c.line();
            }
        }
        Complaint c = new Complaint(++lastId, u, w.get(1), about, String.join(" ", w.subList(3, w.size())));
        complaints.add(c);
        return "Complaint registered. " + c.line();
    }

    /** "comstatus <id> <PIN>": the complaint with that id, or the one about the recharge with that id. */
    private String complaintStatus(Req r) {
        List<String> w = r.words();
        if (w.size() != 3) {
            return "Failed: Invalid Message Format. Send comstatus ComplaintId PIN";
        }
        User u = s.auth(r.get("Mob"), w.get(2));
        if (u == null) {
            return "Failed: Invalid Mobile Number or PIN";
        }
        for (Complaint c : complaints) {
            if (c.user() == u && (String.valueOf(c.id()).equals(w.get(1)) || c.rechargeId().equals(w.get(1)))) {
                return c.line();
            }
        }
        return "No complaint found for Id " + w.get(1);
    }

    /** LastTransaction: the newest PageSize (10) recharges of the caller's, from the DMR wallet with Type=DMR. */
    List<Json> lastTransactions(Req r) {
        int size;
        try {
            size = Integer.parseInt(r.get("PageSize"));
        } catch (NumberFormatException e) {
            size = 10;
        }
        boolean dmr = "DMR".equalsIgnoreCase(r.get("Type"));
        return rows(r, t -> t.dmr() == dmr, this::transactionRow).stream().limit(size).toList();
    }

    /** RechargeReport: the recharges between StartDate and EndDate (yyyy-MM-dd, either may be empty). */
    private List<Json> rechargeReport(Req r) {
        boolean dmr = "DMR".equalsIgnoreCase(r.get("Type"));
        Predicate<Long> dates = between(r);
        return rows(r, t -> t.dmr() == dmr && dates.test(t.time()), t -> obj("Id", t.id(), "ServiceName", t.operator(),
                "MobileNo", t.number(), "OpeningBal", money(t.opening()), "Amount", money(t.amount()),
                "ClosingBal", money(t.closing()), "Commission", money(t.commission()), "Surcharge", t.rate().surcharge(),
                "PSurcharge", t.rate().surcharge(), "Incentive", "0.00", "RechargeType", t.rate().service(),
                // seconds and the zone's offset, which the app's parser cuts off
                "RequestDate", "/Date(" + t.time() / 1000 + ZoneId.systemDefault().getRules()
                        .getOffset(Instant.ofEpochMilli(t.time())).getId().replace(":", "").replace("Z", "+0000") + ")/",
                "TransactionId", t.ref(), "Source", t.source(), "Status", "2"));
    }

    /** SearchNumber: the caller's recharges of the customer number SearchMobileNo. */
    private List<Json> searchNumber(Req r) {
        return rows(r, t -> t.number().equals(r.get("SearchMobileNo").trim()), this::transactionRow);
    }

    /** The caller's recharges that the filter takes, newest first, as rows. */
    private List<Json> rows(Req r, Predicate<Txn> filter, Function<Txn, Json> row) {
        User u = s.auth(r.get("MobileNo"), r.get("PinNo"));
        return txns.stream().filter(t -> t.user() == u && filter.test(t))
                .sorted(Comparator.comparingLong(Txn::id).reversed()).map(row).toList();
    }

    private Json transactionRow(Txn t) {
        String surcharge = t.rate().surcharge();
        return obj("RechargeId", t.id(), "ServiceName", t.operator(), "MobileNo", t.number(), "Amount", money(t.amount()),
                "Status", "Success", "OperatorId", t.ref(), "Surcharge", surcharge, "CreatedDate", "/Date(" + t.time() + ")/",
                "PersonalSurcharge", surcharge, "Incentive", "0.00", "Source", t.source(), "RechargeType", t.rate().service(),
                "OpeningBal", money(t.opening()), "ClosingBal", money(t.closing()), "Commission", money(t.commission()));
    }

    /**
     * DailyReport: a row per day between the dates with movements of the caller's recharge wallet: its opening and
     * closing balance and the day's credits and debits of each kind that has a column (DAILY_COLUMNS).
     */
    private List<Json> dailyReport(Req r) {
        User u = s.auth(r.get("MobileNo"), r.get("PinNo"));
        if (u == null) {
            return List.of();
        }
        Predicate<Long> dates = between(r);
        Map<LocalDate, List<Entry>> days = new TreeMap<>();
        for (Entry e : s.ledger(u)) {
            if (!e.dmr() && dates.test(e.time())) {
                days.computeIfAbsent(day(e.time()), d -> new ArrayList<>()).add(e);
            }
        }
        List<Json> rows = new ArrayList<>();
        days.forEach((day, entries) -> {
            Map<String, BigDecimal> sums = new LinkedHashMap<>();
            DAILY_KEYS.forEach(key -> sums.put(key, BigDecimal.ZERO));
            for (Entry e : entries) {
                String key = DAILY_COLUMNS.get(e.kind().toLowerCase(Locale.ROOT)) + (e.amount().signum() > 0 ? "in" : "out");
                sums.computeIfPresent(key, (k, sum) -> sum.add(e.amount().abs()));
            }
            List<Object> pairs = new ArrayList<>(List.of("CreatedDate", "/Date(" + day.atStartOfDay(ZoneId.systemDefault())
                    .toInstant().toEpochMilli() + ")/", "openingbal", money(entries.get(0).opening())));
            sums.forEach((key, sum) -> pairs.addAll(List.of(key, money(sum))));
            pairs.addAll(List.of("closingbal", money(entries.get(entries.size() - 1).closing())));
            rows.add(obj(pairs.toArray()));
        });
        return rows;
    }

    /** Commission: the rate table, each service's commission (%) and surcharge (Rs.). */
    private List<Json> commission(Req r) {
        return RATES.stream().map(rate -> obj("ServiceName", rate.service(), "Commission", rate.commission(),
                "SurCharge", rate.surcharge())).toList();
    }

    /** Whether a time falls on StartDate … EndDate (yyyy-MM-dd, this machine's days); an empty or bad date bounds nothing. */
    private static Predicate<Long> between(Req r) {
        LocalDate from = date(r.get("StartDate")), to = date(r.get("EndDate"));
        return time -> (from == null || !day(time).isBefore(from)) && (to == null || !day(time).isAfter(to));
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static LocalDate day(long time) {
        return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
