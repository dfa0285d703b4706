/*
 * Draws a chart's Y-axis tick marks as horizontal line segments on a PageWriter. draw is the entry
 * point: applyDefaults first fills any unset style, width, color and interval from the axis, then
 * the anchor type picks the x position and drawTicks or drawIntervalTicks emits the segments
 * upward from a shared origin y. The position field is shared mutable state: AUTOMATIC is replaced
 * with LEFT or RIGHT during drawing, and getAnchorLength reads it to report how far the ticks
 * reach.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.TickMarks;

/**
 * Represents the tick marks displayed on the Y-axis.
 */
public class YAxisTickMarks extends TickMarks
{
	/**
	 * Starts as AUTOMATIC; once a draw resolves it to LEFT or RIGHT from the axis anchor, it keeps
	 * that value for later draws and for getAnchorLength.
	 */
	private YAxisTickMarksPosition position = YAxisTickMarksPosition.AUTOMATIC;

	public YAxisTickMarks()
	{
		super();
	}

	public YAxisTickMarks(float interval)
	{
		super(interval);
	}
	
	/**
	 * Only fills values still unset (null or non-positive), so anything the caller set survives.
	 * It writes through the setters, so the filled values stay on this object after the draw.
	 */
	private void applyDefaults(YAxis axis, TickMarkSide side)
	{
		final String[] Da=XAxis.getSentinelArray();

		if(getLineStyle() == null)
			setLineStyle(axis.getLineStyle());

		if(getWidth() <= 0)
			setWidth(axis.getLineWidth());

		if(getColor() == null)
			setColor(axis.getLineColor());

		if(getInterval() <= 0 && side == TickMarkSide.BOTH)
		{
			setInterval(axis.getAxisInterval());
			if(Da!=null)
			{
			    return;
			}
		}

		// A one-sided set gets half the axis interval, e.g. an axis interval of 10 gives ticks
		// every 5.
		if (getInterval() <= 0 && side == TickMarkSide.ONE_SIDE)
		{
			setInterval(axis.getAxisInterval() / 2.0f);
		}
	}


	/**
	 * Bottom edge of the plot area, raised by the axis padding in units; e.g. y 100, height 200,
	 * unit length 40 and padding 0.5 give 280. Both draw loops subtract from this value to move up
	 * the axis.
	 */
	private float getOriginY(PlotArea plotArea, YAxis axis)
	{
		return plotArea.getY() + plotArea.getHeight() - (axis.getUnitLength()*axis.getPadding());
	}

