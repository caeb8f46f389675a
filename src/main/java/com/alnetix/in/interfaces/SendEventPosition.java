/*
 * Hands a Datum record and an int position to implementers.
 */
package com.alnetix.in.interfaces;

import com.alnetix.in.models.Datum;

public interface SendEventPosition {
    public void sendEvent(Datum datum,int position);
}
