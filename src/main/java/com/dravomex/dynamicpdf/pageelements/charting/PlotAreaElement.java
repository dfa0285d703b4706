/*
 * Gives everything drawn in a plot area two static values that steer where data labels are placed.
 * Because they are static, one render state is shared by every element at once, and the layout
 * state is always 1.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

/**
 * Something drawn in a plot area (a series). Its static states steer where data labels go: a render state of 0 and
 * a layout state other than 0 are the normal placement.
 */
public abstract class PlotAreaElement {
    /**
     * Static and starting at 0, the normal placement; setting it changes placement for every
     * element.
     */
    private static int renderState;
    private static final int layoutState = 1;

    public static int getRenderState() {
        return renderState;
    }

    public static void setRenderState(int state) {
        renderState = state;
    }

    public static int getLayoutState() {
        return layoutState;
    }
}
