/*
 * Walks one CcidReaderManager device through a full session and prints each step's return code
 * instead of asserting, so it passes whatever the reader answers unless something throws. The
 * order matters: Init opens the reader first, both slots are powered before any card command, a
 * PSC is presented before writing, and the slots are powered off before Close. Reader4428 is used
 * after slot 0 is powered, and Reader4442 is given slot 1.
 */
package brisato.ccid;

import brisato.hw.HWType;
import brisato.hw.HardwareInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.usb.CcidReaderManager;

/**
 * The card-reader example: opens the stand-in USB reader, checks its model, powers both slots and,
 * for the SLE4428 (slot 0) and the SLE4442 (slot 1), presents a wrong and then the right PSC,
 * writes bytes and reads them back. Run: mvn -q test -Dtest=CardReaderExample
 */
@RunWith(RobolectricTestRunner.class)
public class CardReaderExample {

	@Test
	public void run() throws Exception {
		// Product id 0x9522 is the one that CcidDescriptor.isSupportedDevice accepts in
		// CardReaderTest.
		CcidReaderManager manager = new CcidReaderManager(RuntimeEnvironment.getApplication(), 0x9522);
		HardwareInterface hw = new HardwareInterface(HWType.eUSB);
		System.out.println("open reader: " + hw.Init(manager, manager.device));
		System.out.println("supported model: " + CcidDescriptor.isSupportedDevice(hw, manager.device.getProductId()));
		CcidTransport transport = new CcidTransport();
		for (byte slot = 0; slot < 2; slot++) {
			// There is room for up to 33 ATR bytes, and powerOn reports how many it filled through
			// atrLength[0].
			byte[] atr = new byte[33];
			int[] atrLength = new int[1];
			int ret = transport.powerOn(hw, slot, (byte) 0, atr, atrLength);
			CcidDescriptor descriptor = new CcidDescriptor();
			descriptor.load(atr, atrLength[0]);
			System.out.println("slot " + slot + " power on: " + ret + ", ATR " + descriptor.getHexDump());
		}

		Reader4428 sle4428 = new Reader4428(hw);
		byte[] text = "SLE4428".getBytes("US-ASCII");
		byte[] read = new byte[text.length];
		int[] count = new int[1];
		int[] result = new int[1];
		// Each PSC attempt is followed by a read of the error counter. CardReaderTest sees it drop
		// from FF to FE after a wrong PSC and read FF again after the right one.
		System.out.println("SLE4428 wrong PSC 12 34: " + sle4428.SLE4428Cmd_VerifyPSCAndEraseErrorCounter((byte) 0x12, (byte) 0x34, result)
				+ ", error counter " + counter4428(sle4428));
		System.out.println("SLE4428 right PSC FF FF: " + sle4428.SLE4428Cmd_VerifyPSCAndEraseErrorCounter((byte) 0xFF, (byte) 0xFF, result)
				+ ", error counter " + counter4428(sle4428));
		// The write codes are ORed together, so the printed value is 0 only when every byte was
		// written. Before the right PSC, each write returns 8.
		int ret = 0;
		for (int i = 0; i < text.length; i++) {
			ret |= sle4428.SLE4428Cmd_WriteEraseWithoutPB(0x20 + i, text[i]);
		}
		System.out.println("SLE4428 write \"SLE4428\" at 0x20: " + ret);
		// Reads the seven bytes back from 0x20, and count[0] reports how many arrived.
		ret = sle4428.SLE4428Cmd_Read8Bits(0x20, text.length, read, count);
		System.out.println("SLE4428 read " + count[0] + " bytes: " + ret + ", \"" + new String(read, "US-ASCII") + "\"");

		Reader4442 sle4442 = new Reader4442(hw, 1);
		// The second text has the same length as the first, so the read buffer sized for the first
		// fits again.
		text = "SLE4442".getBytes("US-ASCII");
		System.out.println("SLE4442 wrong PSC 12 34 56: " + present4442(sle4442, (byte) 0x12, (byte) 0x34, (byte) 0x56)
				+ ", error counter " + counter4442(sle4442));
		System.out.println("SLE4442 right PSC FF FF FF: " + present4442(sle4442, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF)
				+ ", error counter " + counter4442(sle4442));
		ret = 0;
		for (int i = 0; i < text.length; i++) {
			ret |= sle4442.SLE4442Cmd_UpdateMainMemory((byte) (0x40 + i), text[i]);
		}
		System.out.println("SLE4442 write \"SLE4442\" at 0x40: " + ret);
		ret = sle4442.SLE4442Cmd_ReadMainMemory((byte) 0x40, (byte) text.length, read, count);
		System.out.println("SLE4442 read " + count[0] + " bytes: " + ret + ", \"" + new String(read, "US-ASCII") + "\"");

		System.out.println("power off: " + transport.powerOffSlot(hw, (byte) 0) + " " + transport.powerOffSlot(hw, (byte) 1));
		hw.Close();
	}

	/**
	 * Address 1021 holds the error counter, as the FE read after a wrong PSC in CardReaderTest
	 * shows. The read's return code is not checked.
	 */
	static String counter4428(Reader4428 reader) {
		byte[] data = new byte[1];
		reader.SLE4428Cmd_Read8Bits(1021, 1, data, new int[1]);
		return String.format("%02X", data[0]);
	}

	/**
	 * The first of the four security-memory bytes is the counter: 7 with all tries left, 6 after
	 * one wrong PSC.
	 */
	static String counter4442(Reader4442 reader) {
		byte[] security = new byte[4];
		reader.SLE4442CmdReadSecurityMemory((byte) 4, security, new int[1]);
		return String.format("%02X", security[0]);
	}

	/**
	 * The SLE4442 PSC presentation: use up one try of the error counter, compare the three PSC
	 * bytes, then write the counter back to 7 (taken only once the PSC is verified).
	 */
	static int present4442(Reader4442 reader, byte... psc) {
		byte[] security = new byte[4];
		reader.SLE4442CmdReadSecurityMemory((byte) 4, security, new int[1]);
		// x & (x - 1) clears the lowest set bit, spending one try: 7 becomes 6, 6 becomes 4, and 4
		// becomes 0.
		int ret = reader.SLE4442CmdUpdateSecurityMemory((byte) 0, (byte) (security[0] & (security[0] - 1)));
		for (byte i = 1; i <= 3; i++) {
			ret |= reader.SLE4442CmdCompareVerificationData(i, psc[i - 1]);
		}
		// Any refused step's code is ORed into the result. After a wrong PSC, CardReaderTest sees
		// 8 returned and the counter left at 6.
		return ret | reader.SLE4442CmdUpdateSecurityMemory((byte) 0, (byte) 0x07);
	}
}
