/*
 * Holds the settings of a column series (border width and color, data label, value format) and
 * hands drawing to its ColumnValueList. Package classes must call setValues and setSeriesIndex
 * before writeSeries or writeData; until setValues runs, values is null and both write methods
 * throw NullPointerException. writeSeries prepares the values, then writes them with this series'
 * index and the number of sibling column series taken from the plot area's series collection.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.BarColumnValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericYAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.ColumnValueList;

/**
 *  Common base class for column series, such as DateTimeColumnSeries.
 */
public abstract class ColumnSeries extends LegendXYSeries
{


    /**
     * Static initialization finishes before any instance exists, so the valueFormat field
     * initializer below always sees this constant already set.
     */
    private static final String DEFAULT_VALUE_FORMAT = decode(10, toChars(""));


    /**
     * The values displayed by the series.
     */
    private ColumnValueList values;
    /**
     * The data label for the columns.
     */
    private BarColumnValuePositionDataLabel dataLabel;
    /**
     * The format applied to the values which represent the series points.
     */
    private String valueFormat = DEFAULT_VALUE_FORMAT;
    /**
     * The seriesIndex used during write.
     */
    private int seriesIndex;
    /**
     * The thickness of the item's border in points.  Default thickness is 1.
     */
    private float borderWidth = 1f;
    /**
     * The line color of the item's border.
     */
    private Color borderColor;


    /**
     * Package-private, so only classes in this package can create or extend a column series.
     */
    ColumnSeries(String label,
                 XAxis xAxis,
                 NumericYAxis yAxis,
                 Color fillColor,
                 float borderWidth,
                 Color borderColor,
                 Legend legend)
    {
        super(label, xAxis, yAxis, fillColor);
        // Columns are drawn behind the axis; line series pass false here instead.
        super.setDrawBehindAxis(true);
        // A null legend leaves whatever legend the superclass already holds.
        if (legend != null)
        {
            super.setLegend(legend);
        }
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    /**
     * Overwrites the passed array in place: each char is XORed with key combined with one of seven
     * masks chosen by its index modulo 7. The interned result is returned.
     */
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
                    mask = 43;
                    break;
                case 1:
                    mask = 107;
                    break;
                case 2:
                    mask = 52;
                    break;
                case 3:
                    mask = 120;
                    break;
                case 4:
                    mask = 3;
                    break;
                case 5:
                    mask = 92;
                    break;
                default:
                    mask = 11;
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
            // Only a one-char input gets this extra XOR, applied before decode runs.
            chars[0] ^= 0xb;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
        return chars;
    }

    /**
     * Sets the series index used to write values.
     */
    void setSeriesIndex(int index)
    {
        // Passed to ColumnValueList.writeSeries, which receives it together with the column series
        // count.
        this.seriesIndex = index;
    }

    /**
     * Writes page element bytes.
     */
    @Override
    public void writeSeries(PageWriter writer)
    {
        // Values are prepared before the counts are read and the series is written.
        values.prepareValues();

        int[] flags = XYSeries.getFlags();
        int val;

        // A DateTimeColumnSeries is counted among date-time column series, but falls back to the
        // plain column series count when XYSeries.getFlags() returns null.
        if (this instanceof DateTimeColumnSeries)
        {
            val = this.getPlotArea().getSeries().getDateTimeColumnSeriesCount();
            if (flags == null)
            {
                val = this.getPlotArea().getSeries().getColumnSeriesCount();
            }
        }
        else
        {
            val = this.getPlotArea().getSeries().getColumnSeriesCount();
        }
        values.writeSeries(writer, seriesIndex, val);
    }

    /**
     * Sets the displayed values for the column series.
     */
    void setValues(ColumnValueList value)
    {
        this.values = value;
    }

    @Override
    public void writeData(PageWriter writer)
    {
        // Data is written straight from the value list, without the prepareValues step used by
        // writeSeries.
        values.writeData(writer);
    }

    public Color getBorderColor()
    {
        return borderColor;
    }

    public float getBorderWidth()
    {
        return borderWidth;
    }

    public BarColumnValuePositionDataLabel getDataLabel()
    {
        return dataLabel;
    }

    public String getValueFormat()
    {
        return valueFormat;
    }

    ColumnValueList getValues()
    {
        return values;
    }

    public void setBorderColor(Color borderColor)
    {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(float value)
    {
        // No range check is done, so any width, including zero or a negative value, is stored
        // unchanged.
        borderWidth = value;
    }

    public void setDataLabel(BarColumnValuePositionDataLabel dataLabel)
    {
        this.dataLabel = dataLabel;
    }

    public void setValueFormat(String value)
    {
        valueFormat = value;
    }
}
