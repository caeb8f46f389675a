/*
 * Collects one contact's id and name with any number of emails and phone numbers. The constructor
 * creates both lists empty, and addEmail and addNumber then append to them.
 */
package com.alnetix.in.models;

import java.util.ArrayList;

public class Contact {

    public String id;
    public String name;
    public ArrayList<ContactEmail> emails;
    public ArrayList<ContactPhone> numbers;


    public Contact(String id, String name)
    {
        this.id = id;
        this.name = name;
        this.emails = new ArrayList<ContactEmail>();
        this.numbers =  new ArrayList<ContactPhone>();
    }

    /**
     * Shows only the first number and the first email, and an empty list adds nothing; e.g. name
     * Shop with number 555 of type home and no email gives "Shop (555 - home)".
     */
    @Override
    public String toString(){
        String print = this.name;
        if(this.numbers.size() > 0) {
            ContactPhone number = this.numbers.get(0);
            print +=  " (" + number.number+ " - " + number.type + ")";
        }
        if(this.emails.size() > 0) {
            ContactEmail email = this.emails.get(0);
            print += " [" + email.address + " - " + email.type + "]";
        }
        return print;
    }

    public void addEmail(String address, String type)
    {
        this.emails.add(new ContactEmail(address, type));
    }

    public void addNumber(String number, String type)
    {
        this.numbers.add(new ContactPhone(number, type));
    }
}
