/*
 * Two message directions; the static array caches values() so lookups by ordinal need no fresh
 * copy.
 */
package com.alnetix.in.util.messageitems;

public enum  MessageItemType {

    INCOMING_TEXT,
    OUTGOING_TEXT;

    public static final MessageItemType[] values = MessageItemType.values();

}
