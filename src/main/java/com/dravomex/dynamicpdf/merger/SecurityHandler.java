package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.UnsupportedEncodingException;

public abstract class SecurityHandler {
    private static String strFilter;
    private static String stmFilter;
    private static String fileFilter;
    private static final String[] lookups;
    private static final String defaultValue;
    private static byte[] padding;

    SecurityHandler() {
    }

    public static SecurityHandler create(final PdfInteger algorithmNumber, final String userPassword, final PdfStringObject documentId, final PdfDictionary dictionary) throws Exception {
        try {

            switch (algorithmNumber.getValue()) {
                case 1: {
                    return new Rc440SecurityHandler(dictionary, userPassword, documentId);
                }

                case 5: {
                    readFilterFields(dictionary);
                    if (strFilter.equals(stmFilter) && stmFilter.equals(lookups[9])) {

                        if (!lookupValue(dictionary, lookups[9]).equals(lookups[5])) {
                            throw new MergerException(lookups[6]);
                        }

                        return new Aes256Decryptor(dictionary, userPassword);
                    }
                    else {

                        if (strFilter.equals(stmFilter) && strFilter.equals(lookups[14])) {

                            if (fileFilter.equals(lookups[9])) {

                                if (!lookupValue(dictionary, fileFilter).equals(lookups[8])) {
                                    throw new MergerException(lookups[6]);
                                }

                                final Aes256Decryptor handler = new Aes256Decryptor(dictionary, userPassword);
                                handler.setFlag(true);
                                return handler;
                            }
                        }
                        break;
                    }
                }
                case 2: {
                    return new Rc4128SecurityHandler(dictionary, userPassword, documentId);
                }

                case 4: {
                    readFilterFields(dictionary);
                    if (strFilter.equals(stmFilter) && stmFilter.equals(lookups[9])) {

                        if (lookupValue(dictionary, lookups[9]).equals(lookups[2])) {
                            return new Rc4128SecurityHandler(dictionary, userPassword, documentId);
                        }
                    }
                    else {

                        if (strFilter.equals(stmFilter) && strFilter.equals(lookups[0])) {

                            if (fileFilter.equals(lookups[9])) {

                                if (!lookupValue(dictionary, fileFilter).equals(lookups[1])) {
                                    throw new MergerException(lookups[6]);
                                }

                                final StandardAesSecurityHandler handler2 = new StandardAesSecurityHandler(dictionary, userPassword, documentId);
                                handler2.setFlag(true);
                                return handler2;
                            }
                        }
                        break;
                    }
                    if (!lookupValue(dictionary, lookups[9]).equals(lookups[3])) {
                        throw new MergerException(lookups[7]);
                    }

                    return new StandardAesSecurityHandler(dictionary, userPassword, documentId);
                }
            }

            throw new MergerException(lookups[6]);

        }
        catch (MergerException ex) {
            throw unwrap(ex);
        }
    }

    public static SecurityHandler createFromDictionary(final PdfDictionary standardDictionary, final String userPassword, final PdfStringObject documentId, final DataSource reader) throws Exception {

        PdfInteger version = null;
        boolean foundFilter = false;
        for (DictionaryNode node = standardDictionary.getFirstNode(); node != null; node = node.getNext()) {
            switch (node.getKey().getId()) {
                case 22: {
                    version = (PdfInteger)node.getValue();
                    if (foundFilter) {
                        try {
                            return create(version, userPassword, documentId, standardDictionary);
                        }
                        catch (MergerException ex) {
                            throw unwrap(ex);
                        }
                    }
                    break;
                }
                case 111594775: {
                    try {
                        if (((PdfName)node.getValue()).getId() != 332400384) {
                            throw new MergerException(lookups[12]);
                        }
                    }
                    catch (MergerException ex) {
                        throw unwrap(ex);
                    }
                    if (version != null) {
                        try {
                            return create(version, userPassword, documentId, standardDictionary);
                        }
                        catch (MergerException ex) {
                            throw unwrap(ex);
                        }
                    }
                    foundFilter = true;
                    break;
                }
            }
        }
        throw new MergerException(lookups[11]);
    }

    private static String decodeString(final int seed, final char[] obfuscated) {
        final int length = obfuscated.length;
        int j = 0;
        while (length > j) {
            final char c = obfuscated[j];
            int mask = 0;
            switch (j % 7) {
                case 0: {
                    mask = 65;
                    break;
                }
                case 1: {
                    mask = 50;
                    break;
                }
                case 2: {
                    mask = 42;
                    break;
                }
                case 4: {
                    mask = 12;
                    break;
                }
                case 3: {
                    mask = 29;
                    break;
                }
                case 5: {
                    mask = 35;
                    break;
                }
                default: {
                    mask = 26;
                    break;
                }
            }
            obfuscated[j] = (char)(c ^ (mask ^ seed));
            ++j;
        }
        return new String(obfuscated).intern();
    }

