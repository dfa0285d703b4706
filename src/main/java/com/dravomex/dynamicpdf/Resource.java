package com.dravomex.dynamicpdf;

/**
 * Library-wide states that the charts read: a status and a flag value other than 0 keep the normal path (data labels
 * placed as set, tick steps kept), and a counter of the axis labels measured again.
 */
public class Resource {
    private static int counter;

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
