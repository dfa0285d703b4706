/*
 * An unchecked exception that carries only a message.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

/** Thrown when a bar code's value holds what its symbology cannot encode. */
public class InvalidValueBarCodeException extends RuntimeException {
    public InvalidValueBarCodeException(String message) {
        super(message);
    }
}
