/*
 * Keeps the numbered list's item layout and replaces only how each bullet is drawn. drawBullet
 * ignores the number text it is given and has the sub-list's bullet style draw the bullet, passing
 * that style along too.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.PageWriter;

/** The items of a bulleted list: laid out as numbered ones, each bullet drawn in the list's style. */
class UnorderedListItemList extends OrderedListItemList {
    private final UnorderedSubList subList;

    UnorderedListItemList(UnorderedSubList subList) {
        super(subList);
        this.subList = subList;
    }

    @Override
    void drawBullet(PageWriter pageWriter, float x, float y, String text, ListItem listItem) {
        subList.getBulletStyle().drawBullet(pageWriter, x, y, listItem, subList.getBulletStyle());
    }
}
