/*
 * Opens a PDF whose encryption dictionary uses RC4 at revision 3 or 4. The constructor reads the
 * Length, R, O, U, P and EncryptMetadata entries, derives a file key from the password taken as a
 * user password, and checks it against U. If that check fails, deriveBaseKey decrypts O with keys
 * made from the password taken as an owner password, and the result goes through deriveKey a
 * second time; a second failed check throws MergerException. After construction, generateKey mixes
 * the stored file key with an object and generation number to give each object its own key.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.Rc4Cipher;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Security handler for password based RC4 encryption with keys of up to 128 bits.
 */
public class Rc4128SecurityHandler extends SecurityHandler {
    /**
     * Read from EncryptMetadata and forced back to true for revision 3; when false, deriveKey
     * appends four 0xff bytes to its hash input.
     */
    boolean encryptMetadata = true;
    /**
     * Key length in bytes, the Length entry divided by 8: 128 bits gives 16, 40 bits gives 5.
     */
    private int keyLength;
    /**
     * File key from deriveKey, min(keyLength + 5, 16) bytes long; generateKey copies it into the
     * front of every per-object key input.
     */
    private byte[] key;
    /**
     * One static cipher shared by every instance; crypt is given the data and the key on each
     * call.
     */
    private static Rc4Cipher cipher = new Rc4Cipher();

    Rc4128SecurityHandler(PdfDictionary encDict, String pwd, PdfStringObject id)
        throws Exception {
        Resource[] guard = PdfDocument.getResourceGuard();
        PdfInteger revision = null;
        PdfInteger permissions = null;
        PdfStringObject U = null;
        PdfInteger length = null;
        PdfStringObject O = null;
        // Walks the dictionary's linked entries, matching each key by its numeric id rather than
        // by name.
        DictionaryNode eData = encDict.getFirstNode();

        while (eData != null) {
            // without the guard each entry falls through into the following cases
            switch (eData.getKey().getId()) {
            case 211216860: // Length
                length = (PdfInteger) eData.getValue();

                if (guard != null) {
                    break;
                }

            case 18: // R
                revision = (PdfInteger) eData.getValue();

                if (guard != null) {
                    break;
                }

            case 15: // O
                O = (PdfStringObject) eData.getValue();

                if (guard != null) {
                    break;
                }

            case 21: // U
                U = (PdfStringObject) eData.getValue();

                if (guard != null) {
                    break;
                }

            case 16: // P
                permissions = (PdfInteger) eData.getValue();

                if (guard != null) {
                    break;
                }

            case 351860972: // EncryptMetadata
                encryptMetadata = ((PdfNumber) eData.getValue()).getValue();

                break;
            }

            eData = eData.getNext();

            if (guard == null) {
                break;
            }
        }

        // A missing R entry leaves revision null, so the dereference here throws
        // NullPointerException before any key work is done.
        if ((revision.getValue() != 3) && (revision.getValue() != 4)) {
            throw new MergerException(labels[5]);
        }

        // For revision 3 any EncryptMetadata value read above is discarded, so the 84-byte hash
        // input is used.
        if (revision.getValue() == 3) {
            encryptMetadata = true;
        }

        // For example, Length 128 gives keyLength 16 and Length 40 gives 5; keyLength sizes the
        // arrays in deriveBaseKey, deriveKey and generateKey.
        keyLength = length.getValue() / 8;

        MessageDigest digest;

        try {
            digest = MessageDigest.getInstance(labels[3]);
        } catch (NoSuchAlgorithmException e) {
            throw new GeneratorException(labels[0] + e);
        }

        // deriveKey copies 32 bytes from this array, so a padded password shorter than 32 bytes
        // would throw there.
        byte[] pwd2 = padPassword(pwd);

        // the password as the user's, else as the owner's
        key = deriveKey(digest, pwd2, id.getRawBytes(),
                O.getRawBytes(), permissions.getValue());
        // Only the first 16 bytes of U are compared, because deriveUserCheck fills bytes 16 to 31
        // with padding rather than computed data.
        if (!equalsFirst16(U.getRawBytes(), deriveUserCheck(digest, id.getRawBytes(), key))) {
        // The password is now taken as an owner password: the bytes decrypted from O stand in for
        // a padded user password in the second deriveKey call.
        byte[] intermediateKey = deriveBaseKey(digest, pwd2, O.getRawBytes());

        key = deriveKey(digest, intermediateKey, id.getRawBytes(),
                O.getRawBytes(), permissions.getValue());
        }

        // Recomputed for whichever key the constructor now holds, so this single check covers both
        // the user and the owner path.
        byte[] calcKey = deriveUserCheck(digest, id.getRawBytes(), key);

        if (!equalsFirst16(U.getRawBytes(), calcKey)) {
            throw new MergerException(labels[2]);
        }

        if (Resource.getGuardValue() != 0) {
            PdfDocument.setResourceGuard(new Resource[2]);
        }
    }

