/*
 * A readable and settable size, width and height, for page elements to implement.
 */
package com.dravomex.dynamicpdf.pageelements;

/** A page element with a width and a height. */
public interface IArea {
    float getWidth();

    void setWidth(float width);

    float getHeight();

    void setHeight(float height);
}
