/*
 * Lays out and draws a horizontal chart axis. It works out the scale from the inherited minimum,
 * maximum and interval, and how much vertical room labels, ticks and titles need above and below
 * the plot area. It then writes the baseline, tick marks and grid lines through a PageWriter.
 * Where things go depends on the anchor type (bottom, top or floating); a floating axis sits at a
 * height taken from the primary Y axis's origin offset, padding and unit length, plus this axis's
 * own offset. The height methods and updateLabelSpace all rewrite the shared labelSpace and
 * titleOffset fields, so call order matters: updateScale must set unitWidth before labels are
 * measured, and the title-height methods call the label-height methods before they read
 * titleOffset.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.Axis;
import com.dravomex.dynamicpdf.pageelements.charting.Title;
import com.dravomex.dynamicpdf.pageelements.charting.TitleList;

/**
 * Abstract class that represents an X-axis. Properties include grid lines, tick marks, offset and anchor type.
 */
public abstract class XAxis extends Axis
{
	/**
	 * Bottom by default. Chooses which edge of the plot area the baseline and ticks attach to, and
	 * which branch every layout method takes.
	 */
	private XAxisAnchorType anchorType = XAxisAnchorType.BOTTOM;
    /**
     * Automatic by default. Together with anchorType, it decides where labels sit relative to the
     * axis line or the plot area.
     */
    private XAxisLabelPosition labelPosition = XAxisLabelPosition.AUTOMATIC;
    /**
     * Grid lines and tick marks stay null until they are set or ensured. Every read checks for
     * null, and most also check visibility.
     */
    private XAxisGridLines majorGridLines;
    private XAxisTickMarks majorTickMarks;
    private XAxisGridLines minorGridLines;
    private XAxisTickMarks minorTickMarks;
    /**
     * Automatic by default. The title-height methods switch on its numeric value to decide whether
     * titles take room above or below.
     */
    private XAxisTitlePosition titlePosition = XAxisTitlePosition.AUTOMATIC;
    /**
     * Created only by the offset constructor. The no-argument constructor leaves it null, and the
     * title methods check for that.
     */
    private TitleList titles;
    /**
     * Horizontal width of one interval, set by updateScale and passed to label measurement so
     * labels can size themselves to it.
     */
    private float unitWidth;
    /**
     * Number of tick positions, one more than the interval count. It is passed to tick and grid
     * drawing.
     */
    private int tickCount;
    /**
     * Vertical room kept between the axis line and its labels for tick marks. updateLabelSpace,
     * updateTickSpace and adjustForOffset all rewrite it.
     */
    private float labelSpace;
    /**
     * Number of intervals between the minimum and zero. Written only when the minimum is negative.
     */
    private float zeroOffset;
    /**
     * Distance from the axis to its titles. The height methods write it as a side effect, and
     * getTitleOffset reads it back.
     */
    private float titleOffset;
	/**
	 * Shared by all instances. A non-null value makes many layout branches return after their
	 * first match; null lets execution fall through into later branches, which may overwrite
	 * results.
	 */
	private static String[] sentinelArray;

    // the layout branches below take different paths depending on whether this array is set
    static
    {
        // Runs once when the class is initialised, so the array is non-null from the start unless
        // setSentinelArray(null) is called later.
        if (getSentinelArray() == null)
            setSentinelArray(new String[4]);
    }

    /**
     * Leaves titles null and relies on the defaults of Axis.
     */
    XAxis() {}

    /**
     * Passes the offset to Axis and starts an empty title list, constructed with a null argument.
     */
    XAxis(float offset)
    {
        super(offset);

        titles = new TitleList(null);
    }

    /** Sets the scale and the labels from what the plot area's series show along the axis. */
    abstract void prepareLayout();

    /**
     * Truncates both values to int and compares the plot area's bottom edge with the floating axis
     * position. That position is the bottom minus originOffset*unitLength, minus
     * unitLength*padding, minus offset*unitLength/axisInterval. Because of truncation, 300.7 and
     * 300.2 count as equal.
     */
    private boolean isFloatingAtBottom()
    {
        return new Float(this.getPlotArea().getY() + this.getPlotArea().getHeight()).intValue() == 
            new Float(this.getPlotArea().getY() + this.getPlotArea().getHeight() - (this.getPlotArea().getPrimaryYAxis().getOriginOffset()*this.getPlotArea().getPrimaryYAxis().getUnitLength()) - 
            (this.getPlotArea().getPrimaryYAxis().getUnitLength()*this.getPlotArea().getPrimaryYAxis().getPadding()) - this.getOffset()*this.getPlotArea().getPrimaryYAxis().getUnitLength()/this.getPlotArea().getPrimaryYAxis().getAxisInterval()).intValue();
    }
    
    /**
     * Gives the same distance that isFloatingAtBottom subtracts from the bottom edge. For example,
     * originOffset 2, unitLength 10, padding 0.5 and offset 0 give 20 + 5 = 25 above the plot's
     * bottom.
     */
    private float getFloatingOffset()
    {
        return (this.getPlotArea().getPrimaryYAxis().getOriginOffset()*this.getPlotArea().getPrimaryYAxis().getUnitLength()) +
            (this.getPlotArea().getPrimaryYAxis().getUnitLength()*this.getPlotArea().getPrimaryYAxis().getPadding()) + 
            this.getOffset()*this.getPlotArea().getPrimaryYAxis().getUnitLength()/this.getPlotArea().getPrimaryYAxis().getAxisInterval();
    }

    /**
     * Same truncated comparison as isFloatingAtBottom, but made against the plot area's top edge
     * (getY), since y grows downward here.
     */
    private boolean isFloatingAtTop()
    {
        return new Float(this.getPlotArea().getY()).intValue() == 
            new Float(this.getPlotArea().getY() + this.getPlotArea().getHeight() - (this.getPlotArea().getPrimaryYAxis().getOriginOffset()*this.getPlotArea().getPrimaryYAxis().getUnitLength()) - 
            (this.getPlotArea().getPrimaryYAxis().getUnitLength()*this.getPlotArea().getPrimaryYAxis().getPadding()) - this.getOffset()*this.getPlotArea().getPrimaryYAxis().getUnitLength()/this.getPlotArea().getPrimaryYAxis().getAxisInterval()).intValue();
    }

