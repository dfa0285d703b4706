package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.Axis;
import com.dravomex.dynamicpdf.pageelements.charting.Title;
import com.dravomex.dynamicpdf.pageelements.charting.TitleList;

/** Defines the basic components of the Y-axis.
*/
public abstract class YAxis extends Axis {
	/** Defines the location of the Y-axis on the
	*  horizontal plane.
	* @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisAnchorType
	*/
	private YAxisAnchorType anchorType = YAxisAnchorType.LEFT;
	/** The position of the Y-axis labels along
	*  the horizontal plane. By default this property
	*  is set to <b>AUTOMATIC</b>.
	* @see getAnchorType()
	* @see setAnchorType()
	* @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisLabelPosition
	*/
	private YAxisLabelPosition labelPosition = YAxisLabelPosition.AUTOMATIC;
	/** Adds major grid lines to a chart.
	* @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisGridLines
	*/
	private YAxisGridLines majorGridLines;
	/** Adds minor grid lines to a chart.
	* @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisGridLines
	*/
	private YAxisGridLines minorGridLines;
	/** Adds major tick marks.
	* @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisTickMarks
	*/
	private YAxisTickMarks majorTickMarks;
	/** Adds minor tick marks
	* @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisTickMarks
	*/
	private YAxisTickMarks minorTickMarks;
	/**
	 * Despite its name, this is the space taken by tick marks beside the axis. updateTickSpace,
	 * updateLabelSpace and adjustForOffset set it.
	 */
	private float labelSpace;
	private float unitLength = 0f;
	/**
	 * This is the number of ticks from the bottom tick to the zero tick. updateScale sets it only
	 * for a negative minimum.
	 */
	private float originTicks;
	private int tickCount;
	/**
	* Adds attached titles to the axis.
	* @see com.dravomex.dynamicpdf.pageelements.charting.TitleList
	*/
	private TitleList titles;
	private YAxisTitlePosition titlePosition = YAxisTitlePosition.AUTOMATIC;
	/**
	 * This is the distance from the axis to its titles. The extent and title-width methods write
	 * it as a side effect, and getTitleX returns it.
	 */
	private float titleX;
	YAxis() {
	}
	/**
	 * Only this constructor creates the title list. The no-arg constructor leaves titles null,
	 * which drawLabels and the title-width methods check.
	 */
	YAxis(float y_axis) {
		super(y_axis);
		titles = new TitleList(null);
	}
	/** Sets the scale and the labels from what the plot area's series show along the axis. */
	abstract void prepareLayout();
	//Returns true if the width of the plot area matches the position
	//of the floating axis.
	private boolean isWidthMatched() {
		// Both sides are truncated to int before comparing. For example, grid spacing 10, unit
		// size 20, axis gap 1, offset 2 and ratio 4 give 200 + 20 + 10 = 230, which matches any
		// width from 230.0 to 230.99.
		return new Float(getPlotArea().getWidth()).intValue() == new Float(getPlotArea().getPrimaryXAxis().getZeroOffset()*getPlotArea().getPrimaryXAxis().getUnitWidth() + getPlotArea().getPrimaryXAxis().getUnitWidth()*getPlotArea().getPrimaryXAxis().getPadding() + getOffset()*getPlotArea().getPrimaryXAxis().getUnitWidth() / getPlotArea().getPrimaryXAxis().getAxisInterval()).intValue();
	}

	private boolean isLeftAligned() {
		// This is true only when the floating axis distance does not move X across an integer. For
		// example, X 50.3 plus 0.5 matches, but plus 0.8 does not.
		return new Float(getPlotArea().getX()).intValue() == new Float(getPlotArea().getX() +  getPlotArea().getPrimaryXAxis().getZeroOffset()*getPlotArea().getPrimaryXAxis().getUnitWidth() + getPlotArea().getPrimaryXAxis().getUnitWidth()*getPlotArea().getPrimaryXAxis().getPadding() + getOffset()*getPlotArea().getPrimaryXAxis().getUnitWidth() / getPlotArea().getPrimaryXAxis().getAxisInterval()).intValue();
	}
	
	/**
	 * drawAxisLine uses this same distance for the x of a floating axis.
	 */
	private float getTotalWidth() {
		return (getPlotArea().getPrimaryXAxis().getZeroOffset()*getPlotArea().getPrimaryXAxis().getUnitWidth() + getPlotArea().getPrimaryXAxis().getUnitWidth()*getPlotArea().getPrimaryXAxis().getPadding() + getOffset()*getPlotArea().getPrimaryXAxis().getUnitWidth() / getPlotArea().getPrimaryXAxis().getAxisInterval());
	}

	/**
	 * This returns the longer visible tick mark on the given side, or 0 when neither is visible.
	 */
	private float getMaxTickLength(YAxisAnchorType anchorType) {
		float x = 0f;
		if(majorTickMarks != null && majorTickMarks.getVisible()) {
			x = majorTickMarks.getAnchorLength(anchorType);
		}
		if(minorTickMarks != null && minorTickMarks.getVisible() && x < minorTickMarks.getAnchorLength(anchorType)) {
			x = minorTickMarks.getAnchorLength(anchorType);
		}
		return x;
	}