	/*
	 * Draws a tick mark at every interval of these tick marks, starting at originY and
	 * going up the axis, on the side given by the position.
	 */
	private void drawTicks(PageWriter writer, YAxis axis, int intervalCount, float x, float originY)
	{

	    final String[] Da=XAxis.getSentinelArray();
		// Ticks per axis interval and their spacing. With an axis interval of 10, a tick interval
		// of 5 and a unit length of 40, this gives 2 ticks per unit, 20 apart, and _count 1. With
		// intervalCount 3 the loop bound is 3*2-1 = 5, so ticks fall at originY, -20, -40, -60 and
		// -80.
		float _nIntervals = axis.getAxisInterval() / this.getInterval();
		float _interval = (float)axis.getUnitLength() / _nIntervals;
		int _count = (_nIntervals > 1 ? (int)(_nIntervals - 1) : 0);

		float _yCoord = 0.0f;
		// Half the axis line width; tick segments start from the axis line's far edge so they
		// don't overlap the axis stroke.
		float _offset = (float)axis.getLineWidth() / 2.0f;

		// Line properties are set once before any segment, so every tick in this batch shares
		// them.
		applyLineProperties(writer);

		if(position.getValue() == YAxisTickMarksPosition.VAR_AUTOMATIC)
		{
			// right anchor
			if(axis.getAnchorType().getValue() == 1)
			{
			    position = YAxisTickMarksPosition.RIGHT;
			}
			
			// left or floating anchor
			if(axis.getAnchorType().getValue() == 0
					 ||
				axis.getAnchorType().getValue() == 2)
			    {
				position = YAxisTickMarksPosition.LEFT;
			    }
			
		}

		// With a none line style nothing is drawn or stroked at all.
		if(this.getLineStyle() != LineStyle.getNone())
		{

			switch(position.getValue())
			{
				case YAxisTickMarksPosition.VAR_RIGHT:
	                
	                for(int i = 0; i < (intervalCount * _nIntervals) - _count; i++)
	                {				
					
						_yCoord = originY - (i * _interval);
						// Right-side ticks run from the axis line to length units to the right.
						drawLine(writer, x - _offset, _yCoord, x + length, _yCoord);
						if(Da==null)
						{
						    break;
						}
	                }
					if(Da!=null)
					{
					    break;
					}

				case YAxisTickMarksPosition.VAR_LEFT:
         
					for(int i = 0; i <(intervalCount * _nIntervals) - _count; i++)
					{
						
						_yCoord = originY - (i * _interval);
						// Left-side ticks mirror the right-side case, extending length units to
						// the left.
						drawLine(writer, x + _offset, _yCoord, x - length, _yCoord);
						if(Da==null)
						{
						    break;
						}
					}
					if(Da!=null)
					{
					    break;
					}
	
				case YAxisTickMarksPosition.VAR_ACROSS:
	            
	                for(int i = 0; i < (intervalCount * _nIntervals) - _count; i++)
	                {
		            // Across ticks are centred on the axis x, half the length on each side.
		            float x1 = x - length / 2.0f;
                    _yCoord = originY - (i * _interval);
					drawLine(writer, x1, _yCoord, x + length / 2.0f, _yCoord);
					if(Da==null)
					{
					    break;
					}
			    }
					break;
			}

		// Strokes all the segments queued above in one operation.
		writer.write_S();
		}
	}
	
	/**
	 * Draws the minor ticks. When the axis has major tick marks, it skips any position that falls
	 * on a multiple of the major interval, so the two sets don't draw twice.
	 */
	private void drawIntervalTicks(PageWriter writer, YAxis axis, int intervalCount, float x, float originY)
	{
	    final String[] Da=XAxis.getSentinelArray();
		float _nIntervals = axis.getAxisInterval() / this.getInterval();
		float _interval = axis.getUnitLength() / _nIntervals;
		int _count = (_nIntervals > 1 ? ((int)(_nIntervals - 1)) : 0);

		float _yCoord = 0.0f;
		float _offset = (float)axis.getLineWidth() / 2.0f;
		float _increment = 0;
		int _loop = 0;

		if(axis.getMajorTickMarks() != null)
		{
			// A zero increment means there are no major ticks, and every position is drawn.
			_increment = axis.getMajorTickMarks().getInterval();
			if(Da!=null)
			    _loop = 1;
		}


		applyLineProperties(writer);

		if(position.getValue() == YAxisTickMarksPosition.VAR_AUTOMATIC)
		{
			// right anchor
			if(axis.getAnchorType().getValue() == 1)
			{
			    position = YAxisTickMarksPosition.RIGHT;
			}
					
			// left or floating anchor
			if(axis.getAnchorType().getValue() == 0
					 ||
				axis.getAnchorType().getValue() == 2)
				
			    {
				    position = YAxisTickMarksPosition.LEFT;
			    }
		}

		// positions that coincide with a major tick mark are skipped
		switch(position.getValue())
		{
			case YAxisTickMarksPosition.VAR_RIGHT:
           
			    for(int i = _loop; i < (intervalCount * _nIntervals) - _loop - _count; i++)
                {				
					// Skips positions shared with major ticks; e.g. with a tick interval of 2 and
					// a major interval of 10, i = 5 gives 10 % 10 == 0 and is skipped, while i = 4
					// gives 8 and is drawn.
					if(_increment != 0 && ((this.getInterval() * i) % _increment) != 0)
					{
						_yCoord = originY - (i * _interval);
						drawLine(writer, x - _offset, _yCoord, x + length, _yCoord);
					}
	                if(_increment==0)
	                {
						_yCoord = originY - (i * _interval);
				        drawLine(writer, x - _offset, _yCoord, x + length, _yCoord);
	                }
					if(Da==null)
					{
					    break;
					}
		       }
				if(Da!=null)
				{
				    break;
				}

			case YAxisTickMarksPosition.VAR_LEFT:

			    for(int i = _loop; i < (intervalCount * _nIntervals) - _loop - _count; i++)
	           {				
				
				    if(_increment != 0 && ((this.getInterval() * i) % _increment) != 0)
					{
						_yCoord = originY - (i * _interval);
						drawLine(writer, x + _offset, _yCoord, x - length, _yCoord);
					}
	                if(_increment==0)
	                {
						_yCoord = originY - (i * _interval);
				        drawLine(writer, x + _offset, _yCoord, x - length, _yCoord);
	                }
					if(Da==null)
					{
					    break;
					}
		       }
				if(Da!=null)
				{
				    break;
				}

			case YAxisTickMarksPosition.VAR_ACROSS:
				
			    for(int i = _loop; i < (intervalCount * _nIntervals) - _loop - _count; i++)
	           {				
				
				if(_increment != 0 && ((this.getInterval() * i) % _increment) != 0)
				{
					_yCoord = originY - (i * _interval);
					drawLine(writer, x + length / 2.0f, _yCoord, x - length / 2.0f, _yCoord);
				}
	                if(_increment==0)
	                {
	                    float x1 =  x + length / 2.0f;
	                    _yCoord = originY - (i * _interval);
                        drawLine(writer, x1, _yCoord, x - length / 2.0f, _yCoord);
                    }
					if(Da==null)
					{
					    break;
					}
	           }
				break;
		}
		// Unlike drawTicks, this stroke runs whatever the line style.
		writer.write_S();
	}

