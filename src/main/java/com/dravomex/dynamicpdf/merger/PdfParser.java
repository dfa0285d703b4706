/*
 * Loads the whole file into memory, then finds the last startxref and reads the cross-reference
 * sections it leads to, filling the XrefTable and keeping the newest trailer. Objects are not
 * parsed up front: IndirectObject calls readObject or readCompressedObject on first use, and both
 * go through parseObject, which picks the object kind from the first byte. Decoded object streams
 * are cached by stream number. currentObject is set just before an object's body is parsed, so
 * decrypt uses the key of the object being read.
 */
package com.dravomex.dynamicpdf.merger;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads a PDF file: its cross-reference sections (tables and streams, following /Prev), its trailer, and each
 * object when it is asked for, from the file's bytes or from an object stream.
 */
class PdfParser {
    /**
     * A shared null, built over its own bytes, that stands for entries without an object and for
     * objects not found; PdfDocument.resolve maps it to null.
     */
    static final PdfObject NULL = new PdfNull("null".getBytes(StandardCharsets.ISO_8859_1), 0);
    private static final int PREV = PdfName.idOf("Prev");
    private static final int XREF_STM = PdfName.idOf("XRefStm");
    private static final int ENCRYPT = PdfName.idOf("Encrypt");
    private static final int W = PdfName.idOf("W");
    private static final int INDEX = PdfName.idOf("Index");
    private static final int SIZE = PdfName.idOf("Size");
    private static final int N = PdfName.idOf("N");
    private static final int FIRST = PdfName.idOf("First");
    private final PdfDocument document;
    private final byte[] data;
    private final XrefTable xrefTable = new XrefTable(this);
    /**
     * Decoded bytes of each object stream, keyed by stream number, so a stream is decoded only
     * once however many objects are read from it.
     */
    private final Map<Integer, byte[]> objectStreams = new HashMap<>();
    private PdfDictionary trailer;
    /** The number of the object read last: strings are decrypted with its key. */
    private int currentObject;

    PdfParser(PdfDocument document, DataSource source) {
        this.document = document;
        RandomAccessSource reader = source.getReader();
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        reader.seek(0);
        // Reads 64 KiB at a time until read returns 0 or less, so data ends up holding the whole
        // file.
        for (int count = reader.read(buffer, 0, buffer.length); count > 0; count = reader.read(buffer, 0, buffer.length)) {
            bytes.write(buffer, 0, count);
        }
        data = bytes.toByteArray();
        // Only offset 0 is checked for the '%PDF-' header.
        if (!startsWith(data, 0, "%PDF-")) {
            throw new MergerException("Not a PDF file");
        }
        // The last startxref is used, because an updated file appends a newer one after the older.
        int startxref = lastIndexOf("startxref");
        if (startxref < 0) {
            throw new MergerException("No startxref");
        }
        // 9 is the length of 'startxref'; the number after it is the offset of the newest
        // cross-reference section.
        PdfInteger offset = (PdfInteger) parseObject(data, PdfObject.skipWhiteSpace(data, startxref + 9));
        readSections(offset.getValue(), reader);
    }

    PdfDocument getDocument() {
        return document;
    }

    XrefTable getXrefTable() {
        return xrefTable;
    }

    PdfDictionary getTrailer() {
        return trailer;
    }

    boolean isEncrypted() {
        return trailer.get(ENCRYPT) != null;
    }

    /** Decrypts the bytes of a string of the object read last. */
    void decrypt(byte[] bytes, int offset, int length) {
        SecurityHandler handler = document.getDecryptor();
        // The key is made from the current object's number with generation 0.
        handler.process(bytes, offset, length, handler.generateKey(currentObject, 0));
    }

    /** Reads each cross-reference section from the newest on; the newest trailer is the file's. */
    private void readSections(int offset, RandomAccessSource reader) {
        Set<Integer> read = new HashSet<>();
        // read holds every section offset already seen, so a /Prev chain that loops back ends
        // instead of running forever; an offset outside the data ends it too.
        while (offset >= 0 && offset < data.length && read.add(offset)) {
            int position = PdfObject.skipWhiteSpace(data, offset);
            PdfDictionary sectionTrailer;
            if (startsWith(data, position, "xref")) {
                reader.seek(position + 1);  // the reader takes over after the x of xref
                try {
                    new XrefTableReader(reader).readSections(xrefTable);
                } catch (Exception e) {
                    throw new MergerException("Invalid cross-reference table: " + e.getMessage());
                }
                // The search for 'trailer' starts just before the place where the table reader
                // stopped.
                int at = indexOf(data, "trailer", reader.getFilePointer() - 1);
                if (at < 0) {
                    throw new MergerException("No trailer");
                }
                sectionTrailer = (PdfDictionary) parseObject(data, PdfObject.skipWhiteSpace(data, at + 7));
                // A trailer may name an extra cross-reference stream in /XRefStm, which is read
                // right after the table. readStreamSection leaves numbers that are already set
                // alone, so entries read earlier win.
                PdfObject stream = sectionTrailer.get(XREF_STM);
                if (stream instanceof PdfInteger) {
                    readStreamSection(((PdfInteger) stream).getValue());
                }
            } else {
                // Anything other than 'xref' at the offset is read as a cross-reference stream,
                // whose dictionary serves as that section's trailer.
                sectionTrailer = readStreamSection(position);
            }
            // Sections are read newest first, so the first trailer kept is the file's current one.
            if (trailer == null) {
                trailer = sectionTrailer;
            }
            PdfObject prev = sectionTrailer.get(PREV);
            // A missing or non-number /Prev gives -1, which ends the loop.
            offset = prev instanceof PdfInteger ? ((PdfInteger) prev).getValue() : -1;
        }
    }