	/**
	 * This is the space reaching past the floating axis. For example, space 30 against distance 20
	 * gives 10, and anything up to 20 gives 0.
	 */
	private float getOverhang(float space) {
		float xAxisWidth = (getPlotArea().getPrimaryXAxis().getZeroOffset()*getPlotArea().getPrimaryXAxis().getUnitWidth() + getPlotArea().getPrimaryXAxis().getUnitWidth()*getPlotArea().getPrimaryXAxis().getPadding() + getOffset()*getPlotArea().getPrimaryXAxis().getUnitWidth() / getPlotArea().getPrimaryXAxis().getAxisInterval());
		if (space > xAxisWidth) {
			return space - xAxisWidth;
		}
		return 0;
	}

	private void updateLabelSpace() {
		String[] sentinels = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();

		// When labels sit on the side opposite the anchor, only tick length on the label side
		// counts.
		if(this.labelPosition == YAxisLabelPosition.LEFT_OF_YAXIS && this.anchorType == YAxisAnchorType.RIGHT) {
			labelSpace = getMaxTickLength(YAxisAnchorType.LEFT);
			if( sentinels != null ) {
				return;
			}
		}

		if (this.labelPosition == YAxisLabelPosition.RIGHT_OF_YAXIS && (this.anchorType == YAxisAnchorType.LEFT || this.anchorType == YAxisAnchorType.FLOATING)) {
			labelSpace = getMaxTickLength(YAxisAnchorType.RIGHT);
			if( sentinels != null ) {
				return;
			}
		}

		if(this.labelPosition == YAxisLabelPosition.LEFT_OF_YAXIS && this.anchorType == YAxisAnchorType.FLOATING) {
			labelSpace = getMaxTickLength(YAxisAnchorType.LEFT);
			if( sentinels != null ) {
				return;
			}
		}

		// A floating axis with RIGHT_OF_PLOTAREA labels gets tick space only when it sits on the
		// right edge. With a null array, the space is then reset to 0.
		if(this.labelPosition == YAxisLabelPosition.RIGHT_OF_PLOTAREA && this.anchorType == YAxisAnchorType.FLOATING) {
			if(isWidthMatched()) {
				updateTickSpace();
				if( sentinels != null ) {
					return;
				}
			}
			labelSpace = 0;
			if( sentinels != null ) {
				return;
			}
		}
		if (this.labelPosition == YAxisLabelPosition.AUTOMATIC || this.labelPosition == YAxisLabelPosition.LEFT_OF_PLOTAREA) {
			if(anchorType == YAxisAnchorType.FLOATING) {
				if (isLeftAligned()) {
					labelSpace = getMaxTickLength(YAxisAnchorType.LEFT);
					if( sentinels != null ) {
						return;
					}
				}
				// For example, ticks 4 against a distance of 1.5 give 2.5.
				if (getOverhang(getMaxTickLength(YAxisAnchorType.LEFT)) > 0) {
					labelSpace = getOverhang(getMaxTickLength(YAxisAnchorType.LEFT));
					if( sentinels != null ) {
						return;
					}
				}
				labelSpace = 0;
				if( sentinels != null ) {
					return;
				}
			}
			// The RIGHT anchor keeps its previous labelSpace here.
			if (anchorType != YAxisAnchorType.LEFT) {
				return;
			}
			updateTickSpace();
			if( sentinels != null ) {
				return;
			}
		}
		updateTickSpace();
	}

	/**
	 * This keeps the larger anchor length of the visible marks. Missing or hidden marks add
	 * nothing.
	 */
	private void updateTickSpace() {
		if(majorTickMarks != null && majorTickMarks.getVisible()) {
			if(majorTickMarks.getLength() <= 0) {
				majorTickMarks.setLength(4);
			}
			labelSpace = majorTickMarks.getAnchorLength(anchorType);
		}
		if(minorTickMarks != null && minorTickMarks.getVisible()) {
			if(minorTickMarks.getLength() <= 0) {
				minorTickMarks.setLength(2);
			}
			if(labelSpace < minorTickMarks.getAnchorLength(anchorType)) {
				labelSpace = minorTickMarks.getAnchorLength(anchorType);
			}
		}

		// The offset reduces the space only for non-floating anchors with labels placed relative
		// to the plot area.
		if(labelSpace != 0 && anchorType != YAxisAnchorType.FLOATING && labelPosition != YAxisLabelPosition.LEFT_OF_YAXIS && labelPosition != YAxisLabelPosition.RIGHT_OF_YAXIS) {
			adjustForOffset();
		}
	}

	private void adjustForOffset() {
		String[] sentinels = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();

		// A zero offset leaves the space untouched. For example, space 4 with offset -3 gives 1,
		// and offset 5 gives 0.
		if(Math.abs(getOffset()) >= labelSpace && Math.abs(getOffset()) > 0) {
			labelSpace = 0;
			if( sentinels != null ) {
				return;
			}
		}
		if(Math.abs(getOffset()) < labelSpace && Math.abs(getOffset()) > 0) {
			labelSpace = labelSpace - Math.abs(getOffset());
		}
	}