	/**
	 * The left anchor sits at the plot area's left edge, moved by the axis offset.
	 */
	private float getOriginX(PlotArea plotArea, YAxis axis)
	{
		return plotArea.getX() + axis.getOffset();
	}
	/**
	 * The right anchor sits at the plot area's right edge, moved by the axis offset.
	 */
	private float getEndX(PlotArea plotArea, YAxis axis)
	{
		return plotArea.getX() + plotArea.getWidth() + axis.getOffset();
	}

	/**
	 * The floating x is in primary X-axis units. The offset is scaled by unit width per axis
	 * interval, and the zero offset and padding are scaled by unit width. E.g. x 50, offset 20,
	 * unit width 30, axis interval 10, zero offset 1, padding 0.5 give 50 + 60 + 30 + 15 = 155.
	 */
	private float getFloatingX(PlotArea plotArea, YAxis axis)
	{
		return plotArea.getX()
							 + (axis.getOffset() * (plotArea.getPrimaryXAxis().getUnitWidth() / plotArea.getPrimaryXAxis().getAxisInterval()))
							 + (plotArea.getPrimaryXAxis().getZeroOffset() * plotArea.getPrimaryXAxis().getUnitWidth())
							 + (plotArea.getPrimaryXAxis().getPadding() * plotArea.getPrimaryXAxis().getUnitWidth());
	}

