/*
 * Holds a title's text and styling, measures how tall it is, and draws it for a chart, for a plot
 * area, or beside an X or Y axis. Horizontal titles are wrapped into text lines with the font and
 * drawn at a computed top-left point. Y-axis titles are drawn as a new label turned to 270
 * degrees. Positions come from the plot area, the axis offsets and label extents, and a stacking
 * offset supplied by the caller. Both measuring and drawing overwrite the shared `lines` field,
 * and the first measure replaces an unset height for good. Drawing calls methods on `font`, so it
 * must be set, either directly or through `applyChartDefaults`.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Align;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.Label;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxisAnchorType;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisAnchorType;
import com.dravomex.dynamicpdf.text.TextLineList;

/**
 * Represents a chart or axis title.
 */
public class Title {

    /**
     * Replaced on every rotated draw, so it only ever holds the label from the most recent Y-axis
     * title.
     */
    private Label label;
    private String title;
    private Font font;
    private float fontSize;
    private Color textColor;
    /**
     * Text layout from the most recent measure or draw; each call overwrites it, so it reflects
     * only the last width it was wrapped to.
     */
    private TextLineList lines;

    /**
     * Float.MAX_VALUE marks "not set": an unset width makes drawing wrap against the extent the
     * caller passes in, and an unset height is replaced by the measured text height in
     * measureHeight.
     */
    private float width = Float.MAX_VALUE;
    private float height = Float.MAX_VALUE;
    private Align align = Align.CENTER;
    /**
     * Top and bottom padding default to 2 and side padding to 0; for rotated Y-axis titles,
     * bottomPadding is also the horizontal gap between the title and the axis.
     */
    private float topPadding = 2;
    private float bottomPadding = 2;
    private float rightPadding = 0;
    private float leftPadding = 0;

    /**
     * Constructor
     * @param title Specifies the title text of the title.
     */
    public Title(String title) {
        // Font stays null and fontSize stays 0 here until applyChartDefaults copies the chart's
        // values in.
        this.title = title;
    }

    /**
     * Constructor
     * @param title Specifies the title text of the title.
     * @param textColor Specifies the Color of the text.
     */
    public Title(String title, Color textColor) {
        this.title = title;
        this.textColor = textColor;
    }

    /**
     * Constructor
     * @param title Specifies the title text of the title.
     * @param font Specifies the Font to use for the title text.
     * @param fontSize Specifies the size of the font.
     */
    public Title(String title, Font font, float fontSize) {
        this.title = title;
        this.font = font;
        this.fontSize = fontSize;
    }

    /**
     * Constructor
     * @param title Specifies the title text of the title.
     * @param font Specifies the Font to use for the title text.
     * @param fontSize Specifies the size of the font.
     * @param textColor Specifies the text color.
     */
    public Title(String title, Font font, float fontSize, Color textColor) {
        this.title = title;
        this.font = font;
        this.fontSize = fontSize;
        this.textColor = textColor;
    }

    /**
     * Gets the Align value.
     * @return the Align value.
     */
    public Align getAlign() {
        return align;
    }

    /**
     * Gets the bottom padding.
     * @return the bottom padding.
     */
    public float getBottomPadding() {
        return bottomPadding;
    }

    /**
     * Gets the font.
     * @return the font.
     */
    public Font getFont() {
        return font;
    }

    /**
     * Gets the font size.
     * @return the font size.
     */
    public float getFontSize() {
        return fontSize;
    }

    /**
     * Gets the height.
     * @return the height.
     */
    public float getHeight() {
        return height;
    }

    /**
     * Gets the left padding.
     * @return the left padding.
     */
    public float getLeftPadding() {
        return leftPadding;
    }

    /**
     * Gets the right padding.
     * @return the right padding.
     */
    public float getRightPadding() {
        return rightPadding;
    }

    /**
     * Gets the text color.
     * @return the text color.
     */
    public Color getTextColor() {
        return textColor;
    }

