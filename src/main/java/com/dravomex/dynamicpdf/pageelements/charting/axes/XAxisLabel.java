/*
 * Places an X-axis label on the page and draws it rotated. drawRotated first brings the angle into
 * the range 0 to 360 and lays the text out as a line list sized to the label bounds. It takes the
 * horizontal anchor from the plot area origin, the axis padding and the unit width. The vertical
 * anchor comes from one of the private position helpers, chosen by the axis label position, and
 * each helper switches on the anchor type value 0, 1 or 2. An AUTOMATIC label position is written
 * back onto the axis as BELOW_XAXIS or ABOVE_XAXIS, so later labels on that axis see the resolved
 * value. The corner is then shifted by angle range, and the writer is given the rotation, draws,
 * and is reset.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.text.TextLineList;

/**
 * Specifies an X axis label in a plot area.
 */
public class XAxisLabel extends AxisLabel {

    /**
     * @param text The label text.
     */
    XAxisLabel(String text) {
        // Font, size and color are left to the AxisLabel constructor taking only text.
        super(text);
    }

    /**
     * @param text     The label text.
     * @param font     The label font.
     * @param fontSize The label font size.
     * @param color    The label color.
     */
    XAxisLabel(String text, Font font, float fontSize, Color color) {
        // All four values go unchanged to AxisLabel, which getFont, getFontSize and getTextColor
        // later read back.
        super(text, font, fontSize, color);
    }

    /**
     * Vertical label position used for automatic placement.
     *
     * @param plotArea The plot area of the label.
     * @param xAxis    The axis of the label.
     * @return The Y position of the label.
     */
    private float getVerticalPosition(PlotArea plotArea, XAxis xAxis) {
        String[] flags = XAxis.getSentinelArray();

        float returnLY;
        switch (xAxis.getAnchorType().getValue()) {
            case 0:
            case 2:

                // Anchor types 0 and 2 put the label past the plot edge at getY() + getHeight(),
                // plus tick length and label offset. For example, y 100, height 200, tick 4 and
                // offset 2 give 306.
                returnLY = plotArea.getY() + plotArea.getHeight()
                        + xAxis.getTickLength(xAxis.getAnchorType())
                        + xAxis.getLabelOffset();
                if (flags != null) {
                    return returnLY;
                }
            case 1:
                // Anchor type 1 puts the label on the getY() side. It subtracts the label's own
                // height as well, so the label's far edge, not its near edge, clears the tick and
                // offset.
                returnLY = plotArea.getY() - getLabelHeight()
                        - xAxis.getTickLength(xAxis.getAnchorType())
                        - xAxis.getLabelOffset();
                return returnLY;

            default:
                // An anchor type value outside 0 to 2 yields 0, the edge of the page coordinate
                // space rather than of the plot area.
                return 0;
        }
    }

    /**
     * @param plotArea            The plot area of the label.
     * @param xAxis               The axis of the label.
     * @param LX                  The label position in axis intervals.
     * @param textWidthHorizontal The unrotated text width.
     * @return The X position of the label.
     */
    private float getHorizontalPosition(PlotArea plotArea, XAxis xAxis, float LX,
                                        float textWidthHorizontal) {
        // The label is placed in axis units, with padding counted as part of the distance. For
        // example, plot X 50, padding 0.5, unit width 40 and LX 2 give 50 + 20 + 80 = 150.
        // textWidthHorizontal plays no part in the result.
        return plotArea.getX() + xAxis.getPadding() * xAxis.getUnitWidth() + LX
                * xAxis.getUnitWidth();
    }

    /**
     * @param plotArea The plot area of the label.
     * @param xAxis    The axis of the label.
     * @return The Y position of the label.
     */
    private float getBelowAxisPosition(PlotArea plotArea, XAxis xAxis) {
        String[] flags = XAxis.getSentinelArray();

        float returnLY;

        switch (xAxis.getAnchorType().getValue()) {
            case 0:
            case 2:
                returnLY = plotArea.getY() + plotArea.getHeight()
                        + xAxis.getTickLength(xAxis.getAnchorType())
                        + xAxis.getLabelOffset();
                if (flags != null) {
                    return returnLY;
                }
            case 1:
                // Anchor type 1 sits at the far plot edge without adding tick length, since the
                // ticks in that case are drawn at the opposite edge.
                returnLY = plotArea.getY() + plotArea.getHeight() + xAxis.getLabelOffset();
                return returnLY;
            default:
                return 0;
        }
    }

