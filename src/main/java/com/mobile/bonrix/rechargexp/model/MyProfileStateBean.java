/*
 * Holds an Id and Name pair as Strings with plain accessors, the same shape as MyProfileCityBean.
 */
package com.mobile.bonrix.rechargexp.model;

public class MyProfileStateBean {

    private String Id,Name;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
