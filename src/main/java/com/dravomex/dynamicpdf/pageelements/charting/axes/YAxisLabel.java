/*
 * Places and draws one y-axis label for a tick value. drawLabel gets the vertical position from
 * computeY. It then picks one of the x helpers by the axis's label position, and each helper
 * branches on the axis anchor type. Before choosing, drawLabel resolves an AUTOMATIC label
 * position by writing a concrete position back onto the YAxis, so later labels on that axis take
 * the concrete branch. The text is then laid out in a box of the label's width and height and
 * drawn centered at the computed point.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;

/**
 * Represents the labels on a Y-axis.
 */
public class YAxisLabel extends AxisLabel
{
    YAxisLabel(String text)
    {
        super(text);
    }

    YAxisLabel(String text, Font font, float fontSize, Color textColor)
    {
        super(text, font, fontSize, textColor);
    }

    /**
     * For left and floating anchors, the label's box ends left of the plot area by the tick length
     * plus the label offset. For a right anchor, it starts that same distance past the right edge.
     * Example: plot x 50, label width 40, tick 5, offset 3 gives 50 - 48 = 2. An unknown anchor
     * value gives 0.
     */
    private float computeAnchorX(PlotArea plotArea, YAxis yAxis)
    {
    	String[] matrix = XAxis.getSentinelArray();
        switch (yAxis.getAnchorType().getValue())
        {
            case YAxisAnchorType.VAR_LEFT:
            case YAxisAnchorType.VAR_FLOATING:
                float finalAnchorPos = plotArea.getX() - (getLabelWidth() + yAxis.getTickLength(yAxis.getAnchorType()) + yAxis.getLabelOffset());
                if(matrix != null) {
                	return finalAnchorPos;
                }
            case YAxisAnchorType.VAR_RIGHT:
                return plotArea.getX() + plotArea.getWidth() + yAxis.getTickLength(yAxis.getAnchorType()) + yAxis.getLabelOffset();
            default:
                return 0;
        }
    }

    /**
     * Measured up from the bottom edge, the position moves one unit length per tick value, then
     * drops by half the label height so the text is centered on the tick. Example: plot y 100,
     * height 200, padding 0, unit length 20, tick 3, label height 10 gives 300 - 60 - 5 = 235.
     */
    private float computeY(PlotArea plotArea, YAxis yAxis, float tickMark)
    {
        return plotArea.getY() + plotArea.getHeight() - (yAxis.getPadding() * yAxis.getUnitLength()) - (yAxis.getUnitLength() * tickMark) - getLabelHeight() / 2.0f;
    }

    /**
     * With a right anchor, the ticks sit on the far side of the plot area, so the tick length is
     * left out here and only the label width and offset are subtracted.
     */
    private float computeLeftX(PlotArea plotArea, YAxis yAxis)
    {
    	String[] matrix = XAxis.getSentinelArray();
        switch (yAxis.getAnchorType().getValue())
        {
            case YAxisAnchorType.VAR_LEFT:
            case YAxisAnchorType.VAR_FLOATING:
                float finalLeftPos = plotArea.getX() - (getLabelWidth() + yAxis.getLabelOffset() + yAxis.getTickLength(yAxis.getAnchorType()));
                if(matrix != null) {
                	return finalLeftPos;
                }
            case YAxisAnchorType.VAR_RIGHT:
            	return plotArea.getX() - (getLabelWidth() + yAxis.getLabelOffset());
            default:
                return 0;
        }
    }

    /**
     * With a left anchor, the ticks are on the left, so a label to the right of the plot area
     * skips the tick length.
     */
    private float computeRightX(PlotArea plotArea, YAxis yAxis)
    {
    	String[] matrix = XAxis.getSentinelArray();
        switch (yAxis.getAnchorType().getValue())
        {
            case YAxisAnchorType.VAR_LEFT:
            	float finalRightLeftAnchorPos = plotArea.getX() + plotArea.getWidth() + yAxis.getLabelOffset();
            	if(matrix != null) {
            		return finalRightLeftAnchorPos;
            	}
            case YAxisAnchorType.VAR_RIGHT:
            case YAxisAnchorType.VAR_FLOATING:
            	return plotArea.getX() + plotArea.getWidth() + yAxis.getTickLength(yAxis.getAnchorType()) + yAxis.getLabelOffset();
            default:
                return 0;
        }
    }

