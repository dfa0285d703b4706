/*
 * Holds a user's profile as thirteen String fields, each with a plain getter and setter that
 * neither checks nor converts its value. Every field starts null and stays null until its setter
 * runs.
 */
package com.mobile.bonrix.rechargexp.model;

public class MyProfileBean {

    /**
     * All thirteen fields are declared in one statement. Their capitalised names differ from the
     * lowercase setter parameters, so each setter can assign without this.
     */
    private String UserId,UserName,FirstName,LastName,MobileNo,CompanyName,Address,AddharNo,PanNo,GSTNo,PinNumber,StateId,CityId;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAddharNo() {
        return AddharNo;
    }

    public void setAddharNo(String addharNo) {
        AddharNo = addharNo;
    }

    public String getPanNo() {
        return PanNo;
    }

    public void setPanNo(String panNo) {
        PanNo = panNo;
    }

    public String getGSTNo() {
        return GSTNo;
    }

    public void setGSTNo(String gstNo) {
        GSTNo = gstNo;
    }

    /**
     * PinNumber is a String, so leading zeros are kept exactly as given.
     */
    public String getPinNumber() {
        return PinNumber;
    }

    public void setPinNumber(String pinNumber) {
        PinNumber = pinNumber;
    }

    /**
     * StateId and CityId are kept as Strings rather than numbers, so comparing ids needs equals,
     * and any numeric use needs parsing first.
     */
    public String getStateId() {
        return StateId;
    }

    public void setStateId(String stateId) {
        StateId = stateId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

}
