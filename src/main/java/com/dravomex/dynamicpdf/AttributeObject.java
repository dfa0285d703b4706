/*
 * Collects one owner's attributes in a map keyed by name. The two layout methods fill it with a
 * BBox entry computed from position and size.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.CellDrawingContext;
import com.dravomex.dynamicpdf.pageelements.Cell;
import com.dravomex.dynamicpdf.pageelements.IArea;
import com.dravomex.dynamicpdf.pageelements.ICoordinate;
import java.util.LinkedHashMap;
import java.util.Map;

/** Attributes of a structure element from one owner, by their PDF names (the layout's bounding box …). */
public class AttributeObject {
    private final AttributeOwner owner;
    /**
     * Keeps insertion order; a second layout call replaces the earlier BBox rather than adding
     * another.
     */
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public AttributeObject(AttributeOwner owner) {
        this.owner = owner;
    }

    public AttributeOwner getOwner() {
        return owner;
    }

    /** Takes the layout of an element placed at x, y with a width and height: its bounding box. */
    public void applyLayout(PageWriter writer, PageElement element) {
        // An element that lacks either interface adds no BBox.
        if (element instanceof ICoordinate && element instanceof IArea) {
            ICoordinate at = (ICoordinate) element;
            IArea area = (IArea) element;
            // Stored as x, y, x plus width, y plus height: an element at 50, 100 sized 200 by 30
            // gives {50, 100, 250, 130}.
            attributes.put("BBox", new float[] {at.getX(), at.getY(), at.getX() + area.getWidth(), at.getY() + area.getHeight()});
        }
    }

    /** Takes the layout of a table cell drawn in the given context: its bounding box. */
    public void applyCellLayout(CellDrawingContext context, Cell cell, boolean header) {
        // The header flag plays no part; the position comes from the context and the size from the
        // cell.
        attributes.put("BBox", new float[] {context.getX(), context.getY(), context.getX() + cell.getWidth(), context.getY() + cell.getHeight()});
    }
}
