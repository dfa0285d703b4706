/*
 * One constant, PAGINATION, with value 0; getName returns "Pagination" whatever the value.
 */
package com.dravomex.dynamicpdf;

/** The kind of an Artifact; its name is the one PDF gives the kind. */
public final class ArtifactType extends Enums {
    public static final ArtifactType PAGINATION = new ArtifactType(0);

    private ArtifactType(int value) {
        super(value);
    }

    @Override
    public String getName() {
        return "Pagination";
    }
}