    /**
     * Gets the title text.
     * @return the title text.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Gets the top padding.
     * @return the top padding.
     */
    public float getTopPadding() {
        return topPadding;
    }

    /**
     * Gets the width.
     * @return the width.
     */
    public float getWidth() {
        return width;
    }

    /**
     * Sets the Align value.
     * @param align The align value to set.
     */
    public void setAlign(Align align) {
        this.align = align;
    }

    /**
     * Sets the bottom padding.
     * @param padding The padding value to set.
     */
    public void setBottomPadding(float padding) {
        this.bottomPadding = padding;
    }

    /**
     * Sets the title font.
     * @param font The font value to set.
     */
    public void setFont(Font font) {
        this.font = font;
    }

    /**
     * Sets the font size.
     * @param fontSize The font size to set.
     */
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * Sets the height.
     * @param height The height value to set.
     */
    public void setHeight(float height) {
        // Any value other than Float.MAX_VALUE stops measureHeight from measuring the text;
        // setting Float.MAX_VALUE again makes the next measure lay out the text anew.
        this.height = height;
    }

    /**
     * Sets the left padding.
     * @param padding The padding value to set.
     */
    public void setLeftPadding(float padding) {
        this.leftPadding = padding;
    }

    /**
     * Sets the right padding.
     * @param padding The padding value to set.
     */
    public void setRightPadding(float padding) {
        this.rightPadding = padding;
    }

    /**
     * Sets the text color.
     * @param color The text color to set.
     */
    public void setTextColor(Color color) {
        this.textColor = color;
    }

    /**
     * Sets the title text.
     * @param title The title text to set.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets the top padding.
     * @param padding The padding value to set.
     */
    public void setTopPadding(float padding) {
        this.topPadding = padding;
    }

    /**
     * Sets the width.
     * @param width The width to set.
     */
    public void setWidth(float width) {
        // A fixed width overrides the extent the caller passes in whenever the text is wrapped for
        // drawing.
        this.width = width;
    }

    /**
     * Top y for a title placed beside the axis tick labels: anchor values 0 and 2 go below the
     * plot bottom plus the bottom label height, for example 100 + 300 + 15 = 415. Value 1 goes
     * above the top labels and subtracts the title's own height because y is the text's top edge.
     * Any other value gives 0.
     */
    private float resolveXAxisAnchorY(PlotArea pl, XAxis xAxis) {
        switch (xAxis.getAnchorType().getValue()) {
            case 0:
            case 2:
                return (pl.getY() + pl.getHeight() + xAxis.computeBottomLabelHeight());
            case 1:
                return (pl.getY() - xAxis.computeTopLabelHeight() - height);
            default:
                return 0;
        }
    }

    /**
     * Left x for a rotated title beside the Y-axis labels; height is subtracted on the left side
     * because a rotated title's height is its horizontal thickness. Anchor values 0 and 2 go left
     * of the plot, value 1 goes right of it, and any other value gives 0.
     */
    private float resolveYAxisAnchorX(PlotArea pl, YAxis yAxis) {
        switch (yAxis.getAnchorType().getValue()) {
            case 0:
            case 2:
                return (pl.getX() - yAxis.getLeftExtent() - height);
            case 1:
                return (pl.getX() + pl.getWidth() + yAxis.getRightExtent());
            default:
                return 0;
        }
    }

    /**
     * Wraps the text to the fixed width, or to extentX when the width is unset, less the side
     * padding (extent 400 with paddings 0 wraps at 400), then draws with its top-left at (x, y).
     * An Align matching none of the three checks keeps the CENTER default.
     */
    private void drawLines(PageWriter pw, float x, float y, float extentX) {
        TextAlign textAlign = TextAlign.CENTER;

        if (this.width == Float.MAX_VALUE)
            lines = font.getTextLines(title.toCharArray(), extentX - leftPadding - rightPadding, this.height, this.fontSize);
        else
            lines = font.getTextLines(title.toCharArray(), this.width - leftPadding - rightPadding, this.height, this.fontSize);

        if (this.align == Align.LEFT)
            textAlign = TextAlign.LEFT;
        if (this.align == Align.RIGHT)
            textAlign = TextAlign.RIGHT;
        if (this.align == Align.CENTER)
            textAlign = TextAlign.CENTER;

        lines.draw(pw, x, y, textAlign, textColor, null, 0, false, false, false);
    }

