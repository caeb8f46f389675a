/*
 * Passes a UserStuff object and int position to implementers.
 */
package com.alnetix.in.interfaces;

import com.alnetix.in.models.UserStuff;

public interface My_Fav_Adapter_Listener {
    void sendUnFavNotify(UserStuff mUserStuff, int pos);
}
