/*
 * Draws an X axis's tick marks as short vertical lines, spaced along the axis and placed at an x
 * start and y baseline that come from the plot area and the axis anchor. drawTicksForAnchor is the
 * entry point: it fills unset style, width, color and interval from the axis, then picks the
 * baseline for a bottom, top or floating anchor and draws either every tick position or only the
 * positions that do not fall on a major tick. An AUTOMATIC position is resolved by the axis anchor
 * the first time ticks are drawn and stays resolved after that. getTickExtent reports how far the
 * ticks reach beyond the axis line on the outer side.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.TickMarks;

/**
	Represents the axis tick marks.
*/
public class XAxisTickMarks extends TickMarks 
{
	/**
	 * Position values: 0 draws upward, 1 downward, 2 centered, and 3 is automatic, which is
	 * resolved while drawing.
	 */
	private XAxisTickMarksPosition position = XAxisTickMarksPosition.AUTOMATIC;

	/**
		Instantiates a new instance of the <see cref="XAxisTickMarks"/> class.
	*/
	public XAxisTickMarks() 
	{
	}
	/**
		Instantiates a new instance of the <see cref="XAxisTickMarks"/> class.
		<param name="length">The length of the tick marks in points.</param>
	*/
	public XAxisTickMarks(float length) 
	{
		super(length);
	}

	/**
	 * Left edge of the plot plus padding measured in axis units, e.g. x 50, unit width 40, padding
	 * 0.5 gives 70.
	 */
	private float computeXStart(PlotArea plotArea, XAxis axis)
	{
		return plotArea.getX() + axis.getUnitWidth() * axis.getPadding();
	}

	private void drawTickMarks (PageWriter pw, XAxis axis, int axisSide, float x, float y) 
	{
		int i;
		int offSet = 0;
		// Ticks per axis interval, e.g. axis interval 10 and tick interval 5 give 2, so each unit
		// width holds two spacings.
		float tickCount = axis.getAxisInterval() / getInterval();
		float fOffSet = 0;
		String[] pack = null;

		pack = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		float increment = axis.getUnitWidth() / tickCount;
		// For a tick count above 1 its truncated value minus one is subtracted from the total
		// below; with 2 ticks per interval this takes off 1.
		if(tickCount > 1)
			offSet = (int)(tickCount - 1);

		float yOffSet = axis.getLineWidth() / 2;

		applyLineProperties(pw);
		// Top anchoring resolves automatic to ABOVE, bottom or floating to BELOW; the field itself
		// is overwritten, so later draws and getTickExtent see the resolved value.
		if (position.getValue() == 3)
		{
			if (axis.getAnchorType().getValue() == 1)
			{
				position = XAxisTickMarksPosition.ABOVE;
			}

			if (axis.getAnchorType().getValue() == 0 || axis.getAnchorType().getValue() == 2)
			{
				position = XAxisTickMarksPosition.BELOW;
			}
		}
		// Number of ticks drawn, e.g. 2 ticks per interval and axisSide 4 give 8 - 1 = 7 ticks at
		// x, x + increment … x + 6 increments.
		fOffSet = (tickCount * axisSide) - offSet;
		// Nothing is drawn or stroked when the style is the none style.
		if (!(this.getLineStyle() == LineStyle.getNone()))
		{
			switch(position.getValue())
			{
				case 0: // extends upwards from the axis line
					for (i = 0; fOffSet > i; i++)
					{
						float xPos = x + (i * increment);
						drawLine(pw, xPos, y - this.length, xPos, y + yOffSet);
						if(null == pack)
							break;
					}
					// Each case stops with a break only while the sentinel array is non-null; a
					// null array lets control run on into the next case.
					if(null != pack)
						break;

				case 1: // extends downwards from the axis line
					for (i = 0; fOffSet > i; i++)
					{
						float xPos = x + (i * increment);
						drawLine(pw, xPos, y - yOffSet, xPos, y + this.length);
						if(null == pack)
							break;
					}
					if(null != pack)
						break;

				case 2: // centered on the axis line
					for (i = 0; fOffSet > i; i++)
					{
						float xPos = x + (i * increment);
						drawLine(pw, xPos, y + this.length / 2, xPos, y - this.length / 2);
						if(null == pack)
							break;
					}
					break;
			}

			// One stroke call covers all lines drawn above.
			pw.write_S();
		}
	}

