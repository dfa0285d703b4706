/*
 * Immutable dash pattern: copies are taken on the way in and on the way out, so no caller can
 * change a stored pattern.
 */
package com.dravomex.dynamicpdf;

/** How lines are stroked: solid, or dashed in a pattern of dash and gap lengths (points); none draws no line. */
public class LineStyle {
    private static final LineStyle solid = new LineStyle(new float[0]);
    /**
     * Has the same empty pattern as solid, so only object identity tells none from solid.
     */
    private static final LineStyle none = new LineStyle(new float[0]);
    private final float[] pattern;

    public LineStyle(float[] pattern) {
        this.pattern = pattern.clone();
    }

    public static LineStyle getSolid() {
        return solid;
    }

    /** The style of lines that are not drawn. */
    public static LineStyle getNone() {
        return none;
    }

    /** The lengths of the dashes and of the gaps between them, in turn; empty for a solid line. */
    public float[] getPattern() {
        return pattern.clone();
    }
}