    public static String[] getSentinelArray(){
    	return (sentinelArray);
    }

    /**
     * Returns how far something of the given height, hanging down from the floating axis, reaches
     * past the plot area's bottom edge. With a floating offset of 25, a space of 30 gives 5, and
     * 20 gives 0.
     */
    private float excessOverFloating(float space)
    {
        float floatingOffset = this.getPlotArea().getPrimaryYAxis().getOriginOffset()*this.getPlotArea().getPrimaryYAxis().getUnitLength() + this.getPlotArea().getPrimaryYAxis().getUnitLength()*this.getPlotArea().getPrimaryYAxis().getPadding() + 
            this.getOffset()*this.getPlotArea().getPrimaryYAxis().getUnitLength()/this.getPlotArea().getPrimaryYAxis().getAxisInterval();

        if (space > floatingOffset)
            return space - floatingOffset;
        else
            return 0f;
    }
    
    /**
     * Returns the larger extent of the visible major and minor ticks for the given anchor, or 0
     * when neither is visible. Minor ticks are still considered when the major ones are hidden.
     */
    private float getMaxTickLength(XAxisAnchorType anchorType)
    {
        float tickLength = 0f;

        if (majorTickMarks != null && majorTickMarks.getVisible())
            tickLength = majorTickMarks.getTickExtent(anchorType);
        if (minorTickMarks != null && minorTickMarks.getVisible() && 
            tickLength < minorTickMarks.getTickExtent(anchorType))
            tickLength = minorTickMarks.getTickExtent(anchorType);
        return tickLength;
    }

    /**
     * Sets labelSpace from the pairing of labelPosition and anchorType. With the sentinel array
     * set, the first matching branch wins. With it null, later branches can overwrite the value.
     * The last line is the fallback and uses ticks on the axis's own anchor side.
     */
    private void updateLabelSpace()
    {
        String sentinel[] = getSentinelArray();
        // Labels below a top-anchored axis must clear ticks that extend downward, so the
        // bottom-side tick extent is used.
        if ((labelPosition == XAxisLabelPosition.BELOW_XAXIS) && (anchorType == XAxisAnchorType.TOP))
        {
            labelSpace = getMaxTickLength(XAxisAnchorType.BOTTOM);
            if (sentinel != null)
                return;
        }

        // Labels above a bottom or floating axis must clear ticks that extend upward.
        if ((labelPosition == XAxisLabelPosition.ABOVE_XAXIS) && (anchorType == XAxisAnchorType.BOTTOM || anchorType == XAxisAnchorType.FLOATING))
        {
            labelSpace = getMaxTickLength(XAxisAnchorType.TOP);
            if (sentinel != null)
                return;
        }

        // For a floating axis with labels above the plot area, tick room counts only when the axis
        // lies on the top edge; otherwise the labels are clear of the ticks.
        if ((labelPosition == XAxisLabelPosition.ABOVE_PLOTAREA) && 
            (anchorType == XAxisAnchorType.FLOATING))
        {
            if (isFloatingAtTop())
            {
                labelSpace = getMaxTickLength(XAxisAnchorType.TOP);
                if (sentinel != null)
                    return;
            }
            labelSpace = 0f;
            if (sentinel != null)
                return;
        }

        // A floating axis gets the full tick extent when it lies on the bottom edge. Otherwise it
        // gets only the part of the ticks that passes below the plot area; a tick of 6 with a
        // floating offset of 4 gives 2.
        if ((labelPosition == XAxisLabelPosition.BELOW_PLOTAREA) || (labelPosition == XAxisLabelPosition.AUTOMATIC))
        {
            if (anchorType == XAxisAnchorType.FLOATING)
            {
                if (this.isFloatingAtBottom())
                {
                    labelSpace = getMaxTickLength(XAxisAnchorType.FLOATING);
                    if (sentinel != null)
                        return;
                }

                if (this.excessOverFloating(getMaxTickLength(XAxisAnchorType.FLOATING)) > 0)
                {
                    labelSpace = this.excessOverFloating(getMaxTickLength(XAxisAnchorType.FLOATING));
                    if (sentinel != null)
                        return;
                }
                labelSpace = 0f;
                if (sentinel != null)
                    return;
            }

            // Every anchor except BOTTOM leaves here, so a TOP anchor keeps whatever labelSpace
            // was set before.
            if (anchorType != XAxisAnchorType.BOTTOM)
                return;

            updateTickSpace();
            if (sentinel != null)
                return;
        }

        // Automatic labels on bottom or top anchors, and labels above the plot area on a top
        // anchor, use updateTickSpace. That also applies default tick lengths and subtracts the
        // axis offset.
        if ((labelPosition == XAxisLabelPosition.AUTOMATIC) && (anchorType == XAxisAnchorType.BOTTOM))
        {
            updateTickSpace();
            if (sentinel != null)
                return;
        }

        if ((labelPosition == XAxisLabelPosition.AUTOMATIC) && (anchorType == XAxisAnchorType.TOP))
        {
            updateTickSpace();
            if (sentinel != null)
                return;
        }

        if ((labelPosition == XAxisLabelPosition.ABOVE_PLOTAREA) && (anchorType == XAxisAnchorType.TOP))
        {
            updateTickSpace();
            if (sentinel != null)
                return;
        }

        // Fallback for the remaining pairings: tick room on the side the axis is anchored to.
        labelSpace = getMaxTickLength(anchorType);
    }

    /**
     * Sets labelSpace to the largest visible tick extent for the current anchor. As a side effect,
     * zero-length ticks get a default length of 4 (major) or 2 (minor). labelSpace is not reset
     * first, so when no ticks are visible it keeps its previous value.
     */
    private void updateTickSpace()
    {
        if (majorTickMarks != null && majorTickMarks.getVisible())
        {
            if (majorTickMarks.getLength() <= 0)
                majorTickMarks.setLength(4f);
            labelSpace = majorTickMarks.getTickExtent(anchorType);
        }
        if (minorTickMarks != null && minorTickMarks.getVisible())
        {
            if (minorTickMarks.getLength() <= 0)
                minorTickMarks.setLength(2f);
            if (labelSpace < minorTickMarks.getTickExtent(anchorType))
                labelSpace = minorTickMarks.getTickExtent(anchorType);
        }

        // The offset is subtracted only when labels are placed against the plot area; labels
        // placed relative to the axis line move with it.
        if (labelSpace != 0 && (labelPosition != XAxisLabelPosition.ABOVE_XAXIS) && 
            (labelPosition != XAxisLabelPosition.BELOW_XAXIS))
            adjustForOffset();
    }

