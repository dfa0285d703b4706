/*
 * Builds a tree of merge entries from a PDF array or dictionary, keeping only items whose page
 * falls in a chosen range. load stores the resolver, the object table and the page range, turns
 * the input into root TreeNodes held in the inherited elements array, then calls processElements.
 * processElements walks that array as a queue: it resolves each node's content, appends nested
 * container dictionaries as further TreeNodes, and hands other items to addObject. addObject and
 * addByType classify each item by comparing a key's value against the two strings in names, then
 * attach MergeEntry or MergeDictionary children to the parent node. Many loops and branches depend
 * on whether PdfDocument.getResourceGuard() returns null, which decides whether they run to the
 * end or stop after the first pass.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.ElementList;
import com.dravomex.dynamicpdf.ObjectTable;
import com.dravomex.dynamicpdf.Resource;

/**
 * Content Merger class used to merge arrays and dictionaries in PDF files.
 */
public class ContentMerger extends ElementList
{
    /**
     * Two strings filled by the static block; classify compares a dictionary's type value against
     * them, with index 1 giving type 1 and index 0 giving type 2.
     */
    private static final String[] names;
    /**
     * Count of used slots in the inherited elements array; processElements reads it as its loop
     * bound while appending, so it also marks the end of the work queue.
     */
    private int size = 0;
    
    /**
     * Set by load and used by every later resolve call to follow indirect references.
     */
    private DataSource resolver = null;
    /**
     * Object table of the merged document, looked up by object number for each new TreeNode.
     */
    private ObjectTable context = null;
    
    /**
     * Treated as one-based: inRange compares zero-based page indexes against start - 1.
     */
    private int start = 0;        // Integer used to store the page # to start collecting data from.
    private int length = 0;       // Integer used to store the page range or length.
    /**
     * Read only when a TreeNode is constructed, so setDepth must be called before load for a new
     * depth to take effect.
     */
    private int depth = 0;		// Depth passed to the created tree nodes.


    /**
     * Returns 1 or 2 when the dictionary holds the key with id 5479461 and that key's name value
     * equals names[1] or names[0], else 0. With a non-null guard the first matching entry decides;
     * with a null guard only the first entry is examined.
     */
    private int classify(PdfDictionary obj)
    {
        Resource[] early = PdfDocument.getResourceGuard();
        int type = 0;
        DictionaryNode current = obj.getFirstNode();
        while (current != null)
        {
            if (current.getKey().getId() == 5479461)
            {
                if (((PdfName)current.getValue()).getText().equals(names[1]))
                {
                    if (early != null)
                        return 1;
                    type = 1;
                }
                if (((PdfName)current.getValue()).getText().equals(names[0]))
                {
                    type = 2;
                    if (early != null)
                        return type;
                }
            }
            current = current.getNext();
            if (early == null)
                break;
        }
        return type;
    }