    /** Reads a cross-reference stream's entries (type 1 at an offset, type 2 in an object stream); returns its dictionary. */
    private PdfDictionary readStreamSection(int offset) {
        // -1 as object number, so the stream is read with no object number as current.
        PdfObject object = readObject(offset, -1);
        if (!(object instanceof PdfStream)) {
            throw new MergerException("Invalid cross-reference stream at " + offset);
        }
        PdfStream stream = (PdfStream) object;
        PdfArray w = (PdfArray) stream.get(W);
        int[] widths = new int[3];
        for (int i = 0; i < 3; i++) {
            widths[i] = ((PdfInteger) w.get(i)).getValue();
        }
        PdfArray index = (PdfArray) stream.get(INDEX);
        // Without /Index the section covers objects 0 to Size - 1. With it, the array holds pairs
        // of first number and count, and the loop below ignores a lone last value.
        int[] ranges = index == null ? new int[] {0, ((PdfInteger) stream.get(SIZE)).getValue()} : new int[index.size()];
        for (int i = 0; index != null && i < ranges.length; i++) {
            ranges[i] = ((PdfInteger) index.get(i)).getValue();
        }
        byte[] entries = stream.getDecodedData();
        int position = 0;
        for (int range = 0; range + 1 < ranges.length; range += 2) {
            for (int number = ranges[range]; number < ranges[range] + ranges[range + 1]; number++) {
                // Decoded data too short for another whole entry ends the section early with the
                // entries read so far.
                if (position + widths[0] + widths[1] + widths[2] > entries.length) {
                    return stream;
                }
                // A type width of 0 means every entry is type 1. With W [1 2 1], bytes 01 00 0F 00
                // give type 1 at offset 15, and 02 00 05 03 give type 2, the object at index 3 of
                // object stream 5.
                int type = widths[0] == 0 ? 1 : field(entries, position, widths[0]);
                int second = field(entries, position + widths[0], widths[1]);
                int third = field(entries, position + widths[0] + widths[1], widths[2]);
                position += widths[0] + widths[1] + widths[2];
                // Numbers already set by a section read earlier, which is newer, are left alone.
                // Free entries (type 0) and unknown types add nothing.
                if (xrefTable.getIndirectObject(number) == null && (type == 1 || type == 2)) {
                    // For type 2 the offset is not used, so it is set to 0.
                    IndirectObject entry = new IndirectObject(number, this, type == 1 ? second : 0);
                    if (type == 2) {
                        entry.setObjectStream(second, third);
                    }
                    xrefTable.setIndirectObject(entry, number);
                }
            }
        }
        return stream;
    }

    private static int field(byte[] bytes, int position, int width) {
        int value = 0;
        for (int i = 0; i < width; i++) {
            // Big-endian, and parsed as (value << 8) | (byte & 0xFF); the mask stops a byte such
            // as 0x80 from entering as -128. Bytes 01 2C with width 2 give 300, and width 0 gives
            // 0.
            value = value << 8 | bytes[position + i] & 0xFF;
        }
        return value;
    }

    /** Reads the indirect object (n g obj … endobj) at the offset. */
    PdfObject readObject(int offset, int objectNumber) {
        int position = PdfObject.skipWhiteSpace(data, offset);
        // Skips the object and generation digits without checking them against objectNumber;
        // whatever follows must be 'obj'.
        for (int token = 0; token < 2; token++) {  // the object and generation numbers
            while (position < data.length && data[position] >= '0' && data[position] <= '9') {
                position++;
            }
            position = PdfObject.skipWhiteSpace(data, position);
        }
        if (!startsWith(data, position, "obj")) {
            throw new MergerException("No object " + objectNumber + " at " + offset);
        }
        // Set before the body is parsed, so strings inside it decrypt with this object's key.
        currentObject = objectNumber;
        position = PdfObject.skipWhiteSpace(data, position + 3);
        PdfObject object = parseObject(data, position);
        // A dictionary followed by the stream keyword is parsed again from the same start as a
        // PdfStream.
        if (object instanceof PdfDictionary && startsWith(data, object.getEndOffset(), "stream")) {
            object = new PdfStream(this, data, position);
        }
        return object;
    }

