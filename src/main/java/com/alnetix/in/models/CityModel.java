package com.alnetix.in.models;

/**
 * Holds a city name and a last-visit int, plus a public num field, without JSON annotations.
 */
public class CityModel {

    public int num;
    private String city;
    private int lastvisit;

    public void setCity(String city) {
        this.city = city;
    }

    public void setLastvisit(int lastvisit) {
        this.lastvisit = lastvisit;
    }
}
