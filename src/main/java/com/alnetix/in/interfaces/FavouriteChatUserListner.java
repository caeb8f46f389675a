/*
 * Passes a favourite flag and a position to the implementer.
 */
package com.alnetix.in.interfaces;

public interface FavouriteChatUserListner {
    public void makeFavorite(boolean favourite, int position);
}
