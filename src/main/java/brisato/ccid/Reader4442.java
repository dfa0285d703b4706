/*
 * Drives a 4442 memory card through the inherited Reader, and the constructors switch the reader
 * to card mode 4. Each command builds an 11-byte escape frame: byte 1 is 0x80, ORed with 8 when
 * the inherited slotOffset is nonzero, byte 8 holds a command byte, byte 9 an index or address and
 * byte 10 data. Reads copy the reply into the caller's buffer and report its length through a
 * one-element array, while single-byte writes expect a one-byte reply. Methods return 0 on
 * success, 8 for rejected arguments or a 0x02 reply byte, and 2 when escape fails or returns the
 * wrong length.
 */
package brisato.ccid;

import brisato.hw.HardwareInterface;

public class Reader4442 extends Reader{

	
		
		/**
		 * A nonzero status from switchMode(4) aborts construction with ReaderException.
		 */
		public Reader4442(HardwareInterface hw)
				throws IllegalArgumentException, ReaderException {
			super(hw);
			
			int ret = switchMode((byte) 4);

			if (ret != 0) {
				throw new ReaderException("fail to switch card mode");
			}
		
		}
		
		/**
		 * The int slot is narrowed to byte for the superclass, so values outside byte range wrap.
		 */
		public Reader4442(HardwareInterface hw,int slot)
				throws IllegalArgumentException, ReaderException {
			super(hw, (byte) slot);
			
			int ret = switchMode((byte) 4);

			if (ret != 0) {
				throw new ReaderException("fail to switch card mode with slot "+slot);
			}
		}
    	    
	    // Function to read_protection memory
	     public int SLE4442CmdReadProtectionMemory(       // 用来读保护位
	    	byte ReadBytes,
	    	byte[] pReadData,
	    	int[] bytesRead
	        ) {
	       int bmRet;
	       int bSlot;

	       // A count above 4 or of zero, or a null output, returns 8 before any transfer, and the
	       // buffer must also hold ReadBytes bytes.
	       if ((ReadBytes > 4) || (ReadBytes == 0) || (bytesRead == null)
	               || (pReadData == null)) {
	           return (8);
	       }
	       bSlot =  slotOffset == 0 ?0:8;
	       byte[] tx_byte = new byte[11];
	       if (pReadData.length < ReadBytes) {
	           return 8;
	       }
	       int[] pReadBytes ={0};

	       //Command to read protection memory of 4442 card
	       tx_byte[0]= (byte) 0x40;
	       tx_byte[1]= (byte) (0x80 | bSlot);
	       tx_byte[2]=(byte) ReadBytes;
	       tx_byte[3]=(byte) 0x00;
	       tx_byte[4]=(byte) 0x00;
	       tx_byte[5]=(byte) 0x00;
	       tx_byte[6]=(byte) 0x03;
	       tx_byte[7]=(byte) 0x00;
	       tx_byte[8]=(byte) 0x34; // Command byte for Read Protection memory
	       tx_byte[9]=(byte) 0x00;
	       tx_byte[10]=(byte) 0x00;

	       // bytesRead is set from the reply length only when escape returns 0; any escape failure
	       // becomes 2 and leaves bytesRead unchanged.
	       bmRet = escape(tx_byte,11,pReadData,pReadBytes);

	       if (bmRet == 0) {
	           bytesRead[0] = pReadBytes[0];
	       }else{
	    	   bmRet = 2;
	       }
	       return bmRet;
	    }

	    // Function to Read Security Memory

	     public int SLE4442CmdReadSecurityMemory(
	    	byte ReadBytes,
	    	byte[] pReadData,
	    	int[] bytesRead
	        ) {
	       int  bmRet;
	       int  bSlot;
	       // Uses the same checks and frame as the protection read, with command byte 0x31 instead
	       // of 0x34.
	       if ((ReadBytes > 4) || (ReadBytes == 0) || (bytesRead == null)
	               || (pReadData == null)) {
	           return (8);
	       }
	       bSlot =  slotOffset == 0 ?0:8;
	       byte[] tx_byte = new byte[11];
	       if (pReadData.length < ReadBytes) {
	           return 8;
	       }
	       int[] pReadBytes= {0};
	       //Command to read security memory of 4442 card
	       tx_byte[0]=(byte) 0x40;
	       tx_byte[1]=(byte) (0x80 | bSlot);
	       tx_byte[2]= (byte) ReadBytes;
	       tx_byte[3]=	(byte) 0x00;
	       tx_byte[4]=(byte) 0x00;
	       tx_byte[5]=(byte) 0x00;
	       tx_byte[6]=(byte) 0x03;
	       tx_byte[7]=(byte) 0x00;
	       tx_byte[8]=(byte) 0x31; // Command byte for Read Security memory
	       tx_byte[9]=(byte) 0x00;
	       tx_byte[10]=(byte) 0x00;

	       bmRet = escape(tx_byte,11,pReadData,pReadBytes);
	       if (bmRet == 0) {
	           bytesRead[0] = pReadBytes[0];
	       }else{
	    	   bmRet = 2;
	       }

	       return bmRet;
	    }

