/*
 * Collects one push message's id, timestamp text, body, title and sender through setters; this
 * class declares setters only.
 */
package com.mobile.bonrix.rechargexp.model;

/**
 * A push message as stored in tbl_gcm_message.
 */
public class FcmMessage {

    private int id;
    private String dateTime;
    private String message;
    private String title;
    private String sender;

    public void setId(int id) {
        this.id = id;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
