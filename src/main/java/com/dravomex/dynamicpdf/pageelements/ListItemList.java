/*
 * Holds one list level's ListItems in the order added, with index access for the subclass that
 * implements layout. tagItem gives an item its three structure elements together, checking only
 * the list item tag, so a second call for the same item keeps the first ones.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.PositionStack;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.io.PageWriter;
import java.util.ArrayList;
import java.util.List;

/** The items of one level of a list, which draws them with their bullets (layout). */
public abstract class ListItemList {
    private final List<ListItem> items = new ArrayList<>();

    /** The list's items read their sub list's settings themselves (OrderedListItemList keeps it). */
    ListItemList(SubList owner) {
    }

    void add(ListItem item) {
        items.add(item);
    }

    int size() {
        return items.size();
    }

    ListItem getItem(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size() - 1, as ArrayList
        // does.
        return items.get(index);
    }

    /** Gives the item the list item, label and body tags of a tagged PDF, unless it has them. */
    void tagItem(PageWriter writer, ListItem item, float x, float y, boolean movedToNextPage) {
        // All three tags are set in this one step, so once the list item tag exists here the label
        // and body tags do as well.
        if (item.getListItemTag() == null) {
            item.setListItemTag(new StructureElement(TagType.getListItem(), true));
            item.setBulletTag(new StructureElement(TagType.getLabel(), true));
            item.setBodyTag(new StructureElement(TagType.getListBody(), true));
        }
    }

    /**
     * Draws the items with their bullets from x, y down, from where pos says the page before stopped (null: from the
     * first), as far as maxY (the height left) holds them; returns the y below what was drawn.
     */
    abstract float layout(PageWriter writer, float x, float y, PositionStack pos, float maxY);
}