    /** Reads the index-th object of the object stream with that number. */
    PdfObject readCompressedObject(int streamNumber, int index) {
        byte[] objects = objectStreams.get(streamNumber);
        IndirectObject streamObject = xrefTable.getIndirectObject(streamNumber);
        // The object stream is decoded on first use and cached. A stream number that isn't in the
        // table, or that isn't a stream, gives NULL.
        if (objects == null && streamObject != null && streamObject.getObject() instanceof PdfStream) {
            objects = ((PdfStream) streamObject.getObject()).getDecodedData();
            objectStreams.put(streamNumber, objects);
        }
        if (objects == null) {
            return NULL;
        }
        PdfStream stream = (PdfStream) streamObject.getObject();
        // The stream's header holds N pairs of object number and offset, with offsets counted from
        // First. With N 2, First 10 and header '12 0 13 25', index 1 is object 13, parsed at 10 +
        // 25 = 35.
        int count = ((PdfInteger) stream.get(N)).getValue();
        int first = ((PdfInteger) stream.get(FIRST)).getValue();
        int position = PdfObject.skipWhiteSpace(objects, 0);
        for (int i = 0; i < count; i++) {
            PdfInteger number = (PdfInteger) parseObject(objects, position);
            PdfInteger offset = (PdfInteger) parseObject(objects, number.getEndOffset());
            if (i == index) {
                // currentObject becomes the number from the header, so strings inside decrypt with
                // that object's key.
                currentObject = number.getValue();
                return parseObject(objects, first + offset.getValue());
            }
            position = offset.getEndOffset();
        }
        // An index at or past N gives NULL.
        return NULL;
    }

    /** Parses the direct object whose first token is at the position. */
    PdfObject parseObject(byte[] bytes, int position) {
        if (position >= bytes.length) {
            throw new MergerException("Unexpected end of data");
        }
        byte c = bytes[position];
        // The first byte picks the kind: '<<' a dictionary, a single '<' a hex string, 't' or 'f'
        // a boolean, 'n' null, and a sign, dot or digit a number or reference.
        switch (c) {
            case '/':
                return new PdfName(bytes, position);
            case '(':
                return new PdfStringObject(this, bytes, position);
            case '<':
                return position + 1 < bytes.length && bytes[position + 1] == '<'
                    ? new PdfDictionary(this, bytes, position) : new PdfStringObject(this, bytes, position);
            case '[':
                return new PdfArray(this, bytes, position);
            case 't':
            case 'f':
                return new PdfNumber(bytes, position);
            case 'n':
                return new PdfNull(bytes, position);
            default:
                if (c == '+' || c == '-' || c == '.' || c >= '0' && c <= '9') {
                    PdfInteger number = new PdfInteger(bytes, position);
                    // A number followed by a generation number and R becomes a reference: '12 0 R'
                    // gives a reference to object 12, while '12 0 obj' stays the number 12.
                    PdfObject reference = reference(bytes, number);
                    return reference != null ? reference : number;
                }
                // Any other byte, including a stray ']' or '>', throws with the character and its
                // offset.
                throw new MergerException("Unexpected '" + (char) c + "' at " + position);
        }
    }

    /** The reference that starts with the number (n g R), or null. */
    private PdfObject reference(byte[] bytes, PdfInteger number) {
        int position = number.getEndOffset();
        // The number must be whole and its next token must start with a digit; a number's end
        // offset is already the start of the next token.
        if (!number.isWhole() || position >= bytes.length || bytes[position] < '0' || bytes[position] > '9') {
            return null;
        }
        while (position < bytes.length && bytes[position] >= '0' && bytes[position] <= '9') {
            position++;
        }
        position = PdfObject.skipWhiteSpace(bytes, position);
        // R must be followed by a delimiter or the end of data, so '1 0 Rx' is not taken for a
        // reference.
        if (position < bytes.length && bytes[position] == 'R'
            && (position + 1 == bytes.length || PdfToken.isDelimiter(bytes[position + 1]))) {
            // The generation number is not kept; the reference starts at the object number and
            // ends right after R.
            return new PdfReference(this, bytes, number.getStartOffset(), number.getValue(), position + 1);
        }
        return null;
    }

    boolean startsWith(byte[] bytes, int position, String text) {
        // Out-of-range positions give false rather than throwing. Bytes are compared with chars,
        // and bytes above 127 are negative, so only ASCII text can match.
        if (position < 0 || position + text.length() > bytes.length) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (bytes[position + i] != text.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    int indexOf(byte[] bytes, String text, int from) {
        // A negative from starts the scan at 0.
        for (int i = Math.max(from, 0); i + text.length() <= bytes.length; i++) {
            if (startsWith(bytes, i, text)) {
                return i;
            }
        }
        return -1;
    }

    private int lastIndexOf(String text) {
        // Scans back from the last position where the text fits, so the match nearest the end
        // wins.
        for (int i = data.length - text.length(); i >= 0; i--) {
            if (startsWith(data, i, text)) {
                return i;
            }
        }
        return -1;
    }
}