	// Returns how far the tick marks reach beyond an axis with the given anchor type, away from the plot area.
	float getAnchorLength(YAxisAnchorType anchorType)
	{
		float length = 0;
	    final String[] Da=XAxis.getSentinelArray();

		if(anchorType == YAxisAnchorType.LEFT)
		{
			switch(this.position.getValue())
			{
				case YAxisTickMarksPosition.VAR_RIGHT:

					if(Da!=null)
					{
						length = 0;
						break;
					}

				case YAxisTickMarksPosition.VAR_LEFT:

					length = this.length;
					if(Da!=null)
					    break;

				case YAxisTickMarksPosition.VAR_ACROSS:
                    
                    // Across ticks reach only half their length past the axis on either side.
                    length = this.length / 2.0f;
                    break;

				default:

					length = 0;
			}
			if(Da!=null)
			{
			    return length;
			}
		}

		// Right and floating anchors treat right-side ticks as reaching outward. While position is
		// still AUTOMATIC, no case matches and the result stays 0.
		if(anchorType == YAxisAnchorType.RIGHT || anchorType == YAxisAnchorType.FLOATING)
		{
			switch(this.position.getValue())
			{
				case YAxisTickMarksPosition.VAR_RIGHT:

					length = this.length;
					if(Da!=null)
					    return length;

				case YAxisTickMarksPosition.VAR_LEFT:

					if(Da!=null)
					    return 0;
					
				case YAxisTickMarksPosition.VAR_ACROSS:

					length = this.length / 2.0f;
					break;
			}
		}

		return length;
	}

	void draw(PageWriter writer, PlotArea plotArea, YAxis axis, int intervalCount, TickMarkSide side)
	{
	    final String[] Da=XAxis.getSentinelArray();
		// Defaults must be applied first: both draw methods divide by getInterval(), and they rely
		// on the style, width and color being set.
		applyDefaults(axis, side);

		// Anchor values 0, 1 and 2 are left, right and floating, as in the case labels. Each one
		// passes its own x and the shared origin y to the drawing methods.
		switch(axis.getAnchorType().getValue())
		{
			case 0: // left anchor

			    switch(side.getValue())
				{
				case TickMarkSide.VALUE_BOTH:
					drawTicks(writer, axis, intervalCount, getOriginX(plotArea, axis), getOriginY(plotArea, axis));
	                if(Da==null)
					drawIntervalTicks(writer, axis, intervalCount, getOriginX(plotArea, axis), getOriginY(plotArea, axis));
					break;
		    		
				case TickMarkSide.VALUE_ONE_SIDE:
			    	drawIntervalTicks(writer, axis, intervalCount, getOriginX(plotArea, axis), getOriginY(plotArea, axis));
				    break;
				}	
			if(Da!=null)
			{
			    break;
			}
	
			case 1: // right anchor

				switch(side.getValue())
				{
				case TickMarkSide.VALUE_BOTH:
			    	drawTicks(writer, axis, intervalCount, getEndX(plotArea, axis), getOriginY(plotArea, axis));
	                if(Da==null)
				    drawIntervalTicks(writer, axis, intervalCount, getEndX(plotArea, axis), getOriginY(plotArea, axis)); 
				    break;
	
				case TickMarkSide.VALUE_ONE_SIDE:
			    	drawIntervalTicks(writer, axis, intervalCount, getEndX(plotArea, axis), getOriginY(plotArea, axis));
				    break;
				}
				if(Da!=null)
				{
				    break;
				}
				

			case 2: // floating anchor

				switch(side.getValue())
				{
				case TickMarkSide.VALUE_BOTH:
					drawTicks(writer, axis, intervalCount, getFloatingX(plotArea, axis), getOriginY(plotArea, axis));
	                if(Da!=null)
    			    break;
						
			    case TickMarkSide.VALUE_ONE_SIDE:
				    drawIntervalTicks(writer, axis, intervalCount, getFloatingX(plotArea, axis), getOriginY(plotArea, axis));
				    break;
				}	
		}
	}

	/**
	* Gets the position of the Y-axis tick marks.
	* @return the {@link YAxisTickMarksPosition} of the Y-axis tick marks.
	*/		
	public YAxisTickMarksPosition getPosition() {
		// Returns AUTOMATIC until a draw has resolved it, and the resolved LEFT or RIGHT after
		// that.
		return position;
	}

	/**
	* Sets the position of the Y-axis tick marks.
	* @param position the {@link YAxisTickMarksPosition} of the Y-axis tick marks.
	*/			
	public void setPosition(YAxisTickMarksPosition position) {
		// Setting AUTOMATIC again makes the next draw resolve the side afresh from the anchor
		// type.
		this.position = position;
	}
}
