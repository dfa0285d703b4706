package com.dravomex.dynamicpdf;

/** Resources of the library: the merger's security handlers test its guard value, 0 on the normal path. */
public class Resource {
    public static int getGuardValue() {
        return 0;
    }
}