    /**
     * Top y for a title placed below the X axis line. Anchor 2 converts the axis offset from axis
     * units to points with the primary Y axis unit length over its interval, and also subtracts
     * origin offset and padding scaled by unit length. For example, y 50, height 200, offset 10,
     * unit length 20, interval 5, origin offset 0, padding 0 and title offset 4 give 50 + 200 - 40
     * + 4 = 214.
     */
    private float computeXAxisBottomY(PlotArea pl, XAxis xAxis) {
        switch (xAxis.getAnchorType().getValue()) {
            case 0:
                return (pl.getY() + pl.getHeight() + xAxis.getTitleOffset() - xAxis.getOffset());
            case 1:
                return (pl.getY() + xAxis.getTitleOffset() - xAxis.getOffset());
            case 2:
                return (pl.getY() + pl.getHeight() - xAxis.getOffset() *
                        (pl.getPrimaryYAxis().getUnitLength() / pl.getPrimaryYAxis().getAxisInterval())
                        - pl.getPrimaryYAxis().getOriginOffset() * pl.getPrimaryYAxis().getUnitLength()
                        - pl.getPrimaryYAxis().getPadding() * pl.getPrimaryYAxis().getUnitLength() + xAxis.getTitleOffset());
            default:
                return 0;
        }
    }

    /**
     * Left x for a rotated title on the left of the Y axis line: the axis x, moved by the axis
     * offset, less the title thickness (height) and the axis title gap. Anchor 2 scales the offset
     * by the primary X axis unit width over its interval and adds zero offset and padding scaled
     * by unit width.
     */
    private float computeYAxisLeftX(PlotArea pl, YAxis yAxis) {
        switch (yAxis.getAnchorType().getValue()) {
            case 0:
                return (pl.getX() + yAxis.getOffset() - (height + yAxis.getTitleX()));
            case 1:
                return (pl.getX() + pl.getWidth() + yAxis.getOffset() - (height + yAxis.getTitleX()));
            case 2:
                return (pl.getX() + yAxis.getOffset() *
                        (pl.getPrimaryXAxis().getUnitWidth() / pl.getPrimaryXAxis().getAxisInterval())
                        + pl.getPrimaryXAxis().getZeroOffset() * pl.getPrimaryXAxis().getUnitWidth()
                        + pl.getPrimaryXAxis().getPadding() * pl.getPrimaryXAxis().getUnitWidth()
                        - (height + yAxis.getTitleX()));
            default:
                return 0;
        }
    }

    /**
     * Builds a fresh 270-degree label whose length is the fixed width, or extentHeight (the plot
     * height) when the width is unset, less side padding. With a plot height of 300 and side
     * padding 0, the label is 300 long, and its thickness is the title's height.
     */
    private void drawRotatedLabel(PageWriter pw, float x, float y, float extentHeight) {
        TextAlign textAlign = TextAlign.CENTER;
        if (this.align == Align.LEFT)
            textAlign = TextAlign.LEFT;
        if (this.align == Align.RIGHT)
            textAlign = TextAlign.RIGHT;
        if (this.align == Align.CENTER)
            textAlign = TextAlign.CENTER;

        if (this.width == Float.MAX_VALUE) {
            this.label = new Label(title, x, y, extentHeight - leftPadding - rightPadding, height, font, fontSize,
                    textAlign, textColor);
            this.label.setAngle(270);
            this.label.draw(pw);
        } else {
            this.label = new Label(title, x, y, width - leftPadding - rightPadding, height, font, fontSize, textAlign,
                    textColor);
            this.label.setAngle(270);
            this.label.draw(pw);
        }
    }

