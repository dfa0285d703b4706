/*
 * Turns zlib-compressed rows of PNG-style filtered samples back into raw sample bytes, putting
 * colour or gray samples in data and alpha samples in softMask. The four-argument constructor
 * picks one of four fixed-layout decoders from gray and bytesPerSample. Each decoder inflates one
 * record per row, reads the filter type from the record's first byte, and undoes sub, up, average
 * or Paeth prediction against bytes it has already written to the same output array. The two
 * layouts with two alpha bytes per pixel then shrink softMask to one byte per pixel. decode
 * handles a separate six-byte-per-pixel layout without alpha through decodeRow, which a shared
 * IntegerReference cursor walks row by row.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.IntegerReference;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Each instance holds one result: every decoder and decode assigns new arrays to the fields, so a
 * later call replaces what an earlier one produced.
 */
public class FlateImageDecoder
{

    /**
     * Colour or gray sample bytes, row after row, from whichever decoder last ran; null after the
     * no-argument constructor until decode is called.
     */
    private byte data[];
    /**
     * Alpha bytes; after any constructor decoder finishes it holds one byte per pixel, because the
     * two-byte layouts are narrowed at their end, while decode never touches it.
     */
    private byte softMask[];
    /**
     * Two prefixes built by the static block: index 0 starts the inflate error text in
     * decodeGrayAlpha, decodeRgb and decodeRgba, index 1 in decodeInterleavedPairs and decode.
     */
    private static final String errorMessages[];

    /**
     * Allocates nothing, so both getters return null until decode runs; decode itself never fills
     * softMask.
     */
    public FlateImageDecoder()
    {
    }

    /**
     * Decodes input immediately into data and softMask. gray with bytesPerSample 1 means two bytes
     * per pixel (gray, alpha); gray with any other value means four (two data, two alpha);
     * non-gray with 1 means four (three colour, one alpha); any other combination means eight (six
     * colour, two alpha). width and height must match the compressed rows, since every decoder
     * indexes its arrays from them.
     */
    public FlateImageDecoder(byte input[], int width, int height, boolean gray, int bytesPerSample)
    {
        // Read once; when it is false the first matching decoder is followed by a return, when
        // true control also runs the later decoders, and since each reallocates data and softMask
        // the last one run decides both fields.
        boolean flagSet = FlagSource.isSet();
        if(gray)
        {
            if(bytesPerSample == 1)
            {
                try
                {
                    decodeGrayAlpha(input, width, height);
                }
                catch(GeneratorException e)
                {
                    // wrapException returns the same object, so the cast always succeeds and the
                    // original GeneratorException is rethrown unchanged.
                    throw (GeneratorException) wrapException(e);
                }
                if(!flagSet)
                    return;
            }
            try
            {
                // Gray input whose bytesPerSample is not 1 lands here, for example 2 or 0, with
                // four bytes per pixel.
                decodeInterleavedPairs(input, width, height);
            }
            catch(GeneratorException e)
            {
                throw (GeneratorException) wrapException(e);
            }
            if(!flagSet)
                return;
        }
        // Reached for non-gray input, or for gray input only when flagSet lets control run past
        // the gray decoders.
        if(bytesPerSample == 1)
        {
            try
            {
                // Three colour bytes plus one alpha byte per pixel.
                decodeRgb(input, width, height);
            }
            catch(GeneratorException e)
            {
                throw (GeneratorException) wrapException(e);
            }
            if(!flagSet)
                return;
        }
        try
        {
            // Non-gray input with bytesPerSample other than 1 ends here, with six colour bytes and
            // two alpha bytes per pixel.
            decodeRgba(input, width, height);
        }
        catch(GeneratorException e)
        {
            throw (GeneratorException) wrapException(e);
        }
    }

    /**
     * Predicts a byte from its left, upper and upper-left neighbours: estimate = left + up -
     * upperLeft, and the neighbour nearest the estimate wins, ties going to left first, then up.
     * Example: left 10, up 20, upperLeft 5 give estimate 25 and distances 15, 5 and 20, so up (20)
     * is returned. With up and upperLeft both 0 it returns left, and with left and upperLeft both
     * 0 it returns a value equal to up, which the first-row and first-pixel branches rely on.
     */
    private byte paeth(byte left, byte up, byte upperLeft)
    {
        // Works in 0..255 so the estimate and distances use unsigned values; as a raw byte, 200
        // would read as -56 and pick the wrong neighbour.
        int leftValue = toUnsigned(left);
        int upValue = toUnsigned(up);
        int upperLeftValue = toUnsigned(upperLeft);
        int estimate = leftValue + upValue - upperLeftValue;
        // Distances can reach 510 (estimate 510 minus 0), which int holds without trouble.
        int leftDistance = Math.abs(estimate - leftValue);
        int upDistance = Math.abs(estimate - upValue);
        int upperLeftDistance = Math.abs(estimate - upperLeftValue);
        if(leftDistance <= upDistance && leftDistance <= upperLeftDistance)
            return left;
        if(upDistance <= upperLeftDistance)
            return up;
        else
            return upperLeft;
    }

    /**
     * Maps a signed byte to 0..255: -1 becomes 255, -128 becomes 128, and 0..127 pass through
     * unchanged.
     */
    private static int toUnsigned(byte value)
    {
        int i = value;
        if(i < 0)
            i += 256;
        return i;
    }

    /**
     * Callers compute sizes in long so products such as width*height*6 cannot wrap before this
     * check. Negative products and values above Integer.MAX_VALUE throw GeneratorException.
     * Example: width 50000 and height 50000 give 2,500,000,000 pixels, which is rejected here
     * rather than wrapping to a negative int.
     */
    private static int checkedSize(long size)
    {
        if(size < 0 || size > Integer.MAX_VALUE)
            throw new GeneratorException("Image size exceeds the supported range.");
        return (int) size;
    }

    /**
     * XORs each char in place with key combined with a constant chosen by the char's position
     * modulo 7, then interns the resulting String; the array passed in is overwritten.
     */
    private static String decodeString(int key, char[] encoded)
    {
        for(int i = 0, len = encoded.length; len > i; i++)
        {
            char encodedChar = encoded[i];
            // Positions 0, 2, 5 and the pair 3 and 4 modulo 7 each select their own constant;
            // positions 1 and 6 share the last one.
            int keyPart = key ^ (i % 7 == 0 ? 0x75 : i % 7 == 2 ? 0x2b : i % 7 == 3 || i % 7 == 4 ? 0x39 : i % 7 == 5 ? 0x13 : 0x1c);
            encoded[i] = (char) (encodedChar ^ keyPart);
        }

        return new String(encoded).intern();
    }

    /**
     * Copies input to a char array and, only for a one-char input, XORs that char with a fixed
     * constant; inputs of two or more chars come back unchanged, and an empty input makes chars[0]
     * throw ArrayIndexOutOfBoundsException.
     */
    private static char[] toXoredChars(String input)
    {
        char[] chars = input.toCharArray();
        if(chars.length < 2)
            chars[0] ^= 0x1c;
        return chars;
    }

