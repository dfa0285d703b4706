/*
 * Drives a 4428 memory card through the inherited Reader. The constructors switch the reader into
 * card mode 3. Each command method fills an 11-byte frame and passes it to the inherited escape
 * call, which returns a reply buffer and its length. Every frame ORs byte 1 with 8 when the
 * inherited slotOffset is nonzero, and splits a 10-bit card address into bits 6-7 of byte 8 plus
 * all of byte 9. SLE4428Cmd_VerifyPSCAndEraseErrorCounter chains the read, error-counter, verify
 * and erase commands in a fixed order.
 */
package brisato.ccid;

import brisato.hw.HardwareInterface;

public class Reader4428 extends Reader{

	/**
	 * A nonzero status from switchMode aborts construction with ReaderException, so any built
	 * instance has completed the mode switch.
	 */
	public Reader4428(HardwareInterface hw)
			throws IllegalArgumentException, ReaderException {
		super(hw);
		
		int ret = switchMode((byte) 3);

		if (ret != 0) {
			throw new ReaderException("fail to switch card mode");
		}
	
	}
	
	
	/**
	 * Does the same mode switch as the one-argument constructor after the superclass is opened
	 * with the given slot, and puts the slot number in the failure message.
	 */
	public Reader4428(HardwareInterface hw,byte slot)
			throws IllegalArgumentException, ReaderException {
		super(hw,slot);
		
		int ret = switchMode((byte) 3);

		if (ret != 0) {
			throw new ReaderException("fail to switch card mode with slot "+slot);
		}
	}


