/*
 * Callback contract for passing a received message string to a listener.
 */
package com.alnetix.in.util;

public interface ReceiveData {
    void receiveDataFromReceiver(String message);
}
