/*
 * decryptString returns its data argument as it is and never reads key, so a null data comes back
 * as null.
 */
package speed.core;

/**
 * Stand-in for the app's string decoder. Every call hides one of the app's own strings, and they
 * stay hidden: this decodes nothing and hands back the text it was given.
 */
public final class SpeedHelper {

    private SpeedHelper() {
    }

    public static String decryptString(String data, String key) {
        return data;
    }
}
