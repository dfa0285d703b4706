/*
 * A numbered sub-list drawn with bullets. newItems gives it an UnorderedListItemList, which asks
 * this list's bullet style to draw each bullet where a number would go. Discs are the default
 * until setBulletStyle changes them.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.NumberingStyle;

/** A bulleted list, or a bulleted level of one: laid out as a numbered one, each bullet drawn in its style. */
public class UnorderedSubList extends OrderedSubList {
    private UnorderedListStyle bulletStyle = UnorderedListStyle.DISC;

    /** A list at x, y of the given size in Helvetica 12, with discs. */
    public UnorderedSubList(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public UnorderedSubList(float x, float y, float width, float height, Font font, float fontSize) {
        super(x, y, width, height, font, fontSize);
    }

    /**
     * The constructor an item's SubListList uses, with that item as parent.
     */
    UnorderedSubList(ListItem parent, float width, float top) {
        super(parent, width, top);
    }

    @Override
    ListItemList newItems() {
        return new UnorderedListItemList(this);
    }

    public UnorderedListStyle getBulletStyle() {
        return bulletStyle;
    }

    /** The bullet: a disc, circle, square, dash, asterisk, a text in a font, or NONE. */
    public void setBulletStyle(UnorderedListStyle bulletStyle) {
        this.bulletStyle = bulletStyle;
    }

    /** NONE where the style draws no bullets, so that none is drawn; else numbers, which the bullets stand for. */
    @Override
    public NumberingStyle getBulletType() {
        // Every style other than NONE reports NUMERIC.
        return bulletStyle == UnorderedListStyle.NONE ? NumberingStyle.NONE : NumberingStyle.NUMERIC;
    }
}
