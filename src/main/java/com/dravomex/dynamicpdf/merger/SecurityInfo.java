/*
 * A fixed set of constants, one for each kind of encryption handled.
 */
package com.dravomex.dynamicpdf.merger;

/** The encryption a security handler undoes. */
enum SecurityInfo {
    RC440, RC4128, Aes128, Aes256
}
