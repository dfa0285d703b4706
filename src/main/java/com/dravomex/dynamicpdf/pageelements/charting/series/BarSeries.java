package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.BarColumnValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.BarValueList;

/**
 *  Common base class for bar series, such as DateTimeBarSeries.
 */
public abstract class BarSeries extends LegendXYSeries
{
    /**
     *  The thickness of the item's border in points. Default thickness is 1.
     */
    private float borderWidth = 1f;
    /**
     *  The format applied to the values which represent the series points.
     */
    private String valueFormat = DEFAULT_VALUE_FORMAT;
    private static final String DEFAULT_VALUE_FORMAT = decode(125, toChars(""));

    /**
     *  The line color of the item's border.
     */
    private Color borderColor;
    /**
     *  The values displayed by the series.
     */
    private BarValueList values;
    /**
     *  The data label for the bars.
     */
    private BarColumnValuePositionDataLabel dataLabel;
    /**
     *  The series index used during write.
     */
    private int seriesIndex;

    BarSeries(String label,
              NumericXAxis xAxis,
              YAxis yAxis,
              Color fillColor,
              float borderWidth,
              Color borderColor,
              Legend legend)
    {
        super(label, xAxis, yAxis, fillColor);
        super.setDrawBehindAxis(true);
        if (legend != null)
        {
            super.setLegend(legend);
        }
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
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
                    mask = 28;
                    break;
                case 1:
                    mask = 56;
                    break;
                case 2:
                    mask = 43;
                    break;
                case 3:
                    mask = 10;
                    break;
                case 4:
                    mask = 8;
                    break;
                case 5:
                    mask = 45;
                    break;
                default:
                    mask = 37;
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
            chars[0] ^= 0x25;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
        return chars;
    }

    /**
     *  Sets the series index used to write values.
     */
    void setSeriesIndex(int index)
    {
        this.seriesIndex = index;
    }

    /**
     *  Writes page element bytes.
     */
    @Override
    public void writeSeries(PageWriter writer)
    {
        values.prepareValues();
        int[] flags = XYSeries.getFlags();
        int val;

        if (this instanceof DateTimeBarSeries)
        {
            val = this.getPlotArea().getSeries().getDateTimeBarSeriesCount();
            if (flags == null)
            {
                val = this.getPlotArea().getSeries().getBarSeriesCount();
            }
        }
        else
        {
            val = this.getPlotArea().getSeries().getBarSeriesCount();
        }
        values.writeSeries(writer, seriesIndex, val);
    }

    /**
     *  Sets the displayed values for the bar series.
     */
    void setValues(BarValueList values)
    {
        this.values = values;
    }

    @Override
    public void writeData(PageWriter writer)
    {
        values.writeData(writer);
    }

    /**
     *  Gets the color of the bar's border.
     */
    public Color getBorderColor()
    {
        return this.borderColor;
    }

    /**
     *  Gets the width of the bar's border.
     */
    public float getBorderWidth()
    {
        return this.borderWidth;
    }

    /**
     *  Gets the data label for the bars.
     *
     *  @see BarColumnValuePositionDataLabel
     */
    public BarColumnValuePositionDataLabel getDataLabel()
    {
        return this.dataLabel;
    }

    /**
     *  Gets the format applied to the values which represent the series points.
     */
    public String getValueFormat()
    {
        return this.valueFormat;
    }

    /**
     *  Gets the values displayed by the series.
     *
     * @see BarValueList
     */
    BarValueList getValues()
    {
        return this.values;
    }

    /**
     *  Sets the color of the bar's border.
     */
    public void setBorderColor(Color borderColor)
    {
        this.borderColor = borderColor;
    }

    /**
     *  Sets the width of the bar's border.
     */
    public void setBorderWidth(float borderWidth)
    {
        this.borderWidth = borderWidth;
    }

    /**
     *  Sets the data label for the bars.
     *
     * @see BarColumnValuePositionDataLabel
     */
    public void setDataLabel(BarColumnValuePositionDataLabel dataLabel)
    {
        this.dataLabel = dataLabel;
    }

    /**
     *  Sets the format applied to the values which represent the series points.
     */
    public void setValueFormat(String value)
    {
        this.valueFormat = value;
    }
}