    private static String lookupValue(final PdfDictionary dictionary, final String targetType) {
        PdfDictionary encryptDictionary = null;
        for (DictionaryNode node = dictionary.getFirstNode(); node != null; node = node.getNext()) {

            if (node.getKey().getText().equals(lookups[15])) {
                encryptDictionary = (PdfDictionary)node.getValue();
                break;
            }
        }
        DictionaryNode node = encryptDictionary.getFirstNode();
        while (node != null) {

            final String key = node.getKey().getText();

            if (key.equals(targetType)) {

                node = ((PdfDictionary)node.getValue()).getFirstNode();
                while (node != null) {

                    if (node.getKey().getId() == 12685) {
                        return ((PdfName)node.getValue()).getText();
                    }

                    node = node.getNext();
                }
                break;
            }
            node = node.getNext();
        }
        throw new MergerException(lookups[16]);
    }

    private static void readFilterFields(final PdfDictionary main) {
        for (DictionaryNode node = main.getFirstNode(); node != null; node = node.getNext()) {

            final int type = node.getKey().getId();
            switch (type) {
                case 5196614: {
                    stmFilter = ((PdfName)node.getValue()).getText();
                    break;
                }
                case 20870: {
                    fileFilter = ((PdfName)node.getValue()).getText();
                    break;
                }
                case 5196934: {
                    strFilter = ((PdfName)node.getValue()).getText();
                    break;
                }
            }
        }
    }

    private static MergerException unwrap(final MergerException e) {
        return e;
    }

    public static byte[] getPadding() {
        return SecurityHandler.padding;
    }

    private static char[] toCharArray(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= '\u001a';
        }
        return chars;
    }

    abstract SecurityInfo getSecurityInfo();

    public String getCryptFilter() {
        return lookups[4];
    }

    public boolean isEnabled() {
        return true;
    }

    public void setFlag(final boolean set) {
    }

    /** Whether the key is computed once for all objects (AES-256). */
    public boolean isKeyReady() {
        return false;
    }

    public void setKeyReady(final boolean ready) {
    }

    public boolean getEncryptMetadata() {
            return true;
    }

    public boolean isIdentity() {
            return false;
    }

    public void process(final byte[] data, final int offset, final int length, final byte[] key) {
    }

    boolean equalBytes(final byte[] b1, final byte[] b2) {
        int i = 0;
            while (i < b1.length) {

                try {
                    if (b1[i] != b2[i]) {
                        return false;
                    }
                }
                catch (MergerException ex) {
                    throw unwrap(ex);
                }
                ++i;
        }
        return true;
    }

    public abstract byte[] generateKey(final int objectNumber, final int generation);

    byte[] padPassword(final String str) {
        final byte[] paddedPassword = new byte[32];
        byte[] encoded = null;
        try {
            encoded = str.getBytes(lookups[10]);
        }
        catch (UnsupportedEncodingException e) {
            throw new GeneratorException(String.valueOf(String.valueOf(lookups[13])).concat(String.valueOf(String.valueOf(e))));
        }
        System.arraycopy(encoded, 0, paddedPassword, 0, encoded.length);
        System.arraycopy(SecurityHandler.padding, 0, paddedPassword, encoded.length, 32 - encoded.length);
        return paddedPassword;
    }

    static {
        // Decodes the packed string table: each chunk's length is stored in the character before it.
        final String[] table = new String[17];
        int secondStart = -1;
        char chunkLength = '\b';
        int start = -1;
        int index = 0;
        int nextIndex;
        try {
        while (true) {
            ++start;
            final int end = chunkLength + start;
            final String s = decodeString(64, toCharArray(""
                    .substring(start, end)));
            nextIndex = index + 1;
            table[index] = s;
            if (end >= 323) {
                break;
            }
            chunkLength = ""
                    .charAt(end);
            index = nextIndex;
            start = end;
        }
        char secondLength = '\u0002';
        while (true) {
            ++secondStart;
            final int end = secondLength + secondStart;
            final String s = decodeString(16, toCharArray(""
                    .substring(secondStart, end)));
            final int following = nextIndex + 1;
            table[nextIndex] = s;
            if (end >= 55) {
                break;
            }
            secondLength = "".charAt(end);
            nextIndex = following;
            secondStart = end;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        lookups = table;
        defaultValue = lookups[9];
        padding = new byte[] {
            0x28, (byte) 0xBF, 0x4E, 0x5E, 0x4E, 0x75, (byte) 0x8A, 0x41, 0x64, 0x00, 0x4E, 0x56, (byte) 0xFF, (byte) 0xFA, 0x01, 0x08,
            0x2E, 0x2E, 0x00, (byte) 0xB6, (byte) 0xD0, 0x68, 0x3E, (byte) 0x80, 0x2F, 0x0C, (byte) 0xA9, (byte) 0xFE, 0x64, 0x53, 0x69, 0x7A };
    }
}