    /**
     * Shifting the axis uses up the reserved space. With labelSpace 5, an offset of 3 (either
     * sign) leaves 2, an offset of 6 leaves 0, and an offset of 0 changes nothing.
     */
    private void adjustForOffset()
    {
        String sentinel[] = getSentinelArray();
        if (java.lang.Math.abs(this.getOffset()) >= labelSpace && java.lang.Math.abs(this.getOffset()) > 0)
        {
            labelSpace = 0;
            if (sentinel != null)
                return;
        }

        if (java.lang.Math.abs(this.getOffset()) < labelSpace && java.lang.Math.abs(this.getOffset()) > 0)
            labelSpace = labelSpace - java.lang.Math.abs(this.getOffset());
    }

    /**
     * Unlike getMaxTickLength, this ignores visibility. It prefers major ticks whenever they
     * exist, falls back to minor ones, and returns 0 when neither exists.
     */
    float getTickLength(XAxisAnchorType anchorType)
    {
        if (majorTickMarks != null)
            return majorTickMarks.getTickExtent(anchorType);
        else if (minorTickMarks != null)
            return minorTickMarks.getTickExtent(anchorType);
        else
            return 0f;
    }

    /**
     * Major lines are drawn with TickMarkSide.BOTH and minor ones with ONE_SIDE, across tickCount
     * positions, so updateScale must have run first.
     */
    void drawGridLines(PageWriter p)
    {
        if (majorGridLines != null && majorGridLines.getVisible())
             majorGridLines.drawGridLines(p, this.getPlotArea(), this, tickCount, TickMarkSide.BOTH);

        if (minorGridLines != null && minorGridLines.getVisible())
             minorGridLines.drawGridLines(p, this.getPlotArea(), this, tickCount, TickMarkSide.ONE_SIDE);
    }

    // draw axis baseline
    void drawAxisLine(PageWriter p)
    {
        String sentinel[] = getSentinelArray();
        
        // The baseline is stroked only when the axis is visible and has a line style. The tick
        // marks below are drawn either way.
        if (isVisible())
        {
            p.setGraphicsMode();
            p.setLineWidth(this.getLineWidth());
            p.setStrokeColor(this.getLineColor());
            p.setLineStyle(this.getLineStyle());
            p.setLineCap(LineCap.BUTT);

            if (getLineStyle() != LineStyle.getNone())
            {
                // The anchor checks run in order. With the sentinel array set, the first match
                // leaves the block; without it the later checks still run, but each anchor value
                // matches only one of them.
                axisLine:
                {
                    if (anchorType == XAxisAnchorType.BOTTOM)
                    {
                        // The line spans the plot width plus the left and right Y-axis widths, at
                        // the bottom edge raised by the offset.
                        p.write_m_(getPlotArea().getX() - getPlotArea().getYAxes().getLeftWidth(), getPlotArea().getY() + 
                            getPlotArea().getHeight() - this.getOffset());
                        p.write_l_(getPlotArea().getX() + getPlotArea().getWidth() + getPlotArea().getYAxes().getRightWidth(), getPlotArea().getY() + 
                            getPlotArea().getHeight() - this.getOffset());

                        if (sentinel != null)
                            break axisLine;
                    }
                    if (anchorType == XAxisAnchorType.TOP)
                    {
                        // For a top anchor the line runs along the plot's top edge, shifted up by
                        // the offset.
                        p.write_m_(getPlotArea().getX() - getPlotArea().getYAxes().getLeftWidth(), getPlotArea().getY() - this.getOffset());
                        p.write_l_(getPlotArea().getX() + getPlotArea().getWidth() + getPlotArea().getYAxes().getRightWidth(), getPlotArea().getY() - this.getOffset());

                        if (sentinel != null)
                            break axisLine;
                    }
                    if (anchorType == XAxisAnchorType.FLOATING)
                    {
                        // The floating line sits at the same height that isFloatingAtBottom
                        // compares against the bottom edge.
                        p.write_m_(getPlotArea().getX() - getPlotArea().getYAxes().getLeftWidth(), getPlotArea().getY() + 
                            getPlotArea().getHeight() - (getPlotArea().getPrimaryYAxis().getOriginOffset()*getPlotArea().getPrimaryYAxis().getUnitLength()) - (getPlotArea().getPrimaryYAxis().getUnitLength()*getPlotArea().getPrimaryYAxis().getPadding()) - 
                            this.getOffset()*(getPlotArea().getPrimaryYAxis().getUnitLength()/getPlotArea().getPrimaryYAxis().getAxisInterval()));
                        p.write_l_(getPlotArea().getX() + getPlotArea().getWidth() + getPlotArea().getYAxes().getRightWidth(), getPlotArea().getY() + 
                            getPlotArea().getHeight() - (getPlotArea().getPrimaryYAxis().getOriginOffset()*getPlotArea().getPrimaryYAxis().getUnitLength()) - (getPlotArea().getPrimaryYAxis().getUnitLength()*getPlotArea().getPrimaryYAxis().getPadding()) - 
                            this.getOffset()*(getPlotArea().getPrimaryYAxis().getUnitLength()/getPlotArea().getPrimaryYAxis().getAxisInterval()));
                    }
                }

                p.write_S();
            }
        }

        // Ticks are drawn after the baseline and do not depend on isVisible or the line style;
        // major ticks use both sides, minor ticks one side.
        if (majorTickMarks != null && majorTickMarks.getVisible())
             majorTickMarks.drawTicksForAnchor(p, this.getPlotArea(), this, tickCount, TickMarkSide.BOTH);

        if (minorTickMarks != null && minorTickMarks.getVisible())
             minorTickMarks.drawTicksForAnchor(p, this.getPlotArea(), this, tickCount, TickMarkSide.ONE_SIDE);

    }