    /**
     * Mirror of computeXAxisBottomY for a title above the axis line: it subtracts the title offset
     * and the title's own height instead of adding the offset, so the text's bottom sits the title
     * offset away from the line.
     */
    private float computeXAxisTopY(PlotArea pl, XAxis xAxis) {

        switch (xAxis.getAnchorType().getValue()) {
            case 0:
                return (pl.getY() + pl.getHeight() - xAxis.getTitleOffset() - height - xAxis.getOffset());
            case 1:
                return (pl.getY() - xAxis.getTitleOffset() - height - xAxis.getOffset());
            case 2:
                return (pl.getY() + pl.getHeight() - xAxis.getOffset() *
                        (pl.getPrimaryYAxis().getUnitLength() / pl.getPrimaryYAxis().getAxisInterval())
                        - pl.getPrimaryYAxis().getOriginOffset() * pl.getPrimaryYAxis().getUnitLength()
                        - pl.getPrimaryYAxis().getPadding() * pl.getPrimaryYAxis().getUnitLength()
                        - xAxis.getTitleOffset() - height);
            default:
                return 0;
        }
    }

    /**
     * Mirror of computeYAxisLeftX for a title on the right of the axis line: it adds the axis
     * title gap and does not subtract the thickness, because x is already the title's left edge.
     */
    private float computeYAxisRightX(PlotArea pl, YAxis yAxis) {
        switch (yAxis.getAnchorType().getValue()) {
            case 0:
                return (pl.getX() + yAxis.getOffset() + yAxis.getTitleX());
            case 1:
                return (pl.getX() + pl.getWidth() + yAxis.getOffset() + yAxis.getTitleX());
            case 2:
                return (pl.getX() + yAxis.getOffset() *
                        (pl.getPrimaryXAxis().getUnitWidth() / pl.getPrimaryXAxis().getAxisInterval())
                        + pl.getPrimaryXAxis().getZeroOffset() * pl.getPrimaryXAxis().getUnitWidth()
                        + pl.getPrimaryXAxis().getPadding() * pl.getPrimaryXAxis().getUnitWidth()
                        + yAxis.getTitleX());
            default:
                return 0;
        }
    }

    /**
     * Measures the height of the total space occupied by the title. This includes the top and bottom padding that may have been set. 
     * This method also sets the actual height of the Title because if the height of the Title has not been 
     * explicitly set, the default value of the height of the Title is Float.MAX_VALUE.
     * @return the height of the Title.
     */
    public float measureHeight() {
        // Only the first call with an unset height lays out the text, using the current width,
        // which may itself be unset. The result is stored in height, so later changes to text,
        // font or width are not re-measured.
        if (this.height == Float.MAX_VALUE) {
            lines = font.getTextLines(title.toCharArray(), width, this.height, this.fontSize);
            this.height = lines.getRequiredHeight(0);
        }
        // Returns the total space taken, for example a text height of 12 with default paddings 2
        // and 2 gives 16; callers add this to their stacking offset.
        return height + topPadding + bottomPadding;
    }

