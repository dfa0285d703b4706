/*
 * Keeps position, height and angle for subclasses, which supply the width and drawRotated. draw
 * runs the TaggablePageElement part, then wraps drawRotated in setDimensionsSimpleRotate and
 * resetDimensions only when the angle is not 0, so unturned elements skip both calls.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A page element placed at x, y (its top left corner in the page body) with a height, that can be turned by an
 * angle, in degrees clockwise, about that corner.
 */
public abstract class RotatingPageElement extends TaggablePageElement {
    private float x;
    private float y;
    private float height;
    private float angle;

    protected RotatingPageElement(float x, float y, float height) {
        this.x = x;
        this.y = y;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public abstract float getWidth();

    public abstract void setWidth(float width);

    /** Draws the element as if it were not turned. */
    protected abstract void drawRotated(PageWriter writer);

    @Override
    public void draw(PageWriter writer) {
        super.draw(writer);
        // The same test guards the reset, so every rotate is followed by exactly one reset; an
        // angle of 360 is not 0 and still goes through the rotation calls.
        if (angle != 0) {
            writer.setDimensionsSimpleRotate(x, y, angle);
        }
        drawRotated(writer);
        if (angle != 0) {
            writer.resetDimensions();
        }
    }
}
