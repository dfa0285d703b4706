package com.dravomex.dynamicpdf;

/** A rectangle in points, measured from the top left corner of the page. */
public class Dimensions {
    /** Portrait width and height in points of each PageSize, in the order of its values. */
    private static final float[] sizes = {
        842, 1191,  595, 842,  420, 595,  297, 420,  1001, 1417,  709, 1001,  499, 709,  516, 729,  // A3 A4 A5 A6 B3 B4 B5 B5JIS
        567, 420,  297, 684,  312, 624,  459, 649,  499, 709,  279, 540,  522, 756,  612, 1008,  // double postcard, envelopes, executive, legal
        612, 936,  612, 792,  284, 420,  414, 609,  275, 428,  609, 780,  396, 612,  792, 1224}; // folio .. tabloid

    float left;
    float top;
    float right;
    float bottom;

    public Dimensions(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public Dimensions(float width, float height) {
        this(0f, 0f, width, height);
    }

    public Dimensions(PageSize size, PageOrientation orientation) {
        this(sizes[size.getValue() * 2 + orientation.getValue()], sizes[size.getValue() * 2 + 1 - orientation.getValue()]);
    }

    /** The area inside the given one, the margin in from each side. */
    public Dimensions(Dimensions outer, float margin) {
        this(outer.left + margin, outer.top + margin, outer.right - margin, outer.bottom - margin);
    }

    public Dimensions cloneMe() {
        return new Dimensions(left, top, right, bottom);
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public float getWidth() {
        return right - left;
    }

    public float getHeight() {
        return bottom - top;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Dimensions)) {
            return false;
        }
        Dimensions other = (Dimensions) obj;
        return left == other.left && top == other.top && right == other.right && bottom == other.bottom;
    }
}
