/*
 * The getters a list level offers so that its items and nested lists can copy their formatting
 * from it: text, font, bullets, margins and indents. SubList implements every one, and its nested
 * constructor reads the same set of values from a parent ListItem.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Align;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.NumberingStyle;
import com.dravomex.dynamicpdf.TextAlign;

/** The formatting that a list's items take from their list, and its sub lists from their item. */
public interface IListProperties {
    TextAlign getTextAlign();

    Color getTextColor();

    Color getTextOutlineColor();

    float getTextOutlineWidth();

    float getLeading();

    float getFontSize();

    Font getFont();

    Align getBulletAlign();

    boolean getStrikeThrough();

    boolean getRightToLeft();

    NumberingStyle getBulletType();

    float getParagraphIndent();

    float getListItemTopMargine();

    float getListItemBottomMargine();

    /** The font size of the bullets; 0 for the items' own. */
    float getBulletSize();

    /** The width of the space the bullets are aligned in, at the start of the items' indent. */
    float getBulletAreaWidth();

    String getBulletPrefix();

    String getBulletSuffix();

    float getLeftIndent();

    float getRightIndent();

    /** How deep the list is nested: 0 at the top. */
    int getLevel();
}