    /**
     * Attaches one child to node for a dictionary already classified as type. It scans the entries
     * for a reference (1063), a value (81197) and an order integer (3420740). The child is added
     * only when the page it points to lies in the loaded range, so out-of-range items are dropped
     * without notice, and index records the item's position in its source array.
     */
    private void addByType(PdfDictionary dictionary, int type, TreeNode node, int index)
    {
        int order = -1;
        DictionaryNode current = dictionary.getFirstNode();
        Resource[] early = PdfDocument.getResourceGuard();
        PdfReference ref = null;
        PdfObject value = null;
        while (current != null)
        {
            // Key ids are compared as numbers; with a non-null guard each case stops at its own
            // break, so none of the fall-throughs is taken.
            switch (current.getKey().getId())
            {
                case 1063:
                    ref = (PdfReference)current.getValue();
                    if (early != null)
                        break;
                    // falls through
                case 63658:
                    // With a non-null guard only the entry under key 63658 reaches this flag.
                    current.setIncluded(false);
                    if (early != null)
                        break;
                    // falls through
                case 81197:
                    value = current.getValue();
                    if (early == null)
                        order = ((PdfInteger)current.getValue()).getValue();
                    break;
                case 3420740:
                    order = ((PdfInteger)current.getValue()).getValue();
                    break;
            }
            current = current.getNext();
            if (early == null)
                break;
        }
        // Type 1 becomes a MergeEntry: a present value marks the entry, otherwise the order
        // integer becomes its order, which stays -1 when no order key was seen.
        if (type == 1)
        {
            MergeEntry entry;
            if (ref != null)
            {
                // Raises the target page's recorded maximum to this order, so after all entries it
                // holds the largest order seen; for example, a maximum of 2 and an order of 5 give
                // 5.
                if (ref.getTarget() != null && ref.getTarget().getPageInfo() != null && ref.getTarget().getPageInfo().getMaximum() < order)
                    ref.getTarget().getPageInfo().setMaximum(order);
                entry = new MergeEntry(ref, dictionary);
                if (value != null)
                {
                    entry.setMarked(true);
                    if (early == null)
                        entry.setOrder(order);
                }
                else
                    entry.setOrder(order);

                // A target without page info gets no child even though the entry was built.
                if (ref.getTarget() != null && ref.getTarget().getPageInfo() != null)
                    if (inRange(ref.getTarget().getPageInfo().getPageIndex()))
                        node.add(entry);
            }
            else
            {
                // Without its own reference the entry borrows the parent node's reference, tying
                // it to the node's page.
                entry = new MergeEntry(node.getReference(), dictionary);

                if (value != null)
                {
                    entry.setMarked(true);
                    if (early == null)
                        entry.setOrder(order);
                }
                else
                    entry.setOrder(order);
                // A parent with no reference adds the entry without any range check.
                if (node.getReference() != null)
                {
                    if (inRange(node.getReference().getTarget().getPageInfo().getPageNumber()))
                    {
                        node.add(entry);
                        if (early == null)
                            node.add(entry);
                    }
                }
                else
                    node.add(entry);
            }
            entry.setIndex(index);
            if (early != null)
                return;
        }
        // Type 2 becomes a MergeDictionary, range-checked by page index like type 1 but carrying
        // no order or mark.
        if (type == 2)
        {
            MergeDictionary entry;
            if (ref != null)
            {
                entry = new MergeDictionary(ref, dictionary);
                if (ref.getTarget() != null && ref.getTarget().getPageInfo() != null)
                    if (inRange(ref.getTarget().getPageInfo().getPageIndex()))
                        node.add(entry);
            }
            else
            {
                // Unlike type 1, a node without a reference adds nothing here, though the entry is
                // still built and indexed.
                entry = new MergeDictionary(node.getReference(), dictionary);
                if (node.getReference() != null)
                {
                    if (inRange(node.getReference().getTarget().getPageInfo().getPageIndex()))
                        node.add(entry);
                }
            }
            entry.setIndex(index);
        }
    }


    /**
     * Turns one item into a child of parentNode: integers become ordered MergeEntries, and
     * dictionaries and resolved references go through classify and addByType. With a non-null
     * guard each handled kind returns early, so the trailing null child is added only for other
     * kinds such as arrays, names or null.
     */
    private void addObject(TreeNode parentNode, PdfObject o, int idx)
    {
        Resource[] early = PdfDocument.getResourceGuard();
        if (o != null && o.getObjectType() == PdfObjectType.NUMBEROBJECT)
        {
            // Integers need a parent reference with a resolvable target; otherwise nothing, not
            // even a null child, is added.
            if (parentNode.getReference() != null && parentNode.getReference().getTarget() != null && parentNode.getReference().getTarget().getObject() != null)
            {
                if (parentNode.getReference().getTarget().getPageInfo().getMaximum() < ((PdfInteger)o).getValue())
                    parentNode.getReference().getTarget().getPageInfo().setMaximum(((PdfInteger)o).getValue());
                // The integer is both the entry's data and its order; for example, 4 gives order 4
                // and lifts the page maximum to at least 4.
                MergeEntry child = new MergeEntry(parentNode.getReference(), o);
                child.setOrder(((PdfInteger)o).getValue());
                if (inRange(parentNode.getReference().getTarget().getPageInfo().getPageIndex()))
                {
                    parentNode.add(child);
                    child.setIndex(idx);
                }
            }
            else
                return;
            if (early != null)
                return;
        }
        if(o != null && o.getObjectType() == PdfObjectType.DICTIONARYOBJECT)
        {
            if (classify((PdfDictionary)o) == 1)
            {
                addByType((PdfDictionary)o, 1, parentNode, idx);
                if (early != null)
                    return;
            }
            // Dictionaries of neither type are dropped without adding a null child.
            if (classify((PdfDictionary)o) != 2)
                return;
            addByType((PdfDictionary)o, 2, parentNode, idx);
            if (early != null)
                return;
        }
        if(o != null && o.getObjectType() == PdfObjectType.REFERENCEOBJECT)
        {
            // The resolved object is cast straight to a dictionary, so a reference to any other
            // object type fails here.
            PdfDictionary d = (PdfDictionary)o.resolve(resolver);
            if (classify(d) == 1)
            {
                addByType(d, 1, parentNode, idx);
                if (early != null)
                    return;
            }
            if (classify(d) == 2)
                addByType(d, 2, parentNode, idx);
            if (early != null)
                return;
        }
        parentNode.add((Object) null);
    }


