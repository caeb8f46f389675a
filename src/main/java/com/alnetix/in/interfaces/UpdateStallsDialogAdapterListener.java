/*
 * Passes a Datum event, an int position and a util-package Constants.CHOOSE value to implementers.
 */
package com.alnetix.in.interfaces;

import com.alnetix.in.models.Datum;
import com.alnetix.in.util.Constants;

/**
 * Update Stalls Adapter Listener
 *
 */
public interface UpdateStallsDialogAdapterListener {
    public void sendUpdateStallsCountToAct(Datum event, int position, Constants.CHOOSE choose);
}
