/*
 * Declares a piece of output whose size is known before it is written to a stream.
 */
package com.dravomex.dynamicpdf.io;

import java.io.OutputStream;

/** A piece of the output file that knows its length before it is written. */
abstract class WritableBlock {
	abstract int getLength();

	abstract void writeTo(OutputStream out);
}
