/*
 * Adds a call type and date to the inherited contact name and phone number, both kept exactly as
 * given, as unparsed strings.
 */
package com.mobile.bonrix.rechargexp.model;

/**
 * A call-log entry: the contact plus the call's type and date.
 */
public class CallLogBean extends ContactBean {

    private String calltype;
    private String date;

    public String getCalltype() {
        return calltype;
    }

    public void setCalltype(String calltype) {
        this.calltype = calltype;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