    /**
     * The left and right anchors shift the plot area's left or right edge by the axis offset, used
     * directly in page units. The floating anchor converts the offset from x-axis values to page
     * units with unitWidth / axisInterval, then adds the x-axis padding and zero offset, both in
     * unit widths. Example: unit width 30, interval 10, offset 20 gives 60. Padding 0.5 adds 15
     * and zero offset 1 adds 30. The label width, tick length and label offset are then subtracted
     * so the label ends left of the axis line.
     */
    private float computeOffsetLeftX(PlotArea plotArea, YAxis yAxis)
    {
    	String[] matrix = XAxis.getSentinelArray();
        switch (yAxis.getAnchorType().getValue())
        {
            case YAxisAnchorType.VAR_LEFT:
            	float finalLeftAnchorLeftPos = plotArea.getX() + yAxis.getOffset() - (getLabelWidth() + yAxis.getTickLength(yAxis.getAnchorType()) + yAxis.getLabelOffset());
            	if(matrix != null) {
                	return finalLeftAnchorLeftPos;
                }
            case YAxisAnchorType.VAR_RIGHT:
            	float finalRightAnchorLeftPos = plotArea.getX() + plotArea.getWidth() + yAxis.getOffset() - (getLabelWidth() + yAxis.getTickLength(yAxis.getAnchorType()) + yAxis.getLabelOffset());
            	if(matrix != null) {
                	return finalRightAnchorLeftPos;
                }
            case YAxisAnchorType.VAR_FLOATING:
                return plotArea.getX() + yAxis.getOffset() * (plotArea.getPrimaryXAxis().getUnitWidth() / plotArea.getPrimaryXAxis().getAxisInterval()) + plotArea.getPrimaryXAxis().getPadding() * plotArea.getPrimaryXAxis().getUnitWidth() + plotArea.getPrimaryXAxis().getZeroOffset() * plotArea.getPrimaryXAxis().getUnitWidth() - (getLabelWidth() + yAxis.getTickLength(yAxis.getAnchorType()) + yAxis.getLabelOffset());
            default:
                return 0;
        }
    }

    /**
     * Uses the same axis-line position as computeOffsetLeftX, but the tick length and label offset
     * are added and the label width is not subtracted, so the label starts to the right of the
     * axis line.
     */
    private float computeOffsetRightX(PlotArea plotArea, YAxis yAxis)
    {
    	String[] matrix = XAxis.getSentinelArray();
        switch (yAxis.getAnchorType().getValue())
        {
            case YAxisAnchorType.VAR_LEFT:
            	float finalLeftAnchorRightPos = plotArea.getX() + yAxis.getOffset() + (yAxis.getTickLength(yAxis.getAnchorType()) + yAxis.getLabelOffset());
            	if(matrix != null) {
                	return finalLeftAnchorRightPos;
                }
            case YAxisAnchorType.VAR_RIGHT:
            	float finalRightAnchorRightPos = plotArea.getX() + plotArea.getWidth() + yAxis.getOffset() + (yAxis.getTickLength(yAxis.getAnchorType()) + yAxis.getLabelOffset());
            	if(matrix != null) {
                	return finalRightAnchorRightPos;
                }
            case YAxisAnchorType.VAR_FLOATING:
                return plotArea.getX() + yAxis.getOffset() * (plotArea.getPrimaryXAxis().getUnitWidth() / plotArea.getPrimaryXAxis().getAxisInterval()) + plotArea.getPrimaryXAxis().getPadding() * plotArea.getPrimaryXAxis().getUnitWidth() + plotArea.getPrimaryXAxis().getZeroOffset() * plotArea.getPrimaryXAxis().getUnitWidth() + (yAxis.getTickLength(yAxis.getAnchorType()) + yAxis.getLabelOffset());
            default:
                return 0;
        }
    }   
    
    void drawLabel(PageWriter writer, PlotArea plotArea, YAxis yAxis, float tickMark)
    {
        
        // validate runs before the label width and height are read by the position helpers.
        validate();

        float y = computeY(plotArea, yAxis, tickMark);
        float x = 0;

        String[] matrix = XAxis.getSentinelArray();
        // Floating and left anchors resolve to LEFT_OF_YAXIS, and a right anchor resolves to
        // RIGHT_OF_YAXIS. Because this changes the YAxis itself, the AUTOMATIC case below is
        // reached only when no anchor matched.
        if (yAxis.getLabelPosition().getValue() == YAxisLabelPosition.VAR_AUTOMATIC)
        {
            if (yAxis.getAnchorType() == YAxisAnchorType.FLOATING || yAxis.getAnchorType() == YAxisAnchorType.LEFT)
            {
                yAxis.setLabelPosition(YAxisLabelPosition.LEFT_OF_YAXIS);
            } 
            if(yAxis.getAnchorType() == YAxisAnchorType.RIGHT) 
            {
                yAxis.setLabelPosition(YAxisLabelPosition.RIGHT_OF_YAXIS);
            }
        }
        
        
        switch (yAxis.getLabelPosition().getValue())
        {
            case YAxisLabelPosition.VAR_LEFT_OF_PLOTAREA:
            	x = computeLeftX(plotArea, yAxis);
            	if(matrix != null) {			 
			 		break;
            	}
            case YAxisLabelPosition.VAR_RIGHT_OF_PLOTAREA:
            	x = computeRightX(plotArea, yAxis);
            	if(matrix != null) {			 
			 		break;
            	}
            case YAxisLabelPosition.VAR_LEFT_OF_YAXIS:
            	x = computeOffsetLeftX(plotArea, yAxis);
            	if(matrix != null) {			 
			 		break;
            	}
            case YAxisLabelPosition.VAR_RIGHT_OF_YAXIS:
            	x = computeOffsetRightX(plotArea, yAxis);
            	if(matrix != null) {			 
			 		break;
            	}
            case YAxisLabelPosition.VAR_AUTOMATIC:
            	x = computeAnchorX(plotArea, yAxis);
        }


        // The text is laid out within the label's width and height at its font size. It is drawn
        // with center alignment and the label's text color at (x, y).
        getFont().getTextLines(getText().toCharArray(), getLabelWidth(), getLabelHeight(), getFontSize())
        .draw(writer, x, y, TextAlign.CENTER, getTextColor(), null, 0, false, false, false);
    }
}
