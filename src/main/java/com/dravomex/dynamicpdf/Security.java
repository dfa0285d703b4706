package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.CipherType;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.Encrypter;
import com.dravomex.dynamicpdf.io.Rc4Cipher;
import com.dravomex.dynamicpdf.merger.SecurityHandler;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Encrypts a document with the PDF standard security handler, revision 3: RC4 with a 128-bit key, all permissions
 * granted. The user password (empty: none) opens the document; the owner password (empty: the user password) is the
 * owner's.
 */
public class Security {
    /** The standard padding of passwords to 32 bytes. */
    private static final byte[] padding = SecurityHandler.getPadding();
    private static final int permissions = -4;
    private final byte[] ownerKey;
    private final byte[] user;

    public Security(String ownerPassword, String userPassword) {
        user = pad(userPassword);
        byte[] key = md5(pad(ownerPassword.isEmpty() ? userPassword : ownerPassword));
        for (int i = 0; i < 50; i++) {
            key = md5(key);
        }
        ownerKey = rc4Rounds(key, user.clone());
    }

    /** The encrypter of the document with that identifier (its file key). */
    public Encrypter getEncrypter(byte[] documentId) {
        return new Encrypter(CipherType.RC4, fileKey(documentId));
    }

    /** Writes the encryption dictionary (the trailer's /Encrypt), its strings not encrypted. */
    public void draw(DocumentWriter writer, byte[] documentId) {
        byte[] check = md5(padding, documentId);
        byte[] userKey = Arrays.copyOf(rc4Rounds(fileKey(documentId), check), 32);
        writer.writeDictionaryOpen();
        writer.writeName("Filter");
        writer.writeName("Standard");
        writer.writeName("V");
        writer.writeNumber(2);
        writer.writeName("R");
        writer.writeNumber(3);
        writer.writeName("Length");
        writer.writeNumber(128);
        writer.writeName("P");
        writer.writeNumber(permissions);
        writer.writeName("O");
        writer.writeHexText(ownerKey);
        writer.writeName("U");
        writer.writeHexText(userKey);
        writer.writeDictionaryClose();
    }

    private byte[] fileKey(byte[] documentId) {
        byte[] key = md5(user, ownerKey, new byte[] {(byte) permissions, (byte) (permissions >> 8), (byte) (permissions >> 16),
            (byte) (permissions >> 24)}, documentId);
        for (int i = 0; i < 50; i++) {
            key = md5(Arrays.copyOf(key, 16));
        }
        return Arrays.copyOf(key, 16);
    }

    /** RC4 with the key, then 19 times more with the key's bytes exclusive-or'd with 1 to 19. */
    private static byte[] rc4Rounds(byte[] key, byte[] data) {
        Rc4Cipher rc4 = new Rc4Cipher();
        for (int round = 0; round < 20; round++) {
            byte[] roundKey = key.clone();
            for (int i = 0; i < roundKey.length; i++) {
                roundKey[i] ^= round;
            }
            rc4.crypt(data, roundKey);
        }
        return data;
    }

    private static byte[] pad(String password) {
        byte[] bytes = password.getBytes(StandardCharsets.ISO_8859_1);
        byte[] padded = Arrays.copyOf(bytes, 32);
        System.arraycopy(padding, 0, padded, Math.min(bytes.length, 32), 32 - Math.min(bytes.length, 32));
        return padded;
    }

    private static byte[] md5(byte[]... parts) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            for (byte[] part : parts) {
                md5.update(part);
            }
            return md5.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new GeneratorException(e.toString());
        }
    }
}
