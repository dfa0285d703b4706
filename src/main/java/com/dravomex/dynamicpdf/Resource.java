/*
 * Static library-wide values: the guard getter always returns 0, and the status and flag getters
 * always return 1. The counter is one static int shared by every caller, read and written without
 * locking.
 */
package com.dravomex.dynamicpdf;

/**
 * Library-wide states: the merger's security handlers test its guard value, 0 on the normal path; the charts read a
 * status and a flag value, other than 0 on the normal path (data labels placed as set, tick steps kept), and a counter
 * of the axis labels measured again.
 */
public class Resource {
    private static int counter;

    public static int getGuardValue() {
        return 0;
    }

    public static int getStatus() {
        return 1;
    }

    public static int getFlagValue() {
        return 1;
    }

    public static int getCounter() {
        return counter;
    }

    public static void setCounter(int value) {
        counter = value;
    }
}
