/*
 * Part of the stand-in for the app's remote HTTP APIs (see ApiServer): the lookups that fill the recharge and bill
 * forms, and DTH booking. The third-party services (the MPLAN API.asmx methods with their Url=key=value|...
 * parameter, planapi.in's Operatorplan/RofferCheck/DTHINFOCheck, freecharge's operator mapping) and the platform's
 * BBPS bill fetch answer from a small catalogue that a test sets through this class (LookupApi.of(server)):
 * plans per operator and circle, offers and subscriber details per number, operators per number prefix, bills per
 * operator and account. APIAndroid.aspx's Cmd=DSN lists the DTH booking plans per ServiceId and Cmd=DTHBook records a
 * booking (no money moves). Every answer is in the form the app's parsers read (MobileFragment, DthFragment,
 * DTHActivity, HomeFragment, DMRHomeFragment); the placeholder API keys they send are not checked.
 */
package standin.api;

import static standin.api.ApiServer.arr;
import static standin.api.ApiServer.obj;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.function.Function;
import standin.api.ApiServer.Json;
import standin.api.ApiServer.Req;
import standin.api.ApiServer.User;

public final class LookupApi {

    /** A subscriber (a mobile number or a DTH customer id): name, plan, monthly charge, balance, valid-till date. */
    public record Subscriber(String name, String plan, String monthly, String balance, String validity) {
    }

    /** A bill due: the customer's name, the amount, the bill number and its dates. */
    public record Bill(String name, String amount, String number, String billDate, String dueDate) {
    }

    /** A DTH booking (new connection) request, as the booking form sent it. */
    public record Booking(long id, User user, String serviceId, String scheme, String amount, String offer,
                          String name, String mobile, String altMobile, String address, String pincode) {
    }

    private static final String MPLAN = "/MPLAN/Services/API.asmx/";
    private static final Map<ApiServer, LookupApi> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    private final Map<String, Map<String, List<Json>>> plans = new HashMap<>();
    private final Map<String, List<String[]>> offers = new HashMap<>();
    private final Map<String, Subscriber> subscribers = new HashMap<>();
    private final Map<String, String[]> operators = new HashMap<>();
    private final Map<String, Bill> bills = new HashMap<>();
    private final Map<String, List<String[]>> bookingPlans = new HashMap<>();
    private final List<Booking> bookings = new ArrayList<>();
    private final List<String> refreshes = new ArrayList<>();

    private LookupApi() {
    }

    /** The catalogue of that stand-in. */
    public static LookupApi of(ApiServer s) {
        return ALL.get(s);
    }

    static void register(ApiServer s) {
        LookupApi l = new LookupApi();
        ALL.put(s, l);
        s.route("/api/Mobile/Operatorplan", l::mobilePlans);
        s.route("/api/Mobile/RofferCheck", r -> obj("RDATA", arr(l.offers(r.get("mobile_no")).stream()
                .map(o -> obj("price", o[0], "ofrtext", o[1], "logdesc", o[1], "commissionAmount", "0")).toArray(Json[]::new))).text());
        s.route("/api/Mobile/DTHINFOCheck", l::dthInfo);
        s.route("/rest/operators/mapping/v3/", l::operator);
        s.route(MPLAN + "ROFFER", r -> l.mplan(r, (tel, op) -> arr(l.offers(tel).stream()
                .map(o -> obj("rs", o[0], "desc", o[1])).toArray(Json[]::new))));
        s.route(MPLAN + "DTH", l::dthPlans);
        s.route(MPLAN + "DTH_Heavy", r -> l.mplan(r, l::refresh));
        s.route(MPLAN + "DTH_CUSTOMER_INFO", r -> l.mplan(r, (tel, op) -> l.subscriber(tel, u -> arr(obj("customerName", u.name(),
                "planname", u.plan(), "MonthlyRecharge", u.monthly(), "Balance", u.balance(), "NextRechargeDate", u.validity(), "status", "Active")))));
        s.route(MPLAN + "JIO_NAME_CHECK", r -> l.mplan(r, (tel, op) -> l.subscriber(tel, u -> arr(obj("CustomerName", u.name())))));
        s.route(MPLAN + "Validity_Check", r -> l.mplan(r, (tel, op) -> l.subscriber(tel, u -> op.equalsIgnoreCase("Vodafone")
                ? obj("Balancetype", u.plan(), "ExpiryDate", u.validity(), "Balance", u.balance())
                : obj("desc", u.plan() + ", balance Rs " + u.balance() + ", valid till " + u.validity()))));
        s.route(MPLAN + "BSNL", r -> l.mplan(r, (tel, op) -> l.bill(op, tel, b -> arr(obj("desc", b.name() + ", bill " + b.number()
                + " of Rs " + b.amount() + " dated " + b.billDate() + ", due " + b.dueDate())))));
        s.route(MPLAN + "ELECTRICITY_INFO", r -> l.mplan(r, (tel, op) -> l.bill(op, tel, b -> arr(obj("Billamount", b.amount(),
                "CustomerName", b.name(), "Duedate", b.dueDate(), "Billdate", b.billDate())))));
        s.route("/ReCharge/CyberPlatBBPS.asmx/BillFatch", l::billFetch);
        s.command("DSN", r -> l.dthBookingPlans(s, r));
        s.command("DTHBook", r -> l.book(s, r));
    }

