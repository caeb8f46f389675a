package com.alnetix.in.models;

/**
 * Pairs an email address with a type label in public, mutable fields.
 */
public class ContactEmail {

    public String address;
    public String type;

    public ContactEmail(String address, String type) {
        this.address = address;
        this.type = type;
    }
}