	/**
	 * Reads addrBitLen data bytes from address into pReadData, at most 123 per escape call, and
	 * adds each reply length to pReadBytes[0]. Returns 8 if an output array is null, otherwise 0
	 * or the first nonzero escape status; chunks copied before a failure stay in pReadData.
	 * Example: address 10 with addrBitLen 300 sends three commands, for 123, 123 and 54 bytes at
	 * addresses 10, 133 and 256.
	 */
	public int SLE4428Cmd_Read8Bits(int address, int addrBitLen, byte[] pReadData,
			int[] pReadBytes) {
		int addr;
		int bitLen;
		int bitsRemain;
		int ret;

		bitsRemain = addrBitLen;
		addr = address;

		if ((pReadBytes == null) || (pReadData == null)) {
			return 8;
		}
		// Reset before the loop so the total covers only this call.
		pReadBytes[0] = 0;

		/*
		 * Read maximum bits by each command
		 */
		while (bitsRemain > 0) {
			if (bitsRemain <= 123) {
				bitLen = bitsRemain;
			} else {
				bitLen = 123;
			}
			byte[] tx_byte = new byte[11];
			int bSlot = 0;

			bSlot = slotOffset == 0 ? 0 : 8;
			// Command
			tx_byte[0] = 0x40;
			// ORed with 8 when slotOffset is nonzero, as in every command in this class.
			tx_byte[1] = (byte) (0x82 | bSlot);
			// The requested length is little-endian over two bytes; it never exceeds 123, so byte
			// 3 is always 0 here.
			tx_byte[2] = (byte) bitLen;
			tx_byte[3] = (byte) (bitLen >> 8);
			tx_byte[4] = 0x00;
			tx_byte[5] = 0x00;
			tx_byte[6] = 0x03;
			tx_byte[7] = 0x00;
			// Address bits 8-9 move to bits 6-7 and are added to 0x0E, while byte 9 takes the low
			// 8 bits. Example: addr 256 gives 0x4E with byte 9 = 0x00, and addr 0x3FD gives 0xCE
			// with 0xFD.
			tx_byte[8] = (byte) (0x0E + ((addr & 0x300) >> 2));
			tx_byte[9] = (byte) addr;
			tx_byte[10] = (byte) 0x00;

			int[] pReadLen = { 0 };
			// Sized to the request; escape may report fewer bytes in pReadLen, and only that many
			// are copied.
			byte[] chunk = new byte[bitLen];
			ret = escape(tx_byte, 11, chunk, pReadLen);
			if (ret != 0) {
				return ret;
			}
			// The destination index is the offset from the start address, so chunks land next to
			// each other; pReadData needs room for every byte returned or arraycopy throws
			// IndexOutOfBoundsException.
			System.arraycopy(chunk, 0, pReadData, addr - address, pReadLen[0]);

			// The address advances by the requested count even after a short reply, so
			// pReadBytes[0] can end below addrBitLen.
			bitsRemain -= bitLen;
			addr += bitLen;
			pReadBytes[0] += pReadLen[0];
		}
		return 0;
	}
	
	
	// Sample function to read 4428 memory with both data and protection memory
	// bytes
	public int SLE4428Cmd_Read9Bits(
			int address, int addrBitLen, byte[] pReadData, byte[] pReadPB,
			int[] pReadBytes) {
		// Each chunk of up to 123 addresses asks for twice as many reply bytes. A chunk counts
		// only if escape returns 0 and exactly 2 * bitLen bytes come back; otherwise the method
		// returns 2 at once. Null outputs give 8, and pReadData and pReadPB each receive
		// addrBitLen bytes indexed from the start address.
		int bmRet;
		int result;
		int bitLen;
		int offset;
		int bytesRemain;

		bytesRemain = addrBitLen;
		offset = address;

		if ((pReadBytes == null) || (pReadData == null) || (pReadPB == null)) {
			bmRet = 8;
			return bmRet;
		}
		pReadBytes[0] = 0;

		int[] pReadLen = new int[] { 0 };

		/*
		 * Read maximum bits by each command
		 */
		while (bytesRemain > 0) {
			if (bytesRemain <= 123) {
				bitLen = bytesRemain;
			} else {
				bitLen = 123;
			}

			byte[] tx_byte = new byte[11];
			int bSlot = 0;

			bSlot = slotOffset == 0 ? 0 : 8;

			// Command
			tx_byte[0] = 0x40;
			tx_byte[1] = (byte) (0x82 | bSlot);
			// The reply length is doubled: 123 addresses request 246 bytes, sent as 0xF6 and 0x00.
			tx_byte[2] = (byte) (2 * bitLen);
			tx_byte[3] = (byte) ((2 * bitLen) >> 8);
			tx_byte[4] = 0x01;
			tx_byte[5] = 0x00;
			tx_byte[6] = 0x03;
			tx_byte[7] = 0x00;
			// Uses the same address split as the 8-bit read but adds it to 0x0C. Address 1021
			// (0x3FD) gives 0xCC with byte 9 = 0xFD.
			tx_byte[8] = (byte) (0x0C + ((offset & 0x300) >> 2));
			tx_byte[9] = (byte) offset;
			tx_byte[10] = (byte) 0x00;

			byte[] tempbuffer = new byte[2 * bitLen];

			// A failed or short read is reported as 2
			result = 2;
			bmRet = escape(tx_byte, 11, tempbuffer, pReadLen);
			if ((bmRet == 0) && (pReadLen[0] == (2 * bitLen))) {
				// Data and protection bytes are interleaved in the reply
				for (int i = 0; i < bitLen; i++) {
					// Even reply bytes go to data and odd ones to protection; reply indexes 4 and
					// 5 belong to address offset + 2.
					pReadData[offset - address + i] = tempbuffer[2 * i];
					pReadPB[offset - address + i] = tempbuffer[(2 * i) + 1];
					// Overwritten with the address count, so pReadBytes counts addresses rather
					// than the 2 * bitLen reply bytes.
					pReadLen[0] = bitLen;
				}
				result = bmRet;
			}
			if (result != 0) {

				return result;
			}

			bytesRemain -= bitLen;
			offset += bitLen;
			pReadBytes[0] += pReadLen[0];
		}
		return 0;
	}
	
	
	// Sample function to Verify Primary Secret Code for 4428
	public int SLE4428Cmd_Verify1stPSC(byte CodeByte
	) {
		// Sends the code in byte 10, with bytes 8 and 9 fixed at 0xCD and 0xFE, and accepts only a
		// one-byte reply equal to 2. Every other outcome, including an escape failure, is returned
		// as 8, so the escape status itself is never passed back.
		int bmRet;
		byte[] tx_byte;
		int bSlot = 0;

		int[] pReadLen = new int[] { 0 };
		byte[] pReadData = new byte[1];

		/*
		 * Command to Verify 1st PSC of 4428
		 */
		tx_byte = new byte[11];

		bSlot = slotOffset == 0 ? 0 : 8;

		tx_byte[0] = 0x40;
		tx_byte[1] = (byte) (0x82 | bSlot);
		tx_byte[2] = (byte) 1;
		tx_byte[3] = 0x00;
		tx_byte[4] = 0x00;
		tx_byte[5] = 0x01;
		tx_byte[6] = 0x03;
		tx_byte[7] = 0x00;
		tx_byte[8] = (byte) (0xCD);
		tx_byte[9] = (byte) 0xFE;
		tx_byte[10] = CodeByte;

		bmRet = escape(tx_byte, 11, pReadData, pReadLen);
		if ((bmRet != 0) || (pReadLen[0] != 1) || (pReadData[0] != 2)) {
			return 8;
		}

		return bmRet;
	}
	