    /**
     * Writes the low-order byte first: 0x01020304 becomes {04, 03, 02, 01}. Callers rely on this
     * order when they take the first 3 or 2 bytes as the low-order bytes.
     */
    private byte[] intToBytes(int value) {
        byte[] outVal = new byte[4];
        Resource[] guard = PdfDocument.getResourceGuard();

        for (int idx = 3, end = 24; 0 <= idx; --idx) {
            outVal[idx] = (byte) ((value >> end) & 0xff);
            end = end - 8;

            if (guard == null) {
                break;
            }
        }

        return outVal;
    }

    /**
     * Hashes the padded password and rehashes the digest 50 more times, keeping keyLength bytes as
     * an RC4 key. It then runs the O entry through 20 RC4 passes, each with that key XORed with a
     * value from 19 down to 0.
     */
    private byte[] deriveBaseKey(MessageDigest digest, byte[] password, byte[] ownerEntry) {
        byte[] hash = new byte[keyLength];

        digest.update(password);

        Resource[] guard = PdfDocument.getResourceGuard();
        byte[] digestOut = digest.digest();

        for (int i = 0; i < 50; i = i + 1) {
            digestOut = digest.digest(digestOut);

            if (guard == null) {
                break;
            }
        }

        System.arraycopy(digestOut, 0, hash, 0, keyLength);

        // Fixed at 32 bytes, so an O entry longer than 32 bytes throws on the copy, and a shorter
        // one is left zero-padded.
        byte[] inK = new byte[32];
        byte[] hK2;

        System.arraycopy(ownerEntry, 0, inK, 0, ownerEntry.length);

        // The XOR values run from 19 down to 0, the reverse of the plain-key-then-1-to-19 order
        // used in deriveUserCheck.
        for (int i = 19; 0 <= i; i = i - 1) {
            hK2 = xorWithByte(hash, (byte) i);
            cipher.crypt(inK, hK2);

            if (guard == null) {
                break;
            }
        }

        return inK;
    }