    /**
     * updateLabelSpace runs right before drawing, so labels use the current tick, anchor and
     * offset settings. labels must be an XAxisLabelList for the cast to succeed.
     */
    void drawLabelsAndTitles(PageWriter pw)
    {
        if (labels.isVisible())
        {
            updateLabelSpace();
            ((XAxisLabelList)labels).draw(pw, this.getPlotArea(), this);
        }

        // titles is null for instances built with the no-argument constructor.
        if (titles != null)
            this.titles.drawXAxisTitles(pw, this.getPlotArea(), this);
    }


    /**
     * Anchor Type (Bottom, Top, Floating) for this axis.
     * @return XAxisAnchorType.
     */
    public XAxisAnchorType getAnchorType() {
        return anchorType;
    }

    /**
     * Label position (Auto, AboveXAxis, BelowXAxis, AbovePlotArea, BelowPlotArea) for this axis.
     * @return XAxisLabelPosition.
     */
    public XAxisLabelPosition getLabelPosition() {
		return labelPosition;
	}

    /**
     * Gridlines (XAxisGridLines) set at major interval.
     * @return XAxisGridLines.
     */
    public XAxisGridLines getMajorGridLines() {
        return majorGridLines;
    }

    /**
     * TickMarks (XAxisTickMarks) set at major interval.
     */
    public XAxisTickMarks getMajorTickMarks() {
        return majorTickMarks;
    }

    /**
     * GridLines (XAxisGridLines) set at minor interval.
     * @return XAxisGridLines.
     */
    public XAxisGridLines getMinorGridLines() {
        return minorGridLines;
    }

    /**
     * TickMarks (XAxisTickMarks) set at Minor interval.
     * @return XAxisTickMarks.
     */
    public XAxisTickMarks getMinorTickMarks() {
        return minorTickMarks;
    }

    /**
     * Position of XAxis Titles (text displayed with X-Axis)
     * @return XAxisTitlePosition.
     */
    public XAxisTitlePosition getTitlePosition() {
        return titlePosition;
    }

    /**
     * Gets a collection of titles (Title objects) associated with the x-axis.
     * @return TitleList.
     */
    public TitleList getTitles() {
        return titles;
    }

    /**
     * Gets the width of one interval along this X-Axis.
     * @return float.
     */
    public float getUnitWidth() {
 		return unitWidth;
	}

    /**
     * Meaningful only after updateLabelSpace or one of the height methods has run.
     */
    float getLabelSpace() {
		return labelSpace;
	}

    /**
     * Gets the number of intervals between the minimum and zero.
     * @return float.
     */
    public float getZeroOffset() {
		// Set only by updateScale, and only when the minimum is negative; otherwise it keeps its
		// earlier value.
		return zeroOffset;
	}

    /**
     * Takes unitWidth and tickCount from the value range. When maximum is below minimum, neither
     * branch runs and all three fields keep their previous values.
     */
    void updateScale()
    {
        String sentinel[] = getSentinelArray();
        
        if (maximum > minimum)
        {
            // Width divided by interval count plus padding on both ends. For example, width 400,
            // range 0 to 100, interval 20 and padding 0.5 give 400 / (5 + 1) ≈ 66.7, with 6 ticks.
            unitWidth = getPlotArea().getWidth() / (((maximum - minimum) / interval) + (getPadding() * 2f));
            tickCount = (int)((maximum - minimum) / interval)+1;

            if (minimum < 0)
            {
                // A minimum of -40 with interval 20 gives a zeroOffset of 2 intervals.
                zeroOffset = java.lang.Math.abs(minimum)/interval;
                if (sentinel != null)
                    return;
            }
        }
        if (maximum ==minimum)
        {
            // A zero range makes one interval fill the whole width, with a single tick.
            unitWidth = getPlotArea().getWidth();
            tickCount=1;
        }
    }

    public int getTickCount() {
        return tickCount;
    }

    /**
     * Creates the major tick marks if none are set.
     */
    public void ensureMajorTickMarks()
    {
        // New major ticks are 4 long and take the axis's visibility at the moment of the call;
        // later visibility changes do not reach them.
        if (majorTickMarks == null)
        {
            majorTickMarks = new XAxisTickMarks();
            majorTickMarks.setLength(4f);
            majorTickMarks.setVisible(isVisible());
        }
    }

    /**
     * Creates the minor tick marks if none are set.
     */
    public void ensureMinorTickMarks()
    {
        // Same as ensureMajorTickMarks, but with a length of 2.
        if (minorTickMarks == null)
        {
            minorTickMarks = new XAxisTickMarks();
            minorTickMarks.setLength(2f);
            minorTickMarks.setVisible(isVisible());
        }
    }

    /**
     * Anchor type (Floating, Bottom, Top) for this axis.
     * @param value XAxisAnchorType.
     */
    public void setAnchorType(XAxisAnchorType value)
    {
        // The layout methods call getValue on this, so a null anchor makes them throw.
        anchorType = value;
    }

    /**
     * Label position (Auto, AboveXAxis, BelowXAxis, AbovePlotArea, BelowPlotArea) for this axis.
     * @param value XAxisLabelPosition.
     */
    public void setLabelPosition(XAxisLabelPosition value) {

        labelPosition = value;
    }

    /**
     * GridLines (XAxisGridLines) set at major interval.
     * @param value XAxisGridLines.
     */
    public void setMajorGridLines(XAxisGridLines value)
    {
        majorGridLines = value;
    }

    /**
     * TickMarks (XAxisTickMarks) set at major interval.
     * @param value XAxisTickMarks.
     */
    public void setMajorTickMarks(XAxisTickMarks value)
    {
        // The given object is changed in place: a non-positive length becomes 4.
        majorTickMarks = value;
        if (majorTickMarks != null && majorTickMarks.getLength() <= 0)
            majorTickMarks.setLength(4f);
    }

    /**
     * GridLines (XAxisGridLines) set at minor interval.
     * @param value XAxisGridLines.
     */
    public void setMinorGridLines(XAxisGridLines value)
    {
        minorGridLines = value;
    }

    /**
     * TickMarks (XAxisTickMarks) set at minor interval.
     * @param value XAxisTickMarks.
     */
    public void setMinorTickMarks(XAxisTickMarks value)
    {
        // The given object is changed in place: a non-positive length becomes 2.
        minorTickMarks = value;
        if (minorTickMarks != null && minorTickMarks.getLength() <= 0)
            minorTickMarks.setLength(2f);
    }