	// Sample function to Verify Secondary Secret Code for 4428
	public int SLE4428Cmd_Verify2ndPSC(byte CodeByte
	) {
		// Differs from the first verify only in byte 9 (0xFF instead of 0xFE), with the same
		// one-byte reply check and the same mapping of every failure to 8.
		int bmRet;
		byte[] tx_byte;
		int bSlot = 0;

		int[] pReadLen = new int[] { 0 };
		byte[] pReadData = new byte[1];

		/*
		 * Command to Verify 2nd PSC of 4428
		 */
		tx_byte = new byte[11];

		bSlot = slotOffset == 0 ? 0 : 8;

		tx_byte[0] = 0x40;
		tx_byte[1] = (byte) (0x82 | bSlot);
		tx_byte[2] = 1;
		tx_byte[3] = 0x00;
		tx_byte[4] = 0x00;
		tx_byte[5] = 0x01;
		tx_byte[6] = 0x03;
		tx_byte[7] = 0x00;
		tx_byte[8] = (byte) (0xCD);
		tx_byte[9] = (byte) 0xFF;
		tx_byte[10] = CodeByte;

		bmRet = escape(tx_byte, 11, pReadData, pReadLen);

		if ((bmRet != 0) || (pReadLen[0] != 1) || (pReadData[0] != 2)) {
			return 8;
		}

		return bmRet;
	}
	