	/**
	 * Major marks are used even when hidden. Minor marks are used only when major marks are null.
	 */
	float getTickLength(YAxisAnchorType anchorType) {
		if (majorTickMarks != null) {
			return majorTickMarks.getAnchorLength(anchorType);
		}
		else if(minorTickMarks != null) {
			return minorTickMarks.getAnchorLength(anchorType);
		}
		else {
			return 0;
		}
	}
	/**
	 * Major lines use TickMarkSide.BOTH and minor lines ONE_SIDE, as the tick marks do in
	 * drawAxisLine.
	 */
	void drawGridLines(PageWriter writer) {
		if(majorGridLines != null && majorGridLines.getVisible()) {
			majorGridLines.drawGridLines(writer, getPlotArea(), this,tickCount,TickMarkSide.BOTH);
		}
		if(minorGridLines != null && minorGridLines.getVisible()) {
			minorGridLines.drawGridLines(writer, getPlotArea(), this,tickCount,TickMarkSide.ONE_SIDE);
		}
	}
	void drawAxisLine(PageWriter writer) {
		String[] sentinels = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();

		if(isVisible()) {
			writer.setGraphicsMode();
			writer.setLineWidth(getLineWidth());
			writer.setStrokeColor(getLineColor());
			writer.setLineStyle(getLineStyle());
			writer.setLineCap(LineCap.BUTT);
			if (getLineStyle() != LineStyle.getNone()) {
				axisLine: {
					// The line runs from the plot area's top, y + height, down to y at the
					// anchor's x shifted by the offset.
					if(anchorType == YAxisAnchorType.LEFT) {
						writer.write_m_(getPlotArea().getX() + getOffset(), getPlotArea().getY() + getPlotArea().getHeight());
						writer.write_l_(getPlotArea().getX() + getOffset(), getPlotArea().getY());
						if( sentinels != null ) {
							break axisLine;
						}
					}
					if(anchorType == YAxisAnchorType.RIGHT) {
						writer.write_m_(getPlotArea().getX() + getPlotArea().getWidth() + getOffset(), getPlotArea().getY() + getPlotArea().getHeight());
						writer.write_l_(getPlotArea().getX() + getPlotArea().getWidth() + getOffset(), getPlotArea().getY());
						if( sentinels != null ) {
							break axisLine;
						}
					}
					if(anchorType == YAxisAnchorType.FLOATING) {
						writer.write_m_(getPlotArea().getX() + getPlotArea().getPrimaryXAxis().getZeroOffset()*getPlotArea().getPrimaryXAxis().getUnitWidth() + getOffset()*(getPlotArea().getPrimaryXAxis().getUnitWidth() / getPlotArea().getPrimaryXAxis().getAxisInterval()) + getPlotArea().getPrimaryXAxis().getUnitWidth()*getPlotArea().getPrimaryXAxis().getPadding(), getPlotArea().getY() + getPlotArea().getHeight());
						writer.write_l_(getPlotArea().getX() + getPlotArea().getPrimaryXAxis().getZeroOffset()*getPlotArea().getPrimaryXAxis().getUnitWidth() + getOffset()*(getPlotArea().getPrimaryXAxis().getUnitWidth() / getPlotArea().getPrimaryXAxis().getAxisInterval()) + getPlotArea().getPrimaryXAxis().getUnitWidth()*getPlotArea().getPrimaryXAxis().getPadding(), getPlotArea().getY());
					}
				}
				// One stroke draws the single path built above.
				writer.write_S();
			}
		}
		// Tick marks are drawn after the line and independently of the axis's own visibility.
		if(majorTickMarks != null && majorTickMarks.getVisible())
		{
			majorTickMarks.draw(writer, getPlotArea(), this,tickCount,TickMarkSide.BOTH);
		}
		if(minorTickMarks != null && minorTickMarks.getVisible())
		{
			minorTickMarks.draw(writer, getPlotArea(), this,tickCount,TickMarkSide.ONE_SIDE);
		}
	}
	void drawLabels(PageWriter writer) {
		if(labels.isVisible()) {
			// Labels are positioned from the space computed here, so it must run before they are
			// drawn. When labels are hidden, labelSpace keeps its earlier value.
			updateLabelSpace();
			((YAxisLabelList)labels).drawLabels(writer, getPlotArea(), this);
		}
		// titles is null after the no-arg constructor.
		if(titles != null) {
			titles.drawYAxisTitles(writer,getPlotArea(),this);
		}
	}
	/** Gets the position of the Y-axis on the
	*  horizontal plane.
	* @return The position of the Y-axis on the
	*  horizontal plane.
	* @see setAnchorType()
	* @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisAnchorType
	*/
	public YAxisAnchorType getAnchorType() {
		return anchorType;
	}
	/** Gets the position of the Y-axis labels along
	*  the horizontal plane. By default this property
	*  is set to <b>AUTOMATIC</b>.
	* @return The position of the Y-axis tick labels along
	*  the horizontal plane.
	* @see getAnchorType()
	* @see setAnchorType()
	* @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisLabelPosition
	*/
	public YAxisLabelPosition getLabelPosition() {
		return labelPosition;
	}
	/** Gets the major grid lines to a chart.
	* @return Returns the <b>YAxisGridLines</b> that
	*  represents the major grid lines on the chart.
	* @see setMajorGridLines()
	* @see getMinorGridLines()
	* @see setMinorGridLines()
	* @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisGridLines
	*/
	public YAxisGridLines getMajorGridLines() {
		return majorGridLines;
	}
	/** Gets the major tick marks.
	* @return Returns the <b>YAxisTickMarks</b> that
	*  represents the major tick marks on the axis.
	* @see setMajorTickMarks()
	* @see getMinorTickMarks()
	* @see setMinorTickMarks()
	* @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisTickMarks
	*/
	public YAxisTickMarks getMajorTickMarks() {
		return majorTickMarks;
	}
	/** Gets the minor grid lines to a chart.
	* @return Returns the <b>YAxisGridLines</b> that
	*  represents the minor grid lines on the chart.
	* @see setMinorGridLines()
	* @see getMajorGridLines()
	* @see setMajorGridLines()
	* @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisGridLines
	*/
	public YAxisGridLines getMinorGridLines() {
		return minorGridLines;
	}
	/** Gets the minor tick marks.
	* @return Returns the <b>YAxisTickMarks</b> that
	*  represents the minor tick marks on the axis.
	* @see setMinorTickMarks()
	* @see getMajorTickMarks()
	* @see setMajorTickMarks()
	* @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisTickMarks
	*/
	public YAxisTickMarks getMinorTickMarks() {
		return minorTickMarks;
	}
	/** Gets the position of the Y-axis titles along
	*  the horizontal plane.
	* @return The position of the Y-axis titles along
	*  the horizontal plane.
	* @see setTitlePosition()
	* @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisTitlePosition
	*/
	public YAxisTitlePosition getTitlePosition() {
		return titlePosition;
	}
	/*
	* Gets the list of attached titles.
	* @return Returns the list of attached titles.
	*/
	public TitleList getTitles() {
		return titles;
	}
	/**
	* Gets the length of a unit. This is the vertical length of the
	* smallest spacing between the ticks on the y-axis.
	* @return The value of the unit length.
	*/
	public float getUnitLength() {
		return unitLength;
	}
	/**
	* Gets the distance of the origin tick from the bottom tick in
	* terms of number of ticks.
	* @return The number of ticks separating origin tick from the
	*  bottom.
	*/
	public float getOriginOffset() {
		return originTicks;
	}
	float getLabelSpace() {
		return labelSpace;
	}
	void updateScale() {
		String[] sentinels = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();

		if (maximum > minimum) {

			// For example, height 200, range 0 to 100, interval 20 and edge spacing 0.5 give 200 /
			// (5 + 1) ≈ 33.3 and six ticks.
			unitLength = getPlotArea().getHeight() / ((((maximum - minimum) / interval) + (getPadding() * 2)));
			tickCount = (int)((maximum - minimum) / interval) + 1;
			// originTicks is set only for a negative minimum. For example, minimum -40 with
			// interval 20 gives 2.
			if (!(minimum < 0)) {
				return;
			}
			originTicks = Math.abs(minimum) / interval;
			if( sentinels != null ) {
				return;
			}
		}
		// A flat range gets one tick and the full height as its unit. When maximum is below
		// minimum, nothing is updated.
		if (maximum == minimum) {
			unitLength =(getPlotArea().getHeight());
			tickCount = 1;
		}
	}
	/**
	* Gets the number of ticks along the y-axis line.
	* @return The number of ticks along the y-axis line.
	*/
	public int getTickCount() {
		return tickCount;
	}
	/**
	* Adds major tick marks to the y-axis.
	*/
	public void ensureMajorTickMarks() {
		// Visibility is copied from the axis once, at creation.
		if (this.majorTickMarks == null) {
			// Create major tick mark
			this.majorTickMarks = new YAxisTickMarks();
			// Set length to 4
			this.majorTickMarks.setLength(4);
			// Set visible depending on axis
			this.majorTickMarks.setVisible(isVisible());
		}
	}
	/**
	* Adds minor tick marks to the y-axis.
	*/
	public void ensureMinorTickMarks() {
		if (this.minorTickMarks == null) {
			// Create minor tick mark
			this.minorTickMarks = new YAxisTickMarks();
			// Set length to 2
			this.minorTickMarks.setLength(2);
			// Set visible depending on axis
			this.minorTickMarks.setVisible(isVisible());
		}
	}
	/** Sets the position of the Y-axis on the
	*  horizontal plane.
	* @param anchorType The position of the Y-axis on the
	*  horizontal plane.
	* @see getAnchorType()
	* @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisAnchorType
	*/
	public void setAnchorType(YAxisAnchorType anchorType) {
		this.anchorType = anchorType;
	}
	/** Sets the position of the Y-axis labels along
	*  the horizontal plane. By default this property
	*  is set to <b>AUTOMATIC</b>.
	* @param labelPosition The position of the Y-axis tick labels along
	*  the horizontal plane.
	* @see getLabelPosition()
	* @see getAnchorType()
	* @see setAnchorType()
	* @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisLabelPosition
	*/
	public void setLabelPosition(YAxisLabelPosition labelPosition) {
		this.labelPosition = labelPosition;
	}
	/** Sets the major grid lines to a chart.
	* @param majorGridLines The <b>YAxisGridLines</b> that
	*  represents the major grid lines on the chart.
	* @see getMajorGridLines()
	* @see getMinorGridLines()
	* @see setMinorGridLines()
	* @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisGridLines
	*/
	public void setMajorGridLines(YAxisGridLines majorGridLines) {
		this.majorGridLines = majorGridLines;
	}
	/** Sets the major tick marks.
	* @param majorTickMarks The <b>YAxisTickMarks</b> that
	*  represents the major tick marks on the axis.
	* @see getMajorTickMarks()
	* @see getMinorTickMarks()
	* @see setMinorTickMarks()
	* @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisTickMarks
	*/
	public void setMajorTickMarks(YAxisTickMarks majorTickMarks) {
		this.majorTickMarks = majorTickMarks;
		// A non-positive length on the passed object is replaced by 4.
		if(this.majorTickMarks != null && this.majorTickMarks.getLength() <= 0) {
			this.majorTickMarks.setLength(4);
		}
	}
	/** Sets the minor grid lines to a chart.
	* @param minorGridLines The <b>YAxisGridLines</b> that
	*  represents the minor grid lines on the chart.
	* @see getMinorGridLines()
	* @see getMajorGridLines()
	* @see setMajorGridLines()
	* @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisGridLines
	*/
	public void setMinorGridLines(YAxisGridLines minorGridLines) {
		this.minorGridLines = minorGridLines;
	}
	/** Sets the minor tick marks.
	* @param minorTickMarks The <b>YAxisTickMarks</b> that
	*  represents the minor tick marks on the axis.
	* @see getMinorTickMarks()
	* @see getMajorTickMarks()
	* @see setMajorTickMarks()
	* @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisTickMarks
	*/
	public void setMinorTickMarks(YAxisTickMarks minorTickMarks) {
		this.minorTickMarks = minorTickMarks;
		// A non-positive length on the passed object is replaced by 2.
		if(this.minorTickMarks != null && this.minorTickMarks.getLength() <= 0) {
			this.minorTickMarks.setLength(2);
		}
	}
	/** Sets the position of the Y-axis titles along
	*  the horizontal plane.
	* @param  titlePosition The position of the Y-axis titles along
	*  the horizontal plane.
	* @see getTitlePosition()
	* @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisTitlePosition
	*/
	public void setTitlePosition(YAxisTitlePosition titlePosition) {
		this.titlePosition = titlePosition;
	}
	// Computes the space taken by the tick marks and labels on the left side of the axis.
	public float getLeftExtent() {
		// When XAxis.getSentinelArray() returns null, the guarded returns and breaks in this
		// method are skipped and control runs on into later branches, so results can differ from
		// the non-null path. Every method here that reads the array follows this rule.
		String[] sentinels = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		boolean labelsVisible = labels.isVisible();
		float extent = 0f;
		// This local shadows the field. Here labelSpace is the label text width plus the label
		// offset, or 0 when labels are hidden, while this.labelSpace is the tick-mark space.
		float labelSpace = labelsVisible ? (labels.getLabelExtent(0) + this.getLabelOffset()): 0;
		// This must run before any branch reads this.labelSpace. It also sets non-positive tick
		// lengths to 4 and 2 on the tick-mark objects.
		updateTickSpace();
		positionTwo: {
			positionZero: {
				positionThree: {
					// labelPosition.getValue() picks the block. Value 0 skips to after
					// positionZero, 1 to the code after this switch, 2 to after positionTwo and 3
					// to after positionThree. Value 4 is handled inline, and any other value
					// returns 0.
					switch (labelPosition.getValue()) {
						case 0:
							extent = 0f;
							break positionZero;
						case 1:
							extent = 0f;
							break;
						case 2:
							extent = 0f;
							break positionTwo;
						case 3:
							extent = 0f;
							break positionThree;
						case 4:
							{
								int anchor = anchorType.getValue();
								anchorDone: {
									if (anchor != 0) {
										if (anchor != 2) {
											extent = 0f;
											break anchorDone;
										}
									}
									else {
										extent = this.labelSpace + labelSpace;
										if( sentinels != null ) {
											break anchorDone;
										}
									}
									if (isLeftAligned()) {
										extent = getMaxTickLength(YAxisAnchorType.LEFT) + labelSpace;
										if( sentinels != null ) {
											break anchorDone;
										}
									}
									if (getOverhang(getMaxTickLength(YAxisAnchorType.LEFT)) > 0) {
										extent = getOverhang(getMaxTickLength(YAxisAnchorType.LEFT)) + labelSpace;
										if( sentinels == null ) {
											extent = labelSpace;
										}
									}
									else {
										extent = labelSpace;
									}
								}
								if( sentinels == null ) {
									break;
								}
								return extent;
							}
						default:
							return extent;
					}
					int anchor = anchorType.getValue();
					anchorDone: {
						if (anchor != 0) {
							if (anchor != 2) {
								break anchorDone;
							}
						}
						else {
							extent = this.labelSpace;
							if( sentinels != null ) {
								break anchorDone;
							}
						}
						if (isLeftAligned()) {
							extent = getMaxTickLength(YAxisAnchorType.LEFT);
							if( sentinels == null ) {
								extent = getOverhang(getMaxTickLength(YAxisAnchorType.LEFT));
							}
						}
						else {
							extent = getOverhang(getMaxTickLength(YAxisAnchorType.LEFT));
						}
					}
					if( sentinels != null ) {
						return extent;
					}
				}
				int anchor = anchorType.getValue();
				anchorDone: {
					if (anchor != 0) {
						if (anchor != 2) {
							break anchorDone;
						}
					}
					else {
						// titleX is written here as a side effect for later readers.
						if (titlePosition == YAxisTitlePosition.RIGHT_OF_YAXIS) {
							titleX = getMaxTickLength(YAxisAnchorType.RIGHT) + labelSpace;
						}
						if (Math.abs(getOffset()) == 0) {
							extent = this.labelSpace;
							if( sentinels != null ) {
								break anchorDone;
							}
						}
						if (!(Math.abs(getOffset()) <= this.labelSpace)) {
							break anchorDone;
						}
						// The offset eats into the tick space. For example, tick space 4 and
						// offset -3 give 1, and an offset larger than the tick space leaves the
						// extent at 0.
						extent = this.labelSpace - Math.abs(getOffset());
						if( sentinels != null ) {
							break anchorDone;
						}
					}
					if (titlePosition == YAxisTitlePosition.RIGHT_OF_YAXIS) {
						titleX = getMaxTickLength(YAxisAnchorType.RIGHT) + labelSpace;
					}
					if (isLeftAligned()) {
						extent = getMaxTickLength(YAxisAnchorType.LEFT);
						if( sentinels == null ) {
							extent = getOverhang(getMaxTickLength(YAxisAnchorType.LEFT));
						}
					}
					else {
						extent = getOverhang(getMaxTickLength(YAxisAnchorType.LEFT));
					}
				}
				if( sentinels != null ) {
					return extent;
				}
			}
			anchorDone: {
				floatingAnchor: {
					switch (anchorType.getValue()) {
						case 0:
							extent = this.labelSpace + labelSpace;
							if( sentinels == null ) {
								break;
							}
							break anchorDone;
						case 1:
							break;
						case 2:
							break floatingAnchor;
						default:
							break anchorDone;
					}
					if( sentinels != null ) {
						extent = labelSpace;
						break anchorDone;
					}
				}
				if (isLeftAligned()) {
					extent = getMaxTickLength(YAxisAnchorType.LEFT) + labelSpace;
					if( sentinels == null ) {
						extent = getOverhang(getMaxTickLength(YAxisAnchorType.LEFT)) + labelSpace;
					}
				}
				else {
					extent = getOverhang(getMaxTickLength(YAxisAnchorType.LEFT)) + labelSpace;
				}
			}
			if( sentinels != null ) {
				return extent;
			}
		}
		rightAnchor: {
			switch (anchorType.getValue()) {
				case 0:
					{
						titleX = getMaxTickLength(YAxisAnchorType.LEFT) + labelSpace;
						if (Math.abs(getOffset()) == 0) {
							extent = this.labelSpace + labelSpace;
							if( sentinels != null ) {
								return extent;
							}
						}
						if (Math.abs(getOffset()) <= labelSpace + this.labelSpace) {
							// For example, tick space 4, label width 30 and offset 10 give 24. An
							// offset beyond 34 leaves the extent at 0.
							extent = this.labelSpace + labelSpace - Math.abs(getOffset());
							if( sentinels == null ) {
								break;
							}
						}
						return extent;
					}
				case 1:
					break rightAnchor;
				case 2:
					break;
				default:
					return extent;
			}
			titleX = getMaxTickLength(YAxisAnchorType.LEFT) + labelSpace;
			if (isLeftAligned()) {
				extent = getMaxTickLength(YAxisAnchorType.LEFT) + labelSpace;
				if( sentinels != null ) {
					return extent;
				}
			}
			// This is the overhang of ticks plus labels past the floating axis. For example, 4 +
			// 30 against a distance of 20 gives 14.
			extent = getOverhang(getMaxTickLength(YAxisAnchorType.LEFT) + labelSpace);
			if( sentinels != null ) {
				return extent;
			}
		}
		// titleX is updated here only for LEFT_OF_YAXIS titles that reach this point.
		if (titlePosition == YAxisTitlePosition.LEFT_OF_YAXIS) {
			titleX = labelSpace + getMaxTickLength(YAxisAnchorType.LEFT);
		}
		return extent;
	}
	// Computes the space taken by the titles on the left side of the axis.
	public float getLeftTitlesWidth() {
		String[] sentinels = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		float width = 0f;
		if (titles != null)
		{
			float titlesSize = 0;
			for (int i = 0; i < titles.size(); i++)
			{
				Title t = titles.getTitle(i);
				// Chart defaults are applied to each title before it is measured, so the summed
				// height is taken with them in effect.
				t.applyChartDefaults(getPlotArea().getChart());
				titlesSize += (float)t.measureHeight();
				// With a null array, only the first title's height is summed.
				if( sentinels == null ) {
					break;
				}
			}
			// Value 1 and unknown values return 0, and value 3 only sets titleX. Value 0 starts
			// from the full title height and value 2 from 0 before the anchor checks below. Value
			// 4 uses the full height only for anchor values 0 and 2.
			int position = titlePosition.getValue();
			positionDone: {
				if (position != 0) {
					switch (position) {
						case 2:
							width = 0f;
							break positionDone;
						case 3:
							{
								int anchor = anchorType.getValue();
								if (anchor != 0 && anchor != 2 || this.labelPosition == YAxisLabelPosition.RIGHT_OF_YAXIS) {
									return width;
								}
								titleX = getMaxTickLength(YAxisAnchorType.RIGHT);
								return width;
							}
						case 4:
							{
								int anchor = anchorType.getValue();
								if (anchor != 0 && anchor != 2) {
									width = 0f;
								}
								else {
									width = titlesSize;
								}
								if( sentinels == null ) {
									break;
								}
								return width;
							}
						default:
							return width;
					}
				}
				if( sentinels != null ) {
					return titlesSize;
				}
				width = titlesSize;
			}
			switch (anchorType.getValue()) {
				case 0:
					{
						if (this.labelPosition == YAxisLabelPosition.LEFT_OF_YAXIS)
						{
							if (getOffset() == 0.0f)
							{
								if( sentinels != null ) {
									return titlesSize;
								}
								width = titlesSize;
							}
							if (!(getOffset() > 0.0f)) {
								return width;
							}
							// getLeftExtent is called here partly for its side effect on titleX,
							// which the comparisons below read, so it must come first.
							if (getLeftExtent() > 0.0f)
							{
								if( sentinels != null ) {
									return titlesSize;
								}
								width = titlesSize;
							}
							if (!(getOffset() >= titleX)) {
								return width;
							}
							if (!(getOffset() <= (titleX+titlesSize))) {
								return width;
							}
							// Only the part of the titles reaching past the offset counts. For
							// example, titleX 6, titles 12 and offset 10 give 8.
							width = (titleX+titlesSize) - getOffset();
							if( sentinels != null ) {
								return width;
							}
						}
						// getLeftExtent rewrites titleX, so titleX is assigned only after this
						// call.
						float labelWidth = getLeftExtent();
						if (getOffset() == 0.0f)
						{
							titleX = labelWidth;
							if( sentinels != null ) {
								return titlesSize;
							}
							width = titlesSize;
						}
						if (getOffset() > 0.0f)
						{
							titleX = getMaxTickLength(YAxisAnchorType.LEFT);
							if (getOffset() <= titleX + titlesSize && titleX + titlesSize - getOffset() > labelWidth)
							{
								// This is the title width beyond the labels. For example, titles
								// 12, ticks 4, offset 5 and label width 6 give 12 + 4 - 5 - 6 = 5.
								return titlesSize + titleX - getOffset() - labelWidth;
							}
						}
						return width;
					}
				case 1:
					if (this.labelPosition != YAxisLabelPosition.AUTOMATIC && this.labelPosition != YAxisLabelPosition.RIGHT_OF_PLOTAREA) {
						return width;
					}
					break;
				case 2:
					{
						if (this.labelPosition == YAxisLabelPosition.LEFT_OF_YAXIS)
						{
							if (isLeftAligned())
							{
								if( sentinels != null ) {
									return titlesSize;
								}
								width = titlesSize;
							}
							if (!(getOffset() > 0.0f)) {
								return width;
							}
							if (getLeftExtent() > 0.0f)
							{
								if( sentinels != null ) {
									return titlesSize;
								}
								width = titlesSize;
							}
							if (!(getTotalWidth() >= titleX)) {
								return width;
							}
							if (!(getTotalWidth() <= (titleX+titlesSize))) {
								return width;
							}
							// This is the same overlap rule as for anchor value 0, with the
							// floating axis distance in place of the offset.
							width = (titleX+titlesSize) - getTotalWidth();
							if( sentinels != null ) {
								return width;
							}
						}
						float labelWidth = getLeftExtent();
						if (isLeftAligned())
						{
							titleX = labelWidth;
							if( sentinels != null ) {
								return titlesSize;
							}
							width = titlesSize;
						}
						// This is the overhang of ticks plus titles past the floating axis, less
						// what the labels already take.
						if (getOverhang(getMaxTickLength(YAxisAnchorType.LEFT) + titlesSize) > labelWidth)
						{
							width = getOverhang(getMaxTickLength(YAxisAnchorType.LEFT) + titlesSize) - labelWidth;
							titleX = getMaxTickLength(YAxisAnchorType.LEFT);
							if( sentinels != null ) {
								return width;
							}
						}
						if (!(getOverhang(getMaxTickLength(YAxisAnchorType.LEFT) + titlesSize) < labelWidth) && getOverhang(titlesSize + getMaxTickLength(YAxisAnchorType.LEFT)) != 0.0f) {
							return width;
						}
						break;
					}
				default:
					return width;
			}
			titleX = getMaxTickLength(YAxisAnchorType.LEFT);
			return width;
		}
		return width;
	}
	// Computes the space taken by the tick marks and labels on the right side of the axis.
	public float getRightExtent() {
		String[] sentinels = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		boolean labelsVisible = labels.isVisible();
		float extent = 0f;
		float labelWidth = labelsVisible ? (labels.getLabelExtent(0) + this.getLabelOffset()): 0;
		// For anchor value 1, AUTOMATIC tick positions are rewritten to RIGHT on the tick-mark
		// objects themselves before measuring, and the change stays after this call returns.
		if (anchorType.getValue() == 1)
		{
			if (majorTickMarks != null && majorTickMarks.getPosition() == YAxisTickMarksPosition.AUTOMATIC)
			{
				majorTickMarks.setPosition(YAxisTickMarksPosition.RIGHT);
			}
			if (minorTickMarks != null && minorTickMarks.getPosition() == YAxisTickMarksPosition.AUTOMATIC)
			{
				minorTickMarks.setPosition(YAxisTickMarksPosition.RIGHT);
			}
		}
		updateTickSpace();
		positionTwo: {
			positionZero: {
				positionThree: {
					switch (labelPosition.getValue())
					{
						case 0:
							extent = 0f;
							break positionZero;
						case 1:
							extent = 0f;
							break;
						case 2:
							extent = 0f;
							break positionTwo;
						case 3:
							extent = 0f;
							break positionThree;
						case 4:
							anchorDone: {
								switch (anchorType.getValue()) {
									case 1:
										extent = this.labelSpace + labelWidth;
										if( sentinels == null ) {
											break;
										}
										break anchorDone;
									case 2:
										extent = 0f;
										break;
									default:
										extent = 0f;
										break anchorDone;
								}
								// A floating axis counts right-side space only when it sits on the
								// plot area's right edge.
								if (isWidthMatched()) {
									extent = this.labelSpace;
								}
							}
							if( sentinels == null ) {
								break;
							}
							return extent;
						default:
							return extent;
					}
					anchorDone: {
						leftAnchor: {
							rightAnchor: {
								switch (anchorType.getValue()) {
									case 0:
										if( sentinels == null ) {
											break;
										}
										break leftAnchor;
									case 1:
										break rightAnchor;
									case 2:
										break;
									default:
										break anchorDone;
								}
								if (isWidthMatched()) {
									extent = this.labelSpace + labelWidth;
									if( sentinels != null ) {
										break anchorDone;
									}
								}
								if( sentinels != null ) {
									break leftAnchor;
								}
							}
							extent = this.labelSpace + labelWidth;
							break anchorDone;
						}
						extent = labelWidth;
					}
					if( sentinels != null ) {
						return extent;
					}
				}
				anchorDone: {
					switch (anchorType.getValue()) {
						case 1:
							{
								if (titlePosition == YAxisTitlePosition.RIGHT_OF_YAXIS) {
									titleX = getMaxTickLength(YAxisAnchorType.RIGHT) + labelWidth;
								}
								if (Math.abs(getOffset()) == 0)
								{
									extent = this.labelSpace + labelWidth;
									if( sentinels != null ) {
										break anchorDone;
									}
								}
								if (Math.abs(getOffset()) <= labelWidth + this.labelSpace)
								{
									// For example, tick space 4, label width 30 and offset 10 give
									// 24. An offset beyond 34 leaves the extent at 0.
									extent = this.labelSpace + labelWidth - Math.abs(getOffset());
									if( sentinels == null ) {
										break;
									}
								}
								break anchorDone;
							}
						case 2:
							break;
						default:
							break anchorDone;
					}
					if (isWidthMatched())
					{
						extent = labelWidth + this.labelSpace;
					}
				}
				if( sentinels != null ) {
					return extent;
				}
			}
			anchorDone: {
				switch (anchorType.getValue()) {
					case 1:
						extent = this.labelSpace;
						if( sentinels == null ) {
							break;
						}
						break anchorDone;
					case 2:
						break;
					default:
						break anchorDone;
				}
				if (isWidthMatched()) {
					extent = this.labelSpace;
				}
			}
			if( sentinels != null ) {
				return extent;
			}
		}
		switch (anchorType.getValue()) {
			case 1:
				{
					if (Math.abs(getOffset()) == 0)
					{
						extent = this.labelSpace;
						if( sentinels != null ) {
							return extent;
						}
					}
					if (Math.abs(getOffset()) <= this.labelSpace)
					{
						extent = this.labelSpace - Math.abs(getOffset());
						if( sentinels == null ) {
							break;
						}
					}
					return extent;
				}
			case 2:
				break;
			default:
				return extent;
		}
		if (isWidthMatched()) {
			extent = this.labelSpace;
		}
		return extent;
	}
	// Computes the space taken by the titles on the right side of the axis.
	public float getRightTitlesWidth() {
		String[] sentinels = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		float width = 0f;
		if (titles != null)
		{
			float titlesSize = 0;
			for (int i = 0; i < titles.size(); i++)
			{
				titlesSize += (float)titles.getTitle(i).measureHeight();
				// With a null array, only the first title's height is summed.
				if( sentinels == null ) {
					break;
				}
			}
			positionDone: {
				// Value 1 starts from the full title height and value 3 from 0. Value 2 sets
				// titleX for anchor value 1 unless labels are LEFT_OF_YAXIS, then returns 0. Value
				// 4 uses the full height only for anchor value 1, and other values return 0.
				switch (titlePosition.getValue())
				{
					case 1:
						break;
					case 2:
						if (anchorType.getValue() != 1 || labelPosition == YAxisLabelPosition.LEFT_OF_YAXIS) {
							return width;
						}
						titleX = this.getMaxTickLength(YAxisAnchorType.LEFT);
						return width;
					case 3:
						width = 0f;
						break positionDone;
					case 4:
						width = anchorType.getValue() != 1 ? 0f : titlesSize;
						if( sentinels == null ) {
							break;
						}
						return width;
					default:
						return width;
				}
				if( sentinels != null ) {
					return titlesSize;
				}
				width = titlesSize;
			}
			if (anchorType.getValue() == 1)
			{
				if (labelPosition == YAxisLabelPosition.RIGHT_OF_YAXIS)
				{
					if (getOffset() == 0)
					{
						if( sentinels != null ) {
							return titlesSize;
						}
						width = titlesSize;
					}
					if (!(Math.abs(getOffset()) > 0)) {
						return width;
					}
					// getRightExtent may rewrite titleX, which is compared next.
					if(getRightExtent() > 0.0f)
					{
						if( sentinels != null ) {
							return titlesSize;
						}
						width = titlesSize;
					}
					if (!(Math.abs(getOffset()) >= titleX)) {
						return width;
					}
					if (!(Math.abs(getOffset()) <= (titleX+titlesSize))) {
						return width;
					}
					// For example, titleX 6, titles 12 and offset -10 give 8.
					width = (titleX+titlesSize) - Math.abs(getOffset());
					if( sentinels != null ) {
						return width;
					}
				}
				float labelWidth = getRightExtent();
				if (getOffset() == 0)
				{
					titleX = labelWidth;
					if( sentinels != null ) {
						return titlesSize;
					}
					width = titlesSize;
				}
				if (Math.abs(getOffset()) > 0)
				{
					titleX = getMaxTickLength(YAxisAnchorType.RIGHT);
					if (Math.abs(getOffset()) <= titleX + titlesSize && titleX + titlesSize - Math.abs(getOffset()) > labelWidth)
					{
						// For example, titles 12, ticks 4, offset 5 and label width 6 give 5.
						return titlesSize + titleX - Math.abs(getOffset()) - labelWidth;
					}
				}
			}
			return width;
		}
		return width;
	}
	/**
	 * This is meaningful only after one of the extent or title-width methods has run.
	 */
	public float getTitleX() {
		return titleX;
	}
}