    /**
     * Wraps to the chart width, or to the fixed width, less both the chart's and the title's side
     * paddings, then draws from the chart's left edge. Position value 4 stacks down from the chart
     * top by offset; any other value stacks up from the chart bottom. When isVertical is false,
     * the title's own top or bottom padding is also applied.
     */
    void drawInChart(PageWriter pw, Chart chart, DataLabelPosition2 dataLabelPosition, float offset, boolean isVertical) {
        if (this.width == Float.MAX_VALUE)
            this.lines = font.getTextLines(title.toCharArray(), chart.getWidth() - chart.getLeftPadding() - chart.getRightPadding() -
                    leftPadding - rightPadding, height, this.fontSize);
        else
            this.lines = font.getTextLines(title.toCharArray(), width - chart.getLeftPadding() - chart.getRightPadding() -
                    leftPadding - rightPadding, height, this.fontSize);

        // Align values 0, 1 and 2 select LEFT, CENTER and RIGHT text alignment; any other value
        // draws nothing.
        switch (this.align.getValue()) {
            case 0:
                if (dataLabelPosition.getValue() == 4) {
                    if (isVertical)
                        this.lines.draw(pw, chart.getX() + chart.getLeftPadding() + leftPadding, chart.getY() +
                            chart.getTopPadding() + offset, TextAlign.LEFT, textColor, null, 0, false, false, false);
                    else
                        this.lines.draw(pw, chart.getX() + chart.getLeftPadding() + leftPadding, chart.getY() +
                            chart.getTopPadding() + offset + topPadding, TextAlign.LEFT, textColor, null, 0, false,
                            false, false);
                } else if (isVertical)
                    this.lines.draw(pw, chart.getX() + chart.getLeftPadding() + leftPadding, chart.getY() +
                    chart.getHeight() - (offset + height + chart.getBottomPadding()), TextAlign.LEFT, textColor,
                    null, 0, false, false, false);
                else
                    this.lines.draw(pw, chart.getX() + chart.getLeftPadding() + leftPadding, chart.getY() +
                        chart.getHeight() - (offset + height + chart.getBottomPadding() + bottomPadding), TextAlign.LEFT,
                        textColor, null, 0, false, false, false);
                break;
            case 1:
                if (dataLabelPosition.getValue() == 4) {
                    if (isVertical)
                        this.lines.draw(pw, chart.getX() + chart.getLeftPadding() + leftPadding, chart.getY() +
                        chart.getTopPadding() + offset, TextAlign.CENTER, textColor, null, 0, false,
                        false, false);
                    else
                        this.lines.draw(pw, chart.getX() + chart.getLeftPadding() + leftPadding, chart.getY() +
                            chart.getTopPadding() + offset + topPadding, TextAlign.CENTER, textColor, null, 0, false,
                            false, false);
                } else if (isVertical)
                    this.lines.draw(pw, chart.getX() + chart.getLeftPadding() + leftPadding, chart.getY() +
                    chart.getHeight() - (offset + height + chart.getBottomPadding()), TextAlign.CENTER, textColor,
                    null, 0, false, false, false);
                else
                    this.lines.draw(pw, chart.getX() + chart.getLeftPadding() + leftPadding, chart.getY() +
                        chart.getHeight() - (offset + height + chart.getBottomPadding() + bottomPadding), TextAlign.CENTER,
                        textColor, null, 0, false, false, false);
                break;
            case 2:
                if (dataLabelPosition.getValue() == 4) {
                    if (isVertical)
                        this.lines.draw(pw, chart.getX() + chart.getLeftPadding() + leftPadding, chart.getY() +
                            chart.getTopPadding() + offset, TextAlign.RIGHT, textColor, null, 0, false, false, false);
                    else
                        this.lines.draw(pw, chart.getX() + chart.getLeftPadding() + leftPadding, chart.getY() +
                            chart.getTopPadding() + offset + topPadding, TextAlign.RIGHT, textColor, null, 0, false,
                            false, false);
                } else if (isVertical)
                    this.lines.draw(pw, chart.getX() + chart.getLeftPadding() + leftPadding, chart.getY() +
                    chart.getHeight() - (offset + height + chart.getBottomPadding()), TextAlign.RIGHT, textColor,
                    null, 0, false, false, false);
                else
                    this.lines.draw(pw, chart.getX() + chart.getLeftPadding() + leftPadding, chart.getY() +
                        chart.getHeight() - (offset + height + chart.getBottomPadding() + bottomPadding), TextAlign.RIGHT,
                        textColor, null, 0, false, false, false);
                break;
            default:
                break;
        }
    }

