package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Security Handler for AES-256 encrypted PDF documents.
 */
class Aes256Decryptor extends SecurityHandler {
    
    private static final String[] strings;
    private boolean encryptMetadata = true;
    private boolean unlocked = false;
    private byte[] fileKey;
    
    Aes256Decryptor(PdfDictionary encryptionDict, String userPassword) throws Exception {
        PdfInteger r = null;
        PdfStringObject u = null;
        PdfStringObject o = null;
        PdfStringObject ue = null;
        PdfStringObject oe = null;
        
        for (DictionaryNode node = encryptionDict.getFirstNode(); node != null;
             node = node.getNext()) {
            
            switch (node.getKey().getId()) {
            case 965:
                oe = (PdfStringObject)node.getValue();
                break;
            case 15:
                o = (PdfStringObject)node.getValue();
                break;
            case 18:
                r = (PdfInteger)node.getValue();
                break;
            case 21:
                u = (PdfStringObject)node.getValue();
                break;
            case 16: {
                // Entry is read but its value is not used.
                PdfInteger permissions = (PdfInteger)node.getValue();
                break;
            }
            case 351860972:
                encryptMetadata = ((PdfNumber)node.getValue()).getValue();
                break;
            case 1349:
                ue = (PdfStringObject)node.getValue();
                break;
            case 211216860:
                PdfInteger length = (PdfInteger)node.getValue();
                break;
            default:
                break;
            } 
        } 
        int revision = r.getValue();
        if (revision != 5 && revision != 6)
            throw new MergerException(strings[2]); 
        byte[] hash = null;
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance(strings[9]);
        } catch (NoSuchAlgorithmException e) {
            throw new GeneratorException(strings[10] + e);
        } 
        if (revision == 5) {
            byte[] password = toPasswordBytes(userPassword);
            hash = computeHash(md, password, u.getRawBytes(), o.getRawBytes(), true);
            if (!matches32(hash, u.getRawBytes()))
                throw new MergerException(strings[0]); 
            hash = new byte[32];
            byte[] passwordBytes = toPasswordBytes(userPassword);
            byte[] hashInput = new byte[passwordBytes.length + 8];
            System.arraycopy(passwordBytes, 0, hashInput, 0, passwordBytes.length);
            System.arraycopy(u.getRawBytes(), 40, hashInput, passwordBytes.length, 8);
            md.update(hashInput);
            byte[] digest = md.digest();
            System.arraycopy(digest, 0, hash, 0, 32);
            fileKey = aesDecrypt(ue.getRawBytes(), hash);
        } else if (revision == 6) {
            byte[] password = toPasswordBytes(userPassword);
            byte[] rawInput = buildHashInput(password, u.getRawBytes(), o.getRawBytes());
            MessageDigest shaMd = null;
            MessageDigest shaMd2 = null;
            try {
                shaMd = MessageDigest.getInstance(strings[16]);
            } catch (NoSuchAlgorithmException e) {
                throw new GeneratorException(strings[6] + e);
            } 
            try {
                shaMd2 = MessageDigest.getInstance(strings[8]);
            } catch (NoSuchAlgorithmException e) {
                throw new GeneratorException(strings[12] + e);
            } 
            hash = hashR6(md, shaMd, shaMd2, password, rawInput, u.getRawBytes());
            if (!matches32(hash, o.getRawBytes()))
                throw new MergerException(strings[4]); 
            byte[] input = new byte[password.length + 56];
            System.arraycopy(password, 0, input, 0, password.length);
            System.arraycopy(o.getRawBytes(), 40, input, password.length, 8);
            System.arraycopy(u.getRawBytes(), 0, input, password.length + 8, 48);
            byte[] decryptKey = hashR6(md, shaMd, shaMd2, password, input, u.getRawBytes());
            fileKey = aesDecrypt(oe.getRawBytes(), decryptKey);
        } 
    }
    
    @Override
    SecurityInfo getSecurityInfo() { return SecurityInfo.Aes256; }
    
    @Override
    public void setFlag(boolean b) { unlocked = b; }
    
    @Override
    public void process(byte[] data, int offset, int length, byte[] key) {
        if (data == null || data.length <= 0 || key == null || key.length <= 0 || length <= 0)
            return; 
        if (length <= 16)
            return; 
        int encryptedLength = length - 16;
        byte[] encrypted = new byte[encryptedLength];
        byte[] dout = new byte[length];
        byte[] iv = new byte[16];
        System.arraycopy(data, offset, iv, 0, 16);
        try {
            Cipher cipher = Cipher.getInstance(strings[14]);
            SecretKeySpec keySpec = new SecretKeySpec(key, strings[15]);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            System.arraycopy(data, offset + 16, encrypted, 0, encryptedLength);
            cipher.init(2, keySpec, ivSpec);
            byte[] bout = cipher.doFinal(encrypted);
            System.arraycopy(bout, 0, dout, 0, bout.length);
            System.arraycopy(dout, 0, data, offset, length);
        } catch (Exception e) {
            throw new MergerException(e.getMessage());
        } 
    }
    
    @Override
    public byte[] generateKey(int objectNumber, int generation) { return fileKey; }
    
    @Override
    public boolean isIdentity() { return unlocked; }
    
    @Override
    public boolean getEncryptMetadata() { return encryptMetadata; }
    
    private byte[] aesEncrypt(byte[] message, byte[] key) {
        byte[] out = new byte[message.length];
        byte[] iv = new byte[16];
        byte[] aesKey = new byte[16];
        System.arraycopy(key, 0, aesKey, 0, 16);
        System.arraycopy(key, 16, iv, 0, 16);
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(strings[1]);
            SecretKeySpec skeySpec = new SecretKeySpec(aesKey, strings[15]);
            cipher.init(1, skeySpec, new IvParameterSpec(iv));
        } catch (Exception e) {
            throw new MergerException(e.getMessage());
        } 
        try {
            return cipher.doFinal(message);
        } catch (Exception e) {
            throw new MergerException(e.getMessage());
        } 
    }
    
    private byte[] aesDecrypt(byte[] message, byte[] key) throws Exception {
        if (message == null || message.length <= 0)
            throw new MergerException(strings[13]); 
        if (key == null || key.length <= 0)
            throw new MergerException(strings[7]); 
        byte[] out = new byte[message.length];
        byte[] iv = new byte[16];
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(strings[3]);
            SecretKeySpec skeySpec = new SecretKeySpec(key, strings[11]);
            cipher.init(2, skeySpec, new IvParameterSpec(iv));
        } catch (Exception e) {
            throw new MergerException(e.getMessage());
        } 
        try {
            return cipher.doFinal(message);
        } catch (Exception e) {
            throw new MergerException(e.getMessage());
        } 
    }
    
    private boolean matches32(byte[] a, byte[] b) throws Exception {
        for (int k = 0; k < 32; k++) {
            try {
                if (a[k] != b[k])
                    return false; 
            } catch (MergerException e) {
                throw e;
            } 
        } 
        return true;
    }
    
    private byte[] toPasswordBytes(String userPassword) throws Exception {
        byte[] pwBytes;
        try {
            pwBytes = (new String(userPassword.getBytes(), strings[5])).getBytes();
        } catch (Exception e) {
            throw new MergerException(e.getMessage());
        } 
        int lengthMax = 0;
        try {
            lengthMax = (pwBytes.length > 127) ? 127 : pwBytes.length;
        } catch (Exception e) {
            throw e;
        } 
        byte[] out = new byte[lengthMax];
        System.arraycopy(pwBytes, 0, out, 0, lengthMax);
        return out;
    }
    
    private byte[] hashR6(MessageDigest md, MessageDigest shaMd, MessageDigest shaMd2, byte[] password, byte[] input, byte[] u) {
        md.update(input);
        int i = 0;
        byte[] hash = md.digest();
        byte[] K2 = null;
        // At least 64 rounds, then more while the last output byte exceeds the round count minus 32.
        while (i < 64 || toUnsigned(K2[K2.length - 1]) > i - 32) {
            byte[] rawK = null;
            byte[] K = new byte[password.length + hash.length + 48];
            System.arraycopy(password, 0, K, 0, password.length);
            System.arraycopy(hash, 0, K, password.length, hash.length);
            System.arraycopy(u, 0, K, password.length + hash.length, 48);
            int limite = K.length * 64;
            byte[] K1 = new byte[limite];
            int repetition = 0;
            while (repetition++ < 64)
                System.arraycopy(K, 0, K1, K.length * (repetition - 1), K.length); 
            K2 = aesEncrypt(K1, hash);
            rawK = new byte[16];
            System.arraycopy(K2, 0, rawK, 0, 16);
            BigInteger bi = new BigInteger(1, rawK);
            switch (bi.remainder(new BigInteger("")).intValue()) {
            case 0:
                md.update(K2);
                hash = md.digest();
                break;
            case 1:
                shaMd.update(K2);
                hash = shaMd.digest();
                break;
            case 2:
                shaMd2.update(K2);
                hash = shaMd2.digest();
                break;
            } 
            i++;
        } 
        byte[] ret = new byte[32];
        System.arraycopy(hash, 0, ret, 0, 32);
        return ret;
    }
    
    private static int toUnsigned(byte b) { return (b < 0) ? (b + 256) : b; }
    
    private byte[] computeHash(MessageDigest md, byte[] password, byte[] userEntry, byte[] ownerEntry, boolean encryptKey) {
        if (encryptKey) {
            byte[] ret = new byte[32];
            byte[] input = new byte[password.length + 8];
            System.arraycopy(password, 0, input, 0, password.length);
            System.arraycopy(userEntry, 32, input, password.length, 8);
            md.update(input);
            byte[] digest = md.digest();
            System.arraycopy(digest, 0, ret, 0, 32);
            return ret;
        } 
        byte[] ret = new byte[32];
        byte[] input = new byte[password.length + 56];
        System.arraycopy(password, 0, input, 0, password.length);
        System.arraycopy(ownerEntry, 32, input, password.length, 8);
        System.arraycopy(userEntry, 0, input, password.length + 8, 48);
        md.update(input);
        byte[] digest = md.digest();
        System.arraycopy(digest, 0, ret, 0, 32);
        return ret;
    }
    
    private byte[] buildHashInput(byte[] password, byte[] userEntry, byte[] ownerEntry) {
        byte[] rawInput = new byte[password.length + 8 + 48];
        System.arraycopy(password, 0, rawInput, 0, password.length);
        System.arraycopy(ownerEntry, 32, rawInput, password.length, 8);
        System.arraycopy(userEntry, 0, rawInput, password.length + 8, 48);
        return rawInput;
    }
    
    private static char[] toChars(String sab) {
        char[] ch = sab.toCharArray();
        if (ch.length < 2)
            ch[0] ^= 0x39;
        return ch;
    }
    
    private static String decode(int s, char[] ch) {
        int cl = ch.length;
        for (int i = 0; cl > i; i++) {
            char rch = ch[i];
            int r;
            switch (i % 7) {
                case 0: r = 127; break;
                case 1: r = 7; break;
                case 2: r = 65; break;
                case 3: r = 5; break;
                case 4: r = 70; break;
                case 5: r = 51; break;
                default: r = 57; break;
            }
            ch[i] = (char) (rch ^ (r ^ s));
        }
        return new String(ch).intern();
    }
    
    // Decodes the string table from length-prefixed segments of two packed literals.
    static {
        String[] table = new String[17];
        int idx = -1;
        char segLength = '6';
        int sl = 0;
        int next;
        try {
        while (true) {
            idx++;
            int end = segLength + idx;
            String sa = decode(73, toChars("".substring(idx, end)));
            next = sl + 1;
            table[sl] = sa;
            if (end >= 365) {
                break;
            }
            segLength = "".charAt(end);
            sl = next;
            idx = end;
        }
        int idx2 = -1;
        char segLength2 = '\u0003';
        while (true) {
            idx2++;
            int end = segLength2 + idx2;
            String sa = decode(127, toChars("".substring(idx2, end)));
            int after = next + 1;
            table[next] = sa;
            if (end >= 11) {
                break;
            }
            segLength2 = "".charAt(end);
            next = after;
            idx2 = end;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        strings = table;
    }
}
