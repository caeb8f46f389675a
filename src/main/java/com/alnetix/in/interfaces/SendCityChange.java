package com.alnetix.in.interfaces;

import java.util.List;

public interface SendCityChange {
    /**
     * Gets the chosen city name together with the checked filter options.
     */
    public void sendCityChange(String city, List<Integer> checkedOptions);
}
