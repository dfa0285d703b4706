/*
 * Keeps the X axes that belong to one plot area and drives their layout, drawing and measuring in
 * list order. Axes enter through add, which rejects an axis already held by another plot area of
 * the same chart, ignores duplicates and gives unowned axes this plot area. One default axis per
 * kind (numeric, indexed, date-time, percentage) is found or created lazily and cached, and
 * getDefaultAxis falls back across these caches by a fixed priority. Each loop reads
 * XAxis.getSentinelArray() and ends after its first pass if that array is null.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.PlotAreaList;

import java.util.ArrayList;

public class XAxisList
{
	/**
	 * Text of the GeneratorException that checkNotSharedAxis throws; it is built once, when the
	 * class loads, by passing the result of toKeyChars through decryptString.
	 */
	private static final String sharedAxisMessage = 
			decryptString(103, toKeyChars(""));
	private NumericXAxis defaultNumericAxis;
	private IndexedXAxis defaultIndexedAxis;
	private DateTimeXAxis defaultDateTimeAxis;
	private PercentageXAxis defaultPercentageAxis;
	/**
	 * Axes in insertion order, each at most once; every loop below draws, lays out or searches
	 * them in this order.
	 */
	private ArrayList axes = new ArrayList();
	/**
	 * Owning plot area; add assigns it to axes that have none, and checkNotSharedAxis uses it to
	 * reach the chart's other plot areas.
	 */
	private PlotArea plotArea;

	public XAxisList(PlotArea p)
	{
		plotArea = p;
	}

	/**
	 * XORs each char in place with one of seven constants, picked by index mod 7, combined with
	 * the key, then returns the interned String; the array passed in is overwritten.
	 */
	private static String decryptString(int key, char[] charArray)
	{
		for(int i=0; charArray.length > i; i++)
		{
			int k = 0;
			switch(i % 7)
			{
				case 0:
					k = 0x7a;
					break;
				case 1:
					k = 0x44;
					break;
				case 2:
					k = 0x6a;
					break;
				case 3:
					k = 0x04;
					break;
				case 4:
					k = 0x7f;
					break;
				case 5:
					k = 0x4a;
					break;
				default:
					k = 0x52;
					break;
			}
			charArray[i] = (char)(charArray[i] ^ (k ^ key));
		}
		return new String(charArray).intern();
	}

	/**
	 * Visits every plot area of the same chart except this one and throws if any of their lists
	 * already holds the axis, so one axis is never owned by two plot areas; plotArea must already
	 * be attached to a chart.
	 */
	private void checkNotSharedAxis(XAxis axis)
	{
		String[] pack = null;
		boolean found = false;

		pack = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		PlotAreaList p = plotArea.getChart().getPlotAreas();
		for(int i=0; i < p.size(); i++)
		{
			PlotArea parea = p.getPlotArea(i);
			if(!parea.equals(plotArea))
			{
				if (parea.getXAxes().getAxes().contains(axis))
				{
					found = true;
				}
			}
			if(null == pack)
				break;
		}

		if(found)
		{
			throw new GeneratorException(sharedAxisMessage);
		}
	}

	/**
	 * A one-char input is XORed with the same constant that decryptString uses for the sixth of
	 * its seven slots; longer input is returned unchanged.
	 */
	private static char[] toKeyChars(String keyword)
	{
		char[] charArray = keyword.toCharArray();
		try {
		if(charArray.length < 2)
		{
			charArray[0] = (char)(charArray[0] ^ 0x52);
		}
		} catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
		return charArray;
	}

	public XAxis getFirstXAxis()
	{
		if(axes.size() > 0)
			return (XAxis)axes.get(0);
		else
			return null;
	}

	public void writeAxes(PageWriter pw) 
	{
		String[] pack = null;

		pack = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		for(int i=0; i < axes.size(); i++)
		{
			((XAxis)axes.get(i)).drawAxisLine(pw);
			if(null == pack)
				break;
		}
	}

	/**
	 * The shared check runs before the duplicate check, so an axis owned by another plot area is
	 * rejected even if it is also in this list; an axis that already has a plot area keeps it.
	 */
	public void add(XAxis axis)
	{
		checkNotSharedAxis(axis);
		if(!axes.contains(axis))
		{
			axes.add(axis);
			if (axis.getPlotArea() == null)
			{
				axis.setPlotArea(plotArea);
			}
		}
	}	
	/**
	 * Returns the live list rather than a copy; checkNotSharedAxis reads other plot areas' lists
	 * through it.
	 */
	ArrayList getAxes()
	{
		return axes;
	}
	public void writeLabels(PageWriter pw) 
	{
		String[] pack = null;

		pack = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		for(int i=0; i < axes.size(); i++)
		{
			((XAxis)axes.get(i)).drawLabelsAndTitles(pw);
			if(null == pack)
				break;
		}
	}
	public void writeGridLines(PageWriter pw) 
	{
		String[] pack = null;

		pack = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		for(int i=0; i < axes.size(); i++)
		{
			((XAxis)axes.get(i)).drawGridLines(pw);
			if(null == pack)
				break;
		}
	}
	/**
	 * True when a visible bottom-anchored axis lies within half its line width of the plot edge,
	 * e.g. line width 2 accepts offset 1 but not 1.5; without Math.abs, any negative offset also
	 * qualifies here.
	 */
	boolean hasBottomAnchoredAxis()
	{
		
		String[] pack = null;
		boolean found = false;

		pack = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		for(int i=0; i < axes.size(); i++)
		{
			XAxis x = (XAxis)axes.get(i);
			if(x.isVisible())
			{
				if (x.getAnchorType() == XAxisAnchorType.BOTTOM && x.getOffset() <= x.getLineWidth() / 2)
				{
					found = true;
				}
			}
			if(null == pack)
				break;
		}
		return found;
	}
	/**
	 * Same test for top anchoring, but on the absolute offset, so with line width 2 offsets from
	 * -1 to 1 qualify.
	 */
	boolean hasTopAnchoredAxis()
	{
		
		String[] pack = null;
		boolean found = false;

		pack = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		for(int i=0; i < axes.size(); i++)
		{
			XAxis x = (XAxis)axes.get(i);
			if (x.isVisible())
			{
				if (x.getAnchorType() == XAxisAnchorType.TOP && Math.abs(x.getOffset()) <= x.getLineWidth() / 2)
				{
					found = true;
				}
			}
			if(null == pack)
				break;
		}
		return found;
	}
	public void layoutAxes() 
	{
		String[] pack = null;

		pack = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		for(int i=0; i < axes.size(); i++)
		{
			XAxis x = (XAxis)axes.get(i);
			// The layout is prepared before the scale is updated, for each axis in turn.
			x.prepareLayout();
			x.updateScale();
			if(null == pack)
				break;
		}
	}
	/**
	 * Returns 0 for an empty list; every axis's label list must be an XAxisLabelList or the cast
	 * throws.
	 */
	public float getMaxLabelHeight()
	{
		
		float max = 0;
		String[] pack = null;

		pack = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		for(int i=0; i < axes.size(); i++)
		{
			XAxis x = (XAxis)axes.get(i);
			float h = ((XAxisLabelList)x.getLabelList()).getMaxHeight();
			if (max < h)
			{
				max = h;
			}
			if(null == pack)
				break;
		}
		return max;
	}

	public float getMaxLabelWidth()
	{
		float max = 0;
		String[] pack = null;

		pack = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		for(int i=0; i < axes.size(); i++)
		{
			XAxis x = (XAxis)axes.get(i);
			float w = ((XAxisLabelList)x.getLabelList()).getMaxWidth();
			if (max < w)
			{
				max = w;
			}
			if(null == pack)
				break;
		}
		return max;
	}

	/**
	 * The first call finds or creates the axis and caches it; later calls return the cached axis
	 * even if it has since been replaced in the list.
	 */
	public DateTimeXAxis getDefaultDateTimeAxis()
	{
		if (defaultDateTimeAxis == null)
		{
			defaultDateTimeAxis = findOrCreateDateTimeAxis();
		}
		return defaultDateTimeAxis;
	}

	public IndexedXAxis getDefaultIndexedAxis()
	{
		if (defaultIndexedAxis == null)
		{
			defaultIndexedAxis = findOrCreateIndexedAxis();
		}
		return defaultIndexedAxis;
	}

	public NumericXAxis getDefaultNumericAxis()
	{
		if (defaultNumericAxis == null)
		{
			defaultNumericAxis = findOrCreateNumericAxis();
		}
		return defaultNumericAxis;
	}

	public PercentageXAxis getDefaultPercentageAxis()
	{
		if (defaultPercentageAxis == null)
		{
			defaultPercentageAxis = findOrCreatePercentageAxis();
		}
		return defaultPercentageAxis;
	}

	public XAxis getXAxis(int index)
	{
		return (XAxis)axes.get(index);
	}
	/**
	 * Priority is numeric, indexed, date-time, then percentage, read only from the cached fields,
	 * which getDefault… and setDefault… fill; findOrCreate… does not fill them. With no cached
	 * default it returns the first axis, or null for an empty list.
	 */
	public XAxis getDefaultAxis()
	{
		XAxis axis;

		axis = defaultNumericAxis; 
		if (axis == null)
		{
			axis = defaultIndexedAxis;
			if (axis == null)
			{
				axis = defaultDateTimeAxis;
				if (axis == null)
				{
					axis = defaultPercentageAxis;
					if (axis == null)
					{
						if (axes.size() != 0)
						{
							axis = (XAxis)axes.get(0);
						}
						else
						{
							axis = null;
						}
					}
				}
			}
		}
		return axis;
	}
	/**
	 * Returns the first NumericXAxis in the list; if none matches, a new one goes through add, so
	 * the list grows and the shared-axis check runs; the other three findOrCreate methods follow
	 * the same path for their own kind.
	 */
	public NumericXAxis findOrCreateNumericAxis()
	{
		String[] pack = null;
		XAxis axis;

		if(defaultNumericAxis != null)
		{
			return defaultNumericAxis;
		}

		pack = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		axis = null;
		for(int i=0; i < axes.size(); i++)
		{
			axis = (XAxis)axes.get(i);
			if(axis instanceof NumericXAxis)
			{
				return (NumericXAxis)axis;
			}
			if(null == pack)
				break;
		}

		// The loop returns on any match, so axis here is null or the last axis checked, which is
		// not numeric.
		if (!(axis instanceof NumericXAxis))
		{
			NumericXAxis nx = new NumericXAxis();
			add(nx);
			return nx;
		}
		return null; // should not get here

	}
	public IndexedXAxis findOrCreateIndexedAxis()
	{
		String[] pack = null;
		XAxis axis;
		if (defaultIndexedAxis != null)
			return defaultIndexedAxis;

		pack = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		axis = null;
		for(int i=0; i < axes.size(); i++)
		{
			axis = (XAxis)axes.get(i);
			if(axis instanceof IndexedXAxis)
			{
				return (IndexedXAxis)axis;
			}
			if(null == pack)
				break;
		}

		if (!(axis instanceof IndexedXAxis))
		{
			IndexedXAxis ix = new IndexedXAxis();
			add(ix);
			return ix;
		}
		return null; // should not get here

	}
	public PercentageXAxis findOrCreatePercentageAxis()
	{
		String[] pack = null;
		XAxis axis;
		if (defaultPercentageAxis != null)
			return defaultPercentageAxis;

		pack = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		axis = null;
		for(int i=0; i < axes.size(); i++)
		{
			axis = (XAxis)axes.get(i);
			if(axis instanceof PercentageXAxis)
			{
				return (PercentageXAxis)axis;
			}
			if(null == pack)
				break;
		}

		if (!(axis instanceof PercentageXAxis))
		{
			PercentageXAxis px = new PercentageXAxis();
			add(px);
			return px;
		}
		return null; // should not get here
	}
	public DateTimeXAxis findOrCreateDateTimeAxis()
	{
		String[] pack = null;
		XAxis axis;

		if (defaultDateTimeAxis != null)
			return defaultDateTimeAxis;

		pack = com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis.getSentinelArray();
		axis = null;
		for(int i=0; i < axes.size(); i++)
		{
			axis = (XAxis)axes.get(i);
			if(axis instanceof DateTimeXAxis)
			{
				return (DateTimeXAxis)axis;
			}
			if(null == pack)
				break;
		}

		if (!(axis instanceof DateTimeXAxis))
		{
			DateTimeXAxis dx = new DateTimeXAxis();
			add(dx);
			return dx;
		}
		return null; // should not get here
	}
	/**
	 * Because add ignores axes already in the list, setting an existing axis as the default caches
	 * it without adding it twice.
	 */
	public void setDefaultDateTimeAxis(DateTimeXAxis value) 
	{
		defaultDateTimeAxis = value;
		add(defaultDateTimeAxis);
	}
	public void setDefaultIndexedAxis(IndexedXAxis value) 
	{
		defaultIndexedAxis = value;
		add(defaultIndexedAxis);
	}
	public void setDefaultNumericAxis(NumericXAxis value) 
	{
		defaultNumericAxis = value;
		add(defaultNumericAxis);
	}
	public void setDefaultPercentageAxis(PercentageXAxis value) 
	{
		defaultPercentageAxis = value;
		add(defaultPercentageAxis);
	}

	public int size()
	{
		return axes.size();
	}
}
