/*
 * Stacks an item's nested lists one under another at a shared left edge, taking off the height
 * each list needs before the next is tried. draw, layout and getRequiredHeight read a position
 * stack the same way: first the index of the list to resume, then that list's own path. Only the
 * resumed list gets the path; the lists after it start from their beginning. layout keeps the
 * stack it wrote to for getPendingPath. getRequiredHeight leaves the sum of the lists' pending
 * lines for getPendingLines.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.PositionStack;
import com.dravomex.dynamicpdf.io.PageWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The lists nested in an item, drawn one after the other below its text, indented as the item's text is (from the
 * right for right to left text).
 */
public class SubListList {
    private final float width;
    private final float top;
    private final ListItem parent;
    private final boolean rightToLeft;
    private final List<SubList> subLists = new ArrayList<>();
    private PositionStack pendingPath;
    private int pendingLines;

    SubListList(float width, float top, ListItem parent, boolean rightToLeft) {
        this.width = width;
        this.top = top;
        this.parent = parent;
        this.rightToLeft = rightToLeft;
    }

    /** Adds a numbered list, formatted as the item is. */
    public OrderedSubList addOrderedSubList() {
        // Every new list gets the parent item, the width and the top this holder was built with,
        // and is drawn in the order added.
        OrderedSubList subList = new OrderedSubList(parent, width, top);
        subLists.add(subList);
        return subList;
    }

    /** Adds a bulleted list, formatted as the item is. */
    public UnorderedSubList addUnorderedSubList() {
        UnorderedSubList subList = new UnorderedSubList(parent, width, top);
        subLists.add(subList);
        return subList;
    }

    int size() {
        return subLists.size();
    }

    void setStartY(float startY) {
        for (SubList subList : subLists) {
            subList.setStartY(startY);
        }
    }

    /** Draws the lists from where position says (the index of a list, then its path), until one does not fit. */
    float draw(PageWriter writer, float x, float y, float maxHeight, PositionStack position) {
        int first = 0;
        // An index is popped only when the stack holds more after it; otherwise drawing starts
        // from the first list with no path.
        if (position != null && position.getFront() < position.length() - 1) {
            first = (Integer) position.pop();
        }
        // Right to left lists start at x itself; others are moved right by the parent's left
        // indent.
        float left = rightToLeft ? x : x + parent.getLeftIndent();
        for (int i = first; i < subLists.size(); i++) {
            PositionStack path = i == first ? position : null;
            // The height is measured on a clone because measuring may pop from the path (as this
            // class's own getRequiredHeight does), and draw must still get the path whole.
            float required = subLists.get(i).getRequiredHeight(path == null ? null : path.cloneMe());
            float below = subLists.get(i).draw(writer, left, y, maxHeight, path);
            // A height equal to what is left counts as not fitting. That list is still drawn, its
            // result is returned and the lists after it are not drawn. Example: 100 left and lists
            // needing 40 then 70: the first fits (60 left), the second does not.
            if (!(required < maxHeight)) {
                return below;
            }
            maxHeight -= required;
            y = below;
        }
        return y;
    }

    /** Pushes onto current the index of the list that does not fit in the height left, then where it stops. */
    void layout(PositionStack previous, PositionStack current, float remaining) {
        // Kept even when every list fits and nothing is pushed.
        pendingPath = current;
        int first = 0;
        if (previous != null && previous.getFront() < previous.length() - 1) {
            first = (Integer) previous.pop();
        }
        for (int i = first; i < subLists.size(); i++) {
            PositionStack path = i == first ? previous : null;
            float required = subLists.get(i).getRequiredHeight(path == null ? null : path.cloneMe());
            if (!(required < remaining)) {
                // With 100 remaining and lists needing 40 then 70, index 1 is pushed, then the
                // second list pushes where it stops.
                current.push(i);
                subLists.get(i).layout(path, current, remaining);
                return;
            }
            remaining -= required;
        }
    }

    /** The height the lists take from where path says, reading path as draw does. */
    float getRequiredHeight(PositionStack path) {
        int first = 0;
        if (path != null && path.getFront() < path.length() - 1) {
            first = (Integer) path.pop();
        }
        float required = 0f;
        // Reset on each call, so it counts only the lists measured last, from the resumed one on.
        pendingLines = 0;
        for (int i = first; i < subLists.size(); i++) {
            // The path is passed uncloned, so whatever a list pops is taken from the caller's
            // stack; draw and layout pass clones for that reason.
            required += subLists.get(i).getRequiredHeight(i == first ? path : null);
            pendingLines += subLists.get(i).getPendingLines();
        }
        return required;
    }

    int getPendingLines() {
        return pendingLines;
    }

    /** The path that the last layout pushed onto. */
    PositionStack getPendingPath() {
        return pendingPath;
    }
}