    /**
     * Title position (Automatic, AboveXAxis, BelowXAxis, ...) for this axis.
     * @param value XAxisTitlePosition.
     */
    public void setTitlePosition(XAxisTitlePosition value) {

        titlePosition = value;
    }

    
    /**
     * Changes the branch behaviour of every XAxis layout method at once, because the field is
     * static.
     */
    public static void setSentinelArray(String vec[]){
    	sentinelArray=vec;
    }
    
    /**
     * Returns the vertical room that labels and ticks need above the plot area. labelHeight is the
     * measured label height for unitWidth plus the label offset, or 0 when labels are hidden. The
     * updateTickSpace call overwrites labelSpace, so this method changes state that drawing later
     * reads.
     */
    public float computeTopLabelHeight()
    {
        String sentinel[] = getSentinelArray();
        float height = 0f;
        float labelHeight=0f;
        if (labels.isVisible())
            labelHeight = ((XAxisLabelList)labels).getRequiredHeight(unitWidth)+getLabelOffset();
        
        // For anchor value 1, tick marks left at AUTOMATIC are switched to ABOVE before measuring,
        // and this change stays on the tick objects.
        if (anchorType.getValue() == 1)
        {
            if (majorTickMarks != null && majorTickMarks.getPosition() == XAxisTickMarksPosition.AUTOMATIC)
            {
            	majorTickMarks.setPosition(XAxisTickMarksPosition.ABOVE);
            }
            if (minorTickMarks != null && minorTickMarks.getPosition() == XAxisTickMarksPosition.AUTOMATIC)
            {
            	minorTickMarks.setPosition(XAxisTickMarksPosition.ABOVE);
            }
        }
        updateTickSpace();

        toTickOffset:
        {
            toTickSpace:
            {
                toLabelOffset:
                {
                    // Each label-position value leaves the switch toward a different block. Value
                    // 0 resumes at the anchor switch after toTickSpace, 1 at plotAreaDone, 2 at
                    // the last anchor switch and 3 at labelOffsetDone. Value 4 is handled inline,
                    // and any other value returns 0.
                    switch (labelPosition.getValue())
                    {
                        case 0:
                            height = 0f;
                            break toTickSpace;

                        case 1:
                            height = 0f;
                            break;

                        case 2:
                            height = 0f;
                            break toTickOffset;

                        case 3:
                            height = 0f;
                            break toLabelOffset;

                        case 4:
                            // Anchor value 1 gives labels plus labelSpace. Value 2 gives 0, unless
                            // the floating axis lies on the top edge, where it gives the top tick
                            // length. Without the sentinel array, execution continues into
                            // plotAreaDone.
                            anchorDone:
                            {
                                switch (anchorType.getValue())
                                {
                                    case 1:
                                        height = labelHeight+labelSpace;
                                        if (sentinel == null)
                                            break;
                                        break anchorDone;

                                    case 2:
                                        height = 0f;
                                        break;

                                    default:
                                        height = 0f;
                                        break anchorDone;
                                }
                                if (isFloatingAtTop())
                                {
                                    height = getMaxTickLength(XAxisAnchorType.TOP);
                                }
                            }
                            if (sentinel == null)
                                break;
                            return height;

                        default:
                            return height;
                    }

                    // With the sentinel array set, anchor value 0 gives the label height alone and
                    // 1 gives labelSpace plus labels. Value 2 adds the top tick length to the
                    // labels only when the floating axis lies on the top edge.
                    plotAreaDone:
                    {
                        floatingLabels:
                        {
                            switch (anchorType.getValue())
                            {
                                case 0:
                                    break;

                                case 1:
                                    height = this.labelSpace+labelHeight;
                                    if (sentinel == null)
                                        break;
                                    break plotAreaDone;

                                case 2:
                                    break floatingLabels;

                                default:
                                    break plotAreaDone;
                            }
                            if (sentinel != null)
                            {
                                height = labelHeight;
                                break plotAreaDone;
                            }
                        }
                        if (isFloatingAtTop())
                        {
                            height = labelHeight+getMaxTickLength(XAxisAnchorType.TOP);
                            if (sentinel == null)
                                height = labelHeight;
                        }
                        else
                            height = labelHeight;
                    }
                    if (sentinel != null)
                        return height;
                }

                // For anchor value 1, the offset is taken off labelSpace plus labels. With
                // labelSpace 4, labels 10 and offset 6 the result is 8. An offset above 14 leaves
                // the earlier 0.
                labelOffsetDone:
                {
                    switch (anchorType.getValue())
                    {
                        case 1:
                            if (titlePosition == XAxisTitlePosition.ABOVE_XAXIS)
                                titleOffset = getMaxTickLength(XAxisAnchorType.TOP)+labelHeight;

                            if (java.lang.Math.abs(this.getOffset()) == 0) {
                                height = this.labelSpace+labelHeight;
                                if (sentinel != null)
                                    break labelOffsetDone;
                            }

                            if (java.lang.Math.abs(this.getOffset()) <= this.labelSpace + labelHeight)
                            {
                                double labelOffset = this.labelSpace + labelHeight - java.lang.Math.abs(this.getOffset());
                                height = (float) labelOffset;
                                if (sentinel == null)
                                    break;
                            }
                            break labelOffsetDone;

                        case 2:
                            break;

                        default:
                            break labelOffsetDone;
                    }
                    // A floating axis on the top edge needs labels plus upward ticks above the
                    // plot.
                    if (isFloatingAtTop())
                        height = labelHeight+getMaxTickLength(XAxisAnchorType.TOP);
                }
                if (sentinel != null)
                    return height;
            }

            // Reached for label-position value 0: anchor value 1 gives labelSpace, and value 2
            // gives the top tick length when the axis lies on the top edge.
            switch (anchorType.getValue())
            {
                case 1:
                    height = this.labelSpace;
                    if (sentinel == null)
                        break;
                    break toTickOffset;

                case 2:
                    break;

                default:
                    break toTickOffset;
            }
            if (isFloatingAtTop())
                height = getMaxTickLength(XAxisAnchorType.TOP);
        }

        // Reached for label-position value 2. With labelSpace 5 and offset 2 the result is 3. An
        // offset beyond labelSpace returns the earlier 0.
        switch (anchorType.getValue())
        {
            case 1:
                // the top comes off as the smaller of labelSpace and offset
                if (java.lang.Math.abs(this.getOffset()) == 0)
                {
                    height = this.labelSpace;
                    if (sentinel != null)
                        return height;
                }

                if (java.lang.Math.abs(this.getOffset()) <= this.labelSpace)
                {
                    double labelOffset = this.labelSpace - java.lang.Math.abs(this.offset);
                    height = (float) labelOffset;
                    if (sentinel == null)
                        break;
                }
                return height;

            case 2:
                break;

            default:
                return height;
        }
        // Only anchor value 2 gets here; height becomes the top tick length when the floating axis
        // lies on the top edge.
        if (isFloatingAtTop())
        {
            height = getMaxTickLength(XAxisAnchorType.TOP);
        }
        return height;
    }


