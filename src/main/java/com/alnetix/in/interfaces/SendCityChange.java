package com.alnetix.in.interfaces;

import java.util.List;

public interface SendCityChange {
    /**
     * Gets the chosen city name together with a list of integer positions.
     */
    public void sendCityChange(String city, List<Integer> testPositions);
}
