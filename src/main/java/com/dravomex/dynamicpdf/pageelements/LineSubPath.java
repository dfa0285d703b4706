/*
 * Keeps only an end point, stored by SubPath; draw hands that x, y to the writer's write_l_.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.PageWriter;

/** A straight line to x, y. */
public class LineSubPath extends SubPath {
    public LineSubPath(float x, float y) {
        super(x, y);
    }

    @Override
    void draw(PageWriter writer) {
        writer.write_l_(getX(), getY());
    }
}
