/*
 * Collects page elements in a list and draws them by calling each one's draw with the same writer,
 * first added first; an empty group writes nothing.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.io.PageWriter;
import java.util.ArrayList;
import java.util.List;

/** Page elements drawn together, in the order they were added. */
public class Group extends PageElement {
    private final List<PageElement> elements = new ArrayList<>();

    public void add(PageElement element) {
        elements.add(element);
    }

    /** The elements, in the order they are drawn. */
    public List<PageElement> getElements() {
        return elements;
    }

    public PageElement getPageElement(int index) {
        return elements.get(index);
    }

    @Override
    public void draw(PageWriter writer) {
        for (PageElement element : elements) {
            element.draw(writer);
        }
    }
}
