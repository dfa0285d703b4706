/*
 * Lays out one list level over pages; its formatting is fixed at construction, from defaults or
 * copied from a parent ListItem. draw passes a copy of start to the items' layout. layout and
 * getRequiredHeight read the same PositionStack path: the index of the item to resume at, then
 * that item's own entries. getOverflowList runs layout to find where the height runs out and
 * clones the list to start there.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Align;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.PositionStack;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A list, or a level of one nested in an item (ListItem.getSubLists): its items with their bullets, and the
 * formatting the items take. On the page it stands at x, y with a width and height; the items that do not fit are
 * drawn by getOverflowList on the next page.
 */
public abstract class SubList extends TaggablePageElement implements IListProperties, Cloneable {
    private float x;
    private float y;
    /**
     * Width and height have no setters; overflow lists keep them through clone.
     */
    private final float width;
    private final float height;
    private final int level;
    private final Font font;
    private final float fontSize;
    private final float leading;
    private final TextAlign textAlign;
    private final Color textColor;
    private final Color textOutlineColor;
    private final float textOutlineWidth;
    private final boolean strikeThrough;
    private final boolean rightToLeft;
    private final float paragraphIndent;
    private final float topMargin;
    private final float bottomMargin;
    private final float bulletSize;
    private final float bulletAreaWidth;
    private final Align bulletAlign;
    private final float leftIndent;
    private final float rightIndent;
    /** Where drawing starts: null for the first item, else the path that the list before this one stopped at. */
    private PositionStack start;
    /**
     * Reset and refilled by each getRequiredHeight call, so getPendingLines means something only
     * after one.
     */
    private int pendingLines;

