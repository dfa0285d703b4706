/*
 * Stores the end point (through SubPath) and the two control points of a cubic curve. It draws
 * them as one path segment that starts from the path's current point.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.PageWriter;

/** A curve (cubic Bézier) to x, y, leaving towards the first control point and arriving from the second. */
public class CurveSubPath extends SubPath {
    private final float sourceControlPointX;
    private final float sourceControlPointY;
    private final float destinationControlPointX;
    private final float destinationControlPointY;

    public CurveSubPath(float x, float y, float sourceControlPointX, float sourceControlPointY, float destinationControlPointX,
            float destinationControlPointY) {
        super(x, y);
        this.sourceControlPointX = sourceControlPointX;
        this.sourceControlPointY = sourceControlPointY;
        this.destinationControlPointX = destinationControlPointX;
        this.destinationControlPointY = destinationControlPointY;
    }

    @Override
    void draw(PageWriter writer) {
        // Operands go in the order the PDF c operator takes them: first control point, second
        // control point, then the end point.
        writer.write_c_(sourceControlPointX, sourceControlPointY, destinationControlPointX, destinationControlPointY, getX(), getY());
    }
}