	    // Sample function to update security memory for 4442
	     public int SLE4442CmdUpdateSecurityMemory(
	    	byte ByteIndex,
	    	byte ByteData
	        ) {
	       int bmRet;
	       
	       byte[] pReadData = new byte[1];
	       // Preset to 1, it serves as the length in byte 2, and escape reports the reply length
	       // through the same array, which must then still be 1.
	       int[] pReadBytes=new int[]{1};
	       byte[] tx_byte;
	       int bSlot;

	       // Indexes 0 to 3 are sent; larger values return 8 before any transfer.
	       if (ByteIndex > 3) {
	           return 8;
	       }

	       // Command to update security memory of 4442 card

	       bSlot= slotOffset == 0 ? 0:8;

	       tx_byte = new byte[11];
	       tx_byte[0]  = (byte)0x40;
	       tx_byte[1]  = (byte)(0x80 | bSlot);
	       tx_byte[2]  = (byte) pReadBytes[0];
	       tx_byte[3]  = (byte) 0x00;
	       tx_byte[4]  = (byte) 0x00;
	       tx_byte[5]  = (byte) 0x01;
	       tx_byte[6]  = (byte) 0x03;
	       tx_byte[7]  = (byte) 0x00;
	       tx_byte[8]  = (byte) 0x39;       // Command byte for update security bit
	       tx_byte[9]  = (byte) ByteIndex;
	       tx_byte[10] = (byte) ByteData;

	       bmRet = escape(tx_byte,11,pReadData,pReadBytes);
	       // A one-byte reply of 0x02 becomes 8, and any other single byte keeps escape's 0. A
	       // failed call or any other length gives 2.
	       if ((bmRet == 0) && (pReadBytes[0] == 1)) {
	           if (pReadData[0] == 0x02) {
	               bmRet = 8;
	           }
	       } else {
	    	   bmRet = 2;
	       }
	       return bmRet;
	    }

	    // Function to Compare verification Data for 4442

	    public int  SLE4442CmdCompareVerificationData(
	    	byte ByteIndex,
	    	byte ByteData
	        ) {
	       int bmRet;
	       int bSlot;
	       byte pReadData[] = new byte[1];
	       int pReadBytes[] = {1};
	       byte[] tx_byte;

	       // Uses the same index limit, frame and reply mapping as the security update, with
	       // command byte 0x33.
	       if (ByteIndex > 3) {
	           return 8;
	       }

	       bSlot =  slotOffset == 0 ?0:8;
	       // Command to Compare Verification data for 4442 card

	       tx_byte = new byte[11];
	       tx_byte[0]  = (byte)0x40;
	       tx_byte[1]  = (byte)(0x80 | bSlot);
	       tx_byte[2]  = (byte) pReadBytes[0];
	       tx_byte[3]  = 0x00;
	       tx_byte[4]  = 0x00;
	       tx_byte[5]  = 0x01;
	       tx_byte[6]  = (byte)0x03;
	       tx_byte[7]  = 0x00;
	       tx_byte[8]  = (byte)0x33; // Command byte for Compare Verification data
	       tx_byte[9]  = (byte) ByteIndex;
	       tx_byte[10] = (byte) ByteData;

	       bmRet = escape(tx_byte,11, pReadData ,pReadBytes);
	       if ((bmRet == 0) && (pReadBytes[0] == 1)) {
	           // 02 is an octal literal equal to 2, the same value the other methods write as
	           // 0x02.
	           if (pReadData[0] == 02) {
	               bmRet = 8;
	           }
	       } else {
	           bmRet = 2;
	       }

	       return bmRet;
	    }

	    // Send command to Update Protection bit for 4442