    /**
     * Returns the vertical room that titles need above the plot area. Each measured title first
     * gets the chart's defaults applied, which changes the title objects.
     */
    public float computeTopTitleHeight()
    {
        String sentinel[] = getSentinelArray();
        float height = 0f;
        if (titles != null)
        {
            float titleHeight = 0f;
            // Without the sentinel array the loop stops after the first title. With it, every
            // title's height is added up.
            for (int i =0;i < this.titles.size();i++)
            {
                Title t = this.titles.getTitle(i);
                t.applyChartDefaults(this.getPlotArea().getChart());
                titleHeight = titleHeight + t.measureHeight();
                
                if (sentinel == null)
                	break;
            }
            
            titleHeightDone:
            {
                // Title-position value 1 returns the summed height, and 2 only sets titleOffset
                // for anchor value 1. Value 3 goes on to the anchor logic below, 4 gives the full
                // height only for anchor value 1, and other values give 0.
                switch (titlePosition.getValue())
                {
                    case 1:
                        break;

                    case 2:
                        if (anchorType.getValue() != 1)
                            return height;
                        this.titleOffset = getMaxTickLength(XAxisAnchorType.BOTTOM);
                        return height;

                    case 3:
                        height = 0f;
                        break titleHeightDone;

                    case 4:
                        height = anchorType.getValue() != 1 ? 0f : titleHeight;
                        if (sentinel == null)
                            break;
                        return height;

                    default:
                        return height;
                }
                if (sentinel != null)
                    return titleHeight;
                height = titleHeight;
            }

            // With labels above a top-anchored axis, the full title height is needed when the
            // offset is 0 or when the labels need room. Otherwise only the part past the offset
            // counts: titleOffset 6, titles 12 and offset 10 give 8.
            if (anchorType.getValue() == 1)
            {
                if (this.labelPosition == XAxisLabelPosition.ABOVE_XAXIS)
                {
                    if (this.getOffset() == 0)
                    {
                        if (sentinel != null)
                            return titleHeight;
                        height = titleHeight;
                    }

                    if (!(java.lang.Math.abs(this.getOffset()) > 0))
                        return height;

                    if (computeTopLabelHeight() > 0)
                    {
                        if (sentinel != null)
                            return titleHeight;
                        height = titleHeight;
                    }

                    if (!(java.lang.Math.abs(this.getOffset()) >= this.titleOffset))
                        return height;
                    if (!(java.lang.Math.abs(this.getOffset()) <= this.titleOffset + titleHeight))
                        return height;
                    height = this.titleOffset + titleHeight - java.lang.Math.abs(this.getOffset());
                    if (sentinel != null)
                        return height;
                }
                
                // This calls computeTopLabelHeight, which reruns updateTickSpace. With offset 0,
                // titles start after the labels. Otherwise they start after the top ticks and only
                // the part beyond the labels counts: ticks 4, titles 12, offset 3 and labels 5
                // give 8.
                float labelHeight = computeTopLabelHeight();
                if (this.getOffset() == 0)
                {
                    this.titleOffset = labelHeight;
                    if (sentinel != null)
                        return titleHeight;
                    height = titleHeight;
                }

                if (java.lang.Math.abs(this.getOffset()) > 0)
                {
                    this.titleOffset = getMaxTickLength(XAxisAnchorType.TOP);
                    if (java.lang.Math.abs(this.getOffset()) <= this.titleOffset + titleHeight
                        && (this.titleOffset + titleHeight - java.lang.Math.abs(this.getOffset())) > labelHeight)
                        return titleHeight + this.titleOffset - java.lang.Math.abs(this.getOffset()) - labelHeight;
                }
            }
            return height;
        }
        return height;
    }

