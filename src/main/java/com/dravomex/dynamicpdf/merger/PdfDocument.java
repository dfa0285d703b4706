/*
 * Opens a PDF file and makes its pages, outline and numbered objects available. The constructor
 * has the parser read the file. When the trailer names an Encrypt dictionary it sets up the
 * decryptor before it resolves the catalog, so strings read from then on are decrypted with it. It
 * then walks the page tree from the catalog into a flat page list. Objects are looked up by number
 * through the parser's cross-reference table, and resolve turns references into their objects and
 * both null forms into Java null.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.ObjectTable;
import com.dravomex.dynamicpdf.Resource;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An existing PDF file opened for reading: its pages (each can be imported into a new Document as an ImportedPage)
 * and its outline, and its objects by number. An encrypted file is opened with the empty user password.
 */
public class PdfDocument implements ObjectTable {
    private static final int ROOT = PdfName.idOf("Root");
    private static final int PAGES = PdfName.idOf("Pages");
    private static final int KIDS = PdfName.idOf("Kids");
    private static final int TYPE = PdfName.idOf("Type");
    private static final int PAGE = PdfName.idOf("Page");
    private static final int ENCRYPT = PdfName.idOf("Encrypt");
    private static final int ID = PdfName.idOf("ID");
    private static final int OUTLINES = PdfName.idOf("Outlines");
    private static final int FIRST = PdfName.idOf("First");
    /** Opaque guard that the security handlers test and set; not null keeps them on their normal path. */
    private static Resource[] resourceGuard = new Resource[0];
    private final DataSource source;
    private final PdfParser parser;
    private final PdfDictionary catalog;
    final List<PageSource> pages = new ArrayList<>();
    private SecurityHandler decryptor;

    public PdfDocument(String filePath) {
        source = new FileSource(filePath);
        try {
            parser = new PdfParser(this, source);
        } finally {
            // The source is closed as soon as the parser is built; the parser has copied the whole
            // file into its own array by then, and objects are parsed from that array.
            source.close();
        }
        PdfDictionary trailer = parser.getTrailer();
        if (parser.isEncrypted()) {
            // The first string of the trailer's ID array goes to the security handler; without an
            // ID array, null is passed.
            PdfArray id = (PdfArray) resolve(trailer.get(ID));
            try {
                decryptor = SecurityHandler.createFromDictionary((PdfDictionary) resolve(trailer.get(ENCRYPT)), "",
                    id == null ? null : (PdfStringObject) id.get(0), source);
            } catch (Exception e) {
                throw new MergerException("Cannot decrypt " + filePath + ": " + e);
            }
        }
        catalog = (PdfDictionary) resolve(trailer.get(ROOT));
        // A missing Pages entry leaves the page list empty, because addPages returns on null.
        addPages((PdfDictionary) resolve(catalog.get(PAGES)), null, new HashSet<>());
    }

    static Resource[] getResourceGuard() {
        return resourceGuard;
    }

    static void setResourceGuard(Resource[] guard) {
        resourceGuard = guard;
    }

    SecurityHandler getDecryptor() {
        return decryptor;
    }

    DataSource getSource() {
        return source;
    }

    /** The page with that number, from 1. */
    PageSource getPage(int pageNumber) {
        // Numbers are 1-based: in a 3-page document, getPage(4) throws with "No page 4 in a
        // document of 3".
        if (pageNumber < 1 || pageNumber > pages.size()) {
            throw new MergerException("No page " + pageNumber + " in a document of " + pages.size());
        }
        return pages.get(pageNumber - 1);
    }

    @Override
    public IndirectObject lookup(int objectNumber) {
        return parser.getXrefTable().getIndirectObject(objectNumber);
    }

    /** The page whose dictionary the object is, or null. */
    PageSource getPageInfo(PdfObject object) {
        for (PageSource page : pages) {
            // Compared by identity, so a page is found only when the object is the same instance
            // as the page's dictionary.
            if (page.getDictionary() == object) {
                return page;
            }
        }
        return null;
    }

    /** The first entry of the document's outline (its bookmarks), or null. */
    public OutlineEntry getOutlines() {
        PdfDictionary outlines = (PdfDictionary) resolve(catalog.get(OUTLINES));
        PdfDictionary first = outlines == null ? null : (PdfDictionary) resolve(outlines.get(FIRST));
        if (first == null) {
            return null;
        }
        OutlineEntry entry = new OutlineEntry(first);
        entry.linkChildren(source);
        return entry;
    }

    /** Adds the pages under a page tree node in order; node is a page or a node with kids. */
    private void addPages(PdfDictionary node, PageSource parent, Set<PdfDictionary> seen) {
        // seen records every node visited, so a node reached twice, as in a page tree whose kids
        // point back up, is skipped instead of being recursed into forever. Null kids are skipped
        // as well.
        if (node == null || !seen.add(node)) {
            return;
        }
        // A PageSource is made for every node, page or not, so each page's parent chain runs
        // through the intermediate nodes.
        PageSource page = new PageSource(this, node, parent);
        PdfObject type = resolve(node.get(TYPE));
        PdfArray kids = (PdfArray) resolve(node.get(KIDS));
        // A node counts as a page when its Type is Page or it has no Kids. && binds tighter than
        // ||, so a node without Kids is a page whatever its Type.
        if (type instanceof PdfName && ((PdfName) type).getId() == PAGE || kids == null) {
            pages.add(page);
            return;
        }
        for (int i = 0; i < kids.size(); i++) {
            addPages((PdfDictionary) resolve(kids.get(i)), page, seen);
        }
    }

    private PdfObject resolve(PdfObject value) {
        PdfObject object = value == null ? null : value.resolve(source);
        // Both the parser's shared NULL and a parsed null object come back as Java null, so
        // callers need only one check.
        return object == PdfParser.NULL || object instanceof PdfNull ? null : object;
    }
}
