/*
 * Holds a name and a selected flag; equality compares names ignoring case and ignores the flag.
 */
package com.alnetix.in.models;

public class CategoriesAndFavourites {

    public String name;
    public boolean isSelected;

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof CategoriesAndFavourites &&
                ((CategoriesAndFavourites) obj).name.toLowerCase().equals(this.name.toLowerCase());
    }
}