    /**
     * Returns its argument unchanged; every caller casts the result back and throws it.
     */
    private static Exception wrapException(Exception e)
    {
        return e;
    }

    /**
     * Each record is one filter byte plus width pixels of four bytes: two go to data and two to
     * softMask, each array advancing two bytes per pixel. data keeps both bytes (pixelTotal*2),
     * while softMask is filled the same way and narrowed to one byte per pixel at the end.
     * Example: width 3 gives 13-byte records and bppDouble 6, the distance from any byte to the
     * same byte one row up in either array.
     */
    private void decodeInterleavedPairs(byte input[], int width, int height)
    {
        // If width*2 wraps, recordSize's check on the next line throws first, because width*4+1
        // then exceeds Integer.MAX_VALUE or goes negative.
        int bppDouble = width * 2;
        int recordSize = checkedSize((long) width * 4 + 1);
        int pixelTotal = checkedSize((long) width * height);
        data = new byte[checkedSize((long) pixelTotal * 2)];
        softMask = new byte[checkedSize((long) pixelTotal * 2)];
        // One Inflater reads all of input; each row pulls the next recordSize bytes from where the
        // previous row's inflate stopped.
        Inflater decompressor = new Inflater();
        decompressor.setInput(input, 0, input.length);
        boolean flagSet = FlagSource.isSet();
        int dataIndex = 0;
        int maskIndex = 0;
        for(int row = 0; row < height; row++)
        {
            int src;
            // A fresh zeroed buffer per row: inflated[0] holds the filter type and samples start
            // at index 1.
            byte inflated[] = new byte[recordSize];
            try
            {
                decompressor.inflate(inflated, 0, recordSize);
            }
            catch(DataFormatException d)
            {
                // Inflate failures become GeneratorException with the second prefix followed by
                // the library exception's text.
                throw new GeneratorException(errorMessages[1] + d);
            }
            // Each filter falls through into the next one when the flag is set.
            filter: switch(inflated[0])
            {
                // Copies the record verbatim, four bytes per pixel, looping until src reaches
                // recordSize and then leaving the switch.
                case 0: // none
                    src = 1;
                    do
                    {
                        if(src >= recordSize)
                            break filter;
                        data[dataIndex++] = inflated[src++];
                        data[dataIndex++] = inflated[src++];
                        softMask[maskIndex++] = inflated[src++];
                        softMask[maskIndex++] = inflated[src++];
                    }
                    while(!flagSet);

                // The first pixel has no left neighbour and is copied; each later byte adds the
                // byte two places back in the same array, the same channel of the previous pixel.
                // The byte cast wraps the sum: raw 200 plus left 100 stores 44.
                case 1: // sub
                    data[dataIndex++] = inflated[1];
                    data[dataIndex++] = inflated[2];
                    softMask[maskIndex++] = inflated[3];
                    softMask[maskIndex++] = inflated[4];
                    src = 5;
                    do
                    {
                        if(src >= recordSize)
                            break filter;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(data[dataIndex - 2]));
                        dataIndex++;
                        // dataIndex was bumped once since the previous store, so dataIndex - 2
                        // again points at the matching byte of the previous pixel; the same holds
                        // for maskIndex below.
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(data[dataIndex - 2]));
                        dataIndex++;
                        softMask[maskIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(softMask[maskIndex - 2]));
                        maskIndex++;
                        softMask[maskIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(softMask[maskIndex - 2]));
                        maskIndex++;
                        src += 4;
                    }
                    while(!flagSet);

                // Row 0 has only zeros above it, so its bytes are copied; later rows add the byte
                // bppDouble back, which is the same byte one row up because each row writes
                // exactly width*2 bytes to each array.
                case 2: // up
                    src = 1;
                    if(row == 0)
                    {
                        do
                        {
                            if(src >= recordSize)
                                break filter;
                            data[dataIndex++] = inflated[src++];
                            data[dataIndex++] = inflated[src++];
                            softMask[maskIndex++] = inflated[src++];
                            softMask[maskIndex++] = inflated[src++];
                        }
                        while(!flagSet);
                    }
                    do
                    {
                        if(src >= recordSize)
                            break filter;
                        // Example with width 3: data[8] in row 1 adds data[2] from row 0.
                        data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(data[dataIndex - bppDouble]));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(data[dataIndex - bppDouble]));
                        dataIndex++;
                        softMask[maskIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(softMask[maskIndex - bppDouble]));
                        maskIndex++;
                        softMask[maskIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(softMask[maskIndex - bppDouble]));
                        maskIndex++;
                        src += 4;
                    }
                    while(!flagSet);

                // Predicts from floor((left + up) / 2), a missing neighbour counting as 0. In row
                // 0 the first pixel is copied and later pixels add left/2; in later rows the first
                // pixel adds up/2 and the rest add the mean of both. Example: left 10 and up 21
                // predict 15, so raw 5 yields 20.
                case 3: // average
                    if(row == 0)
                    {
                        data[dataIndex++] = inflated[1];
                        data[dataIndex++] = inflated[2];
                        softMask[maskIndex++] = inflated[3];
                        softMask[maskIndex++] = inflated[4];
                        src = 5;
                        do
                        {
                            if(src >= recordSize)
                                break filter;
                            // Division binds before addition, so only the neighbour is halved: raw
                            // 3 with left 9 gives 3 + 4 = 7.
                            data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(data[dataIndex - 2]) / 2);
                            dataIndex++;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(data[dataIndex - 2]) / 2);
                            dataIndex++;
                            softMask[maskIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(softMask[maskIndex - 2]) / 2);
                            maskIndex++;
                            softMask[maskIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(softMask[maskIndex - 2]) / 2);
                            maskIndex++;
                            src += 4;
                        }
                        while(!flagSet);
                    }
                    else
                    {
                        // Later rows start at the first pixel, which has only an up neighbour and
                        // is handled by the statements just below.
                        src = 1;
                    }
                    // With flagSet false, row 0 always leaves through break filter above, so this
                    // first-pixel step runs only for later rows and adds half the byte one row up.
                    data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(data[dataIndex - bppDouble]) / 2);
                    dataIndex++;
                    data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(data[dataIndex - bppDouble]) / 2);
                    dataIndex++;
                    softMask[maskIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(softMask[maskIndex - bppDouble]) / 2);
                    maskIndex++;
                    softMask[maskIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(softMask[maskIndex - bppDouble]) / 2);
                    maskIndex++;
                    src += 4;
                    do
                    {
                        if(src >= recordSize)
                            break filter;
                        // Both neighbours are summed as ints before halving, so left 200 and up
                        // 201 predict 200 instead of wrapping.
                        data[dataIndex] = (byte)(toUnsigned(inflated[src]) + (toUnsigned(data[dataIndex - bppDouble]) + toUnsigned(data[dataIndex - 2])) / 2);
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + (toUnsigned(data[dataIndex - bppDouble]) + toUnsigned(data[dataIndex - 2])) / 2);
                        dataIndex++;
                        softMask[maskIndex] = (byte)(toUnsigned(inflated[src + 2]) + (toUnsigned(softMask[maskIndex - bppDouble]) + toUnsigned(softMask[maskIndex - 2])) / 2);
                        maskIndex++;
                        softMask[maskIndex] = (byte)(toUnsigned(inflated[src + 3]) + (toUnsigned(softMask[maskIndex - bppDouble]) + toUnsigned(softMask[maskIndex - 2])) / 2);
                        maskIndex++;
                        src += 4;
                    }
                    while(!flagSet);

                // In row 0 paeth(left, 0, 0) returns left, so it acts like sub; the first pixel of
                // later rows uses paeth(0, up, 0), which yields up; remaining bytes use the full
                // predictor with upper-left at bppDouble + 2 back.
                case 4: // paeth
                    if(row == 0)
                    {
                        data[dataIndex++] = inflated[1];
                        data[dataIndex++] = inflated[2];
                        softMask[maskIndex++] = inflated[3];
                        softMask[maskIndex++] = inflated[4];
                        src = 5;
                        do
                        {
                            if(src >= recordSize)
                                break filter;
                            // Example: raw 5 with left 250 gives 255; raw 10 with left 250 wraps
                            // to 4.
                            data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(paeth(data[dataIndex - 2], (byte)0, (byte)0)));
                            dataIndex++;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(paeth(data[dataIndex - 2], (byte)0, (byte)0)));
                            dataIndex++;
                            softMask[maskIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(paeth(softMask[maskIndex - 2], (byte)0, (byte)0)));
                            maskIndex++;
                            softMask[maskIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(paeth(softMask[maskIndex - 2], (byte)0, (byte)0)));
                            maskIndex++;
                            src += 4;
                        }
                        while(!flagSet);
                    }
                    else
                    {
                        src = 1;
                    }
                    data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(paeth((byte)0, data[dataIndex - bppDouble], (byte)0)));
                    dataIndex++;
                    data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(paeth((byte)0, data[dataIndex - bppDouble], (byte)0)));
                    dataIndex++;
                    softMask[maskIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(paeth((byte)0, softMask[maskIndex - bppDouble], (byte)0)));
                    maskIndex++;
                    softMask[maskIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(paeth((byte)0, softMask[maskIndex - bppDouble], (byte)0)));
                    maskIndex++;
                    src += 4;
                    // A plain while loop: with flagSet false it runs to the record end and the
                    // case ends with break, so nothing falls out of the last filter; with flagSet
                    // true one pixel is done.
                    while(src < recordSize)
                    {
                        data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(paeth(data[dataIndex - 2], data[dataIndex - bppDouble], data[dataIndex - bppDouble - 2])));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(paeth(data[dataIndex - 2], data[dataIndex - bppDouble], data[dataIndex - bppDouble - 2])));
                        dataIndex++;
                        softMask[maskIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(paeth(softMask[maskIndex - 2], softMask[maskIndex - bppDouble], softMask[maskIndex - bppDouble - 2])));
                        maskIndex++;
                        softMask[maskIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(paeth(softMask[maskIndex - 2], softMask[maskIndex - bppDouble], softMask[maskIndex - bppDouble - 2])));
                        maskIndex++;
                        src += 4;
                        if(flagSet)
                            break;
                    }
                    break;

                // Other filter values write nothing for this row and leave dataIndex and maskIndex
                // where they are.
                default:
                    break;
            }
            // With flagSet true only the first row is decoded before the loop ends.
            if(flagSet)
                break;
        }

        // Keep only the high byte of each 16-bit mask sample.
        byte temp[] = new byte[pixelTotal];
        // Example: width 2, height 1 turns the mask [a0, a1, b0, b1] into [a0, b0].
        for(int i = 0; i < temp.length; i++)
        {
            temp[i] = softMask[i * 2];
            if(flagSet)
                break;
        }

        // Replaces the two-byte-per-pixel mask, so getSoftMask returns pixelTotal bytes.
        softMask = temp;
    }

    /**
     * Unfilters one row of columns*bytesPerPixel bytes from input starting at pos.value: the
     * filter byte is read first, then one input byte per output byte, and pos is left just past
     * the row so the next call continues there. prevRow is the previous unfiltered row, or null
     * for the first row, in which case every up neighbour counts as 0 and upper-left is never
     * needed.
     */
    private byte[] decodeRow(byte input[], int rowNum, int bytesPerPixel, byte prevRow[], int columns, IntegerReference pos)
    {
        boolean flagSet = FlagSource.isSet();
        // Each call returns a new array, which the caller passes back as prevRow, so the previous
        // row stays intact while this one is built.
        byte p[] = new byte[columns * bytesPerPixel];
        // Each filter falls through into the next one when the flag is set.
        switch(input[(pos.value++)])
        {
            // Copies one input byte per output byte; pos ends columns*bytesPerPixel + 1 past where
            // it started.
            case 0: // none
                for(int i = 0; i < p.length; i++)
                {
                    p[i] = input[(pos.value++)];
                    if(flagSet)
                        break;
                }
                if(!flagSet)
                    return p;

            // The first bytesPerPixel bytes have no left neighbour and are copied. Here % 256
            // wraps before the cast: raw 250 plus left 10 gives 260, stored as 4.
            case 1: // sub
                for(int i = 0; i < p.length; i++)
                {
                    if(i < bytesPerPixel)
                    {
                        p[i] = input[(pos.value++)];
                        if(!flagSet)
                            continue;
                    }
                    p[i] = (byte)((toUnsigned(input[(pos.value++)]) + toUnsigned(p[i - bytesPerPixel])) % 256);
                    if(flagSet)
                        break;
                }
                if(!flagSet)
                    return p;

            // With prevRow null every byte is copied, matching an all-zero row above.
            case 2: // up
                for(int i = 0; i < p.length; i++)
                {
                    if(prevRow == null)
                    {
                        p[i] = input[(pos.value++)];
                        if(!flagSet)
                            continue;
                    }
                    // prevRow[i] is the same byte position in the previous row, because both rows
                    // have the same length.
                    p[i] = (byte)((toUnsigned(input[(pos.value++)]) + toUnsigned(prevRow[i])) % 256);
                    if(flagSet)
                        break;
                }
                if(!flagSet)
                    return p;

            // Without prevRow the first bytesPerPixel bytes are copied and later ones add half the
            // left byte; with prevRow the first pixel adds half of up and later bytes add
            // floor((left + up) / 2). Example with bytesPerPixel 6: i = 7 uses p[1] as left and
            // prevRow[7] as up.
            case 3: // average
                for(int i = 0; i < p.length; i++)
                {
                    if(prevRow == null)
                    {
                        if(i >= bytesPerPixel)
                        {
                            // Only the left byte is halved: raw 4 with left 11 gives 4 + 5 = 9.
                            p[i] = (byte)((toUnsigned(input[(pos.value++)]) + toUnsigned(p[i - bytesPerPixel]) / 2) % 256);
                            if(!flagSet)
                                continue;
                        }
                        p[i] = input[(pos.value++)];
                        if(!flagSet)
                            continue;
                    }
                    if(i < bytesPerPixel)
                    {
                        p[i] = (byte)((toUnsigned(input[(pos.value++)]) + toUnsigned(prevRow[i]) / 2) % 256);
                        if(!flagSet)
                            continue;
                    }
                    // Sum before halving: left 255 and up 255 predict 255, so raw 1 gives 256 %
                    // 256 = 0.
                    p[i] = (byte)((toUnsigned(input[(pos.value++)]) + (toUnsigned(p[i - bytesPerPixel]) + toUnsigned(prevRow[i])) / 2) % 256);
                    if(flagSet)
                        break;
                }
                if(!flagSet)
                    return p;

            // Without a row above, Paeth reduces to the left byte, and for the first pixel of a
            // later row it reduces to up, so both cases add that byte directly; paeth is called
            // only when all three neighbours exist, with upper-left at prevRow[i - bytesPerPixel].
            case 4: // paeth
                for(int i = 0; i < p.length; i++)
                {
                    if(prevRow == null)
                    {
                        if(i >= bytesPerPixel)
                        {
                            p[i] = (byte)((toUnsigned(input[(pos.value++)]) + toUnsigned(p[i - bytesPerPixel])) % 256);
                            if(!flagSet)
                                continue;
                        }
                        p[i] = input[(pos.value++)];
                        if(!flagSet)
                            continue;
                    }
                    if(i < bytesPerPixel)
                    {
                        p[i] = (byte)((toUnsigned(input[(pos.value++)]) + toUnsigned(prevRow[i])) % 256);
                        if(!flagSet)
                            continue;
                    }
                    p[i] = (byte)((toUnsigned(input[(pos.value++)]) + toUnsigned(paeth(p[i - bytesPerPixel], prevRow[i], prevRow[i - bytesPerPixel]))) % 256);
                    if(flagSet)
                        break;
                }
                return p;

            // Other filter values return the zero-filled row after consuming only the filter byte.
            default:
                return p;
        }
    }

    /**
     * Two bytes per pixel, gray then alpha, each going to its own array at one byte per pixel, so
     * left is 1 back and up is width back in both. Example: width 4 gives 9-byte records, and the
     * up neighbour of data[5] is data[1].
     */
    private void decodeGrayAlpha(byte input[], final int width, int height)
    {
        int recordSize = checkedSize(1 + (long) width * 2);
        boolean flagSet = FlagSource.isSet();
        // data and softMask are the same size here and need no narrowing afterwards.
        int pixelTotal = checkedSize((long) width * height);
        data = new byte[pixelTotal];
        softMask = new byte[pixelTotal];
        Inflater decompressor = new Inflater();
        decompressor.setInput(input, 0, input.length);
        int dataIndex = 0;
        int softMaskIndex = 0;
        for(int row = 0; row < height; row++)
        {
            int src;
            byte inflated[] = new byte[recordSize];
            try
            {
                decompressor.inflate(inflated, 0, recordSize);
            }
            catch(DataFormatException de)
            {
                // Uses the first prefix, unlike decodeInterleavedPairs and decode, which use the
                // second.
                throw new GeneratorException(errorMessages[0] + de);
            }
            // Each filter falls through into the next one when the flag is set.
            filter: switch(inflated[0])
            {
                // Alternates gray and alpha bytes, copying them unchanged until the record ends.
                case 0: // none
                    src = 1;
                    do
                    {
                        if(src >= recordSize)
                            break filter;
                        data[dataIndex++] = inflated[src++];
                        softMask[softMaskIndex++] = inflated[src++];
                    }
                    while(!flagSet);

                // The left offset is 1 since each array gets one byte per pixel: data[3] adds
                // data[2].
                case 1: // sub
                    data[dataIndex++] = inflated[1];
                    softMask[softMaskIndex++] = inflated[2];
                    src = 3;
                    do
                    {
                        if(src >= recordSize)
                            break filter;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(data[dataIndex - 1]));
                        dataIndex++;
                        softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(softMask[softMaskIndex - 1]));
                        softMaskIndex++;
                        src += 2;
                    }
                    while(!flagSet);

                // Row 0 copies; later rows add the byte width back, for example with width 4
                // softMask[6] adds softMask[2].
                case 2: // up
                    src = 1;
                    if(row == 0)
                    {
                        do
                        {
                            if(src >= recordSize)
                                break filter;
                            data[dataIndex++] = inflated[src++];
                            softMask[softMaskIndex++] = inflated[src++];
                        }
                        while(!flagSet);
                    }
                    do
                    {
                        if(src >= recordSize)
                            break filter;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(data[dataIndex - width]));
                        dataIndex++;
                        softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(softMask[softMaskIndex - width]));
                        softMaskIndex++;
                        src += 2;
                    }
                    while(!flagSet);

                // Same average rules as the other decoders, using offsets 1 and width; example:
                // raw 2, left 7 in row 0 gives 2 + 3 = 5.
                case 3: // average
                    if(row == 0)
                    {
                        data[dataIndex++] = inflated[1];
                        softMask[softMaskIndex++] = inflated[2];
                        src = 3;
                        do
                        {
                            if(src >= recordSize)
                                break filter;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(data[dataIndex - 1]) / 2);
                            dataIndex++;
                            softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(softMask[softMaskIndex - 1]) / 2);
                            softMaskIndex++;
                            src += 2;
                        }
                        while(!flagSet);
                    }
                    else
                    {
                        src = 1;
                    }
                    // First pixel of a later row: only the byte directly above, halved, is added.
                    data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(data[dataIndex - width]) / 2);
                    dataIndex++;
                    softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(softMask[softMaskIndex - width]) / 2);
                    softMaskIndex++;
                    src += 2;
                    do
                    {
                        if(src >= recordSize)
                            break filter;
                        // Example: up 100 and left 51 average to 75, so raw 10 gives 85.
                        data[dataIndex] = (byte)(toUnsigned(inflated[src]) + (toUnsigned(data[dataIndex - width]) + toUnsigned(data[dataIndex - 1])) / 2);
                        dataIndex++;
                        softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 1]) + (toUnsigned(softMask[softMaskIndex - width]) + toUnsigned(softMask[softMaskIndex - 1])) / 2);
                        softMaskIndex++;
                        src += 2;
                    }
                    while(!flagSet);

                // Row 0 acts as sub and the first pixel of later rows as up; the full predictor
                // uses upper-left at width + 1 back.
                case 4: // paeth
                    if(row == 0)
                    {
                        data[dataIndex++] = inflated[1];
                        softMask[softMaskIndex++] = inflated[2];
                        src = 3;
                        do
                        {
                            if(src >= recordSize)
                                break filter;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(paeth(data[dataIndex - 1], (byte)0, (byte)0)));
                            dataIndex++;
                            softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(paeth(softMask[softMaskIndex - 1], (byte)0, (byte)0)));
                            softMaskIndex++;
                            src += 2;
                        }
                        while(!flagSet);
                    }
                    else
                    {
                        src = 1;
                    }
                    data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(paeth((byte)0, data[dataIndex - width], (byte)0)));
                    dataIndex++;
                    softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(paeth((byte)0, softMask[softMaskIndex - width], (byte)0)));
                    softMaskIndex++;
                    src += 2;
                    while(src < recordSize)
                    {
                        // Example: left 10, up 20, upper-left 5 pick 20, so raw 3 stores 23.
                        data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(paeth(data[dataIndex - 1], data[dataIndex - width], data[dataIndex - width - 1])));
                        dataIndex++;
                        softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(paeth(softMask[softMaskIndex - 1], softMask[softMaskIndex - width], softMask[softMaskIndex - width - 1])));
                        softMaskIndex++;
                        src += 2;
                        if(flagSet)
                            break;
                    }
                    // Ends the switch so the row loop moves to the next record.
                    break;

                // Other filter values leave both arrays and indexes untouched for this row.
                default:
                    break;
            }
            if(flagSet)
                break;
        }
    }

    /**
     * Four bytes per pixel: three colour bytes go to data and one alpha byte to softMask, so data
     * uses offsets 3 (left) and width*3 (up) while softMask uses 1 and width. Example: width 2
     * gives 9-byte records, writing 6 data bytes and 2 mask bytes per row.
     */
    private void decodeRgb(byte input[], int width, int height)
    {
        int bppTriple = width * 3;
        // Record length is width*4 + 1: four sample bytes per pixel plus the filter byte.
        int recordSize = checkedSize((long) width * 4 + 1);
        boolean flagSet = FlagSource.isSet();
        int pixelTotal = checkedSize((long) width * height);
        data = new byte[checkedSize((long) pixelTotal * 3)];
        softMask = new byte[pixelTotal];
        Inflater decompressor = new Inflater();
        decompressor.setInput(input, 0, input.length);
        int dataIndex = 0;
        int softMaskIndex = 0;
        for(int row = 0; row < height; row++)
        {
            int src;
            byte inflated[] = new byte[recordSize];
            try
            {
                decompressor.inflate(inflated, 0, recordSize);
            }
            catch(DataFormatException de)
            {
                throw new GeneratorException(errorMessages[0] + de);
            }
            // Each filter falls through into the next one when the flag is set.
            filter: switch(inflated[0])
            {
                // Copies three colour bytes then one alpha byte per pixel, unchanged.
                case 0: // none
                    src = 1;
                    do
                    {
                        if(src >= recordSize)
                            break filter;
                        data[dataIndex++] = inflated[src++];
                        data[dataIndex++] = inflated[src++];
                        data[dataIndex++] = inflated[src++];
                        softMask[softMaskIndex++] = inflated[src++];
                    }
                    while(!flagSet);

                // The first pixel is copied; colour bytes then add the byte 3 back and alpha adds
                // the byte 1 back, since the two arrays advance at different rates.
                case 1: // sub
                    data[dataIndex++] = inflated[1];
                    data[dataIndex++] = inflated[2];
                    data[dataIndex++] = inflated[3];
                    softMask[softMaskIndex++] = inflated[4];
                    src = 5;
                    do
                    {
                        if(src >= recordSize)
                            break filter;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(data[dataIndex - 3]));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(data[dataIndex - 3]));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(data[dataIndex - 3]));
                        dataIndex++;
                        softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(softMask[softMaskIndex - 1]));
                        softMaskIndex++;
                        src += 4;
                    }
                    while(!flagSet);

                // Row 0 copies; later rows add data three widths back and softMask one width back.
                // Example with width 2: data[7] adds data[1], softMask[3] adds softMask[1].
                case 2: // up
                    src = 1;
                    if(row == 0)
                    {
                        do
                        {
                            if(src >= recordSize)
                                break filter;
                            data[dataIndex++] = inflated[src++];
                            data[dataIndex++] = inflated[src++];
                            data[dataIndex++] = inflated[src++];
                            softMask[softMaskIndex++] = inflated[src++];
                        }
                        while(!flagSet);
                    }
                    do
                    {
                        if(src >= recordSize)
                            break filter;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(data[dataIndex - bppTriple]));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(data[dataIndex - bppTriple]));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(data[dataIndex - bppTriple]));
                        dataIndex++;
                        softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(softMask[softMaskIndex - width]));
                        softMaskIndex++;
                        src += 4;
                    }
                    while(!flagSet);

                // Averaging with colour offsets 3 and bppTriple and alpha offsets 1 and width; in
                // row 0 only the left neighbour is halved.
                case 3: // average
                    if(row == 0)
                    {
                        data[dataIndex++] = inflated[1];
                        data[dataIndex++] = inflated[2];
                        data[dataIndex++] = inflated[3];
                        softMask[softMaskIndex++] = inflated[4];
                        src = 5;
                        do
                        {
                            if(src >= recordSize)
                                break filter;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(data[dataIndex - 3]) / 2);
                            dataIndex++;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(data[dataIndex - 3]) / 2);
                            dataIndex++;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(data[dataIndex - 3]) / 2);
                            dataIndex++;
                            softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(softMask[softMaskIndex - 1]) / 2);
                            softMaskIndex++;
                            src += 4;
                        }
                        while(!flagSet);
                    }
                    else
                    {
                        src = 1;
                    }
                    // First pixel of a later row: half the byte one row up in each array.
                    data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(data[dataIndex - bppTriple]) / 2);
                    dataIndex++;
                    data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(data[dataIndex - bppTriple]) / 2);
                    dataIndex++;
                    data[dataIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(data[dataIndex - bppTriple]) / 2);
                    dataIndex++;
                    softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(softMask[softMaskIndex - width]) / 2);
                    softMaskIndex++;
                    src += 4;
                    do
                    {
                        if(src >= recordSize)
                            break filter;
                        // Example: up 40 and left 61 predict 50, so raw 250 wraps to 44.
                        data[dataIndex] = (byte)(toUnsigned(inflated[src]) + (toUnsigned(data[dataIndex - bppTriple]) + toUnsigned(data[dataIndex - 3])) / 2);
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + (toUnsigned(data[dataIndex - bppTriple]) + toUnsigned(data[dataIndex - 3])) / 2);
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 2]) + (toUnsigned(data[dataIndex - bppTriple]) + toUnsigned(data[dataIndex - 3])) / 2);
                        dataIndex++;
                        softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 3]) + (toUnsigned(softMask[softMaskIndex - width]) + toUnsigned(softMask[softMaskIndex - 1])) / 2);
                        softMaskIndex++;
                        src += 4;
                    }
                    while(!flagSet);

                // Colour upper-left sits at bppTriple + 3 back, alpha upper-left at width + 1; row
                // 0 and the first pixel of later rows reduce to left and up as elsewhere.
                case 4: // paeth
                    if(row == 0)
                    {
                        data[dataIndex++] = inflated[1];
                        data[dataIndex++] = inflated[2];
                        data[dataIndex++] = inflated[3];
                        softMask[softMaskIndex++] = inflated[4];
                        src = 5;
                        do
                        {
                            if(src >= recordSize)
                                break filter;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(paeth(data[dataIndex - 3], (byte)0, (byte)0)));
                            dataIndex++;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(paeth(data[dataIndex - 3], (byte)0, (byte)0)));
                            dataIndex++;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(paeth(data[dataIndex - 3], (byte)0, (byte)0)));
                            dataIndex++;
                            softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(paeth(softMask[softMaskIndex - 1], (byte)0, (byte)0)));
                            softMaskIndex++;
                            src += 4;
                        }
                        while(!flagSet);
                    }
                    else
                    {
                        src = 1;
                    }
                    data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(paeth((byte)0, data[dataIndex - bppTriple], (byte)0)));
                    dataIndex++;
                    data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(paeth((byte)0, data[dataIndex - bppTriple], (byte)0)));
                    dataIndex++;
                    data[dataIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(paeth((byte)0, data[dataIndex - bppTriple], (byte)0)));
                    dataIndex++;
                    softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(paeth((byte)0, softMask[softMaskIndex - width], (byte)0)));
                    softMaskIndex++;
                    src += 4;
                    while(src < recordSize)
                    {
                        // The three colour bytes each use their own channel's neighbours, all
                        // three positions back.
                        data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(paeth(data[dataIndex - 3], data[dataIndex - bppTriple], data[dataIndex - bppTriple - 3])));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(paeth(data[dataIndex - 3], data[dataIndex - bppTriple], data[dataIndex - bppTriple - 3])));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(paeth(data[dataIndex - 3], data[dataIndex - bppTriple], data[dataIndex - bppTriple - 3])));
                        dataIndex++;
                        softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(paeth(softMask[softMaskIndex - 1], softMask[softMaskIndex - width], softMask[softMaskIndex - width - 1])));
                        softMaskIndex++;
                        src += 4;
                        if(flagSet)
                            break;
                    }
                    // Ends the switch for this row.
                    break;

                // Other filter values write nothing for this row.
                default:
                    break;
            }
            if(flagSet)
                break;
        }
    }

    /**
     * Eight bytes per pixel: six go to data and two to softMask, with offsets 6 and width*6 for
     * data and 2 and width*2 for the mask, which is then narrowed as in decodeInterleavedPairs.
     * Example: width 10, height 5 gives 81-byte records, a 300-byte data array and a final 50-byte
     * mask.
     */
    private void decodeRgba(byte input[], final int width, int height)
    {
        // Example: width 10 gives 60, the step from any data byte to the same byte one row up.
        int bppSextuple = width * 6;
        int bppDouble = width * 2;
        int recordSize = checkedSize((long) width * 8 + 1);
        int pixelTotal = checkedSize((long) width * height);
        data = new byte[checkedSize((long) pixelTotal * 6)];
        boolean flagSet = FlagSource.isSet();
        // Two bytes per pixel for now; the loop after the rows keeps one of each pair.
        softMask = new byte[checkedSize((long) pixelTotal * 2)];
        Inflater decompressor = new Inflater();
        decompressor.setInput(input, 0, input.length);
        int dataIndex = 0;
        int softMaskIndex = 0;
        for(int row = 0; row < height; row++)
        {
            int src;
            byte inflated[] = new byte[recordSize];
            try
            {
                decompressor.inflate(inflated, 0, recordSize);
            }
            catch(DataFormatException de)
            {
                throw new GeneratorException(errorMessages[0] + de);
            }
            // Each filter falls through into the next one when the flag is set.
            filter: switch(inflated[0])
            {
                // Copies six colour bytes then two alpha bytes per pixel, unchanged.
                case 0: // none
                    src = 1;
                    do
                    {
                        if(src >= recordSize)
                            break filter;
                        data[dataIndex++] = inflated[src++];
                        data[dataIndex++] = inflated[src++];
                        data[dataIndex++] = inflated[src++];
                        data[dataIndex++] = inflated[src++];
                        data[dataIndex++] = inflated[src++];
                        data[dataIndex++] = inflated[src++];
                        softMask[softMaskIndex++] = inflated[src++];
                        softMask[softMaskIndex++] = inflated[src++];
                    }
                    while(!flagSet);

                // First pixel copied from indices 1 to 8; later bytes add the byte 6 back in data
                // or 2 back in softMask.
                case 1: // sub
                    data[dataIndex++] = inflated[1];
                    data[dataIndex++] = inflated[2];
                    data[dataIndex++] = inflated[3];
                    data[dataIndex++] = inflated[4];
                    data[dataIndex++] = inflated[5];
                    data[dataIndex++] = inflated[6];
                    softMask[softMaskIndex++] = inflated[7];
                    softMask[softMaskIndex++] = inflated[8];
                    src = 9;
                    do
                    {
                        if(src >= recordSize)
                            break filter;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(data[dataIndex - 6]));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(data[dataIndex - 6]));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(data[dataIndex - 6]));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(data[dataIndex - 6]));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 4]) + toUnsigned(data[dataIndex - 6]));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 5]) + toUnsigned(data[dataIndex - 6]));
                        dataIndex++;
                        softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 6]) + toUnsigned(softMask[softMaskIndex - 2]));
                        softMaskIndex++;
                        softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 7]) + toUnsigned(softMask[softMaskIndex - 2]));
                        softMaskIndex++;
                        src += 8;
                    }
                    while(!flagSet);

                // Row 0 copies; later rows add the byte bppSextuple back in data and bppDouble
                // back in softMask.
                case 2: // up
                    src = 1;
                    if(row == 0)
                    {
                        do
                        {
                            if(src >= recordSize)
                                break filter;
                            data[dataIndex++] = inflated[src++];
                            data[dataIndex++] = inflated[src++];
                            data[dataIndex++] = inflated[src++];
                            data[dataIndex++] = inflated[src++];
                            data[dataIndex++] = inflated[src++];
                            data[dataIndex++] = inflated[src++];
                            softMask[softMaskIndex++] = inflated[src++];
                            softMask[softMaskIndex++] = inflated[src++];
                        }
                        while(!flagSet);
                    }
                    do
                    {
                        if(src >= recordSize)
                            break filter;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(data[dataIndex - bppSextuple]));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(data[dataIndex - bppSextuple]));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(data[dataIndex - bppSextuple]));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(data[dataIndex - bppSextuple]));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 4]) + toUnsigned(data[dataIndex - bppSextuple]));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 5]) + toUnsigned(data[dataIndex - bppSextuple]));
                        dataIndex++;
                        softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 6]) + toUnsigned(softMask[softMaskIndex - bppDouble]));
                        softMaskIndex++;
                        softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 7]) + toUnsigned(softMask[softMaskIndex - bppDouble]));
                        softMaskIndex++;
                        src += 8;
                    }
                    while(!flagSet);

                // Averaging with data offsets 6 and bppSextuple and mask offsets 2 and bppDouble;
                // in row 0 only the left byte is halved.
                case 3: // average
                    if(row == 0)
                    {
                        data[dataIndex++] = inflated[1];
                        data[dataIndex++] = inflated[2];
                        data[dataIndex++] = inflated[3];
                        data[dataIndex++] = inflated[4];
                        data[dataIndex++] = inflated[5];
                        data[dataIndex++] = inflated[6];
                        softMask[softMaskIndex++] = inflated[7];
                        softMask[softMaskIndex++] = inflated[8];
                        src = 9;
                        do
                        {
                            if(src >= recordSize)
                                break filter;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(data[dataIndex - 6]) / 2);
                            dataIndex++;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(data[dataIndex - 6]) / 2);
                            dataIndex++;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(data[dataIndex - 6]) / 2);
                            dataIndex++;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(data[dataIndex - 6]) / 2);
                            dataIndex++;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src + 4]) + toUnsigned(data[dataIndex - 6]) / 2);
                            dataIndex++;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src + 5]) + toUnsigned(data[dataIndex - 6]) / 2);
                            dataIndex++;
                            softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 6]) + toUnsigned(softMask[softMaskIndex - 2]) / 2);
                            softMaskIndex++;
                            softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 7]) + toUnsigned(softMask[softMaskIndex - 2]) / 2);
                            softMaskIndex++;
                            src += 8;
                        }
                        while(!flagSet);
                    }
                    else
                    {
                        src = 1;
                    }
                    // First pixel of a later row: each of its eight bytes adds half the byte one
                    // row up.
                    data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(data[dataIndex - bppSextuple]) / 2);
                    dataIndex++;
                    data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(data[dataIndex - bppSextuple]) / 2);
                    dataIndex++;
                    data[dataIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(data[dataIndex - bppSextuple]) / 2);
                    dataIndex++;
                    data[dataIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(data[dataIndex - bppSextuple]) / 2);
                    dataIndex++;
                    data[dataIndex] = (byte)(toUnsigned(inflated[src + 4]) + toUnsigned(data[dataIndex - bppSextuple]) / 2);
                    dataIndex++;
                    data[dataIndex] = (byte)(toUnsigned(inflated[src + 5]) + toUnsigned(data[dataIndex - bppSextuple]) / 2);
                    dataIndex++;
                    softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 6]) + toUnsigned(softMask[softMaskIndex - bppDouble]) / 2);
                    softMaskIndex++;
                    softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 7]) + toUnsigned(softMask[softMaskIndex - bppDouble]) / 2);
                    softMaskIndex++;
                    src += 8;
                    do
                    {
                        if(src >= recordSize)
                            break filter;
                        // Example: up 0 and left 255 predict 127, so raw 129 gives 256, stored as
                        // 0.
                        data[dataIndex] = (byte)(toUnsigned(inflated[src]) + (toUnsigned(data[dataIndex - bppSextuple]) + toUnsigned(data[dataIndex - 6])) / 2);
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + (toUnsigned(data[dataIndex - bppSextuple]) + toUnsigned(data[dataIndex - 6])) / 2);
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 2]) + (toUnsigned(data[dataIndex - bppSextuple]) + toUnsigned(data[dataIndex - 6])) / 2);
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 3]) + (toUnsigned(data[dataIndex - bppSextuple]) + toUnsigned(data[dataIndex - 6])) / 2);
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 4]) + (toUnsigned(data[dataIndex - bppSextuple]) + toUnsigned(data[dataIndex - 6])) / 2);
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 5]) + (toUnsigned(data[dataIndex - bppSextuple]) + toUnsigned(data[dataIndex - 6])) / 2);
                        dataIndex++;
                        softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 6]) + (toUnsigned(softMask[softMaskIndex - bppDouble]) + toUnsigned(softMask[softMaskIndex - 2])) / 2);
                        softMaskIndex++;
                        softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 7]) + (toUnsigned(softMask[softMaskIndex - bppDouble]) + toUnsigned(softMask[softMaskIndex - 2])) / 2);
                        softMaskIndex++;
                        src += 8;
                    }
                    while(!flagSet);

                // Row 0 acts as sub, the first pixel of later rows as up, and the rest use
                // upper-left at bppSextuple + 6 back in data and bppDouble + 2 back in softMask.
                case 4: // paeth
                    if(row == 0)
                    {
                        data[dataIndex++] = inflated[1];
                        data[dataIndex++] = inflated[2];
                        data[dataIndex++] = inflated[3];
                        data[dataIndex++] = inflated[4];
                        data[dataIndex++] = inflated[5];
                        data[dataIndex++] = inflated[6];
                        softMask[softMaskIndex++] = inflated[7];
                        softMask[softMaskIndex++] = inflated[8];
                        src = 9;
                        do
                        {
                            if(src >= recordSize)
                                break filter;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(paeth(data[dataIndex - 6], (byte)0, (byte)0)));
                            dataIndex++;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(paeth(data[dataIndex - 6], (byte)0, (byte)0)));
                            dataIndex++;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(paeth(data[dataIndex - 6], (byte)0, (byte)0)));
                            dataIndex++;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(paeth(data[dataIndex - 6], (byte)0, (byte)0)));
                            dataIndex++;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src + 4]) + toUnsigned(paeth(data[dataIndex - 6], (byte)0, (byte)0)));
                            dataIndex++;
                            data[dataIndex] = (byte)(toUnsigned(inflated[src + 5]) + toUnsigned(paeth(data[dataIndex - 6], (byte)0, (byte)0)));
                            dataIndex++;
                            softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 6]) + toUnsigned(paeth(softMask[softMaskIndex - 2], (byte)0, (byte)0)));
                            softMaskIndex++;
                            softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 7]) + toUnsigned(paeth(softMask[softMaskIndex - 2], (byte)0, (byte)0)));
                            softMaskIndex++;
                            src += 8;
                        }
                        while(!flagSet);
                    }
                    else
                    {
                        src = 1;
                    }
                    data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(paeth((byte)0, data[dataIndex - bppSextuple], (byte)0)));
                    dataIndex++;
                    data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(paeth((byte)0, data[dataIndex - bppSextuple], (byte)0)));
                    dataIndex++;
                    data[dataIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(paeth((byte)0, data[dataIndex - bppSextuple], (byte)0)));
                    dataIndex++;
                    data[dataIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(paeth((byte)0, data[dataIndex - bppSextuple], (byte)0)));
                    dataIndex++;
                    data[dataIndex] = (byte)(toUnsigned(inflated[src + 4]) + toUnsigned(paeth((byte)0, data[dataIndex - bppSextuple], (byte)0)));
                    dataIndex++;
                    data[dataIndex] = (byte)(toUnsigned(inflated[src + 5]) + toUnsigned(paeth((byte)0, data[dataIndex - bppSextuple], (byte)0)));
                    dataIndex++;
                    softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 6]) + toUnsigned(paeth((byte)0, softMask[softMaskIndex - bppDouble], (byte)0)));
                    softMaskIndex++;
                    softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 7]) + toUnsigned(paeth((byte)0, softMask[softMaskIndex - bppDouble], (byte)0)));
                    softMaskIndex++;
                    src += 8;
                    // With flagSet false this runs to the record end and the case ends with break.
                    while(src < recordSize)
                    {
                        data[dataIndex] = (byte)(toUnsigned(inflated[src]) + toUnsigned(paeth(data[dataIndex - 6], data[dataIndex - bppSextuple], data[dataIndex - bppSextuple - 6])));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 1]) + toUnsigned(paeth(data[dataIndex - 6], data[dataIndex - bppSextuple], data[dataIndex - bppSextuple - 6])));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 2]) + toUnsigned(paeth(data[dataIndex - 6], data[dataIndex - bppSextuple], data[dataIndex - bppSextuple - 6])));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 3]) + toUnsigned(paeth(data[dataIndex - 6], data[dataIndex - bppSextuple], data[dataIndex - bppSextuple - 6])));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 4]) + toUnsigned(paeth(data[dataIndex - 6], data[dataIndex - bppSextuple], data[dataIndex - bppSextuple - 6])));
                        dataIndex++;
                        data[dataIndex] = (byte)(toUnsigned(inflated[src + 5]) + toUnsigned(paeth(data[dataIndex - 6], data[dataIndex - bppSextuple], data[dataIndex - bppSextuple - 6])));
                        dataIndex++;
                        softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 6]) + toUnsigned(paeth(softMask[softMaskIndex - 2], softMask[softMaskIndex - bppDouble], softMask[softMaskIndex - bppDouble - 2])));
                        softMaskIndex++;
                        softMask[softMaskIndex] = (byte)(toUnsigned(inflated[src + 7]) + toUnsigned(paeth(softMask[softMaskIndex - 2], softMask[softMaskIndex - bppDouble], softMask[softMaskIndex - bppDouble - 2])));
                        softMaskIndex++;
                        src += 8;
                        if(flagSet)
                            break;
                    }
                    break;

                default:
                    break;
            }
            // With flagSet true only the first row is decoded.
            if(flagSet)
                break;
        }

        // Keep only the high byte of each 16-bit mask sample.
        byte temp[] = new byte[pixelTotal];
        // Keeps even indices only: mask bytes [7, 9, 3, 4] become [7, 3].
        for(int i = 0; i < temp.length; i++)
        {
            temp[i] = softMask[i * 2];
            if(flagSet)
                break;
        }

        // getSoftMask now returns one byte per pixel, the same length as the other decoders give.
        softMask = temp;
    }

    /**
     * Inflates the whole stream in one call into a buffer sized for height rows of one filter byte
     * plus width*6 bytes, then unfilters each row with decodeRow at six bytes per pixel, passing
     * each result back as prevRow. Stores the result in data and returns that same array; softMask
     * is left as it was. Example: width 2, height 3 needs 36 result bytes and a 39-byte buffer.
     */
    public byte[] decode(byte input[], int width, int height)
    {
        Inflater inflater = new Inflater();
        boolean flagSet = FlagSource.isSet();
        inflater.setInput(input);
        // Shared cursor that decodeRow advances past each row's filter byte and samples, so rows
        // are read back to back.
        IntegerReference pos = new IntegerReference(0);
        int resultSize = checkedSize((long) height * width * 6);

        // One extra byte per row for the filter type.
        byte inflated[] = new byte[checkedSize((long) resultSize + height)];
        try
        {
            inflater.inflate(inflated);
        }
        catch(DataFormatException e)
        {
            // Inflate failures use the second prefix, as decodeInterleavedPairs does.
            throw new GeneratorException(errorMessages[1] + e);
        }

        byte result[] = new byte[resultSize];
        // null makes decodeRow treat the first row as having an all-zero row above.
        byte prevRow[] = null;
        int arrayIndex = 0;
        for(int row = 0; row < height; row++)
        {
            // The returned row is also the next prevRow, so it is only read here, never changed.
            prevRow = decodeRow(inflated, row, 6, prevRow, width, pos);
            for(int col = 0; col < prevRow.length;)
            {
                // Joins each big-endian byte pair; the high byte is sign-extended, and the shifts
                // below undo that. Example: bytes 0x80 and 0x01 give -32767, and -32767 >> 8 is
                // -128, so the output bytes are again 0x80 and 0x01.
                int red = (prevRow[col++] << 8) + toUnsigned(prevRow[col++]);
                int green = (prevRow[col++] << 8) + toUnsigned(prevRow[col++]);
                int blue = (prevRow[col++] << 8) + toUnsigned(prevRow[col++]);
                result[arrayIndex++] = (byte) (red >> 8);
                result[arrayIndex++] = (byte) red;
                result[arrayIndex++] = (byte) (green >> 8);
                result[arrayIndex++] = (byte) green;
                result[arrayIndex++] = (byte) (blue >> 8);
                result[arrayIndex++] = (byte) blue;
                if(flagSet)
                    break;
            }
            if(flagSet)
                break;
        }

        // Also stored in the field, so getData returns this same array afterwards.
        data = result;

        return data;
    }

    /**
     * Returns the field's array itself, so changes a caller makes to it are seen by later getData
     * calls.
     */
    public byte[] getData()
    {
        return data;
    }

    /**
     * Returns the field's array itself; null after the no-argument constructor, even after decode.
     */
    public byte[] getSoftMask()
    {
        return softMask;
    }

    /**
     * Fills the two-slot prefix table: each entry is cut from the encoded source, passed through
     * toXoredChars and decodeString with key 68, and stored at count. The first entry's length is
     * 20; each later length is read from the char just after the previous entry, which start++
     * then skips.
     */
    static
    {
        String messages[] = new String[2];
        int count = 0;
        char length = '\u0014';
        int start = -1;
        try {
        while(true)
        {
            start++;
            int end = length + start;
            String message = decodeString(68, toXoredChars(""
                .substring(start, end)));
            int next = count + 1;
            messages[count] = message;
            // The loop stops once an entry ends at or past position 41; otherwise the next length
            // and start come from end.
            if(end >= 41)
                break;
            length = "".charAt(end);
            start = end;
            count = next;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        // Assigned after the try, so errorMessages is set even when the catch ends the loop early,
        // holding whatever slots were filled by then.
        errorMessages = messages;
    }
}