	 /**
	  * Reads the counter byte at address 1021, clears its lowest set bit and writes it back,
	  * verifies both codes, then writes 0xFF to 1021. The bit is cleared before verification, so a
	  * failed verify leaves it cleared. cmdResult[0] is 0 on success and 2 after any failed step;
	  * a null cmdResult returns 8 without touching the card.
	  */
	 public int SLE4428Cmd_VerifyPSCAndEraseErrorCounter(byte PSC1
	 		,byte PSC2, int[] cmdResult) {
	 	int bmRet;
	 	int ErrorCntPos,temp;
	 	byte[] pReadData=new byte[1];
	 	byte[] pReadPB=new byte[1];
	 	int[] pReadBytes= new int[1];

	 	if(cmdResult==null)
	 	{
	 		return 8;
	 	}
	 			
	 	cmdResult[0] = 0;
	 	//Read position 1021
	 	bmRet = SLE4428Cmd_Read9Bits(1021,1,pReadData,pReadPB,pReadBytes);
	 	if (bmRet!=0)
	 	{
	 		cmdResult[0] = 2;
	 		return bmRet;
	 	}
	 	
	 	//Get Error Counter Bit Position
	 	for (ErrorCntPos=0; ErrorCntPos<8; ErrorCntPos++)
	 	{
	 		// Scans upward from bit 0 for the lowest set bit: 0xF8 stops at bit 3, and 0x00 runs
	 		// to 8.
	 		if ((pReadData[0]&(1<<ErrorCntPos)) != 0)
	 		{
	 			break;
	 		}
	 	}
	 	
	 	// With all eight bits clear, no write is attempted.
	 	if (ErrorCntPos==8)//No error counter bit left -- Indicate the card is blocked
	 	{
	 		cmdResult[0] = 2;
	 		return 8;
	 		
	 	}
	 	
	 	//Delete Error Counter
	 	temp = 1<<ErrorCntPos;
	 	// Clears just that bit, so 0xF8 becomes 0xF0; the cast keeps the low 8 bits.
	 	pReadData[0] = (byte) (pReadData[0]&(~temp));
	 	bmRet = SLE4428Cmd_WriteErrorCounter(pReadData[0]);

	 	if (bmRet!=0)
	 	{
	 		cmdResult[0] = 2;
	 		return bmRet;
	 	}
	 

	 	//Verify 1st PSC
	 	bmRet = SLE4428Cmd_Verify1stPSC(PSC1);

	 	if(bmRet!=0)
	 	{
	 		cmdResult[0] = 2;
	 		return bmRet;
	 	}

	 	
	 	//Verify 2nd PSC
	 	bmRet = SLE4428Cmd_Verify2ndPSC(PSC2);

	 	if (bmRet!=0)
	 	{
	 		cmdResult[0] = 2;
	 		return bmRet;
	 	}

	 	//Erase Position 1021
	 	bmRet = SLE4428Cmd_WriteEraseWithoutPB(1021,(byte)0xff) ;
	 	// The write of 0xFF to 1021 is reached only after both verifies succeed; if it fails, its
	 	// status is returned with cmdResult 2.
	 	if (bmRet!=0)
	 	{
	 		cmdResult[0] = 2;
	 	}

	 	return bmRet;
	 }
	 
	
    
    //Sample function to Erase With PB for 4428
    public int SLE4428Cmd_WriteEraseWithPB(
    	int address,
    	byte Data
        ){
      	// Writes Data at address using base 0x31 plus the shifted address bits 8-9. Returns 8
      	// unless escape returns 0 with a one-byte reply of at least 0x5A, compared as a signed
      	// Java byte.
      	int bmRet;
      	int[] pReadLen = {0};
      	byte[] pReadData =new byte[1];
      	byte[] tx_byte = new byte[11];
      	int bSlot;
      	bSlot =  slotOffset == 0 ?0:8;

       //Command to Write with Erase for 4428 card

       tx_byte[0]  = 0x40;
       tx_byte[1]  = (byte)(0x82|bSlot);
       tx_byte[2]  = (byte)1;
       tx_byte[3]  = 0x00;
       tx_byte[4]  = 0x00;
       tx_byte[5]  = 0x01;
       tx_byte[6]  = 0x03;
       tx_byte[7]  = 0x00;
       tx_byte[8]  = (byte)(0x31 + ((address & 0x300) >> 2)) ;
       tx_byte[9]  = (byte)address;
       tx_byte[10] = Data;

       bmRet = escape(tx_byte,11,pReadData,pReadLen);
       if ((bmRet != 0) || (pReadLen[0] != 1)||((pReadData[0])<0x5A))
       {
           return 8;
       }

       return bmRet;
    }