    /**
     * Returns the vertical room that labels and ticks need below the plot area. It works like
     * computeTopLabelHeight, but uses the signed offset instead of its absolute value and measures
     * floating ticks against the bottom edge.
     */
    public float computeBottomLabelHeight()
    {
        String sentinel[] = getSentinelArray();
        float height = 0f;
        float labelHeight = 0f;
        
        if (labels.isVisible())
            labelHeight = ((XAxisLabelList)labels).getRequiredHeight(unitWidth)+getLabelOffset();
        
        this.updateTickSpace();

        toLabelSpaceOffset:
        {
            toFloatingLabels:
            {
                toTickOffset:
                {
                    // Value 0 resumes at floatingDone, 1 after the switch, 2 at labelOffsetDone
                    // and 3 at tickOffsetDone. Value 4 is handled inline, and any other value
                    // returns 0.
                    switch (labelPosition.getValue())
                    {
                        case 0:
                            height = 0f;
                            break toFloatingLabels;

                        case 1:
                            height = 0f;
                            break;

                        case 2:
                            height = 0f;
                            break toLabelSpaceOffset;

                        case 3:
                            height = 0f;
                            break toTickOffset;

                        // Anchor value 0 gives labelSpace plus labels. Value 2 gives the full
                        // floating tick plus labels on the bottom edge, and elsewhere only the
                        // tick excess below the plot plus labels. Other anchors give 0.
                        case 4:
                            automaticDone:
                            {
                                int anchor = anchorType.getValue();
                                if (anchor != 0)
                                {
                                    if (anchor != 2)
                                    {
                                        height = 0f;
                                        break automaticDone;
                                    }
                                }
                                else
                                {
                                    height = this.labelSpace+labelHeight;
                                    if (sentinel != null)
                                        break automaticDone;
                                }

                                if (isFloatingAtBottom())
                                {
                                    height = getMaxTickLength(XAxisAnchorType.FLOATING)+labelHeight;
                                    if (sentinel != null)
                                        break automaticDone;
                                }

                                if (excessOverFloating(getMaxTickLength(XAxisAnchorType.FLOATING)) > 0f)
                                {
                                    height = excessOverFloating(getMaxTickLength(XAxisAnchorType.FLOATING))+labelHeight;
                                    if (sentinel == null)
                                        height = labelHeight;
                                }
                                else
                                    height = labelHeight;
                            }
                            if (sentinel == null)
                                break;
                            return height;

                        default:
                            return height;
                    }

                    // Value 1 computes a tick-only height here, then always continues into
                    // tickOffsetDone, which may replace it.
                    int anchor = anchorType.getValue();
                    if (anchor != 0)
                    {
                        if (anchor != 2)
                            break toTickOffset;
                    }
                    else
                    {
                        height = this.labelSpace;
                        if (sentinel != null)
                            break toTickOffset;
                    }
                    if (isFloatingAtBottom())
                        height = getMaxTickLength(XAxisAnchorType.FLOATING);
                }

                // For anchor value 0, labelSpace loses the signed offset: labelSpace 5 and offset
                // 2 give 3. A larger offset keeps the earlier height. For value 2, the floating
                // tick length counts when the axis lies on the bottom edge.
                tickOffsetDone:
                {
                    int anchor = anchorType.getValue();
                    if (anchor != 0)
                    {
                        if (anchor != 2)
                            break tickOffsetDone;
                    }
                    else
                    {
                        if (titlePosition == XAxisTitlePosition.ABOVE_XAXIS)
                            titleOffset = getMaxTickLength(XAxisAnchorType.TOP)+labelHeight;

                        if (this.getOffset() == 0)
                        {
                            height = this.labelSpace;
                            if (sentinel != null)
                                break tickOffsetDone;
                        }

                        if (!(this.getOffset() <= this.labelSpace))
                            break tickOffsetDone;
                        height = this.labelSpace - this.offset;
                        if (sentinel != null)
                            break tickOffsetDone;
                    }
                    if (titlePosition == XAxisTitlePosition.ABOVE_XAXIS)
                        titleOffset = getMaxTickLength(XAxisAnchorType.TOP)+labelHeight;
                    if (isFloatingAtBottom())
                        height = getMaxTickLength(XAxisAnchorType.FLOATING);
                }
                if (sentinel != null)
                    return height;
            }

            // Reached for value 0. Anchor 0 gives labelSpace plus labels, and 1 gives labels
            // alone. Value 2 gives labels plus the full floating tick on the bottom edge, and
            // elsewhere labels plus only the tick excess.
            floatingDone:
            {
                floatingLabels:
                {
                    switch (anchorType.getValue())
                    {
                        case 0:
                            height = this.labelSpace+labelHeight;
                            if (sentinel == null)
                                break;
                            break floatingDone;

                        case 1:
                            break;

                        case 2:
                            break floatingLabels;

                        default:
                            break floatingDone;
                    }
                    if (sentinel != null)
                    {
                        height = labelHeight;
                        break floatingDone;
                    }
                }
                if (isFloatingAtBottom())
                {
                    height = getMaxTickLength(XAxisAnchorType.FLOATING)+labelHeight;
                    if (sentinel == null)
                        height = excessOverFloating(getMaxTickLength(XAxisAnchorType.FLOATING))+labelHeight;
                }
                else
                    height = excessOverFloating(getMaxTickLength(XAxisAnchorType.FLOATING))+labelHeight;
            }
            if (sentinel != null)
                return height;
        }

        // Reached for value 2. Anchor 0 subtracts the signed offset from labelSpace plus labels: 4
        // + 10 - 6 = 8. Anchor 1 skips ahead. For anchor 2 off the bottom edge, the excess covers
        // ticks and labels together; a floating offset of 25 with ticks 6 and labels 10 gives 0.
        labelOffsetDone:
        {
            switch (anchorType.getValue())
            {
                case 0:
                    this.titleOffset = getMaxTickLength(XAxisAnchorType.BOTTOM)+labelHeight;
                    if (this.getOffset() == 0)
                    {
                        height = this.labelSpace+labelHeight;
                        if (sentinel != null)
                            return height;
                    }

                    if (this.getOffset() <= this.labelSpace + labelHeight)
                    {
                        double labelOffset = this.labelSpace + labelHeight - this.getOffset();
                        height = (float) labelOffset;
                        if (sentinel == null)
                            break;
                    }
                    return height;

                case 1:
                    break labelOffsetDone;

                case 2:
                    break;

                default:
                    return height;
            }

            this.titleOffset = getMaxTickLength(XAxisAnchorType.FLOATING)+labelHeight;

            if (isFloatingAtBottom())
            {
                height = getMaxTickLength(XAxisAnchorType.FLOATING)+labelHeight;
                if (sentinel != null)
                    return height;
            }
            height = excessOverFloating(getMaxTickLength(XAxisAnchorType.FLOATING) + labelHeight);
            if (sentinel != null)
                return height;
        }

        // Reached for anchor value 1 in the value-2 path, or when the sentinel array is null; it
        // places titles after the labels and the bottom ticks.
        if (titlePosition == XAxisTitlePosition.BELOW_XAXIS)
            titleOffset = labelHeight+getMaxTickLength(XAxisAnchorType.BOTTOM);
        return height;
    }