    /** A list at x, y in the given font; its bullets stand in 1.5 font sizes, its text 2 font sizes in. */
    protected SubList(float x, float y, float width, float height, Font font, float fontSize) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.level = 0;
        this.font = font;
        this.fontSize = fontSize;
        // font must not be null: its default leading at fontSize is read here.
        this.leading = font.getDefaultLeading(fontSize);
        this.textAlign = TextAlign.LEFT;
        this.textColor = Grayscale.getBlack();
        this.textOutlineColor = null;
        this.textOutlineWidth = 1f;
        this.strikeThrough = false;
        this.rightToLeft = false;
        this.paragraphIndent = 0f;
        this.topMargin = 0f;
        this.bottomMargin = 0f;
        this.bulletSize = 0f;
        // At fontSize 12 the bullet area is 18 wide and the left indent 24.
        this.bulletAreaWidth = fontSize * 1.5f;
        this.bulletAlign = Align.RIGHT;
        this.leftIndent = fontSize * 2f;
        this.rightIndent = 0f;
    }

    /** A list nested in an item, formatted as the item is, in the item's area (its width, and its height as top). */
    protected SubList(ListItem parent, float width, float top) {
        // x and y are not set here and stay 0 until setX and setY; the parent's top becomes this
        // list's height.
        this.width = width;
        this.height = top;
        // Every value is copied once into a final field, so later changes to the parent item do
        // not reach this list.
        this.level = parent.getLevel() + 1;
        this.font = parent.getFont();
        this.fontSize = parent.getFontSize();
        this.leading = parent.getLeading();
        this.textAlign = parent.getTextAlign();
        this.textColor = parent.getTextColor();
        this.textOutlineColor = parent.getTextOutlineColor();
        this.textOutlineWidth = parent.getTextOutlineWidth();
        this.strikeThrough = parent.getStrikeThrough();
        this.rightToLeft = parent.getRightToLeft();
        this.paragraphIndent = parent.getParagraphIndent();
        this.topMargin = parent.getListItemTopMargine();
        this.bottomMargin = parent.getListItemBottomMargine();
        this.bulletSize = parent.getBulletSize();
        this.bulletAreaWidth = parent.getBulletAreaWidth();
        this.bulletAlign = parent.getBulletAlign();
        this.leftIndent = parent.getLeftIndent();
        this.rightIndent = parent.getRightIndent();
    }

    /** The items of the list. */
    abstract ListItemList getItems();

    /** Adds an item with the given text, formatted as the list is; its setters change it alone. */
    public ListItem addItem(String text) {
        // The item is given this list's width and height and the list itself.
        ListItem item = new ListItem(width, height, this, text);
        getItems().add(item);
        return item;
    }

    @Override
    public void draw(PageWriter writer) {
        super.draw(writer);
        // start is passed as start.cloneMe() because layout pops entries off the stack it gets,
        // leaving start for later draws and for getOverflowList.
        draw(writer, x, y, height, start == null ? null : start.cloneMe());
    }

    /** Draws the items from x, y in the height left, from where position says; returns the y below them. */
    float draw(PageWriter writer, float x, float y, float maxHeight, PositionStack position) {
        // Only the argument order differs: ListItemList.layout takes the position before the
        // height.
        return getItems().layout(writer, x, y, position, maxHeight);
    }

    /**
     * Finds where drawing stops in the height left, as draw does, and pushes it onto current: the index of the item
     * that does not fit, then what the item pushes. Nothing is pushed when all the items fit.
     */
    void layout(PositionStack previous, PositionStack current, float remaining) {
        int index = 0;
        // No path, or a null popped entry, starts at the first item.
        if (previous != null) {
            Integer at = (Integer) previous.pop();
            index = at == null ? 0 : at;
        }
        for (; index < getItems().size(); index++) {
            ListItem item = getItems().getItem(index);
            // The height is measured on a copy so that previous still holds the item's own entries
            // for item.layout.
            float required = item.getRequiredHeight(previous == null ? null : previous.cloneMe());
            // An item fits only if it needs strictly less than the height left; while none of the
            // height is used and its layout state is 1, it is let through even when too tall. E.g.
            // height 100, items of 30, 40 and 50: 30 leaves 70, 40 leaves 30, 50 does not fit, so
            // 2 is pushed and item 2 is laid out in 30; an item of exactly 30 would be pushed too.
            if (!(required < remaining || remaining == height && item.getLayoutState() == 1)) {
                current.push(index);
                item.layout(previous, current, remaining);
                // Nothing is pushed for later items; the stack ends with the stopping item's
                // entries.
                return;
            }
            remaining -= required;
            // Cleared so that the items after the first are measured from their beginning.
            previous = null;
        }
    }

    /** The height the items take from where path says (null: from the first), reading path as draw does. */
    float getRequiredHeight(PositionStack path) {
        int index = 0;
        if (path != null) {
            Integer at = (Integer) path.pop();
            index = at == null ? 0 : at;
        }
        float required = 0f;
        // Counted afresh on each call, over the same items as required.
        pendingLines = 0;
        for (; index < getItems().size(); index++) {
            // path is handed on uncopied, so whatever the first item pops is gone for the caller.
            required += getItems().getItem(index).getRequiredHeight(path);
            pendingLines += getItems().getItem(index).getPendingLines();
            path = null;
        }
        return required;
    }

    /** The lines that the last getRequiredHeight counted. */
    int getPendingLines() {
        return pendingLines;
    }

    void setStartY(float startY) {
        for (int i = 0; i < getItems().size(); i++) {
            // Forwarded to every item, whether or not it is drawn from the current start.
            getItems().getItem(i).setStartY(startY);
        }
    }

    /**
     * The list that goes on from where this one's height ends, at x, y with the same size and items, or null if all
     * of it fits.
     */
    public SubList getOverflowList(float x, float y) {
        PositionStack next = new PositionStack();
        // Measured from a copy of start over the full height, so the stack filled here is where
        // this page stops.
        layout(start == null ? null : start.cloneMe(), next, height);
        // An empty stack means every item fit.
        if (next.length() == 0) {
            return null;
        }
        try {
            // Object.clone copies shallowly, so the overflow list shares this list's field
            // objects, such as the item list; only its position and start are its own. next is not
            // copied, so the overflow owns it, and its own getOverflowList continues from there.
            SubList overflow = (SubList) clone();
            overflow.x = x;
            overflow.y = y;
            overflow.start = next;
            return overflow;
        } catch (CloneNotSupportedException e) {
            // The checked exception is turned into an unchecked one, so getOverflowList declares
            // none.
            throw new IllegalStateException(e);
        }
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public TextAlign getTextAlign() {
        return textAlign;
    }

    @Override
    public Color getTextColor() {
        return textColor;
    }

    @Override
    public Color getTextOutlineColor() {
        return textOutlineColor;
    }

    @Override
    public float getTextOutlineWidth() {
        return textOutlineWidth;
    }

    @Override
    public float getLeading() {
        return leading;
    }

    @Override
    public float getFontSize() {
        return fontSize;
    }

    @Override
    public Font getFont() {
        return font;
    }

    @Override
    public Align getBulletAlign() {
        return bulletAlign;
    }

    @Override
    public boolean getStrikeThrough() {
        return strikeThrough;
    }

    @Override
    public boolean getRightToLeft() {
        return rightToLeft;
    }

    @Override
    public float getParagraphIndent() {
        return paragraphIndent;
    }

    @Override
    public float getListItemTopMargine() {
        return topMargin;
    }

    @Override
    public float getListItemBottomMargine() {
        return bottomMargin;
    }

    @Override
    public float getBulletSize() {
        return bulletSize;
    }

    @Override
    public float getBulletAreaWidth() {
        return bulletAreaWidth;
    }

    @Override
    public float getLeftIndent() {
        return leftIndent;
    }

    @Override
    public float getRightIndent() {
        return rightIndent;
    }

    @Override
    public int getLevel() {
        return level;
    }
}
