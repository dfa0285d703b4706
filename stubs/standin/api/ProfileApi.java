/*
 * Part of the stand-in for the app's remote HTTP APIs (see ApiServer): the profile endpoints of MyProfileFragment,
 * answered from the stand-in's users and a small catalogue of states and cities of its own: statelist, citylist
 * (a state's cities), GetUserInfo (the caller's profile, Data an object) and UpdateUserInfo (stores the profile
 * fields sent; the user name and mobile number, which identify the account, stay).
 */
package standin.api;

import static standin.api.ApiServer.arr;
import static standin.api.ApiServer.obj;

import java.util.ArrayList;
import java.util.List;
import standin.api.ApiServer.Json;
import standin.api.ApiServer.Req;
import standin.api.ApiServer.User;

final class ProfileApi {

    private static final String BAD_LOGIN = "Invalid Mobile Number or PIN";

    /** Id, name: the states. */
    private static final String[][] STATES = {{"1", "Gujarat"}, {"2", "Maharashtra"}, {"3", "Rajasthan"}};

    /** Id, name, state id: the cities. */
    private static final String[][] CITIES = {{"1", "Ahmedabad", "1"}, {"2", "Surat", "1"}, {"3", "Mumbai", "2"},
            {"4", "Pune", "2"}, {"5", "Jaipur", "3"}};

    private ProfileApi() {
    }

    static void register(ApiServer s) {
        String api = "/ReCharge/AndroidApi.asmx/";
        s.route(api + "statelist", r -> places(s, r, STATES, null));
        s.route(api + "citylist", r -> places(s, r, CITIES, r.get("StateId")));
        s.route(api + "GetUserInfo", r -> info(s, r));
        s.route(api + "UpdateUserInfo", r -> update(s, r));
    }

    /** The name of the state (or city) with that id, "" if none. */
    static String name(boolean city, int id) {
        for (String[] p : city ? CITIES : STATES) {
            if (p[0].equals(String.valueOf(id))) {
                return p[1];
            }
        }
        return "";
    }

    private static String places(ApiServer s, Req r, String[][] places, String state) {
        if (s.auth(r.get("MobileNo"), r.get("PinNo")) == null) {
            return obj("Status", "False", "Message", BAD_LOGIN, "Data", arr()).text();
        }
        List<Json> rows = new ArrayList<>();
        for (String[] p : places) {
            if (state == null || p[2].equals(state.trim())) {
                rows.add(obj("Id", p[0], "Name", p[1]));
            }
        }
        return obj("Status", "True", "Message", "", "Data", arr(rows.toArray(new Json[0]))).text();
    }

    private static String info(ApiServer s, Req r) {
        User u = s.auth(r.get("MobileNo"), r.get("PinNo"));
        if (u == null) {
            return obj("Status", "False", "Message", BAD_LOGIN, "Data", obj()).text();
        }
        return obj("Status", "True", "Message", "", "Data", obj("UserId", u.mobile, "UserName", u.userName,
                "FirstName", u.firstName, "LastName", u.lastName, "MobileNo", u.mobile, "Address", u.address,
                "CompanyName", u.company, "AddharNo", u.aadhar, "PanNo", u.pan, "GSTNo", u.gst, "PinNumber", u.pin,
                "StateId", u.stateId, "CityId", u.cityId, "Email", u.email)).text();
    }

    private static String update(ApiServer s, Req r) {
        User u = s.auth(r.get("MobileNo"), r.get("PinNo"));
        int state = id(r.get("StateId")), city = id(r.get("CityId"));
        if (u == null || name(false, state).isEmpty() || name(true, city).isEmpty()) {
            return obj("Status", "False", "Message", u == null ? BAD_LOGIN : "Invalid State or City").text();
        }
        u.firstName = r.get("FirstName");
        u.lastName = r.get("LastName");
        u.email = r.get("Email");
        u.address = r.get("Address");
        u.company = r.get("CompanyName");
        u.aadhar = r.get("AddharNo");
        u.pan = r.get("PanNo");
        u.gst = r.get("GSTNo");
        u.stateId = state;
        u.cityId = city;
        return obj("Status", "True", "Message", "Profile Updated Successfully").text();
    }

    private static int id(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
