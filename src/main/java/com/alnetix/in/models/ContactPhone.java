package com.alnetix.in.models;

/**
 * Pairs a phone number with a type label in public, mutable fields.
 */
public class ContactPhone {

    public String number;
    public String type;

    public ContactPhone(String number, String type) {
        this.number = number;
        this.type = type;
    }
}
