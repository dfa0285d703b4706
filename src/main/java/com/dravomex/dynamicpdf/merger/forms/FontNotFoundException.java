/*
 * A GeneratorException that carries only a message and no cause.
 */
package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.GeneratorException;

/** Thrown when a form field has no font to show its text in. */
public class FontNotFoundException extends GeneratorException {
    public FontNotFoundException(String message) {
        super(message);
    }
}