	/**
	 * Only unset values (null, or a width or interval of zero or less) are taken from the axis;
	 * with axis interval 10, one-side ticks default to 5 and ticks on both sides default to 10.
	 */
	private void applyDefaults(XAxis axis, TickMarkSide ticksSide)
	{
		String[] pack = null;

		pack = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		if (this.getLineStyle() == null)
		{
			this.setLineStyle(axis.getLineStyle());
		}
		if (this.getWidth() <= 0)
		{
			this.setWidth(axis.getLineWidth());
		}
		if (this.getColor() == null)
		{
			this.setColor(axis.getLineColor());
		}
		if (this.getInterval() <= 0 && ticksSide == TickMarkSide.BOTH)
		{
			this.setInterval(axis.getAxisInterval());
			if(null == pack)
			{
			}
			else
			{
				// Once the interval has been set for both sides, the one-side default below is
				// skipped.
				return;
			}
		}
		if (this.getInterval() <= 0 && ticksSide == TickMarkSide.ONE_SIDE)
		{
			this.setInterval(axis.getAxisInterval() / 2);
		}
	}

	private float getYBottom(PlotArea plotArea, XAxis axis)
	{
		// The plot's bottom edge moved up by the axis offset, since y grows downward here.
		return plotArea.getY() + plotArea.getHeight() - axis.getOffset();
	}
	/**
	 * Like drawTickMarks but skips positions that coincide with major ticks, e.g. interval 2 and
	 * major interval 10 skip i = 5 and i = 10; with no major ticks every position is drawn. It
	 * always strokes, whatever the line style.
	 */
	private void drawFilteredTickMarks(PageWriter pw, XAxis axis, int axisSide, float x, float y) 
	{
		String[] pack = null;
		pack = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		int i;
		int offSet1 = 0;
		float tickCount = axis.getAxisInterval() / getInterval();
		float increment = axis.getUnitWidth() / tickCount;
		float yOffSet = axis.getLineWidth() / 2;
		float majorInterval = 0;
		int start = 0;
		int startOffset = 0;
		if (tickCount > 1)
			offSet1 = (int)(tickCount - 1);

		if (axis.getMajorTickMarks() != null)
		{
			majorInterval = axis.getMajorTickMarks().getInterval();
			if(null != pack)
			{
				// With major ticks present the first position is skipped and the loop ends one
				// position sooner, since those ends carry major ticks.
				start = 1;
				startOffset = 1;
			}
		}

		applyLineProperties(pw);
		if (position.getValue() == 3)
		{
			if (axis.getAnchorType().getValue() == 1)
			{
				position = XAxisTickMarksPosition.ABOVE;
			}

			if (axis.getAnchorType().getValue() == 0 || axis.getAnchorType().getValue() == 2)
			{
				position = XAxisTickMarksPosition.BELOW;
			}
		}

		// positions that fall on a major tick mark are skipped
		switch(position.getValue())
		{
			case 0: // extends upwards from the axis line
				for (i = start; i < (axisSide * tickCount) - startOffset - offSet1; i++)
				{
					if (majorInterval != 0 && 
						(i * this.getInterval()) % majorInterval != 0)
					{
						float xPos = x + (i * increment);
						drawLine(pw, xPos, y - this.length, xPos, y + yOffSet);
					}
					if (majorInterval == 0)
					{
						float xPos = x + (i * increment);
						drawLine(pw, xPos, y - this.length, xPos, y + yOffSet);
					}
					if(null == pack)
						break;
				}
				if(null != pack)
					break;

			case 1: // extends downwards from the axis line
				for (i = start; i < (axisSide * tickCount) - startOffset - offSet1; i++)
				{
					if (majorInterval != 0 && 
						(i * this.getInterval()) % majorInterval != 0)
					{
						float xPos = x + (i * increment);
						drawLine(pw, xPos, y - yOffSet, xPos, y + this.length);
					}
					if (majorInterval == 0)
					{
						float xPos = x + (i * increment);
						drawLine(pw, xPos, y - yOffSet, xPos, y + this.length);
					}
					if(null == pack)
						break;
				}
				if(null != pack)
					break;

			case 2: // centered on the axis line
				for (i = start; i < (axisSide * tickCount) - startOffset - offSet1; i++)
				{
					if (majorInterval != 0 && 
						(i * this.getInterval()) % majorInterval != 0)
					{
						float xPos = x + (i * increment);
						drawLine(pw, xPos, y + this.length / 2, xPos, y - this.length / 2);
					}
					if(majorInterval == 0)
					{
						float xPos = x + (i * increment);
						drawLine(pw, xPos, y + this.length / 2, xPos, y - this.length / 2);
					}
					if(null == pack)
						break;
				}
				break;
		}
		pw.write_S();
	}
	private float getYTop(PlotArea plotArea, XAxis axis)
	{
		return plotArea.getY() - axis.getOffset();
	}
	/**
	 * Converts the axis offset, given in primary Y-axis values, to points above the plot bottom,
	 * then adds the Y axis's origin offset and padding in unit lengths, e.g. bottom 500, offset
	 * 20, unit length 50, interval 10, no origin or padding gives 500 - 100 = 400.
	 */
	private float getYFloating(PlotArea plot, XAxis axis)
	{
		return plot.getY() + plot.getHeight() -
		(axis.getOffset() * (plot.getPrimaryYAxis().getUnitLength() / plot.getPrimaryYAxis().getAxisInterval())) - 
		plot.getPrimaryYAxis().getOriginOffset() * plot.getPrimaryYAxis().getUnitLength() - 
				plot.getPrimaryYAxis().getPadding() * plot.getPrimaryYAxis().getUnitLength();
	}

