/*
 * An unchecked exception that carries only a message.
 */
package com.dravomex.dynamicpdf.pageelements;

/** Thrown when a table or a cell is asked for what it does not have (such as the text of a cell holding an element). */
public class TableException extends RuntimeException {
    public TableException(String message) {
        super(message);
    }
}
