/*
 * Pairs an outer edge rectangle with an inner body rectangle. Each margin setter moves one side of
 * the body relative to the matching side of the edge, and the margin getters read that difference
 * back. Subclasses supply the mapping to PDF coordinates, the scales, and the header and footer
 * written around the elements.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.OperatorWriter;

/**
 * An area (the edge) and the body inside its margins. Elements place themselves in the body, measuring
 * down from its top left corner; the subclass turns that into PDF coordinates.
 */
public abstract class AreaDimensions {
    private final Dimensions edge;
    /**
     * getBody returns this very object, so anyone holding it sees margin changes made later.
     */
    private final Dimensions body;

    protected AreaDimensions(Dimensions edge, Dimensions body) {
        this.edge = edge;
        this.body = body;
    }

    public Dimensions getEdge() {
        return edge;
    }

    public Dimensions getBody() {
        return body;
    }

    public void setLeftMargin(float margin) {
        body.left = edge.left + margin;
    }

    public void setTopMargin(float margin) {
        body.top = edge.top + margin;
    }

    public void setRightMargin(float margin) {
        // Right and bottom margins subtract: an edge right of 612 with a margin of 36 puts
        // body.right at 576.
        body.right = edge.right - margin;
    }

    public void setBottomMargin(float margin) {
        body.bottom = edge.bottom - margin;
    }

    public float getLeftMargin() {
        // Reads back what setLeftMargin set: an edge left of 0 and a body left of 36 give 36.
        return body.left - edge.left;
    }

    public float getTopMargin() {
        return body.top - edge.top;
    }

    public float getHeight() {
        // This is the height of the edge, margins included.
        return edge.getHeight();
    }

    /** The PDF x coordinate of a point x in from the left of the body. */
    public float getPdfX(float x) {
        return body.left + x;
    }

    public abstract AreaDimensions notSupported();

    public abstract float computeX(AreaDimensions area, float x, float y);

    public abstract float computeY(AreaDimensions area, float x, float y);

    /** The PDF y coordinate of a point y down from the top of the body. */
    public abstract float getPdfY(float y);

    public abstract float toPdfX(float x);

    public abstract float toPdfY(float y);

    public abstract float scaleX();

    public abstract float scaleY();

    /** Writes what the area puts into a content stream before its elements. */
    public abstract void writeHeader(OperatorWriter writer);

    /** Writes what the area puts into a content stream after its elements. */
    public abstract void writeFooter(OperatorWriter writer);
}