	/**
	 * Distance ticks reach outside the plot: for a bottom or floating axis the downward part (0,
	 * length or half length), for a top axis the upward part; any other position value gives 0.
	 */
	float getTickExtent(XAxisAnchorType type) 
	{
		String[] pack = null;
		float dif = 0;

		pack = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		if (type == XAxisAnchorType.BOTTOM || type == XAxisAnchorType.FLOATING)
		{
			switch(position.getValue())
			{
				case 0: // upwards
					dif = 0;
					if(null != pack)
						break;
				case 1: // downwards
					dif = this.length;
					if(null != pack)
						break;
				case 2: // centered
					dif = this.length /2;
					break;
				default:
					dif = 0;
					break;
			}
		}

		if (type == XAxisAnchorType.TOP) 
		{
			switch(position.getValue())
			{
				case 1: // downwards
					dif = 0;
					if(null != pack)
						break;
				case 0: // upwards
					dif = this.length;
					if(null != pack)
						break;
				case 2: // centered
					dif = this.length /2;
					break;
				default:
					break;
			}
		}

		return dif;
	}

	/**
	 * Defaults are applied before drawing so the interval is positive when tick counts are
	 * computed; anchor values 0, 1 and 2 pick the bottom, top or floating baseline.
	 */
	void drawTicksForAnchor(PageWriter pw, PlotArea plotArea, 
		XAxis axis, int axisSide, TickMarkSide ticksSide) 
	{
		String[] pack = null;
		pack = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		this.applyDefaults(axis, ticksSide);
		switch (axis.getAnchorType().getValue())
		{
			case 0: // bottom anchor
				switch(ticksSide.getValue()) 
				{
					case 0: // every tick position
						this.drawTickMarks(pw, axis, axisSide, 
							this.computeXStart(plotArea, axis), 
							this.getYBottom(plotArea, axis));
						// The filtered pass runs here as well only when the sentinel array is
						// null.
						if(null == pack)
						{
							this.drawFilteredTickMarks(pw, axis, axisSide, 
								this.computeXStart(plotArea, axis), 
								this.getYBottom(plotArea, axis));
						}
						break;

					case 1: // positions between major tick marks
						this.drawFilteredTickMarks(pw, axis, axisSide, 
							this.computeXStart(plotArea, axis), 
							this.getYBottom(plotArea, axis));
						break;
				}
				if(null != pack)
					break;

			case 1: // top anchor
				switch(ticksSide.getValue()) 
				{
					case 0: // every tick position
						this.drawTickMarks(pw, axis, axisSide, 
							this.computeXStart(plotArea, axis), 
							this.getYTop(plotArea, axis));
						if(null == pack)
						{
							this.drawFilteredTickMarks(pw, axis, axisSide, 
								this.computeXStart(plotArea, axis), 
								this.getYTop(plotArea, axis));
						}
						break;

					case 1: // positions between major tick marks
						this.drawFilteredTickMarks(pw, axis, axisSide, 
							this.computeXStart(plotArea, axis), 
							this.getYTop(plotArea, axis));
						break;
				}
				if(null != pack)
					break;

			case 2: // floating anchor
				switch(ticksSide.getValue()) 
				{
					case 0: // every tick position
						this.drawTickMarks(pw, axis, axisSide, 
							this.computeXStart(plotArea, axis), 
							this.getYFloating(plotArea, axis));
						if(null == pack)
						{
							this.drawFilteredTickMarks(pw, axis, axisSide, 
								this.computeXStart(plotArea, axis), 
								this.getYFloating(plotArea, axis));
						}
						break;

					case 1: // positions between major tick marks
						this.drawFilteredTickMarks(pw, axis, axisSide, 
							this.computeXStart(plotArea, axis), 
							this.getYFloating(plotArea, axis));
						break;
				}
				break;
		}
	}

	/**
		Gets the position of the tick mark.
	*/
	public XAxisTickMarksPosition getPosition() 
	{
		return this.position;
	}
	/**
		Sets the position of the tick mark.
	*/
	public void setPosition(XAxisTickMarksPosition value) 
	{
		this.position = value;
	}
}