    // ---- the catalogue, as a test sets it

    /** A mobile plan of an operator in a circle (planapi's codes, e.g. "2" Airtel, "49"), in a category such as "FULLTT". */
    public synchronized void plan(String operator, String circle, String category, String rs, String desc, String validity) {
        plans.computeIfAbsent(operator + "|" + circle, k -> new LinkedHashMap<>()).computeIfAbsent(category, k -> new ArrayList<>())
                .add(obj("rs", rs, "desc", desc, "validity", validity, "last_update", LocalDate.now()));
    }

    /** A DTH plan of an operator (as the plan service names it, e.g. "Tata Sky") in "Plan" or "Add-On Pack", with prices per period ("1 MONTHS", "1 YEAR" …). */
    public synchronized void dthPlan(String operator, String category, String name, String desc, String... periodPrices) {
        Object[] rs = new Object[periodPrices.length];
        System.arraycopy(periodPrices, 0, rs, 0, rs.length);
        plans.computeIfAbsent(operator + "|", k -> new LinkedHashMap<>()).computeIfAbsent(category, k -> new ArrayList<>())
                .add(obj("rs", obj(rs), "desc", desc, "plan_name", name, "last_update", LocalDate.now()));
    }

    /** A special offer (R-offer) for a mobile number or DTH customer id. */
    public synchronized void offer(String number, String price, String desc) {
        offers.computeIfAbsent(number, k -> new ArrayList<>()).add(new String[] {price, desc});
    }

    public synchronized void subscriber(String number, Subscriber s) {
        subscribers.put(number, s);
    }

    /** Numbers starting with prefix belong to that operator and circle (freecharge's ids, e.g. "2" Airtel). */
    public synchronized void operator(String prefix, String operatorId, String circleId) {
        operators.put(prefix, new String[] {operatorId, circleId});
    }

    /** The bill due on an account of an operator (as the request names it: "UGVCL", "MahanagarGas", "Bsnlpost" …). */
    public synchronized void bill(String operator, String account, Bill b) {
        bills.put(operator.toLowerCase() + "|" + account, b);
    }

    /** A plan offered for a new DTH connection of a booking service (ServiceId "1" AirtelDTH SD … "8" VideoconD2H HD). */
    public synchronized void bookingPlan(String serviceId, String name, String amount, String offer) {
        bookingPlans.computeIfAbsent(serviceId, k -> new ArrayList<>()).add(new String[] {name, amount, offer});
    }

    public synchronized List<Booking> bookings() {
        return List.copyOf(bookings);
    }

    /** The DTH customer ids a heavy refresh was sent to, oldest first. */
    public synchronized List<String> refreshes() {
        return List.copyOf(refreshes);
    }

    // ---- the answers

    private interface Records {
        Json of(String tel, String operator);
    }

    /** MPLAN's answer: the number and operator asked about, status "1" when records were found, and the records. */
    private synchronized String mplan(Req r, Records records) {
        Map<String, String> url = url(r);
        String tel = url.getOrDefault("tel", ""), op = url.getOrDefault("operator", "");
        Json found = records.of(tel, op);
        boolean none = found.text().equals("[]") || found.text().equals("{}");
        return obj("tel", tel, "operator", op, "status", none ? "0" : "1", "records", found).text();
    }

    /** MPLAN's one parameter, Url: key=value pairs joined by '|'. */
    private static Map<String, String> url(Req r) {
        Map<String, String> url = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String pair : r.get("Url").split("\\|")) {
            int eq = pair.indexOf('=');
            url.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        return url;
    }

    private List<String[]> offers(String number) {
        return offers.getOrDefault(number, List.of());
    }

    private Json subscriber(String number, Function<Subscriber, Json> fields) {
        Subscriber u = subscribers.get(number);
        return u == null ? arr() : fields.apply(u);
    }

