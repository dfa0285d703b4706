/*
 * Carries a structure element from its creation through the drawing of pages. A begin method may
 * first register the element with the tree's root, then goes through Tag.begin to writeBegin.
 * writeBegin takes the next marked content id from the DocumentWriter, records it in the element's
 * StructureContent and opens the marked content in the page. Attribute lists and classes are
 * created on first request. Lists and classes applied from outside take precedence over the
 * element's own when they are asked for.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.CellDrawingContext;
import com.dravomex.dynamicpdf.pageelements.Cell;
import com.dravomex.dynamicpdf.pageelements.ListItem;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An element of a tagged PDF's structure tree (a paragraph, a table cell …): its type, its parent, its order among
 * its siblings, its attributes and the marked content on the pages that belongs to it. The document's root element
 * also keeps the elements registered in the tree.
 */
public class StructureElement extends Tag {
    private final StandardTagType type;
    private boolean includeDefaultAttributes;
    /**
     * New elements stand alone until told otherwise.
     */
    private boolean standalone = true;
    private int order;
    private StructureElement parent;
    private AttributeTypeList attributeLists;
    private AttributeTypeList appliedAttributeLists;
    private AttributeClassList classes;
    private AttributeClassList appliedClasses;
    private StructureContent content;
    /**
     * Keys are the registered elements and values their registration index; LinkedHashMap keeps
     * iteration in registration order.
     */
    private final Map<Tag, Integer> elements = new LinkedHashMap<>();

    public StructureElement(StandardTagType type, boolean includeDefaultAttributes) {
        this.type = type;
        this.includeDefaultAttributes = includeDefaultAttributes;
    }

    @Override
    public boolean isStructureElement() {
        return true;
    }

    @Override
    public Tag copy() {
        // The copy keeps type, flags, order and parent, snapshots its own attribute lists and
        // classes, and shares the applied ones. It starts with no content and no registered
        // elements, so hasBegun is false on it.
        StructureElement copy = new StructureElement(type, includeDefaultAttributes);
        copy.standalone = standalone;
        copy.order = order;
        copy.parent = parent;
        copy.attributeLists = attributeLists == null ? null : attributeLists.snapshot();
        copy.appliedAttributeLists = appliedAttributeLists;
        copy.classes = classes == null ? null : classes.snapshot();
        copy.appliedClasses = appliedClasses;
        return copy;
    }

    public void setIncludeDefaultAttributes(boolean include) {
        includeDefaultAttributes = include;
    }

    /** Whether the element stands alone rather than inside an element of its own kind (a list). */
    public void setStandalone(boolean standalone) {
        this.standalone = standalone;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public StructureElement getParent() {
        return parent;
    }

    public void setParent(StructureElement parent) {
        this.parent = parent;
    }

    public void setContent(StructureContent content) {
        this.content = content;
    }

    /** The element's own attribute lists, or null if it has none. */
    public AttributeTypeList getOwnAttributeLists() {
        return attributeLists;
    }

    /**
     * Created empty on first call, so after this getOwnAttributeLists no longer returns null.
     */
    public AttributeTypeList getAttributeLists() {
        if (attributeLists == null) {
            attributeLists = new AttributeTypeList();
        }
        return attributeLists;
    }

    /** Fixes the attribute lists that the element is written with. */
    public void applyAttributeLists(AttributeTypeList lists) {
        appliedAttributeLists = lists;
    }

    public AttributeTypeList getAttributeTypeList() {
        // Applied lists win; without them this falls back to the element's own lists, creating
        // them if needed.
        return appliedAttributeLists != null ? appliedAttributeLists : getAttributeLists();
    }

    public AttributeClassList getOwnClasses() {
        return classes;
    }

    public AttributeClassList getClasses() {
        if (classes == null) {
            classes = new AttributeClassList();
        }
        return classes;
    }

    public void applyClasses(AttributeClassList classes) {
        appliedClasses = classes;
    }

    public AttributeClassList getAttributeClassList() {
        // Same rule as for attribute lists: applied classes first, else the own classes, created
        // on demand.
        return appliedClasses != null ? appliedClasses : getClasses();
    }

    /** Registers an element in the tree that this element is the root of. */
    public void register(StructureElement element) {
        // The value is the map's size before the put, that is the next index, and a repeat
        // registration keeps its first index; registering A, B, A gives A=0, B=1.
        elements.putIfAbsent(element, elements.size());
    }

    /** The elements registered in the tree, in the order of registration. */
    public Map<Tag, Integer> getRegistered() {
        return elements;
    }

    /** Whether the element's content has been begun. */
    public boolean hasBegun() {
        return content != null;
    }

    @Override
    protected void writeBegin(PageWriter writer) {
        // Ids count per page: DocumentWriter resets the counter to 0 before each page, so the
        // first element begun on a page gets 0 and the next 1.
        int id = writer.getDocumentWriter().getMarkedContentId();
        writer.getDocumentWriter().setMarkedContentId(id + 1);
        // The content is made on the first begin only, so an element begun several times collects
        // all its ids in one list.
        if (content == null) {
            content = new StructureContent();
        }
        content.add(id);
        // Opens marked content under the type's PDF name with that id; it stays open until
        // Tag.endMarkedContent.
        writer.beginMarkedContent(type.getName(), id);
    }

    public void beginStructure(PageWriter writer, PageElement element, StructureElement tree) {
        // The tree passed in is the root whose registered map records this element before its
        // content opens.
        tree.register(this);
        begin(writer);
    }

    public void beginElement(PageWriter writer, ListItem item, float x, float y, StructureElement root, boolean container, boolean standalone) {
        root.register(this);
        begin(writer);
    }

    /** Begins the element for a table cell drawn in the given context. */
    public void beginCell(CellDrawingContext context, Cell cell, boolean header) {
        // Cells are begun without registering with a root.
        begin(context.getWriter());
    }

    public void beginCell(CellDrawingContext context, Cell cell) {
        begin(context.getWriter());
    }
}