    /**
     * @param plotArea The plot area of the label.
     * @param xAxis    The axis of the label.
     * @return The Y position of the label.
     */
    private float getAboveAxisPosition(PlotArea plotArea, XAxis xAxis) {
        String[] flags = XAxis.getSentinelArray();
        float returnLY;
        switch (xAxis.getAnchorType().getValue()) {
            case 1:
            case 2:
                returnLY = plotArea.getY() - getLabelHeight()
                        - xAxis.getTickLength(xAxis.getAnchorType())
                        - xAxis.getLabelOffset();
                if (flags != null) {
                    return returnLY;
                }
            case 0:
                // Anchor type 0 sits above the getY() edge with only label height and offset,
                // leaving out tick length.
                returnLY = plotArea.getY() - getLabelHeight()
                        - xAxis.getLabelOffset();
                return returnLY;
            default:
                return 0;
        }
    }

    /**
     * @param plotArea The plot area of the label.
     * @param xAxis    The axis of the label.
     * @return The Y position of the label.
     */
    private float getPlotAreaBottomPosition(PlotArea plotArea, XAxis xAxis) {
        String[] flags = XAxis.getSentinelArray();
        float returnLY;
        switch (xAxis.getAnchorType().getValue()) {
            case 0:
                returnLY = plotArea.getY() + plotArea.getHeight()
                        + xAxis.getTickLength(xAxis.getAnchorType())
                        + xAxis.getLabelOffset() - xAxis.getOffset();
                if (flags != null) {
                    return returnLY;
                }
            case 1:
                returnLY = plotArea.getY()
                        + xAxis.getTickLength(xAxis.getAnchorType())
                        + xAxis.getLabelOffset() - xAxis.getOffset();
                if (flags != null) {
                    return returnLY;
                }
            case 2:
                // Anchor type 2 follows the X axis as it floats inside the plot. The axis offset
                // is converted to page distance with the primary Y axis scale, unitLength /
                // axisInterval, and the origin offset and padding are subtracted in unit lengths.
                // For example, y 100, height 200, offset 10, unitLength 20, interval 5, origin
                // offset 1, padding 0.5, tick 4 and label offset 2 give 100 + 200 - 40 - 20 - 10 +
                // 4 + 2 = 236.
                float f = plotArea.getY()
                        + plotArea.getHeight()
                        - xAxis
                        .getOffset()
                        * (plotArea.getPrimaryYAxis().getUnitLength() / plotArea.getPrimaryYAxis().getAxisInterval())
                        - plotArea.getPrimaryYAxis().getOriginOffset() * plotArea.getPrimaryYAxis().getUnitLength()
                        - plotArea.getPrimaryYAxis().getPadding() * plotArea.getPrimaryYAxis().getUnitLength()
                        + xAxis.getTickLength(xAxis.getAnchorType())
                        + xAxis.getLabelOffset();

                returnLY = f;
                return returnLY;
            default:
                return 0;
        }
    }

    /**
     * @param plotArea The plot area of the label.
     * @param xAxis    The axis of the label.
     * @return The Y position of the label.
     */
    private float getPlotAreaTopPosition(PlotArea plotArea, XAxis xAxis) {
        String[] flags = XAxis.getSentinelArray();
        float returnLY;
        switch (xAxis.getAnchorType().getValue()) {
            case 0:
                returnLY = plotArea.getY() + plotArea.getHeight()
                        - getLabelHeight()
                        - xAxis.getTickLength(xAxis.getAnchorType())
                        - xAxis.getLabelOffset() - xAxis.getOffset();
                if (flags != null) {
                    return returnLY;
                }
            case 1:
                returnLY = plotArea.getY() - getLabelHeight()
                        - xAxis.getTickLength(xAxis.getAnchorType())
                        - xAxis.getLabelOffset() - xAxis.getOffset();
                if (flags != null) {
                    return returnLY;
                }
            case 2:
                // This is the same floating-axis conversion as the bottom case, but the tick
                // length, label offset and label height are all subtracted, so the label ends up
                // on the getY() side of the axis line.
                returnLY = plotArea.getY()
                        + plotArea.getHeight()
                        - xAxis
                        .getOffset()
                        * (plotArea.getPrimaryYAxis().getUnitLength() / plotArea.getPrimaryYAxis().getAxisInterval())
                        - plotArea.getPrimaryYAxis().getOriginOffset() * plotArea.getPrimaryYAxis().getUnitLength()
                        - plotArea.getPrimaryYAxis().getPadding() * plotArea.getPrimaryYAxis().getUnitLength()
                        - xAxis.getTickLength(xAxis.getAnchorType())
                        - xAxis.getLabelOffset() - getLabelHeight();
                return returnLY;
            default:
                return 0;
        }
    }

