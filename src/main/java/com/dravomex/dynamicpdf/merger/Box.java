/*
 * Turns a four-number page box array into its smallest x and y and its width and height, so a box
 * given with its corners swapped yields the same result.
 */
package com.dravomex.dynamicpdf.merger;

/** A page box ([x1 y1 x2 y2] in any corner order): its lower left corner (left, top) and its size. */
class Box {
    private final float left;
    private final float top;
    private final float width;
    private final float height;

    Box(PdfArray array) {
        float[] values = new float[4];
        // Entries past the end of a short array, and values that aren't numbers, stay 0.
        for (int i = 0; i < 4 && i < array.size(); i++) {
            PdfObject value = array.get(i).resolve(null);
            values[i] = value instanceof PdfInteger ? ((PdfInteger) value).floatValue() : 0f;
        }
        // For [612 792 0 0] this gives left 0 and top 0, and below, width 612 and height 792.
        left = Math.min(values[0], values[2]);
        top = Math.min(values[1], values[3]);
        width = Math.abs(values[2] - values[0]);
        height = Math.abs(values[3] - values[1]);
    }

    Float getLeft() {
        return left;
    }

    Float getTop() {
        return top;
    }

    Float getWidth() {
        return width;
    }

    Float getHeight() {
        return height;
    }
}
