/*
 * Exercises the blocks that write PDF objects. A PdfObjectBlock is bound to a writer and an object
 * number, and its children (ranges of the writer's buffer, raw bytes, references to other object
 * blocks, encrypted bytes) are written as an indirect object. The first test compares that text
 * and checks that computeTotalSize and countReferences agree with it. The second decrypts stream
 * and string blocks with the JCE, deriving each object's key independently in objectKey, to show
 * which object number a block is keyed with.
 */
package com.dravomex.dynamicpdf.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

/** Object blocks written out: object syntax, references, streams, and their encryption with the object's key. */
public class OutputBlockTest {
    /**
     * Five bytes, so objectKey keeps min(5 + 5, 16) = 10 bytes of the digest for RC4.
     */
    private static final byte[] rc4Key = {1, 2, 3, 4, 5};
    /**
     * Sixteen bytes, so the AES object key is the whole 16-byte MD5 digest.
     */
    private static final byte[] aesKey = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};

    @Test
    public void objectWithAReferenceAndAStreamIsWrittenAtTheLengthItDeclares() {
        // null in place of an Encrypter; the expected output below is plain text.
        PdfWriter writer = new PdfWriter(null);
        writer.ensureCapacity(64);
        PdfObjectBlock font = new PdfObjectBlock(1);
        font.bindTo(writer, 12);
        PdfObjectBlock content = new PdfObjectBlock(0);
        content.bindTo(writer, 7);
        int start = writer.getPosition();
        write(writer, "<< /Font ");
        // The range points into the writer's buffer at the offsets just written, so the dictionary
        // text is stored by the writer, not copied into the block.
        content.getChildren().add(new RawRangeBlock(writer.getBuffer(), start, writer.getPosition() - start));
        content.getChildren().add(new BlockRefBlock(font));
        start = writer.getPosition();
        write(writer, " /Length 5 >>\n");
        content.getChildren().add(new RawRangeBlock(writer.getBuffer(), start, writer.getPosition() - start));
        // These bytes after the dictionary come out between stream and endstream lines in the
        // expected text.
        content.getChildren().add(new RawBytesBlock("BT ET".getBytes(StandardCharsets.ISO_8859_1), 0, 5));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        content.writeToStream(out);
        assertEquals("7 0 obj\n<< /Font 12 0 R /Length 5 >>\nstream\nBT ET\nendstream\nendobj\n", out.toString());
        // The predicted size must equal the bytes actually written, including the obj/endobj and
        // stream framing.
        assertEquals(out.size(), content.computeTotalSize());
        // Counts the one BlockRefBlock child, the reference to object 12.
        assertEquals(1, content.countReferences());
    }

    @Test
    public void streamsAndStringsAreEncryptedWithTheirObjectsKey() throws Exception {
        byte[] data = "0 0 1 rg (Pay Desk) Tj".getBytes(StandardCharsets.ISO_8859_1);
        // RC4: the stream block encrypts in place, its length unchanged
        PdfWriter writer = new PdfWriter(new Encrypter(CipherType.RC4, rc4Key));
        PdfObjectBlock object = new PdfObjectBlock(0);
        object.bindTo(writer, 7);
        EncryptedBytesBlock stream = new EncryptedBytesBlock(data, 0, data.length);
        object.getChildren().add(stream);
        // writeEntry with this writer is called before writeTo; the decryption below shows the
        // stream ends up keyed for object 7.
        object.writeEntry(writer);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        stream.writeTo(out);
        assertEquals(out.size(), stream.getLength());
        // Drops the 7 bytes of "stream\n" before the body and the 10 bytes of
        // "\nendendstream"-style framing "\nendstream" after it.
        byte[] body = Arrays.copyOfRange(out.toByteArray(), 7, out.size() - 10);
        Cipher rc4 = Cipher.getInstance("ARCFOUR");
        rc4.init(Cipher.DECRYPT_MODE, new SecretKeySpec(objectKey(rc4Key, 7, false), "ARCFOUR"));
        assertArrayEquals(data, rc4.doFinal(body));

        // a stream in an object that another object refers to is encrypted with its own object's key
        PdfObjectBlock image = new PdfObjectBlock(0);
        image.bindTo(writer, 8);
        EncryptedBytesBlock nested = new EncryptedBytesBlock(data, 0, data.length);
        image.getChildren().add(nested);
        // Object 7 now refers to object 8. Writing object 7 again must still leave the nested
        // stream encrypted with object 8's key, as the next decryption checks.
        object.getChildren().add(new BlockRefBlock(image));
        object.writeEntry(writer);
        out = new ByteArrayOutputStream();
        nested.writeTo(out);
        body = Arrays.copyOfRange(out.toByteArray(), 7, out.size() - 10);
        rc4.init(Cipher.DECRYPT_MODE, new SecretKeySpec(objectKey(rc4Key, 8, false), "ARCFOUR"));
        assertArrayEquals(data, rc4.doFinal(body));

        // AES: a string block holds the IV and the padded data, and says so in its length
        writer = new PdfWriter(new Encrypter(CipherType.AES, aesKey));
        EncryptedRangeBlock string = new EncryptedRangeBlock(data, 0, data.length);
        string.setEncrypter(writer, 9);
        out = new ByteArrayOutputStream();
        string.writeTo(out);
        // The 16-byte IV plus 22 bytes of data padded to 32.
        assertEquals(16 + 32, out.size());
        assertEquals(out.size(), string.getLength());
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is read from the first 16 bytes of the block's output.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(objectKey(aesKey, 9, true), "AES"), new IvParameterSpec(out.toByteArray(), 0, 16));
        assertArrayEquals(data, aes.doFinal(out.toByteArray(), 16, out.size() - 16));
    }

    private static byte[] objectKey(byte[] fileKey, int number, boolean aes) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(fileKey);
        // Hashes the low three bytes of the object number, least significant first, then two
        // generation bytes of zero; numbers up to 255 need only the first byte.
        md5.update(new byte[] {(byte) number, 0, 0, 0, 0});
        if (aes) {
            md5.update("sAlT".getBytes(StandardCharsets.ISO_8859_1));
        }
        // Key length is file key length plus 5, capped at 16: 10 bytes for the RC4 key, 16 for
        // AES.
        return Arrays.copyOf(md5.digest(), Math.min(fileKey.length + 5, 16));
    }

    private static void write(PdfWriter writer, String text) {
        for (char c : text.toCharArray()) {
            writer.writeByte((byte) c);
        }
    }
}
