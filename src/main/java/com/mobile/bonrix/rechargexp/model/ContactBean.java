/*
 * Base holder of a name and a phone number, both strings with no formatting or validation;
 * CallLogBean builds on it.
 */
package com.mobile.bonrix.rechargexp.model;

/**
 * A phone-book contact.
 */
public class ContactBean {

    private String name;
    private String phoneNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
