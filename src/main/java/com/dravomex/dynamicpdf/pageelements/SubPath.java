/*
 * Holds the fixed end point of one part of a path; each subclass writes its own part to the page
 * writer in draw.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.PageWriter;

/** A part of a Path: from where the path is to an end point (LineSubPath, CurveSubPath). */
public abstract class SubPath {
    private final float x;
    private final float y;

    protected SubPath(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** Adds the part to the path being written. */
    abstract void draw(PageWriter writer);
}
