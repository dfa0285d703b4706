/*
 * Carries reading and merging failures as a GeneratorException, with a message saying where the
 * input failed.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;

/** Thrown when a PDF file cannot be read or merged as asked. */
public class MergerException extends GeneratorException {
    public MergerException(String message) {
        super(message);
    }
}