    /**
     * Builds an 84-byte hash input: 32 password bytes, 32 bytes of O, P as 4 low-order-first
     * bytes, and 16 bytes of document ID. When metadata is not encrypted, four 0xff bytes are
     * added to give 88 bytes. It hashes this, rehashes 50 times and keeps the first max bytes.
     */
    private byte[] deriveKey(MessageDigest digest, byte[] password, byte[] documentId,
        byte[] ownerEntry, int permissions) throws Exception {
        Resource[] guard = PdfDocument.getResourceGuard();
        // Capped at 16: keyLength 5 gives a 10-byte key and keyLength 16 gives 16 bytes.
        int max = keyLength + 5;

        if (max > 16) {
            max = 16;
        }

        byte[] hash = new byte[max];
        byte[] inputKey = null;

        if (!encryptMetadata) {
            inputKey = new byte[88];

            if (guard == null) {
                inputKey = new byte[84];
            }
        } else {
            inputKey = new byte[84];
        }

        try {
            System.arraycopy(password, 0, inputKey, 0, 32);
            System.arraycopy(ownerEntry, 0, inputKey, 32, 32);
            System.arraycopy(intToBytes(permissions), 0, inputKey, 64, 4);
            // A document ID shorter than 16 bytes makes this copy throw.
            System.arraycopy(documentId, 0, inputKey, 68, 16);

            if (!encryptMetadata) {
                byte[] appl = { (byte) 0xff, (byte) 0xff, (byte) 0xff,
                        (byte) 0xff };
                System.arraycopy(appl, 0, inputKey, 84, 4);
            }
        } catch (MergerException en) {
            throw rethrow(en);
        }

        digest.update(inputKey);

        // MessageDigest.digest resets the digest, so the same instance can be reused by the next
        // derivation call.
        byte[] digestOut = digest.digest();

        for (int i = 0; i < 50; i = i + 1) {
            digestOut = digest.digest(digestOut);

            if (guard == null) {
                break;
            }
        }

        System.arraycopy(digestOut, 0, hash, 0, max);

        return hash;
    }

    private static Exception rethrow(Exception e) {
        return e;
    }

    /**
     * Hashes the 48-byte block of padding followed by the document ID. It RC4-encrypts the digest
     * with the key, then with the key XORed with 1 to 19 in turn. It returns 16 of those bytes
     * followed by 16 padding bytes.
     */
    private byte[] deriveUserCheck(MessageDigest digest, byte[] documentId, byte[] key) {
        byte[] hashOne = new byte[32];
        byte[] hashInput = new byte[32 + 16];

        System.arraycopy(getPadding(), 0, hashInput, 0,
                getPadding().length);
        // A document ID longer than 16 bytes overflows the 48-byte block and throws.
        System.arraycopy(documentId, 0, hashInput, 32, documentId.length);

        digest.update(hashInput);

        byte[] hashOut = digest.digest();

        Resource[] guard = PdfDocument.getResourceGuard();
        cipher.crypt(hashOut, key);

        for (int i = 1; i < 20; i = i + 1) {
            byte[] xor = xorWithByte(key, (byte) i);
            cipher.crypt(hashOut, xor);

            if (guard == null) {
                break;
            }
        }

        System.arraycopy(hashOut, 0, hashOne, 0, 16);
        System.arraycopy(getPadding(), 0, hashOne, 16, 16);

        return hashOne;
    }

    /**
     * Returns a copy, so the caller's key is unchanged and can be XORed with each round value in
     * turn.
     */
    private byte[] xorWithByte(byte[] arr, byte val) {
        byte[] outArr = new byte[arr.length];

        Resource[] guard = PdfDocument.getResourceGuard();
        System.arraycopy(arr, 0, outArr, 0, arr.length);

        for (int i = 0; i < arr.length; i = i + 1) {
            outArr[i] = (byte) (outArr[i] ^ val);

            if (guard == null) {
                break;
            }
        }

        return outArr;
    }

    /**
     * Compares indices 0 to 15; an array shorter than 16 bytes throws
     * ArrayIndexOutOfBoundsException, which the MergerException catch does not intercept.
     */
    private boolean equalsFirst16(byte[] U1, byte[] U) throws Exception {
        Resource[] guard = PdfDocument.getResourceGuard();

        for (int i = 0; i < 16; i = i + 1) {
            try {
                if (U1[i] != U[i]) {
                    return false;
                }
            } catch (MergerException e1) {
                throw rethrow(e1);
            }

            if (guard == null) {
                break;
            }
        }

        return true;
    }

