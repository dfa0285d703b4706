package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.io.Rc4Cipher;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Security handler for files encrypted with the standard encryption mechanism
 * employing 128-bit per document AES.
 */
class StandardAesSecurityHandler extends SecurityHandler {
  private final static String[] strings;
  byte[] key;
  private int keyLength;
  private boolean keyReady = false;
  private boolean encryptMetadata = true;

  private static Rc4Cipher rc4 = new Rc4Cipher();
  
  /**
   * Initializes a new instance.
   * 
   * @param decryptDictionary
   * @param password
   * @param documentId
   * @throws Exception
   */
  StandardAesSecurityHandler(final PdfDictionary decryptDictionary, String password, PdfStringObject documentId) throws Exception {
    //Extract the decryption parameters from the dictionary, matched by the ids of their keys
    PdfInteger keyLengthNumber = null;
    PdfInteger revisionNumber = null;    
	 PdfStringObject ownerEntry = null;
	 PdfInteger permissions = null;
	 PdfStringObject userEntry = null;
    for (DictionaryNode dictionaryNode = decryptDictionary.getFirstNode(); dictionaryNode != null; dictionaryNode = dictionaryNode.getNext()) {
      switch (dictionaryNode.getKey().getId()) {
      case 211216860:
        keyLengthNumber = (PdfInteger)dictionaryNode.getValue();
        break;
      case 18: 
        revisionNumber = (PdfInteger)dictionaryNode.getValue();
        break;              
      case 15: 
        ownerEntry = (PdfStringObject)dictionaryNode.getValue();
        break;
      case 21:   
        userEntry = (PdfStringObject)dictionaryNode.getValue();
        break;	                       
      case 16:    
        permissions = (PdfInteger)dictionaryNode.getValue();
        break;	  
      case 351860972:  
        encryptMetadata = ((PdfNumber)dictionaryNode.getValue()).getValue();
        break;               
      }
    }
    
    //Only revision 4 is handled here
    if (revisionNumber == null || revisionNumber.getValue() != 4) {
    	throw new MergerException(strings[5]);
    }  
    
    if (keyLengthNumber == null || ownerEntry == null || userEntry == null || permissions == null || documentId == null) {
      throw new MergerException(strings[4]);
    }
        
    keyLength = keyLengthNumber.getValue() / 8; //Calculate the key length
    
    //The one way function to use for hashing
    MessageDigest hashDigest = null;
    try {
      hashDigest = MessageDigest.getInstance(strings[2]);
    } catch (NoSuchAlgorithmException x) {
      throw new GeneratorException(new StringBuffer().append(strings[7]).append(x).toString()); 
    }    
    
    //The key length, owner entry, user entry and document id must fit the buffers used below
    if (keyLength <= 0 || keyLength > hashDigest.getDigestLength()
        || ownerEntry.getBytes().length > 32
        || userEntry.getBytes().length < 16
        || documentId.getBytes().length != 16) {
      throw new MergerException(strings[4]);
    }
    
    byte[] passwordBytes = padPassword(password);
    //The password as the user's, else as the owner's
    key = computeFileKey(hashDigest, passwordBytes, documentId.getBytes(), ownerEntry.getBytes(), permissions.getValue());
    if (matches(userEntry.getBytes(), computeHashBlock(hashDigest, documentId.getBytes(), key)) == false) {
    byte[] hashKey = deriveHashKey(hashDigest, passwordBytes, ownerEntry.getBytes());
    key = computeFileKey(hashDigest, hashKey, documentId.getBytes(), ownerEntry.getBytes(), permissions.getValue());
    }
    
    byte[] computedHashBlock = computeHashBlock(hashDigest, documentId.getBytes(), key);    
    
    //Fails validation check?
    if (matches(userEntry.getBytes(), computedHashBlock) == false) {
      throw new MergerException(strings[4]);
    }
  }

