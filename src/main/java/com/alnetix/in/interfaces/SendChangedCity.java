/*
 * Hands a list of CategoriesAndFavourites entries to the implementing callback.
 */
package com.alnetix.in.interfaces;

import com.alnetix.in.models.CategoriesAndFavourites;

import java.util.List;

public interface SendChangedCity {
    public void sendCity(List<CategoriesAndFavourites> changedCities);
}
