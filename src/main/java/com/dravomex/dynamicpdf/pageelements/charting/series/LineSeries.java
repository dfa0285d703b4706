package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineJoin;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.Marker;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericYAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.LineValueList;

/**
 * Common base class for line series.
 */
public abstract class LineSeries extends LegendXYSeries
{


    private static final String DEFAULT_VALUE_FORMAT = decode(45, toChars(""));



    /**
     * The default width for lines.
     */
    private static float defaultWidth = 1;
    /**
     * The default lineStyle for lines.
     */
    private static LineStyle defaultLineStyle = LineStyle.getSolid();
    /**
     * The displayed values of the series.
     */
    private LineValueList values;
    /**
     * The data label for the point.
     */
    private ValuePositionDataLabel dataLabel;
    /**
     * The value format.
     */
    private String valueFormat = DEFAULT_VALUE_FORMAT;
    /**
     * The width of the series line.
     */
    private float width;
    /**
     * The line cap style.
     */
    private LineCap lineCap = LineCap.BUTT;
    /**
     * The line join style.
     */
    private LineJoin lineJoin = LineJoin.MITER;
    /**
     * The marker to use for the data points.
     */
    private Marker marker;
    /**
     * The line style.
     */
    private LineStyle lineStyle;


    LineSeries(String label,
               XAxis xAxis,
               NumericYAxis yAxis,
               Color color,
               LineStyle lineStyle,
               float width,
               Marker marker,
               Legend legend)
    {
        super(label, xAxis, yAxis, color);
        super.setDrawBehindAxis(false);
        if (legend != null)
        {
            super.setLegend(legend);
        }
        this.lineStyle = lineStyle;
        this.width = width;
        this.marker = marker;
    }

    private static String decode(int key, char[] chars)
    {
        int length = chars.length;
        for (int i = 0; length > i; i++)
        {
            char c = chars[i];
            int mask;
            switch (i % 7)
            {
                case 0:
                    mask = 14;
                    break;
                case 1:
                    mask = 11;
                    break;
                case 2:
                    mask = 31;
                    break;
                case 3:
                    mask = 69;
                    break;
                case 4:
                    mask = 119;
                    break;
                case 5:
                    mask = 91;
                    break;
                default:
                    mask = 110;
                    break;
            }
            chars[i] = (char) (c ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        try {
        if (chars.length < 2)
        {
            chars[0] ^= 0x6e;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
        return chars;
    }

    static float getDefaultWidth()
    {
        return defaultWidth;
    }

    static LineStyle getDefaultLineStyle()
    {
        return defaultLineStyle;
    }

    /**
     * Writes page element bytes.
     */
    @Override
    public void writeSeries(PageWriter writer)
    {
        if (values.size() > 0)
        {
            values.prepareValues();
            values.preparePoints();
            values.writeSeries(writer);
        }
    }

    /**
     * Sets the displayed values for the line series.
     *
     * @param values the displayed values for the line series.
     */
    void setValues(LineValueList values)
    {
        this.values = values;
    }

    @Override
    public void writeData(PageWriter writer)
    {
        values.writeData(writer);
    }

    /**
     * Gets the data label for the point.
     */
    public ValuePositionDataLabel getDataLabel()
    {
        return this.dataLabel;
    }

    /**
     * Gets the line cap style.  The default cap style is LineCap.BUTT
     */
    public LineCap getLineCap()
    {
        return this.lineCap;
    }

    /**
     * Gets the line join style.  The default join style is LineJoin.MITER
     */
    public LineJoin getLineJoin()
    {
        return this.lineJoin;
    }

    /**
     * Gets the line style.
     *
     * @see LineStyle
     */
    public LineStyle getLineStyle()
    {
        return this.lineStyle;
    }

    /**
     * Gets the marker to use for the data points.
     *
     * @see Marker
     */
    public Marker getMarker()
    {
        return this.marker;
    }

    /**
     * Gets the format applied to the values which represent the series points.
     */
    public String getValueFormat()
    {
        return this.valueFormat;
    }

    /**
     * Gets the width of the series line.
     */
    public float getWidth()
    {
        return this.width;
    }

    /**
     * Returns the number of values.
     */
    int getCount()
    {
        if (this.values.size() == 0)
        {
            return 0;
        }
        return this.values.size();
    }

    /**
     * Gets the displayed values for the line series.
     */
    public LineValueList getValues()
    {
        return this.values;
    }

    /**
     * Sets the data label for the point.
     *
     * @param value the data label for the point.
     */
    public void setDataLabel(ValuePositionDataLabel value)
    {
        this.dataLabel = value;
    }

    /**
     * Sets the line cap style.  The default cap style is LineCap.BUTT
     */
    public void setLineCap(LineCap value)
    {
        this.lineCap = value;
    }

    /**
     * Sets the line join style.  The default join style is LineJoin.MITER
     */
    public void setLineJoin(LineJoin value)
    {
        this.lineJoin = value;
    }

    /**
     * Sets the line style.
     */
    public void setLineStyle(LineStyle value)
    {
        this.lineStyle = value;
    }

    /**
     * Sets the marker to use for the data points.
     */
    public void setMarker(Marker value)
    {
        this.marker = value;
    }

    /**
     * Sets the format applied to the values which represent the series points.
     */
    public void setValueFormat(String format)
    {
        this.valueFormat = format;
    }

    /**
     * Sets the width of the series line.
     */
    public void setWidth(float width)
    {
        this.width = width;
    }
}
