/*
 * Marks content as an artifact rather than structure. writeBegin opens the artifact with the
 * type's name, or with null when no type is set, and copy duplicates only the type. Table cells
 * begin an artifact the same way as any other content does.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.CellDrawingContext;
import com.dravomex.dynamicpdf.pageelements.Cell;

/** Content of a tagged PDF that is not part of its structure, such as page numbers or repeated table headers. */
public class Artifact extends Tag {
    private ArtifactType type;

    public void setType(ArtifactType type) {
        this.type = type;
    }

    @Override
    public Tag copy() {
        Artifact copy = new Artifact();
        copy.type = type;
        return copy;
    }

    @Override
    protected void writeBegin(PageWriter writer) {
        // A null type passes null, the same call that beginUntyped makes.
        writer.beginArtifact(type == null ? null : type.getName());
    }

    /** Begins the artifact for a table cell drawn in the given context. */
    public void beginCell(PageWriter writer, AttributeTypeList attributes, AttributeClassList classes, Cell cell, CellDrawingContext context) {
        // The attributes, classes, cell and context are ignored here.
        begin(writer);
    }

    /** Begins an artifact of no particular type. */
    public static void beginUntyped(PageWriter writer) {
        writer.beginArtifact(null);
    }
}