    /**
     * Returns the vertical room that titles need below the plot area. Title defaults are applied
     * and heights measured as in computeTopTitleHeight, and titleOffset is rewritten as a side
     * effect.
     */
    public float computeBottomTitleHeight()
    {
    	String sentinel[] = getSentinelArray();
        float height = 0f;
        if (this.titles != null)
        {
            float titleHeight = 0f;
            for (int i = 0; i < this.titles.size(); i++)
            {
                Title t = this.titles.getTitle(i);
                t.applyChartDefaults(this.getPlotArea().getChart());
                titleHeight = titleHeight + t.measureHeight();
                
                if (sentinel == null)
                	break;
            }

            // Value 0 returns the summed height and 2 goes on to the anchor logic. Value 3 only
            // sets titleOffset, and not when labels sit above the axis. Value 4 gives the full
            // height for anchor values 0 and 2. Value 1 and others give 0.
            int position = titlePosition.getValue();
            titleHeightDone:
            {
                if (position != 0)
                {
                    switch (position)
                    {
                        case 2:
                            height = 0f;
                            break titleHeightDone;

                        case 3:
                        {
                            int anchor = anchorType.getValue();
                            if ((anchor != 0 && anchor != 2) || this.labelPosition == XAxisLabelPosition.ABOVE_XAXIS)
                                return height;
                            this.titleOffset = getMaxTickLength(XAxisAnchorType.TOP);
                            return height;
                        }

                        case 4:
                        {
                            int anchor = anchorType.getValue();
                            if (anchor != 0 && anchor != 2)
                                height = 0f;
                            else
                                height = titleHeight;
                            if (sentinel == null)
                                break;
                            return height;
                        }

                        default:
                            return height;
                    }
                }
                if (sentinel != null)
                    return titleHeight;
                height = titleHeight;
            }

            XAxisAnchorType tickAnchor;
            switch (anchorType.getValue())
            {
                case 0:
                {
                    // With labels below a bottom-anchored axis, the full height is needed when the
                    // offset is 0 or the labels take room. Otherwise only the overlap counts:
                    // titleOffset 6, titles 12 and offset 10 give 8. A negative offset returns the
                    // earlier height.
                    if (this.labelPosition == XAxisLabelPosition.BELOW_XAXIS)
                    {
                        if (this.getOffset() == 0)
                        {
                            if (sentinel != null)
                                return titleHeight;
                            height = titleHeight;
                        }

                        if (!(this.getOffset() > 0))
                            return height;

                        if (this.computeBottomLabelHeight() > 0)
                        {
                            if (sentinel != null)
                                return titleHeight;
                            height = titleHeight;
                        }

                        if (!(this.getOffset() >= this.titleOffset))
                            return height;
                        if (!(this.getOffset() <= this.titleOffset + titleHeight))
                            return height;
                        height = this.titleOffset + titleHeight - this.getOffset();
                        if (sentinel != null)
                            return height;
                    }

                    // This calls computeBottomLabelHeight, which resets labelSpace and possibly
                    // titleOffset before the lines below overwrite titleOffset. With a positive
                    // offset: ticks 4, titles 12, offset 3 and labels 5 give 8.
                    float labelHeight = computeBottomLabelHeight();

                    if (this.getOffset() == 0)
                    {
                        this.titleOffset = labelHeight;
                        if (sentinel != null)
                            return titleHeight;
                        height = titleHeight;
                    }

                    if (this.getOffset() > 0)
                    {
                        this.titleOffset = getMaxTickLength(XAxisAnchorType.BOTTOM);
                        if (this.offset <= this.titleOffset + titleHeight
                            && (this.titleOffset + titleHeight - this.offset) > labelHeight)
                            return titleHeight + this.titleOffset - this.getOffset() - labelHeight;
                    }
                    return height;
                }

                // For anchor value 1, height stays 0; titleOffset is set after the switch only for
                // automatic labels or labels above the plot area.
                case 1:
                    if (this.labelPosition != XAxisLabelPosition.AUTOMATIC && this.labelPosition != XAxisLabelPosition.ABOVE_PLOTAREA)
                        return height;
                    tickAnchor = XAxisAnchorType.BOTTOM;
                    break;

                // Floating counterpart of the bottom case. It uses getFloatingOffset in place of
                // the raw offset and checks against the bottom edge instead of testing for a zero
                // offset.
                case 2:
                {
                    if (this.labelPosition == XAxisLabelPosition.BELOW_XAXIS)
                    {
                        if (this.isFloatingAtBottom())
                        {
                            if (sentinel != null)
                                return titleHeight;
                            height = titleHeight;
                        }

                        if (!(this.getOffset() > 0))
                            return height;

                        if (this.computeBottomLabelHeight() > 0)
                        {
                            if (sentinel != null)
                                return titleHeight;
                            height = titleHeight;
                        }

                        if (!(this.getFloatingOffset() >= this.titleOffset))
                            return height;
                        if (!(this.getFloatingOffset() <= this.titleOffset + titleHeight))
                            return height;
                        height = this.titleOffset + titleHeight - this.getFloatingOffset();
                        if (sentinel != null)
                            return height;
                    }

                    float labelHeight = computeBottomLabelHeight();
                    if (this.isFloatingAtBottom())
                    {
                        this.titleOffset = labelHeight;
                        if (sentinel != null)
                            return titleHeight;
                        height = titleHeight;
                    }

                    // Ticks plus titles hanging from the floating axis may pass the plot bottom by
                    // more than the labels need. A floating offset of 25, ticks 6, titles 30 and
                    // labels 5 give an excess of 11 and a height of 6.
                    if (this.excessOverFloating(getMaxTickLength(XAxisAnchorType.FLOATING) + titleHeight) > labelHeight)
                    {
                        height = this.excessOverFloating(getMaxTickLength(XAxisAnchorType.FLOATING) + titleHeight) - labelHeight;
                        this.titleOffset = getMaxTickLength(XAxisAnchorType.FLOATING);
                        if (sentinel != null)
                            return height;
                    }

                    // Continues to set titleOffset only when the excess is below the label height
                    // or exactly zero.
                    if (!(this.excessOverFloating(getMaxTickLength(XAxisAnchorType.FLOATING) + titleHeight) < labelHeight) && this.excessOverFloating(titleHeight+getMaxTickLength(XAxisAnchorType.FLOATING)) != 0)
                        return height;
                    tickAnchor = XAxisAnchorType.FLOATING;
                    break;
                }

                default:
                    return height;
            }
            // Anchor values 1 and 2 both end here, placing titles just past the ticks on the side
            // given by tickAnchor.
            this.titleOffset = getMaxTickLength(tickAnchor);
            return height;
        }
        return height;
    }

    /**
     * Gets the offset computed for the axis titles.
     * @return float.
     */
    public float getTitleOffset()
    {
        // Holds whatever the last height computation wrote, so call the relevant height method
        // first.
        return this.titleOffset;
    }
}
