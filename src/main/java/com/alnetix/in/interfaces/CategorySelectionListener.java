/*
 * Delivers one CategoriesAndFavourites entry to whoever implements this callback.
 */
package com.alnetix.in.interfaces;

import com.alnetix.in.models.CategoriesAndFavourites;

public interface CategorySelectionListener {
    void sendSelectedCategory(CategoriesAndFavourites categories);
}
