/*
 * Interface constants: commands refers to the same zero-length array object as EMPTY_BYTES.
 */
package brisato.ccid;

/**
 * The payload image for card mode 5. That image is not in this repository, so commands is left
 * empty rather than made up, and a switch to mode 5 sends no image. No reader here asks for mode 5.
 */
interface ApduTemplates {
    byte[] EMPTY_BYTES = new byte[0];
    byte[] commands = EMPTY_BYTES;
}
