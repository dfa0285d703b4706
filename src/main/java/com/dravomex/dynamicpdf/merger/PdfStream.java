/*
 * Finds the raw bytes of a stream right after its dictionary, decodes them on request and copies
 * them unchanged into a new document. The constructor fixes dataStart and dataLength once,
 * trusting /Length only where endstream follows it. getRawData, getDecodedData and draw all read
 * that same slice of the shared file bytes.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/** A stream: its dictionary and the bytes between stream and endstream, decoded on request. */
class PdfStream extends PdfDictionary {
    private static final int LENGTH = PdfName.idOf("Length");
    private static final int FILTER = PdfName.idOf("Filter");
    private static final int DECODE_PARMS = PdfName.idOf("DecodeParms");
    private static final int PREDICTOR = PdfName.idOf("Predictor");
    private static final int COLUMNS = PdfName.idOf("Columns");
    private static final int COLORS = PdfName.idOf("Colors");
    private static final int BITS_PER_COMPONENT = PdfName.idOf("BitsPerComponent");
    private static final int FLATE_DECODE = PdfName.idOf("FlateDecode");
    private final PdfParser parser;
    private final int dataStart;
    private final int dataLength;
    private final int next;

    PdfStream(PdfParser parser, byte[] data, int start) {
        super(parser, data, start);
        this.parser = parser;
        int position = super.getEndOffset() + 6;  // after the keyword stream
        // The end-of-line after the keyword may be CR LF, LF or a lone CR, and it is not part of
        // the data.
        if (position < data.length && data[position] == '\r') {
            position++;
        }
        if (position < data.length && data[position] == '\n') {
            position++;
        }
        dataStart = position;
        // /Length may be a reference, so it is resolved; a non-integer leaves end at -1, which
        // forces the search for endstream.
        PdfObject length = get(LENGTH) == null ? null : get(LENGTH).resolve(null);
        int end = length instanceof PdfInteger ? dataStart + ((PdfInteger) length).getValue() : -1;
        // With dataStart 100 and /Length 50, end is 150, and it is kept only if endstream follows
        // after white space.
        if (end < dataStart || end > data.length || !parser.startsWith(data, skipWhiteSpace(end), "endstream")) {
            end = parser.indexOf(data, "endstream", dataStart);  // a wrong or missing /Length: the data ends at endstream
            if (end < 0) {
                throw new MergerException("Stream without endstream at " + start);
            }
            // The end-of-line before endstream is not data; the trim never goes below dataStart.
            while (end > dataStart && (data[end - 1] == '\n' || data[end - 1] == '\r')) {
                end--;
            }
        }
        dataLength = end - dataStart;
        // 9 is the length of endstream, so next lands on the token after it.
        next = skipWhiteSpace(parser.indexOf(data, "endstream", end) + 9);
    }

    byte[] getRawData() {
        return Arrays.copyOfRange(getData(), dataStart, dataStart + dataLength);
    }

    /** The data with its filter undone: none, or FlateDecode with or without a predictor. */
    byte[] getDecodedData() {
        PdfObject filter = get(FILTER) == null ? null : get(FILTER).resolve(null);
        // A one-element filter array counts as its single entry; no filter or an empty array means
        // the data is not encoded.
        if (filter instanceof PdfArray && ((PdfArray) filter).size() == 1) {
            filter = ((PdfArray) filter).get(0);
        }
        if (filter == null || filter instanceof PdfArray && ((PdfArray) filter).size() == 0) {
            return getRawData();
        }
        if (!(filter instanceof PdfName) || ((PdfName) filter).getId() != FLATE_DECODE) {
            throw new MergerException("Unsupported stream filter");
        }
        byte[] inflated = inflate(getData(), dataStart, dataLength);
        PdfObject parms = get(DECODE_PARMS) == null ? null : get(DECODE_PARMS).resolve(null);
        if (parms instanceof PdfArray && ((PdfArray) parms).size() == 1) {
            parms = ((PdfArray) parms).get(0).resolve(null);
        }
        int predictor = parms instanceof PdfDictionary ? number((PdfDictionary) parms, PREDICTOR, 1) : 1;
        if (predictor < 2) {
            return inflated;
        }
        PdfDictionary p = (PdfDictionary) parms;
        // Bytes per row, rounded up: 5 columns of 3 colours at 8 bits give (120 + 7) / 8 = 15.
        int columns = (number(p, COLUMNS, 1) * number(p, COLORS, 1) * number(p, BITS_PER_COMPONENT, 8) + 7) / 8;
        // Predictor 2 picks the horizontal-difference decoder, and any higher value picks the PNG
        // one.
        FilterStream rows = predictor == 2
            ? new HorizontalDiffDecoder(getData(), dataStart, dataLength, columns, null, null)
            : new PngPredictorDecoder(getData(), dataStart, dataLength, columns, null, null);
        // tag is the count of bytes ahead of the data in each decoded row; they are skipped when
        // the row is copied out.
        int tag = rows.getRowLength() - columns;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // One row is written per full row length of inflated data; the division drops a partial
        // last row.
        for (int row = inflated.length / rows.getRowLength(); row > 0; row--) {
            out.write(rows.decodeRow(), tag, columns);
        }
        return out.toByteArray();
    }

    private static int number(PdfDictionary dictionary, int key, int otherwise) {
        PdfObject value = dictionary.get(key);
        // A missing or non-integer value gives otherwise, and so does a reference, since none is
        // resolved here.
        return value instanceof PdfInteger ? ((PdfInteger) value).getValue() : otherwise;
    }

    private static byte[] inflate(byte[] data, int offset, int length) {
        Inflater inflater = new Inflater();
        inflater.setInput(data, offset, length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // Zero output while input or a dictionary is needed means the data ended early;
                // returning what was inflated so far avoids looping forever.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;  // truncated data: what inflated so far
                }
                out.write(buffer, 0, count);
            }
        } catch (DataFormatException e) {
            throw new MergerException("Invalid FlateDecode data: " + e.getMessage());
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    @Override
    public int getEndOffset() {
        return next;
    }

    /** Writes the dictionary with the length of the data, then the data as it is in the file. */
    @Override
    public void draw(DocumentWriter writer) {
        writer.writeDictionaryOpen();
        for (DictionaryNode node = getFirstNode(); node != null; node = node.getNext()) {
            // /Length is left out here and written from dataLength, so it matches the bytes
            // written even where the file's was wrong. /Filter stays, since the data is written
            // still encoded.
            if (node.isIncluded() && node.getKey().getId() != LENGTH) {
                node.getKey().draw(writer);
                node.getValue().draw(writer);
            }
        }
        writer.writeName("Length");
        writer.writeNumber(dataLength);
        writer.writeDictionaryClose();
        writer.writeStream(getData(), dataStart, dataLength);
    }
}
