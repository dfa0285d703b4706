package com.dravomex.dynamicpdf.io;

/** Takes an entry (a number and a value) for each object block that the blocks report. */
public interface ObjectSink {
	void addEntry(int number, int value);
}