    /**
     * The topPadding parameter hides the field, which is reached as this.topPadding. Height is
     * measured first because both y formulas use it. Position value 0 stacks upward above the
     * plot, value 1 stacks downward below it, and other values draw nothing.
     */
    void drawOnPlotArea(PageWriter pw, PlotArea pl, DataLabelPosition2 dataLabelPosition, float topPadding, float bottomReturn) {
        float x, y;
        if (this.height == Float.MAX_VALUE) {
            measureHeight();
        }
        switch (dataLabelPosition.getValue()) {
            case 0:
                x = pl.getX() + this.leftPadding;
                y = pl.getY() - topPadding - height - bottomPadding - bottomReturn;
                drawLines(pw, x, y, pl.getWidth());
                break;
            case 1:
                x = pl.getX() + this.leftPadding;
                y = pl.getY() + pl.getHeight() + topPadding + this.topPadding + bottomReturn;
                drawLines(pw, x, y, pl.getWidth());
                break;
            default:
                break;
        }
    }

    /**
     * x is always the plot's left edge plus left padding. The title position value selects y, and
     * bottomReturn, the stacked size of titles already drawn, pushes each title further from the
     * plot. The cases placed above the plot subtract height, so it must already be set or measured
     * to get a usable y.
     */
    void drawXAxisTitle(PageWriter pw, PlotArea pl, XAxis xAxis, float bottomReturn) {
        float x, y;

        x = pl.getX() + this.leftPadding;

        switch (xAxis.getTitlePosition().getValue()) {
            case 3:
                y = computeXAxisTopY(pl, xAxis) - bottomPadding - bottomReturn;
                break;
            case 2:
                y = computeXAxisBottomY(pl, xAxis) + topPadding + bottomReturn;
                break;
            case 4:
                y = resolveXAxisAnchorY(pl, xAxis);
                // Beside the labels, a title on a top-anchored axis moves upward away from the
                // plot; any other anchor moves it downward.
                if (xAxis.getAnchorType() == XAxisAnchorType.TOP)
                    y = y - bottomReturn - bottomPadding;
                else
                    y = y + bottomReturn + topPadding;
                break;
            case 0:
                y = pl.getY() + pl.getHeight() + xAxis.computeBottomLabelHeight() + this.topPadding + bottomReturn;
                break;
            case 1:
                y = pl.getY() - xAxis.computeTopLabelHeight() - height - bottomPadding - bottomReturn;
                break;
            default:
                y = 0;
                break;
        }

        drawLines(pw, x, y, pl.getWidth());
    }

    void drawYAxisTitle(PageWriter pw, PlotArea pl, YAxis yAxis, float rightReturn) {
        float x, y;

        // Every rotated title starts from the plot's bottom edge, less left padding, and its label
        // runs along the plot height.
        y = (pl.getY() + pl.getHeight()) - this.leftPadding;

        // The title position value selects x; bottomPadding is the gap from the axis and
        // rightReturn is the summed thickness of titles already drawn, moving each title outward.
        switch (yAxis.getTitlePosition().getValue()) {
            case 0:
                x = pl.getX() - yAxis.getLeftExtent() - height - bottomPadding - rightReturn;
                break;
            case 1:
                x = pl.getX() + pl.getWidth() + yAxis.getRightExtent() + bottomPadding + rightReturn;
                break;
            case 3:
                x = computeYAxisRightX(pl, yAxis) + bottomPadding + rightReturn;
                break;
            case 2:
                x = computeYAxisLeftX(pl, yAxis) - bottomPadding - rightReturn;
                break;
            case 4:
                x = resolveYAxisAnchorX(pl, yAxis);
                // Only a right-anchored axis pushes the title rightward; left and floating anchors
                // push it leftward.
                if (yAxis.getAnchorType() == YAxisAnchorType.RIGHT)
                    x = x + rightReturn + bottomPadding;
                else
                    x = x - rightReturn - bottomPadding;
                break;
            default:
                x = 0;
                break;
        }

        drawRotatedLabel(pw, x, y, pl.getHeight());

    }

    /**
     * Fills in only what is unset: a null font or color, or a size of zero or less, such as the 0
     * left by the text-only constructors. Values set explicitly are kept.
     */
    public void applyChartDefaults(Chart chart) {
        if (this.font == null)
            this.font = chart.getFont();
        if (this.fontSize <= 0)
            this.fontSize = chart.getFontSize();
        if (this.textColor == null)
            this.textColor = chart.getTextColor();
    }
}
