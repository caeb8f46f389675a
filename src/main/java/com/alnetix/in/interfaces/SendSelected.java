/*
 * Delivers a name and a Constants.CityVenue value to implementers.
 */
package com.alnetix.in.interfaces;

import com.alnetix.in.constants.Constants;

public interface SendSelected {
    void sendSelected(String name, Constants.CityVenue cityVenue);
}
