/*
 * Adds email, city name and state name to the MyProfileBean profile fields; all three are plain
 * strings that stay null until set and are never checked.
 */
package com.mobile.bonrix.rechargexp.model;

/**
 * A downline user with the full profile.
 */
public class ChildFullListModel extends MyProfileBean {

    private String email;
    private String cityName;
    private String stateName;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
