package com.dravomex.dynamicpdf.io;

/** Turns an object's number into the number (or offset) it has in the output. */
public interface OffsetResolver {
	int resolve(int objectNumber);
}