    /**
     * Returns the string's characters; a one-character string also has that character XORed with
     * 7.
     */
    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();

        if (chars.length < 2)
            chars[0] ^= (char) 7;

        return chars;
    }


    /**
     * Half-open range of zero-based pages: start 3 and length 2 accept indexes 2 and 3 and reject
     * 4.
     */
    private boolean inRange(int pageNum)
    {    
        return (pageNum >= (start - 1) && pageNum < (start - 1 + length));    
    }


    /**
     * size is re-read on every pass, so TreeNodes appended while handling element x are handled
     * later in the same loop, reaching nested containers level by level. Each element's content
     * becomes a new TreeNode (type 0 dictionaries), goes to the array loop below, or goes to
     * addObject.
     */
    private void processElements()
    {
        Resource[] early = PdfDocument.getResourceGuard();
        PdfArray o = null;
        for (int x = 0; x < size; x++)
        {
            PdfObject temp = ((TreeNode)elements[x]).getContent();
            // The labelled block lets each handled case leave with break collect instead of
            // falling into the next test.
            collect:
            {
                if (temp != null && temp.getObjectType() == PdfObjectType.REFERENCEOBJECT)
                {
                    if (temp.resolve(resolver).getObjectType() == PdfObjectType.DICTIONARYOBJECT)
                    {
                        // Type 0 means the dictionary is a container rather than an entry, so it
                        // becomes a node whose own children are gathered later in this loop.
                        if (classify((PdfDictionary)temp.resolve(resolver)) < 1)
                        {
                            TreeNode parent = new TreeNode((PdfDictionary)temp.resolve(resolver), resolver, depth);
                            // The new node's parent is the element being processed, and its table
                            // entry comes from the reference's object number.
                            parent.initialize(((TreeNode)elements[x]), context.lookup(((PdfReference)temp).getObjectNumber()), start, length, context);
                            super.setElement(size++, parent);
                            parent.setIndex(0);
                            if (early != null)
                                break collect;
                        }
                        addObject(((TreeNode)elements[x]), temp, 0);
                        if (early != null)
                            break collect;
                    }
                    if (temp.resolve(resolver).getObjectType() == PdfObjectType.ARRAYOBJECT)
                    {
                        // The array's items are walked after this block, not here.
                        o = (PdfArray)temp.resolve(resolver);
                        if (early != null)
                            break collect;
                    }
                    addObject(((TreeNode)elements[x]), temp, 0);
                    if (early != null)
                        break collect;
                }
                if (temp != null && temp.getObjectType() == PdfObjectType.ARRAYOBJECT)
                {
                    o = (PdfArray)temp.resolve(resolver);
                    if (early == null)
                        addObject(((TreeNode)elements[x]), temp, 0);
                }
                else
                    addObject(((TreeNode)elements[x]), temp, 0);
            }
            // Each array item becomes a child node, an entry or a null child, and n is passed on
            // as the item's index.
            if (o != null)
            {
                for (int n = 0; n < o.size(); n++)
                {
                    element:
                    {
                        if (o.get(n).getObjectType() == PdfObjectType.DICTIONARYOBJECT)
                        {
                            if (classify((PdfDictionary)o.get(n)) < 1)
                            {
                                TreeNode parent = new TreeNode((PdfDictionary)o.get(n), resolver, depth);
                                // A direct dictionary has no object number of its own, so the
                                // lookup uses the number of the reference that led to the array.
                                parent.initialize(((TreeNode)elements[x]), context.lookup(((PdfReference)temp).getObjectNumber()), start, length, context);
                                super.setElement(size++, parent);
                                parent.setIndex(n);
                                if (early != null)
                                    break element;
                            }
                            addObject(((TreeNode)elements[x]), o.get(n), n);
                            if (early != null)
                                break element;
                        }
                        if (o.get(n).getObjectType() == PdfObjectType.REFERENCEOBJECT && o.get(n).resolve(resolver).getObjectType() == PdfObjectType.DICTIONARYOBJECT)
                        {
                            if (classify((PdfDictionary)o.get(n).resolve(resolver)) < 1)
                            {
                                TreeNode parent = new TreeNode((PdfDictionary)o.get(n).resolve(resolver), resolver, depth);
                                // An indirect dictionary is looked up under its own object number.
                                parent.initialize((TreeNode)elements[x], context.lookup(((PdfReference)o.get(n)).getObjectNumber()), start, length, context);
                                super.setElement(size++, parent);
                                parent.setIndex(n);
                                if (early != null)
                                    break element;
                            }
                            addObject(((TreeNode)elements[x]), o.get(n), n);
                            if (early == null)
                                addObject(((TreeNode)elements[x]), o.get(n), n);
                        }
                        else
                            addObject((TreeNode)elements[x], o.get(n), n);
                    }
                    // With a null guard only the first item is processed.
                    if (early == null)
                        break;
                }
                // Cleared so the next element does not walk this array again.
                o = null;
            }
            if (early == null)
                break;
        }
    }


    /**
     * Loads and stores the given PdfObject, DataSource, ObjectTable, int, int parameters.
     *
     * @param o The PdfObject containing the merge data.
     * @param resolver The DataSource used to resolve PdfReferences in the merge.
     * @param context The ObjectTable for the document being merged.
     * @param start The page number to start collecting data from.
     * @param length The length of the merge.
     */
    public void load(PdfObject o, DataSource resolver, ObjectTable context, int start, int length)
    {
        Resource[] early = PdfDocument.getResourceGuard();
        this.resolver = resolver;
        this.context = context;

        this.start = start;        
        this.length = length;
        
        PdfArray ar = null;
        // A reference to a dictionary yields one root node; a reference to an array, or a direct
        // array, yields one root for each item that is a reference to a dictionary, and other
        // items are skipped here.
        if (o.getObjectType() == PdfObjectType.REFERENCEOBJECT)
        {
            PdfObject val = o.resolve(resolver);
            if (val.getObjectType() == PdfObjectType.DICTIONARYOBJECT)
            {
                TreeNode parent = new TreeNode((PdfDictionary)val, resolver, depth);
                parent.initialize(null, context.lookup(((PdfReference)o).getObjectNumber()), start, length, context);
                parent.markAsRoot();
                super.setElement(size++, parent);
            }
            else if (val instanceof PdfArray)
                ar = (PdfArray)(o = o.resolve(resolver));
        }
        else if (o.getObjectType() == PdfObjectType.ARRAYOBJECT)
            ar = (PdfArray)o;
        int idx = 0;
        if (ar != null)
        {
            // Walks the array until idx reaches its size; with a null guard only the first item is
            // tried.
            do
            {
                if (idx >= ar.size())
                    break;	
                if (ar.get(idx).getObjectType() == PdfObjectType.REFERENCEOBJECT && ((PdfReference)ar.get(idx)).resolve(resolver).getObjectType() == PdfObjectType.DICTIONARYOBJECT)
                {
                    TreeNode parent = new TreeNode((PdfDictionary)((PdfReference)ar.get(idx)).resolve(resolver), resolver, depth);
                    parent.initialize(null, context.lookup(((PdfReference)ar.get(idx)).getObjectNumber()), start, length, context);
                    parent.markAsRoot();
                    super.setElement(size++, parent);
                    // The root's index records its position in the top-level array.
                    parent.setIndex(idx);
                }
                idx++;
            }
            while(early != null);
        }
        // With the roots in place, processElements expands them into the full tree.
        processElements();
    }

    /**
     * Sets the depth passed to the created tree nodes.
     *
     * @param n The depth to set.
     */
    public void setDepth(int n)
    {
        depth = n;
    }


    /**
     * Gets the depth passed to the created tree nodes.
     *
     * @return The depth.
     */
    public int getDepth()
    {
        return depth;
    }


    /**
     * This static block is used in the decoding process.
     */
    static
    {
        // Fills names by cutting slices from a source string: the first slice is 4 long, each
        // later slice starts one past the previous end, the character at a slice's end gives the
        // next slice's length, and the loop stops once end reaches 8.
        final int k = 96;
        String[] values = new String[2];
        int index = 0;
        int partLength = 4;
        int begin = -1;

        // An out-of-range slice ends the loop and leaves any unfilled slots of values null.
        try {
        while (true)
        {
            begin++;
            int end = partLength + begin;
            values[index++] = decode(k, toChars("".substring(begin, end)));
            if (end >= 8)
                break;
            partLength = "".charAt(end);
            begin = end;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        names = values;
    }

    /**
     * XORs each character in place with a key that cycles every 7 positions, each key first XORed
     * with k; for example, position 8 uses 8 % 7 = 1, giving 90 ^ 96 = 58. The result is interned.
     */
    private static String decode(int k, char[] var)
    {
        for(int index = 0, var_length = var.length; var_length > index; index++)
        {
            int decrypt;
            switch(index % 7)
            {
                case 0: decrypt = 13; break;
                case 1: decrypt = 90; break;
                case 2: decrypt = 78; break;
                case 3: decrypt = 83; break;
                case 4: decrypt = 2; break;
                case 5: decrypt = 100; break;
                default: decrypt = 7;
            }
            decrypt ^= k;
            int result = var[index] ^ decrypt;
            var[index] = (char) result;
        }

        return (new String(var)).intern();
    }
}
