package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;

class XrefTableReader {

    /**
     * The file from which the xref table blocks are to be read.
     */
    private RandomAccessSource source;

    /**
     * The buffer into which xref table blocks are read.
     */
    private byte[] buffer;

    /**
     * Index to the next position to be read from the buffer.
     */
    private int bufPos = 0;

    /**
     * The last character read.
     */
    private int current = 0;

    private boolean atEnd = false;

    /**
     * The first object number of the last subsection read.
     */
    private int subsectionStart = -1;

    /**
     * Constructs a XrefTableReader to read the XrefTable blocks.
      *
     * @param source The file to read xref information from.
     */
    XrefTableReader(RandomAccessSource source) {
        this.source = source;
        this.source.skip(3);
        current = this.source.read();
    }

    private byte bufferByte(int index) {
        if ((index < 0) || (index >= buffer.length)) {
            throw new GeneratorException("Invalid cross-reference table.");
        }
        return buffer[index];
    }

    private int readBufferNumber() {
        while (bufferByte(bufPos) == '0') {
            bufPos++;
        }

        int i = 0;

        while ((toUnsigned(bufferByte(bufPos)) >= '0') &&
                 (toUnsigned(bufferByte(bufPos)) <= '9')) {
            i = (i * 10) + toUnsigned(buffer[bufPos]) - '0';
            bufPos++;
        }

        return i;
    }

    /**
     * Gets the equivalent of an unsigned byte
     * as an integer.
     * @param b The byte to use as a signed value
     * @return The converted value, as an integer.
     */
    private int toUnsigned(byte b) {
        int value = b;
        if (value < 0) {
            value += 256;
        }
        return value;
    }

    private int readStreamNumber() {
        while ((current < '!') && (current >= 0)) {
            current = source.read();
        }

        while (current == '0') {
            current = source.read();
        }

        int i = 0;

        while ((current >= '0') && (current <= '9')) {
            i = (i * 10) + current - '0';
            current = source.read();
        }

        return i;
    }

    private void skipWhitespace() {
        while ((current > 0x0000) && (current <= 0x0020)) {
            current = source.read();
        }
    }

    private boolean currentIsDigit() {
        return (current >= '0') && (current <= '9');
    }
    /**
     * Reads subsections for as long as the next character is a digit.
     * @param xrefTable The XrefTable to read into.
     * @throws Exception on a file I/O error.
     */
    void readSections(XrefTable xrefTable) throws Exception {
        readSubsection(xrefTable);

        while (currentIsDigit()) {
            readSubsection(xrefTable);
        }
    }

    /**
     * Reads the next subsection, populating the IndirectObjects
     * in the XrefTable.
     * @param xrefTable The XrefTable to read into.
     * @throws Exception on a file I/O error.
     */
    void readSubsection(XrefTable xrefTable) throws Exception {
        int firstObjectNumber = readStreamNumber();
        int numberOfObjects = readStreamNumber();

        if ((firstObjectNumber < 0) || (numberOfObjects < 0) ||
                (numberOfObjects > Integer.MAX_VALUE / 21) ||
                (firstObjectNumber > Integer.MAX_VALUE - numberOfObjects)) {
            throw new GeneratorException("Invalid cross-reference table.");
        }

        int maxObjectNumber = firstObjectNumber + numberOfObjects;

        xrefTable.ensureSize(maxObjectNumber);
        buffer = new byte[numberOfObjects * 21];

        skipWhitespace();

        source.seek(source.getFilePointer() - 1);

        int bufSourcePos = source.getFilePointer();
        source.read(buffer, 0, buffer.length);
        bufPos = 0;

        int lastOffset = 0;
        int bufSourceOffset = 18;

        for (int i = firstObjectNumber; i < maxObjectNumber; i++) {
            if (xrefTable.getIndirectObject(i) == null) {
                if (bufferByte(bufPos +  17) == 'n') {
                    // Reading the number moves past its digits; 9 more bytes finish the entry.
                    int offset = readBufferNumber();
                    xrefTable.setIndirectObject(new IndirectObject(i,
                            xrefTable.getParser(), offset), i);
                    bufPos += 9;

                    if (lastOffset == offset) {
                        if ((i - 1) > firstObjectNumber) {
                            xrefTable.getIndirectObject(i - 1)
                                .setLength(0);
                        }
                    }

                    lastOffset = offset;
                } else {
                    bufPos += 19;
                }
            } else {
                bufPos += 19;
            }

            if (bufferByte(bufPos) < '0') {
                bufPos++;
            }

            if ((bufferByte(bufSourceOffset) == '\n') &&
                 (bufferByte(bufSourceOffset + 1) >= '0')) {
                bufSourceOffset += 19;
            } else {
                bufSourceOffset += 20;
            }

            if (bufferByte(bufPos) < '0') {
                bufPos++;
                bufSourceOffset++;
            }
        }

        source.seek(bufSourcePos + (bufSourceOffset - 18));
        current = source.read();
        skipWhitespace();

        subsectionStart = firstObjectNumber;
    }

    boolean isAtEnd() {
        return atEnd;
    }

    int getSubsectionStart() {
        return subsectionStart;
    }
}