    private Json bill(String operator, String account, Function<Bill, Json> fields) {
        Bill b = bills.get(operator.toLowerCase() + "|" + account);
        return b == null ? arr() : fields.apply(b);
    }

    /** planapi's plans: RDATA holds one list per category; no plans for the operator and circle: no RDATA. */
    private synchronized String mobilePlans(Req r) {
        return categories(plans.get(r.get("operatorcode") + "|" + r.get("cricle")), "RDATA");
    }

    /** MPLAN's DTH plans: records holds one list per category ("Plan", "Add-On Pack"). */
    private synchronized String dthPlans(Req r) {
        return categories(plans.get(url(r).getOrDefault("operator", "") + "|"), "records");
    }

    private static String categories(Map<String, List<Json>> found, String key) {
        if (found == null) {
            return obj().text();
        }
        List<Object> pairs = new ArrayList<>();
        found.forEach((category, rows) -> {
            pairs.add(category);
            pairs.add(arr(rows.toArray(new Json[0])));
        });
        return obj(key, obj(pairs.toArray())).text();
    }

    /** planapi's DTH customer details: DATA holds them; an unknown customer: no DATA. */
    private synchronized String dthInfo(Req r) {
        String number = r.get("mobile_no");
        Subscriber u = subscribers.get(number);
        return u == null ? obj().text() : obj("DATA", obj("VC", number, "Name", u.name(), "Monthly", u.monthly(),
                "Balance", u.balance(), "Next Recharge Date", u.validity())).text();
    }

    /** A heavy refresh is sent to a known customer and recorded; records is an object (empty for an unknown one). */
    private Json refresh(String tel, String op) {
        Subscriber u = subscribers.get(tel);
        if (u == null) {
            return obj();
        }
        refreshes.add(tel);
        return obj("desc", "Heavy refresh sent to " + tel + " (" + op + "): " + u.plan() + " active till " + u.validity());
    }

    /** freecharge's mapping of the number (its last path segment) by the longest known prefix; none: an empty object. */
    private synchronized String operator(Req r) {
        String number = r.path().substring(r.path().lastIndexOf('/') + 1);
        for (int n = number.length(); n > 0; n--) {
            String[] found = operators.get(number.substring(0, n));
            if (found != null) {
                return obj("prepaid", obj("operatorId", found[0], "circleId", found[1])).text();
            }
        }
        return obj().text();
    }

    /**
     * The BBPS bill: Message holds &lt;amount&gt;&lt;bill no&gt;&lt;bill date&gt;&lt;due date&gt;&lt;outstanding&gt;&lt;partial pay&gt;&lt;name&gt;;
     * no bill due on the account: an empty answer.
     */
    private synchronized String billFetch(Req r) {
        Bill b = bills.get(r.get("ServiceName").toLowerCase() + "|" + r.get("AccountNumber"));
        if (b == null) {
            return "";
        }
        return obj("Status", "True", "Message", "<" + String.join("><", b.amount(), b.number(), b.billDate(), b.dueDate(),
                b.amount(), "N", b.name()) + ">").text();
    }

    /** Cmd=DSN: the booking plans of a service as name,amount,offer pieces, each ended by '#', then their count. */
    private synchronized String dthBookingPlans(ApiServer s, Req r) {
        if (s.auth(r.get("Mob"), r.get("pin")) == null) {
            return "Invalid Mobile Number or PIN";
        }
        StringBuilder b = new StringBuilder();
        List<String[]> found = bookingPlans.getOrDefault(r.get("ServiceId"), List.of());
        for (String[] p : found) {
            b.append(String.join(",", p)).append('#');
        }
        return b.append(found.size()).toString();
    }

    /** Cmd=DTHBook: records the booking of a plan the service offers and tells its reference. */
    private synchronized String book(ApiServer s, Req r) {
        User u = s.auth(r.get("Mob"), r.get("pin"));
        if (u == null) {
            return "Invalid Mobile Number or PIN";
        }
        String service = r.get("ServiceId"), scheme = r.get("SchemeName");
        if (bookingPlans.getOrDefault(service, List.of()).stream().noneMatch(p -> p[0].equals(scheme))) {
            return "Failed: " + scheme + " is not offered for this DTH service.";
        }
        Booking b = new Booking(bookings.size() + 1, u, service, scheme, r.get("Amount"), r.get("offerddetails"), r.get("Name"),
                r.get("ReqMobileno"), r.get("AltMobileno"), r.get("Address"), r.get("pincode"));
        bookings.add(b);
        return "DTH booking request received. Ref No DB" + b.id() + ": " + scheme + " Rs " + b.amount() + " for " + b.name()
                + ", " + b.mobile() + ".";
    }
}