    /**
     * Draws the label rotated by the given angle.
     *
     * @param writer       The writer to draw with.
     * @param plotArea     The plot area of the label.
     * @param xAxis        The axis of the label.
     * @param LX           The label position in axis intervals.
     * @param angle        The rotation angle in degrees.
     * @param heightRatio  The height ratio of the rotation.
     * @param widthRatio   The width ratio of the rotation.
     * @param fontSameSize Whether all labels use the same font size.
     */
    void drawRotated(PageWriter writer, PlotArea plotArea, XAxis xAxis, float LX,
                     int angle, float heightRatio,
                     float widthRatio, boolean fontSameSize) {
        // validate() runs before any font, size or text is read, so the label's settings are
        // checked before layout.
        validate();
        String[] flags = XAxis.getSentinelArray();

        Font labelFont = getFont();
        float fontSize = getFontSize();
        // r is the negated width ratio. It is passed to the writer as the third rotation
        // coefficient and is also used by the 90 to 180 degree above-axis offsets.
        float r = (-1) * widthRatio;

        // Java's % keeps the sign, so -450 becomes -90, and the next step turns that into 270.
        // Exactly 360 and -360 are not reduced here. -360 later becomes 0 and 360 stays 360, which
        // is why the offset checks treat 360 and 0 alike.
        if ((angle < -360) || (angle > 360)) {
            angle = angle % 360;
        }
        if (angle < 0) {
            angle = 360 + angle;
        }
        // Lay out the label text within the label bounds.
        TextLineList textLines = labelFont.getTextLines(
                getText().toCharArray(), getLabelWidth(), getLabelHeight(), fontSize);

        // Set text line list height/width to bounding box height/width.
        if (textLines.getWidth() > labelFont.getTextWidth(getText().toCharArray(), fontSize)
                && textLines.size() == 1) {
            // 1 line of text.
            textLines.setWidth(labelFont.getTextWidth(getText().toCharArray(),
                    fontSize));
            // A single line wider than its text is narrowed to the true text width, so the
            // half-width centering further down uses the glyph width rather than the label box
            // width.
            textLines.setHeight(textLines.getRequiredHeight(0));
            if (flags == null) {
                Resource.setCounter(1 + Resource.getCounter());
                textLines.setHeight(textLines.getRequiredHeight(0));
            }
        } else {
            textLines.setHeight(textLines.getRequiredHeight(0));
        }

        if (!fontSameSize) {
            // When labels differ in font size, the height is replaced by getTextHeight(1), which
            // changes the offsets that depend on height.
            textLines.setHeight(textLines.getTextHeight(1));
        }

        float x2 = getHorizontalPosition(plotArea, xAxis, LX, labelFont.getTextWidth(
                getText().toCharArray(), fontSize));

        // If label position is automatic, assign above or below, based on XAxis anchor type
        automatic:
        if (xAxis.getLabelPosition().getValue() == XAxisLabelPosition.VAR_AUTOMATIC) {
            // This check writes into the shared XAxis, so the label position remains changed after
            // this call. An anchor type other than FLOATING, BOTTOM or TOP leaves the position at
            // AUTOMATIC, and no offsets are applied for it.
            if (xAxis.getAnchorType() == XAxisAnchorType.FLOATING ||
                    xAxis.getAnchorType() == XAxisAnchorType.BOTTOM) {
                xAxis.setLabelPosition(XAxisLabelPosition.BELOW_XAXIS);
                if (flags != null) {
                    break automatic;
                }
            }
            if (xAxis.getAnchorType() == XAxisAnchorType.TOP) {
                xAxis.setLabelPosition(XAxisLabelPosition.ABOVE_XAXIS);
            }
        }

        float y2;
        // The constants map to helpers as follows: BELOW_PLOTAREA to getBelowAxisPosition,
        // ABOVE_PLOTAREA to getAboveAxisPosition, BELOW_XAXIS to getPlotAreaBottomPosition, and
        // ABOVE_XAXIS to getPlotAreaTopPosition.
        switch (xAxis.getLabelPosition().getValue()) {
            case XAxisLabelPosition.VAR_BELOW_PLOTAREA:
                y2 = getBelowAxisPosition(plotArea, xAxis);
                if (flags != null) {
                    break;
                }
            case XAxisLabelPosition.VAR_ABOVE_PLOTAREA:
                y2 = getAboveAxisPosition(plotArea, xAxis);
                if (flags != null) {
                    break;
                }
            case XAxisLabelPosition.VAR_BELOW_XAXIS:
                y2 = getPlotAreaBottomPosition(plotArea, xAxis);
                if (flags != null) {
                    break;
                }
            case XAxisLabelPosition.VAR_ABOVE_XAXIS:
                y2 = getPlotAreaTopPosition(plotArea, xAxis);
                if (flags != null) {
                    break;
                }
            case XAxisLabelPosition.VAR_AUTOMATIC:
                y2 = getVerticalPosition(plotArea, xAxis);
                break;
            default:
                y2 = 0;
                break;
        }

        // Find upper left corner of nonrotated label.
        offsets:
        {
            // The below group (BELOW_PLOTAREA and BELOW_XAXIS) moves the anchor from the tick
            // point to the unrotated upper-left corner that the writer rotates about.
            if (xAxis.getLabelPosition().getValue() == XAxisLabelPosition.VAR_BELOW_PLOTAREA
                    || xAxis.getLabelPosition().getValue() == XAxisLabelPosition.VAR_BELOW_XAXIS) {
                // A quarter turn makes the text height horizontal, so half of it is shifted along
                // X to center the rotated label on the tick.
                if (angle == 90) {
                    x2 = x2 + (textLines.getTextHeight() / 2);
                    if (flags != null) {
                        break offsets;
                    }
                }
                // Upside-down text is shifted half its width to the right and down by its full
                // height, so after the turn it still hangs below the anchor and stays centered.
                if (angle == 180) {
                    x2 = x2 + (textLines.getWidth() / 2);
                    y2 = y2 + (textLines.getHeight());
                    if (flags != null) {
                        break offsets;
                    }
                }
                // At three quarters of a turn, the text width becomes the vertical extent, so the
                // corner drops by the full width.
                if (angle == 270) {
                    x2 = x2 - (textLines.getTextHeight() / 2);
                    y2 = y2 + (textLines.getWidth());
                    if (flags != null) {
                        break offsets;
                    }
                }
                // Unrotated text is centered by moving left half its width. For example, an anchor
                // at 150 and a width of 30 give a corner at 135.
                if ((angle == 360) || (angle == 0)) {
                    x2 = x2 - (textLines.getWidth() / 2);
                    if (flags != null) {
                        break offsets;
                    }
                }
                // Acute angles shift the corner only by the negated descender, scaled by 1 -
                // heightRatio.
                if ((angle < 90) && (angle > 0)) {
                    x2 = x2 + (1 - heightRatio) * (-1 * labelFont.getDescender(fontSize));
                    if (flags != null) {
                        break offsets;
                    }
                }
                // Between 90 and 180 degrees, both height and descender corrections are scaled by
                // the negated ratios so the rotated box stays clear of the axis.
                if (angle > 90 && angle < 180) {
                    y2 = y2 + textLines.getHeight() * ((-1) * heightRatio);
                    x2 = x2 + textLines.getHeight() * ((-1) * widthRatio)
                            - (1 - ((-1) * heightRatio))
                            * (-1 * labelFont.getDescender(fontSize));
                    y2 = y2 - (1 - ((-1) * widthRatio)) * (-1 * labelFont.getDescender(fontSize));
                    if (flags != null) {
                        break offsets;
                    }
                }
                // Between 180 and 270 degrees, the corner moves by the text width scaled by each
                // ratio. There is a 1.1 height factor and a 1.5 ascender factor in this branch.
                if ((angle > 180) && (angle < 270)) {
                    x2 = x2 + ((-1) * heightRatio) * textLines.getWidth();
                    y2 = y2
                            + (float) ((-1) * heightRatio * (1.1 * textLines.getHeight()))
                            + (textLines.getWidth() * widthRatio);
                    x2 = x2 - (float) (1.5 * (labelFont.getAscender(fontSize) * widthRatio));
                    if (flags != null) {
                        break offsets;
                    }
                }
                // For the last quadrant, the width times widthRatio raises the corner, a 1.5 times
                // descender term tempers that, and X moves back by the width times heightRatio.
                if (angle > 270 && angle < 360) {
                    y2 = y2
                            + (textLines.getWidth() * widthRatio)
                            - (float) ((1 - widthRatio) * (1.5 * (-1 * labelFont.getDescender(fontSize))));
                    x2 = x2 - textLines.getWidth() * heightRatio
                            - (1 - heightRatio) * 1;
                }
            }

            if (xAxis.getLabelPosition().getValue() == XAxisLabelPosition.VAR_ABOVE_PLOTAREA
                    || xAxis.getLabelPosition().getValue() == XAxisLabelPosition.VAR_ABOVE_XAXIS) {
                // Above-axis helpers return the label's top edge, so the text height is added
                // first. Each angle case below then works from the baseline side.
                y2 = y2 + textLines.getHeight();
                if (angle == 90) {
                    x2 = x2 + (textLines.getHeight() / 2);
                    y2 = y2 - (textLines.getWidth() + 1);
                    if (flags != null) {
                        break offsets;
                    }
                }
                if (angle == 180) {
                    x2 = x2 + (textLines.getWidth() / 2);
                    if (flags != null) {
                        break offsets;
                    }
                }
                if (angle == 270) {
                    x2 = x2 - (textLines.getHeight() / 2);
                    y2 = y2 - 1;
                    if (flags != null) {
                        break offsets;
                    }
                }
                // For unrotated text, the +height added above is removed again along with 1.5
                // more, so the net change is -1.5, plus the usual half-width centering.
                if ((angle == 360) || (angle == 0)) {
                    x2 = x2 - (textLines.getWidth() / 2);
                    y2 = y2 - (textLines.getHeight() + 1.5f);
                    if (flags != null) {
                        break offsets;
                    }
                }
                // Acute angles above the axis pull the corner back by the width times heightRatio
                // and the height times -widthRatio. A 1.2 height factor is used here.
                if ((angle < 90) && (angle > 0)) {
                    x2 = x2 - textLines.getWidth() * heightRatio
                            + ((-1) * widthRatio) * textLines.getHeight();
                    y2 = y2 - textLines.getWidth() * ((-1) * widthRatio)
                            - (float) (heightRatio * (1.2 * textLines.getHeight()));
                    if (flags != null) {
                        break offsets;
                    }
                }
                // This is the only branch that uses r. The text width plus 1 times r moves Y, and
                // a 1.6 factor scales the descender term for X.
                if (angle > 90 && angle < 180) {
                    y2 = y2 - (textLines.getWidth() + 1) * r
                            + (widthRatio + 1) * (-1 * labelFont.getDescender(fontSize));
                    x2 = x2 + heightRatio * -1 * textLines.getWidth()
                            + (float) (((heightRatio + 1) * (-1 * labelFont.getDescender(fontSize))) * 1.6);
                    if (flags != null) {
                        break offsets;
                    }
                }
                // Between 180 and 270 degrees, both coordinates move by half the negated descender
                // times heightRatio + 1.
                if ((angle > 180) && (angle < 270)) {
                    x2 = x2 - (-1 * labelFont.getDescender(fontSize)) * (heightRatio + 1) / 2;
                    y2 = y2 - (heightRatio + 1) * (-1 * labelFont.getDescender(fontSize)) / 2;
                    if (flags != null) {
                        break offsets;
                    }
                }
                // The last quadrant above the axis moves the corner in both axes by a mix of
                // height times ratio and descender times widthRatio.
                if (angle > 270 && angle < 360) {
                    y2 = y2 - (textLines.getHeight() * heightRatio
                            + (-1 * labelFont.getDescender(fontSize)) * widthRatio / 2);
                    x2 = x2 - (textLines.getHeight() * widthRatio
                            - (-1 * labelFont.getDescender(fontSize)) * widthRatio);
                }
            }
        }

        // Draw text.
        writer.setDimensionsSimpleRotate(x2, y2, heightRatio, widthRatio,
                r, heightRatio);
        // The writer first receives heightRatio, widthRatio, r and heightRatio, in the pattern of
        // a 2D rotation matrix, at the corner computed above. The text is then drawn left-aligned
        // from that corner in the label's text color.
        textLines.draw(writer, x2, y2, TextAlign.LEFT, getTextColor(), null,
                0, false, false, false);
        // Reset dimensions.
        writer.resetDimensions();
    }
}
