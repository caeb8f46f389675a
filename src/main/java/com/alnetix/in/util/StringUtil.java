/*
 * Static helper that capitalizes the first letter after any space, hyphen or slash and lowercases
 * every other letter.
 */
package com.alnetix.in.util;

public class StringUtil {

    private StringUtil() {
    }

    public static String toTitleCase(String string) {

        StringBuilder ret = new StringBuilder();
        boolean whiteSpace = true;
        for (char ch : string.toCharArray()) {
            ch = whiteSpace ? Character.toUpperCase(ch) : Character.toLowerCase(ch);
            ret.append(ch);
            // Checks the converted character; for example "hello-WORLD/x" becomes "Hello-World/X".
            whiteSpace = " -/".indexOf(ch) >= 0;
        }

        return ret.toString();
    }
}
