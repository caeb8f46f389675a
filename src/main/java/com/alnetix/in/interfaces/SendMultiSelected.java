/*
 * Delivers one CategoriesAndFavourites entry per call to the implementing callback.
 */
package com.alnetix.in.interfaces;

import com.alnetix.in.models.CategoriesAndFavourites;

public interface SendMultiSelected {
    void sendMultiSelected(CategoriesAndFavourites categories);
}