	    public int SLE4442CmdWriteProtectionMemory(
	    	byte ByteIndex,
	    	byte ByteData
	        ) {
	       int bmRet;
	       int bSlot;
	       byte[] tx_byte;
	       int[] pReadBytes ={1};
	       byte[]  pReadData = new byte[1];

	       // Accepts indexes up to 31, wider than the 0 to 3 of the security commands.
	       if (ByteIndex > 31) {
	           return 8;
	       }

	       bSlot = slotOffset == 0 ? 0:8;

	       //Command to Write Protection Memory for 4442 card
	       tx_byte = new byte[11];

	       tx_byte[0]  = (byte) 0x40;
	       tx_byte[1]  = (byte)(0x80 | bSlot);
	       tx_byte[2]  = (byte) pReadBytes[0];
	       tx_byte[3]  = (byte) 0x00;
	       tx_byte[4]  = (byte) 0x00;
	       tx_byte[5]  = (byte) 0x01;
	       tx_byte[6]  = (byte) 0x03;
	       tx_byte[7]  = (byte) 0x00;
	       tx_byte[8]  = (byte) 0x3C; // Command byte for write protection memory
	       tx_byte[9]  = (byte) ByteIndex;
	       tx_byte[10] = (byte) ByteData;

	       // Same reply mapping as the other single-byte writes: a one-byte 0x02 reply gives 8.
	       bmRet = escape(tx_byte,11,pReadData,pReadBytes);
	       if ((bmRet == 0) && (pReadBytes[0] == 1))
	       {
	           if (pReadData[0] == 0x02) {
	               bmRet = 8;
	           }
	       } else {
	           bmRet = 2;
	       }
	       return bmRet;
	    }

	    // Sample function to Read 4442 Main Memory

	     public int  SLE4442Cmd_ReadMainMemory(
	    	byte NextLocationAddress,
	    	byte ReadBytes,
	    	byte[] pReadData,
	    	int[] ReadTotalBytes
	        ) {
	       int bmRet;
	       int Remain = 0;
	       byte[] tx_byte = new byte[11] ;
	       int  bSlot;

	       // Counts the bytes from the start address to the end of a 256-byte space, with both
	       // values masked to unsigned. Address 0xF0 gives 16, so ReadBytes 16 passes and 17
	       // returns 8.
	       Remain = 0xFF - (NextLocationAddress & 0xFF) + 1;
	       if (((ReadBytes & 0xFF) > Remain) || (ReadTotalBytes == null) || (pReadData == null)) {
	           return (8);
	       }
	       // The caller's buffer must hold ReadBytes bytes.
	       if (pReadData.length < (ReadBytes & 0xFF)) {
	           return 8;
	       }

	       bSlot = slotOffset == 0 ?0:8;
	       //Command to read main memory of 4442 card
	       int[] pReadBytes=new int[1];
	       tx_byte[0] =  (byte)0x40;
	       tx_byte[1] =  (byte)(0x80 | bSlot);
	       tx_byte[2] =  (byte) ReadBytes;
	       tx_byte[3] =  (byte) 0x00;
	       tx_byte[4] =  (byte) 0x00;
	       tx_byte[5] =  (byte) 0x00;
	       tx_byte[6] =  (byte)0x03;
	       tx_byte[7] =  (byte) 0x00;
	       tx_byte[8] =  (byte) 0x30; // Command byte for Read Main memory
	       tx_byte[9] =  (byte) NextLocationAddress;
	       tx_byte[10] = (byte) 0x00;

	       // ReadTotalBytes receives the reply length only when escape returns 0; otherwise 2 is
	       // returned.
	       bmRet = escape(tx_byte, 11, pReadData, pReadBytes);

	       if (bmRet == 0) {
	           ReadTotalBytes[0] = pReadBytes[0];
	           bmRet = 0;
	       }else{
	           bmRet = 2;
	       }
	       return bmRet;
	    }

	    // Sample function to Update 4442 Main Memory
	    public int SLE4442Cmd_UpdateMainMemory(
	    	byte ByteAddress,
	    	byte ByteData
	        ) {
	        // There is no address check: the whole byte goes into byte 9 with command 0x38, and
	        // the reply is handled like the other single-byte writes.
	        int bmRet;
	       	int bSlot;
	        byte[] tx_byte;
	        int[] pReadBytes = {1};
	        byte[] pReadData = new byte[1];

	       //Command to update Main memory of 4442 card
	       tx_byte= new byte[11];

	       bSlot = slotOffset ==0 ? 0:8;

	       tx_byte[0]  = (byte)0x40;
	       tx_byte[1]  = (byte)(0x80 | bSlot);
	       tx_byte[2]  = (byte) pReadBytes[0];
	       tx_byte[3]  = 0x00;
	       tx_byte[4]  = 0x00;
	       tx_byte[5]  = 0x01;
	       tx_byte[6]  = 0x03;
	       tx_byte[7]  = 0x00;
	       tx_byte[8]  = 0x38;       // Command byte for update main memory
	       tx_byte[9]  = ByteAddress;
	       tx_byte[10] = ByteData;

	       bmRet = escape(tx_byte,11,pReadData,pReadBytes);

	       if ((bmRet == 0) && (pReadBytes[0] == 1)) {
	           if (pReadData[0] == 0x02) {
	               bmRet = 8;
	           }
	       } else {
	           bmRet = 2;
	       }

	       return bmRet;
	    }


}
