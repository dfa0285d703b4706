/*
 * Part of the stand-in for the app's remote HTTP APIs (see ApiServer): the lists that screens load as
 * they open, answered from the stand-in's users in the formats the app's parsers read: a user's last
 * transactions (MobileFragment, DthFragment, PPrechargeFragment, LastTransactionFragment and its DMR twin:
 * RechargeApi's recharges) and a user's direct children, with every field the child lists and trees read
 * (ChildListActivity, DMRChildListActivity, ChildListFragment, FullChildListFragment, the Payment* and
 * OutstandingAddFragment pickers).
 */
package standin.api;

import static standin.api.ApiServer.arr;
import static standin.api.ApiServer.money;
import static standin.api.ApiServer.obj;

import java.util.ArrayList;
import java.util.List;
import standin.api.ApiServer.Json;
import standin.api.ApiServer.Req;
import standin.api.ApiServer.User;

final class ListApi {

    private ListApi() {
    }

    static void register(ApiServer s, RechargeApi recharges) {
        s.route("/ReCharge/AndroidApi.asmx/LastTransaction", r -> list(s, r, recharges.lastTransactions(r)));
        s.route("/ReCharge/AndroidApi.asmx/GetchiledTree", r -> list(s, r, children(s, r)));
    }

    /** Status "True" and Data the rows for the user whose number and PIN these are; Status "False" else. */
    static String list(ApiServer s, Req r, List<Json> rows) {
        if (s.auth(r.get("MobileNo"), r.get("PinNo")) == null) {
            return obj("Status", "False", "Message", "Invalid Mobile Number or PIN", "Data", arr()).text();
        }
        return obj("Status", "True", "Message", rows.isEmpty() ? "Data Not Found" : "", "Data", arr(rows.toArray(new Json[0]))).text();
    }

    /** The users whose parent is the caller, or whose parent is UserMobileNo, when that one is below the caller. */
    private static List<Json> children(ApiServer s, Req r) {
        User me = s.user(r.get("MobileNo")), parent = r.get("UserMobileNo").isEmpty() ? me : s.user(r.get("UserMobileNo"));
        List<Json> rows = new ArrayList<>();
        for (User u : s.users()) {
            if (parent != null && u.parent.equals(parent.mobile) && (parent == me || DownlineApi.below(s, me, parent))) {
                rows.add(obj("UserId", u.mobile, "UserName", u.userName, "FirstName", u.firstName, "LastName", u.lastName,
                        "Email", u.email, "MobileNo", u.mobile, "CompanyName", u.company, "Address", u.address,
                        "AddharNo", u.aadhar, "PanNo", u.pan, "GSTNo", u.gst, "StateName", ProfileApi.name(false, u.stateId),
                        "CityName", ProfileApi.name(true, u.cityId), "Balance", money(u.balance), "DmrBalance", money(u.dmrBalance)));
            }
        }
        return rows;
    }
}