    //Sample function to Erase Without PB for 4428
    public int SLE4428Cmd_WriteEraseWithoutPB(
    	int address,
    	byte Data
        ){
       // Uses the same frame as the erase-with-PB write but with base 0x33; address 1021 gives
       // byte 8 = 0xF3 and byte 9 = 0xFD. The reply check against 0x5A is the same.
       int bmRet;
       int [] pReadLen = {0};
       byte[] pReadData =new byte[1];

     //Command to Write with Erase for 4428 card
     byte[] tx_byte = new byte[11];
     int bSlot = 0;

     pReadLen[0] = 0;

     bSlot = slotOffset == 0 ?0:8;

       tx_byte[0]  = 0x40;
       tx_byte[1]  = (byte)(0x82|bSlot);
       tx_byte[2]  = (byte)1;
       tx_byte[3]  = 0x00;
       tx_byte[4]  = 0x00;
       tx_byte[5]  = 0x01;
       tx_byte[6]  = 0x03;
       tx_byte[7]  = 0x00;
       tx_byte[8]  = (byte)(0x33 +((address & 0x300) >> 2));
       tx_byte[9]  = (byte)address;
       tx_byte[10] = Data;

       bmRet = escape(tx_byte,11,pReadData,pReadLen);
       if ((bmRet != 0) || (pReadLen[0] != 1)||((pReadData[0]) < 0x5A))
           return 8;

       return bmRet;
    }

 // Sample function to Write Error Counter for 4428
    public int SLE4428Cmd_WriteErrorCounter(byte ByteData
    	 ){
     // Bytes 8 and 9 are fixed at 0xF2 and 0xFD, so no address is taken. The reply byte must be at
     // least 0x04 instead of 0x5A, otherwise 8 is returned.
     int bmRet;
     int[] pReadLen = {0};
     byte[] pReadData =new byte[1];

 // Command to Write Error Counter of 4428
      
      byte[] tx_byte = new byte[11];
       int bSlot;
      pReadLen[0] = 0;

      bSlot =  slotOffset == 0 ?0:8;
      

     tx_byte[0]  = (byte)0x40;
     tx_byte[1]  =  (byte)(0x82|bSlot);
     tx_byte[2]  = 1;
     tx_byte[3]  = 0x00;
     tx_byte[4]  = 0x00;
     tx_byte[5]  = 0x01;
     tx_byte[6]  = 0x03;
     tx_byte[7]  = 0x00;
     tx_byte[8]  = (byte)(0xF2);
     tx_byte[9]  = (byte)(0xFD);
     tx_byte[10] = ByteData;

     
     bmRet = escape(tx_byte,11,pReadData,pReadLen);

     if ((bmRet != 0) || (pReadLen[0] != 1)||((pReadData[0]) < 0x04)){
         return 8;
     }
     return bmRet;
    }

    // Sample function to Write PB With Data Comparison for 4428
	public int SLE4428Cmd_WritePBWithDataComparison(
		 int address,
		 byte ByteData
		 ){
		 // Uses base 0x30 with the same address split; the reply must be one byte of at least
		 // 0x5A, otherwise 8 is returned.
		 int bmRet;
	  	 byte[] tx_byte = new byte[11];
	     int bSlot;
	     byte[] pReadData = new byte[1];
	     int[] pReadLen = new int[1] ;
	     pReadLen[0] = 0;
	     bSlot =  slotOffset == 0 ?0:8;

	     //Command to Write PB with Data Comparison for 4428 card
		 
	     tx_byte[0]  = 0x40;
	     tx_byte[1]  = (byte)(0x82|bSlot);
	     tx_byte[2]  = (byte)1;
	     tx_byte[3]  = 0x00;
	     tx_byte[4]  = 0x00;
	     tx_byte[5]  = 0x01;
	     tx_byte[6]  = 0x03;
	     tx_byte[7]  = 0x00;
	     tx_byte[8]  = (byte)(0x30 + ((address & 0x300) >> 2)    );
	     tx_byte[9]  = (byte)address;
	     tx_byte[10] = ByteData;

	     bmRet = escape(tx_byte, 11, pReadData, pReadLen);
	       if ((bmRet != 0) || (pReadLen[0] != 1)||((pReadData[0]) < 0x5a))
	           return 8;
	     return bmRet;
	    }

}