    private static char[] toDecodedChars(String s) {
        char[] chars = s.toCharArray();

        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 0x6d);
        }

        return chars;
    }

    /**
     * XORs each character with key combined with one of seven constants picked by its position mod
     * 7, then interns the result.
     */
    private static String decodeChars(int key, char[] chars) {
        int size = chars.length;

        for (int i = 0; size > i; i = i + 1) {
            switch (i % 7) {
            case 0:
                chars[i] = (char) (chars[i] ^ (10 ^ key));

                break;

            case 1:
                chars[i] = (char) (chars[i] ^ (121 ^ key));

                break;

            case 2:
                chars[i] = (char) (chars[i] ^ (17 ^ key));

                break;

            case 3:
                chars[i] = (char) (chars[i] ^ (36 ^ key));

                break;

            case 4:
                chars[i] = (char) (chars[i] ^ (126 ^ key));

                break;

            case 5:
                chars[i] = (char) (chars[i] ^ (82 ^ key));

                break;

            default:
                chars[i] = (char) (chars[i] ^ (109 ^ key));

                break;
            }
        }

        return new String(chars).intern();
    }

    @Override SecurityInfo getSecurityInfo() {
        return SecurityInfo.RC4128;
    }

    /**
     * Appends the low 3 bytes of the object number and the low 2 bytes of the generation after the
     * first keyLength key bytes. It hashes the result and keeps keyLength + 5 bytes, capped at 16.
     */
    @Override public byte[] generateKey(int objectNumber, int generation) {
        MessageDigest digest = null;

        try {
            digest = MessageDigest.getInstance(labels[1]);
        } catch (NoSuchAlgorithmException e) {
            throw new GeneratorException(labels[4] + e);
        }

        byte[] keyArr = new byte[keyLength + 5];

        // When key is longer than keyLength (10 bytes for keyLength 5), its bytes past keyLength
        // are overwritten by the object and generation bytes.
        System.arraycopy(key, 0, keyArr, 0, key.length);
        System.arraycopy(intToBytes(objectNumber), 0, keyArr, keyLength, 3);
        System.arraycopy(intToBytes(generation), 0, keyArr, keyLength + 3, 2);

        // For example, keyLength 5 gives a 10-byte object key, while keyLength 11 or more gives 16
        // bytes.
        if (keyLength + 5 < 16) {
            digest.update(keyArr);

            byte[] digestOut = digest.digest();
            byte[] objectKey = new byte[keyLength + 5];
            System.arraycopy(digestOut, 0, objectKey, 0, keyLength + 5);
            return objectKey;
        }

        digest.update(keyArr);

        byte[] digestOut = digest.digest();
        byte[] objectKeyMax = new byte[16];
        System.arraycopy(digestOut, 0, objectKeyMax, 0, 16);

        return objectKeyMax;
    }

    @Override public boolean getEncryptMetadata() {
        return encryptMetadata;
    }

    static {
        // Fills the six labels from two runs of chunks, decoded with keys 5 and 51. The second
        // run's slots continue from where the first ended. labels[1] and labels[3] are used as
        // digest algorithm names and the rest in exception messages.
        String[] literals = new String[6];
        int secondIndex = -1;
        char secondLength = '!';
        int literalIndex = -1;
        char literalLength = '!';
        int slot = 0;
        int nextSlot;

        // the character after each chunk holds the length of the next chunk
        try {
        while (true) {
            literalIndex++;
            int literalPos = literalLength + literalIndex;

            String decoded = decodeChars(5,
                    toDecodedChars(""
                    .substring(literalIndex, literalPos)));
            nextSlot = slot + 1;
            literals[slot] = decoded;

            if (literalPos >= 90) {
                break;
            }

            literalLength = ""
                    .charAt(literalPos);
            slot = nextSlot;
            literalIndex = literalPos;
        }

        while (true) {
            secondIndex++;
            int secondPos = secondLength + secondIndex;

            String decoded = decodeChars(51,
                    toDecodedChars(""
                    .substring(secondIndex, secondPos)));
            int following = nextSlot + 1;
            literals[nextSlot] = decoded;

            if (secondPos >= 82) {
                break;
            }

            secondLength = ""
                    .charAt(secondPos);
            nextSlot = following;
            secondIndex = secondPos;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded

        labels = literals;
    }

    private static final String[] labels;
}
