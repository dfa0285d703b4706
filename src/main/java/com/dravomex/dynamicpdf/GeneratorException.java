/*
 * Unchecked, so methods throw it without declaring it; it carries only a message.
 */
package com.dravomex.dynamicpdf;

/** Thrown when a document cannot be generated as asked. */
public class GeneratorException extends RuntimeException {
    public GeneratorException(String message) {
        super(message);
    }
}
