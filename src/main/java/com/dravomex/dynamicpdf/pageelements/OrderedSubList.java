/*
 * A SubList whose bullet type, prefix and suffix can be set; each constructor builds its
 * OrderedListItemList after the SubList constructor returns. A nested list copies its parent
 * item's formatting through SubList but starts from the defaults here, numeric with an empty
 * prefix and a "." suffix, whatever its parent's bullets are.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.NumberingStyle;

/** A numbered list, or a numbered level of one: each item's bullet is its number between a prefix and a suffix. */
public class OrderedSubList extends SubList {
    /**
     * Final and assigned only after super(...) returns, so getItems gives null while a SubList
     * constructor runs; those constructors never call it.
     */
    private final ListItemList items;
    private NumberingStyle bulletType = NumberingStyle.NUMERIC;
    private String bulletPrefix = "";
    private String bulletSuffix = ".";

    /** A list at x, y of the given size in Helvetica 12: 1., 2., 3. … */
    public OrderedSubList(float x, float y, float width, float height) {
        this(x, y, width, height, Font.getHelvetica(), 12f);
    }

    public OrderedSubList(float x, float y, float width, float height, Font font, float fontSize) {
        super(x, y, width, height, font, fontSize);
        items = newItems();
    }

    OrderedSubList(ListItem parent, float width, float top) {
        super(parent, width, top);
        items = newItems();
    }

    /**
     * Called once per constructor; the new item list is given this list as its owner.
     */
    ListItemList newItems() {
        return new OrderedListItemList(this);
    }

    @Override
    ListItemList getItems() {
        return items;
    }

    @Override
    public NumberingStyle getBulletType() {
        return bulletType;
    }

    /** How the items are numbered; NONE draws no bullets. */
    public void setBulletType(NumberingStyle bulletType) {
        this.bulletType = bulletType;
    }

    @Override
    public String getBulletPrefix() {
        return bulletPrefix;
    }

    public void setBulletPrefix(String bulletPrefix) {
        this.bulletPrefix = bulletPrefix;
    }

    @Override
    public String getBulletSuffix() {
        return bulletSuffix;
    }

    public void setBulletSuffix(String bulletSuffix) {
        this.bulletSuffix = bulletSuffix;
    }
}
