package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.Marker;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericYAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.AreaValueList;

/**
 * Common base class for area series.
 */
public abstract class AreaSeries extends LegendXYSeries
{


    private static final String DEFAULT_VALUE_FORMAT = decode(14, toChars(""));



    /**
     *  The displayed values of the series.
     */
    private AreaValueList values;
    /**
     *  The data label for the point.
     */
    private ValuePositionDataLabel dataLabel;
    /**
     *  The value format.
     */
    private String valueFormat = DEFAULT_VALUE_FORMAT;
    /**
     *  The marker to use for the data points.
     */
    private Marker marker;


    AreaSeries(String label, XAxis xAxis, NumericYAxis yAxis, Color color, Marker marker, Legend legend)
    {
        super(label, xAxis, yAxis, color);
        super.setDrawBehindAxis(true);
        if (legend != null)
        {
            super.setLegend(legend);
        }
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
                    mask = 120;
                    break;
                case 1:
                    mask = 20;
                    break;
                case 2:
                    mask = 5;
                    break;
                case 3:
                    mask = 47;
                    break;
                case 4:
                    mask = 23;
                    break;
                case 5:
                    mask = 104;
                    break;
                default:
                    mask = 28;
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
            chars[0] ^= 0x1c;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
        return chars;
    }

    /**
     *  Writes page element bytes.
     */
    @Override
    public void writeSeries(PageWriter writer)
    {
        if (this.values.size() > 0)
        {
            this.values.prepareValues();
            this.values.preparePoints();
            this.values.writeSeries(writer);
        }
    }

    void setValues(AreaValueList values)
    {
        this.values = values;
    }

    @Override
    public void writeData(PageWriter writer)
    {
        values.writeData(writer);
    }

    
    /**
     *  Gets the data label for the point.
     */
    public ValuePositionDataLabel getDataLabel()
    {
        return this.dataLabel;
    }

    /**
     *  Gets the marker to use for the data points.
     *
     *  @see Marker
     */
    public Marker getMarker()
    {
        return this.marker;
    }

    /**
     *  Gets the format applied to the values which represent the series points.
     *
     *  @see ValuePositionDataLabel
     */
    public String getValueFormat()
    {
        return this.valueFormat;
    }

    /**
     *  Gets the displayed values for the area series.
     */
    public AreaValueList getValues()
    {
        return this.values;
    }


    /**
     *  Returns the number of values.
     */
    int getCount()
    {
        return this.values.size();
    }

    /**
     *  Sets the data label for the point.
     *
     *  @param dataLabel the data label for the point.
     */
    public void setDataLabel(ValuePositionDataLabel dataLabel)
    {
        this.dataLabel = dataLabel;
    }

    /**
     *  Sets the marker to use for the data points.
     *
     *  @param marker the marker for the data points.
     */
    public void setMarker(Marker marker)
    {
        this.marker = marker;
    }

    /**
     *  Sets the format applied to the values which represent the series points.
     */
    public void setValueFormat(String format)
    {
        this.valueFormat = format;
    }
}