  /*
   * Hashes the password bytes repeatedly, then RC4 crypts the supplied owner entry
   * 20 times with XOR variants of the first 'key length' bytes of that hash.
   */
  private byte[] deriveHashKey(MessageDigest hashDigest, byte[] passwordBytes, byte[] ownerEntry) {
  	hashDigest.update(passwordBytes);
  	
    //Calculate the one-way hash key
    byte[] firstDigest = hashDigest.digest();
    for (int paddingIndex = 0; paddingIndex < 50; paddingIndex++) {
      hashDigest.update(firstDigest);
      firstDigest = hashDigest.digest();
    }    
    
    //The first 'n' bytes are the actual hash key
    byte[] hashKey = new byte[keyLength];
    System.arraycopy(firstDigest, 0, hashKey, 0, keyLength); 
    
    byte[] combinedDataBytes = new byte[32];
    System.arraycopy(ownerEntry, 0, combinedDataBytes, 0, ownerEntry.length);
    byte[] xoredHashKey;
    for (int i = 19; i >= 0; i--) {
      xoredHashKey = xorBytes(hashKey, (byte)i);
      rc4.crypt(combinedDataBytes, xoredHashKey);
    }    
    
    return combinedDataBytes;
  }
  
  /**
   * Hashes the hash key, the owner entry, the permissions and the document id
   * through a one way function to produce the key used for decrypting the file.
   */
  private byte[] computeFileKey(MessageDigest hashDigest, byte[] hashKey, byte[] documentId, byte[] ownerEntry, int permissions) throws Exception {
  	int fileKeyLength = keyLength + 5;
  	if (fileKeyLength > 16) {
  		fileKeyLength = 16;
  	}
    byte[] fileKey = new byte[fileKeyLength];
  	
    byte[] byteData = (encryptMetadata) ? new byte[84] : new byte[88];

    System.arraycopy(hashKey, 0, byteData, 0, 32);
    System.arraycopy(ownerEntry, 0, byteData, 32, 32);
    byte permissionData[] = new byte[4];
    
    //Add the permission data as little endian bytes
    for (int i = 3, shift = 24; i >= 0; i--, shift -= 8) {
      permissionData[i] = (byte)((permissions >> shift) & 0xFF);
    }
    System.arraycopy(permissionData, 0, byteData, 64, 4);
    System.arraycopy(documentId, 0, byteData, 68, 16);
    if (!encryptMetadata) {
    	byte[] extendDataBlock = new byte[]{ (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff };
    	System.arraycopy(extendDataBlock, 0, byteData, 84, 4);
    }
    
    hashDigest.update(byteData);
    
    byte[] digest = hashDigest.digest();   
    for (int paddingIndex = 0; paddingIndex < 50; paddingIndex++) {
      hashDigest.update(digest);
      digest = hashDigest.digest();
    }    
    
    //The first '5 + key length' bytes (at most 16) are the actual decryption key
    System.arraycopy(digest, 0, fileKey, 0, fileKeyLength);
    
    return fileKey;    
  }
  
  /**
   * XORs all bytes with the supplied value.
   * 
   * @param inputBytes
   *          Bytes to XOR
   * @param xorByte
   *          Value to XOR every byte with
   * @return A copy of the input with every byte XORed
   */
  private byte[] xorBytes(byte[] inputBytes, byte xorByte) {
    byte[] outputBytes = new byte[inputBytes.length];
    System.arraycopy(inputBytes, 0, outputBytes, 0, inputBytes.length);

    for (int i = 0; i < inputBytes.length; i++) {
      outputBytes[i] ^= xorByte;
    }

    return outputBytes;
  }

  /*
   * Used by the constructor to hash the processed file info to determine if
   * it matches the supplied hash.
   */
  private byte[] computeHashBlock(MessageDigest hashDigest, byte[] documentId, byte[] digest) {
    byte[] digestCheck = new byte[32];

    byte[] passwordBytes = getPadding();
    
    //Hash the password bytes followed by the document ID
    byte[] digestData = new byte[32 + 16];  
    System.arraycopy(passwordBytes, 0, digestData, 0, passwordBytes.length);
    System.arraycopy(documentId, 0, digestData, 32, documentId.length);
    hashDigest.update(digestData);
    byte[] hashed = hashDigest.digest();

    //RC4 crypt the hash with the key, then 19 more times with XOR variants of the key
    rc4.crypt(hashed, digest);
    for (int i = 1; i < 20; i++) {
      byte[] keycheckBytes = xorBytes(digest, (byte)i);
      rc4.crypt(hashed, keycheckBytes);
    }
    
    //We need 16 bytes  for digestCheck      
    System.arraycopy(hashed, 0, digestCheck, 0, 16);
    
    //We also need the first 16 bytes of the password bytes
    System.arraycopy(passwordBytes, 0, digestCheck, 16, 16); 
    
    return digestCheck;      
  }
  
  /**
   * Computes the key used to decrypt other objects.
   * @return The key used for encryption and decryption of other objects.
   * 
   * @param objSetNumber The object being set
   * @param objSetGeneration The generation of the object being set.
   */  
  @Override
  public byte[] generateKey(int objSetNumber, int objSetGeneration) {    
    if (isKeyReady()) {
      return key;
    }
    
    MessageDigest hasher = null;
    try {
      hasher = MessageDigest.getInstance(strings[8]);
    } catch (NoSuchAlgorithmException x) {
      throw new GeneratorException(new StringBuffer().append(strings[1]).append(x).toString()); 
    }
    int objHashLength = keyLength + 9;
    byte[] objHashBytes = new byte[objHashLength];
    
    //Create the buffer to hold byte data to put through the hash
    //It holds 4 parts:
    // 1. First part: contains array of bytes based on file encryption key
    // 2. Second part: contains the least significant bytes in the object number
    // 3. Third part: contains the least significant bytes in the generation number
    // 4. Fourth part: contains special use case bytes
    
    //First we copy our file encryption key into the byte array
    System.arraycopy(key, 0, objHashBytes, 0, key.length);
        
    //Then, take the least significant 3 bytes of the object number and
    //stuff them into the next 3 bytes of the byte array
    byte[] objSetNumberBytes = new byte[4];
    for (int i = 3, shift = 24; i >= 0; i--, shift -= 8) {
      objSetNumberBytes[i] = (byte)((objSetNumber >> shift) & 0xFF);
    }
    //Place the 3 least significant bytes of the object number in the byte array
    System.arraycopy(objSetNumberBytes, 0, objHashBytes, keyLength, 3);    
    
    //Next, take the least significant 2 bytes of the generation number and
    //stuff them into the next 2 bytes of the byte array
    byte[] generationNumberBytes = new byte[4];
    for (int i = 3, shift = 24; i >= 0; i--, shift -= 8) {
      generationNumberBytes[i] = (byte)((objSetGeneration >> shift) & 0xFF);
    }
    //Place the 2 least significant bytes of the generation number in the byte array
    System.arraycopy(generationNumberBytes, 0, objHashBytes, keyLength + 3, 2);     
    
    //Finally, append the special use case bytes ("sAlT")
    byte[] specialNumberBytes = new byte[]{ 0x73, 0x41, 0x6C, 0x54 };    
    System.arraycopy(specialNumberBytes, 0, objHashBytes, keyLength + 5, 4);       
    hasher.update(objHashBytes);
    
    //Get the hash
    byte[] digest = hasher.digest();
    
    //The result of the hash is truncated to the buffer length, at most 16 bytes
    int keyLengthStandard = objHashLength;
    if (keyLengthStandard > 16) {
      keyLengthStandard = 16;
    }
    byte[] decryptKeyBytes = new byte[keyLengthStandard]; //'n' bytes of result
    System.arraycopy(digest, 0, decryptKeyBytes, 0, keyLengthStandard);
    
    return decryptKeyBytes;    
  }    
  
  /**
   * Decrypts a range of the data in place using the specified key.
   * Ranges of 16 bytes or less are cleared instead.
   * @param data The data to decrypt
   * @param position The position of the data to decrypt
   * @param length The length of the data to decrypt
   * @param key The key to use for decryption.
   */
  @Override
  public void process(byte[] data, int position, int length, byte[] key) {   
    if (data == null || data.length == 0) {
      return; //Nothing to decrypt
    }
    
    if (key == null || key.length == 0) {
      return; //Also nothing to decrypt.
    }
    
    if (length > 0) {
      if (length > 16) {    
      	int dataLength = length - 16;
          byte[] tempBuffer = new byte[dataLength];
          byte[] encryptedData = new byte[length];
          byte[] ivParameters = new byte[16];
          
          //The first 16 bytes of the range are the initialization vector bytes
          System.arraycopy(data, position, ivParameters, 0, 16);
      	
  			try {
  	          Cipher aesCipher = Cipher.getInstance(strings[0]);
  	          SecretKeySpec secretKey = new SecretKeySpec(key, strings[3]);
  	          IvParameterSpec iv = new IvParameterSpec(ivParameters);
  	          
  	          //After this step, tempBuffer will contain the encrypted bytes
  	          System.arraycopy(data, position + 16, tempBuffer, 0, dataLength);
  	          
  	          aesCipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
  	          byte[] decryptedData = aesCipher.doFinal(tempBuffer);
  	          
  	          //Copy the decrypted data back into the source in the right place
  	          System.arraycopy(decryptedData, 0, encryptedData, 0, decryptedData.length);
  	          System.arraycopy(encryptedData, 0, data, position, length);
  	        } catch (Exception ex) {
  	          System.out.println(new StringBuffer().append(strings[6]).append(ex.getMessage()).toString());
  	        }           	
  	        return;
      }
      System.arraycopy(new byte[length], 0, data, position, length);
    }
  }
  
  static {
    String[] strArr = new String[9];
    int count = 0;

    //Each packed segment is preceded by a character holding its length
    int start = -1;
    char segmentLength = '\u0014';
    try {
    while (true) {
      start++;
      int end = segmentLength + start;
      strArr[count++] = decodeString(86, toCharArray("".substring(start, end)));
      if (end >= 186) {
        break;
      }
      segmentLength = "".charAt(end);
      start = end;
    }

    start = -1;
    segmentLength = ' ';
    while (true) {
      start++;
      int end = segmentLength + start;
      strArr[count++] = decodeString(14, toCharArray("".substring(start, end)));
      if (end >= 36) {
        break;
      }
      segmentLength = "".charAt(end);
      start = end;
    }
    } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
    strings = strArr;
  }
  
  /**
   * Converts the specified string value to a char array
   * @param newString The string to convert to a char array.
   * 
   * @return The string as a char array.
   */
  private static char[] toCharArray(String newString) {
    char[] chArr = newString.toCharArray();
    
    if (chArr.length < 2) {
      chArr[0] = (char)((int)chArr[0] ^ 68);
    }
    
    return chArr;    
  }
  
  /**
   * Extracts plain text from an obfuscated string constant.
   * 
   * @param encryptedByte The key the characters were XORed with.
   * @param strChArr The characters to decode.
   * @return Decoded string data.
   */
  private static String decodeString(int encryptedByte, char[] strChArr) {     
    char[] bArr = strChArr;
    int bArrLength = bArr.length; //Number of characters in the string data
    
    for (int i = 0; i < bArrLength; i++) {      
      char bArrByte = bArr[i]; //Current character in the array 
      int bArrByteAddr = i % 7; //Position within a cycle of 7
      
      int baseAddrVal = 68;      
      switch (bArrByteAddr) {
        case 0:
        case 3:
          baseAddrVal = 56;
          break;
        case 1:
          baseAddrVal = 78;
          break;
        case 2:
          baseAddrVal = 94;
          break;
        case 4:
          baseAddrVal = 61;
          break;
        case 5:
          baseAddrVal = 118;
          break;
      }
      
      bArr[i] = (char)(bArrByte ^ (baseAddrVal ^ encryptedByte));
    }
    
    String finalString = new String(bArr).intern();
    return finalString;
  }
  
  /**
   * Determines whether the supplied data matches the specified data.
   * @param xhexData The supplied data as a byte array.
   * @param hexData An array of computed data to verify against.
   * @return Specifies whether or not the first 16 bytes of the supplied data
   * matched the computed data.
   */
  private boolean matches(byte[] xhexData, byte[] hexData) throws Exception {
    for (int i = 0; i < 16; i++) {
      int dataVal = (int)xhexData[i];
      int compareVal = (int)hexData[i];
      
      if (dataVal != compareVal) {
        return false; //Value mismatch?
      }
    }
    
    return true;
  }
 
  
  /**
   * Returns information on the algorithm involved in this security class.
   * @return SecurityInfo.Aes128
   */
  @Override
  SecurityInfo getSecurityInfo() {
    return SecurityInfo.Aes128;
  }

  
  @Override
  public void setKeyReady(boolean newKeyReady) {
    keyReady = newKeyReady;
  }
  
  /**
   * Returns whether or not the decryption key is ready
   */
  @Override
  public boolean isKeyReady() {
    return keyReady;
  }  
  
  /**
   * Specifies whether or not this security handler has encrypted the metadata.
   * @return Whether the metadata of this document has been encrypted.
   */
  @Override
  public boolean getEncryptMetadata() {
  	return encryptMetadata;
  }
}
