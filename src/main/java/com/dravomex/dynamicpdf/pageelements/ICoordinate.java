/*
 * A readable and settable position, x and y, for page elements to implement.
 */
package com.dravomex.dynamicpdf.pageelements;

/** A page element placed at x, y: its top left corner in the page body. */
public interface ICoordinate {
    float getX();

    void setX(float x);

    float getY();

    void setY(float y);
}
