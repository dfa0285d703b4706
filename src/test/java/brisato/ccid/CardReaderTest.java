/*
 * Robolectric tests of the CCID reader stack against a simulated USB reader with product id 0x9522
 * and two slots. Before each test, open builds a fresh manager and initializes a HardwareInterface
 * on it. Each test calls the transport, the card readers or CcidReader directly. Throughout these
 * tests, card commands return 0 on success and 8 when the card refuses. Transport calls return 2
 * on failure, and getErrorCode then holds the reader's code.
 */
package brisato.ccid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import brisato.hw.HWType;
import brisato.hw.HardwareInterface;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.usb.CcidReaderManager;

@RunWith(RobolectricTestRunner.class)
public class CardReaderTest {
	private CcidReaderManager manager;
	private HardwareInterface hw;
	private final CcidTransport transport = new CcidTransport();

	@Before
	public void open() {
		// 0x9522 is the product id that supportedModel shows the stack accepts.
		manager = new CcidReaderManager(RuntimeEnvironment.getApplication(), 0x9522);
		hw = new HardwareInterface(HWType.eUSB);
		assertTrue(hw.Init(manager, manager.device));
	}

	private void powerOn(int slot) {
		// Powers the slot into a 33-byte ATR buffer; any nonzero result fails the calling test.
		assertEquals(0, transport.powerOn(hw, (byte) slot, (byte) 0, new byte[33], new int[1]));
	}

	@Test
	public void openReadSerialAndClose() throws Exception {
		byte[] serial = new byte[22];
		byte[] serialLength = new byte[1];
		assertTrue(hw.getSerialNumber(serial, serialLength));
		// The serial is UTF-16LE and its length is counted in bytes: "SI0001" has 6 characters, so
		// it takes 12 bytes.
		assertEquals("SI0001", new String(serial, 0, serialLength[0], StandardCharsets.UTF_16LE));

		hw.Close();
		assertFalse(hw.IsDevSet());
		// After Close the device is unset, so descriptor requests fail and slot status returns 1.
		assertFalse(hw.usbGetDesc(new byte[18], 0x80, 6, 0x100, 0, new byte[64], new int[] { 18 }));
		assertEquals(1, transport.readSlotStatus(hw, (byte) 0, new byte[1], new byte[1]));
	}

	@Test
	public void supportedModel() {
		assertTrue(CcidDescriptor.isSupportedDevice(hw, 0x9522));
		// 0x9520 is the one-slot model: the two-slot descriptor does not match it.
		assertFalse(CcidDescriptor.isSupportedDevice(hw, 0x9520));
		assertFalse(CcidDescriptor.isSupportedDevice(hw, 0x1234));

		CcidReaderManager other = new CcidReaderManager(RuntimeEnvironment.getApplication(), 0x9520);
		HardwareInterface otherHw = new HardwareInterface(HWType.eUSB);
		otherHw.Init(other, other.device);
		try {
			// Building a 4442 reader on the one-slot model must throw ReaderException; if the
			// constructor succeeds, fail() ends the test.
			new Reader4442(otherHw);
			fail();
		} catch (ReaderException expected) {
		}
	}

	@Test
	public void powerOnGivesAtrAndSlotStatus() {
		byte[] atr = new byte[33];
		int[] atrLength = new int[1];
		byte[] slotStatus = new byte[1];
		byte[] clockStatus = new byte[1];
		assertEquals(0, transport.powerOn(hw, (byte) 1, (byte) 0, atr, atrLength));
		assertEquals(4, atrLength[0]);
		// The simulated card's ATR is 4 bytes and starts with 0xA2.
		assertEquals((byte) 0xA2, atr[0]);
		assertEquals(0, transport.readSlotStatus(hw, (byte) 1, slotStatus, clockStatus));
		assertEquals(0, slotStatus[0]);

		assertEquals(0, transport.powerOffSlot(hw, (byte) 1));
		assertEquals(0, transport.readSlotStatus(hw, (byte) 1, slotStatus, clockStatus));
		// Slot status 0 means powered and 1 means unpowered.
		assertEquals(1, slotStatus[0]);

		// A slot the reader does not have fails with the reader's error.
		assertEquals(2, transport.powerOn(hw, (byte) 2, (byte) 0, atr, atrLength));
		assertEquals(0x4205, transport.getErrorCode());
		// An APDU reaches the reader, which a memory card refuses.
		powerOn(0);
		assertEquals(2, transport.transferBlock(hw, (byte) 0, (byte) 0, new byte[2], new byte[] { 0, (byte) 0xA4, 0, 0 }, 4,
				new byte[261], new int[1]));
		assertEquals(0x4000, transport.getErrorCode());
	}

	@Test
	public void sle4428ReadWriteAndPsc() throws Exception {
		powerOn(0);
		Reader4428 reader = new Reader4428(hw);
		int[] result = new int[1];
		byte[] data = new byte[200];
		int[] count = new int[1];

		// Before any PSC is verified, writes are refused. A wrong PSC returns 8 with result 2 and
		// clears one bit of the error counter at 1021, so 0xFF becomes 0xFE.
		assertEquals(8, reader.SLE4428Cmd_WriteEraseWithoutPB(10, (byte) 0x11));
		assertEquals(8, reader.SLE4428Cmd_VerifyPSCAndEraseErrorCounter((byte) 1, (byte) 2, result));
		assertEquals(2, result[0]);
		reader.SLE4428Cmd_Read8Bits(1021, 1, data, count);
		assertEquals((byte) 0xFE, data[0]);

		// The right PSC returns 0 with result 0 and restores the counter to 0xFF, as the read at
		// 1021 below confirms.
		assertEquals(0, reader.SLE4428Cmd_VerifyPSCAndEraseErrorCounter((byte) 0xFF, (byte) 0xFF, result));
		assertEquals(0, result[0]);
		// A read longer than one 123-byte chunk keeps every chunk in place.
		assertEquals(0, reader.SLE4428Cmd_WriteEraseWithoutPB(10, (byte) 0x11));
		assertEquals(0, reader.SLE4428Cmd_WriteEraseWithPB(150, (byte) 0x22));
		assertEquals(0, reader.SLE4428Cmd_Read8Bits(10, 200, data, count));
		assertEquals(200, count[0]);
		assertEquals(0x11, data[0]);
		// data[140] holds address 150, because the read starts at 10 (10 + 140 = 150).
		assertEquals(0x22, data[140]);
		// Address 150 was written with its protect bit, so it can no longer be changed.
		assertEquals(8, reader.SLE4428Cmd_WriteEraseWithoutPB(150, (byte) 0x33));

		byte[] protect = new byte[2];
		assertEquals(0, reader.SLE4428Cmd_Read9Bits(149, 2, data, protect, count));
		// Protect flags for addresses 149 and 150: 1 for the unprotected 149 and 0 for the
		// protected 150.
		assertArrayEquals(new byte[] { 1, 0 }, protect);
		assertEquals(0, reader.SLE4428Cmd_Read8Bits(1021, 1, data, count));
		assertEquals((byte) 0xFF, data[0]);

		// With no error counter bit left the card is blocked, even for the right PSC.
		assertEquals(0, reader.SLE4428Cmd_WriteErrorCounter((byte) 0));
		assertEquals(8, reader.SLE4428Cmd_VerifyPSCAndEraseErrorCounter((byte) 0xFF, (byte) 0xFF, result));
		assertEquals(2, result[0]);
	}

	@Test
	public void sle4442ReadWriteAndPsc() throws Exception {
		powerOn(1);
		Reader4442 reader = new Reader4442(hw, 1);
		byte[] security = new byte[4];
		byte[] data = new byte[4];
		int[] count = new int[1];

		// One wrong PSC on slot 1 leaves the first security byte at 6, so one of its three counter
		// bits is used up, and updates are refused.
		assertEquals(8, CardReaderExample.present4442(reader, (byte) 1, (byte) 2, (byte) 3));
		assertEquals(0, reader.SLE4442CmdReadSecurityMemory((byte) 4, security, count));
		assertEquals(6, security[0]);
		assertEquals(8, reader.SLE4442Cmd_UpdateMainMemory((byte) 0x40, (byte) 0x55));
		// A second wrong PSC leaves the last try, which still takes the right PSC.
		assertEquals(8, CardReaderExample.present4442(reader, (byte) 1, (byte) 2, (byte) 3));

		// The right PSC restores the counter to 7 and unlocks writes to main memory.
		assertEquals(0, CardReaderExample.present4442(reader, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF));
		assertEquals(0, reader.SLE4442CmdReadSecurityMemory((byte) 4, security, count));
		assertEquals(7, security[0]);
		assertEquals(0, reader.SLE4442Cmd_UpdateMainMemory((byte) 0x40, (byte) 0x55));
		assertEquals(0, reader.SLE4442Cmd_UpdateMainMemory((byte) 0x41, (byte) 0x66));
		assertEquals(0, reader.SLE4442Cmd_ReadMainMemory((byte) 0x40, (byte) 2, data, count));
		assertEquals(2, count[0]);
		assertArrayEquals(new byte[] { 0x55, 0x66 }, new byte[] { data[0], data[1] });
		// 0xF0 + 0x20 = 0x110, which runs past the 256-byte main memory, so the read is refused.
		assertEquals(8, reader.SLE4442Cmd_ReadMainMemory((byte) 0xF0, (byte) 0x20, new byte[32], count));

		// Protecting byte 3 clears bit 3 of the first protection byte, turning 0xFF into 0xF7, and
		// later updates to byte 3 are refused.
		assertEquals(0, reader.SLE4442CmdWriteProtectionMemory((byte) 3, (byte) 0xFF));
		assertEquals(0, reader.SLE4442CmdReadProtectionMemory((byte) 1, data, count));
		assertEquals((byte) 0xF7, data[0]);
		assertEquals(8, reader.SLE4442Cmd_UpdateMainMemory((byte) 3, (byte) 0));
		// The protection memory is 4 bytes long, so a 5-byte read fails.
		assertEquals(8, reader.SLE4442CmdReadProtectionMemory((byte) 5, data, count));
	}

	@Test
	public void ccidReaderStatusThroughUsbCcidLink() {
		CcidReader reader = new CcidReader(manager, manager.device, (byte) 0);
		// There is one CcidReader per slot. Slot 0 reads 1 while unpowered, even after slot 1 is
		// powered, and slot 1's reader reads 0.
		assertEquals(1, reader.readStatus());
		powerOn(1);
		assertEquals(1, reader.readStatus());
		assertEquals(0, new CcidReader(manager, manager.device, (byte) 1).readStatus());
		powerOn(0);
		assertEquals(0, reader.readStatus());
		// powerOff returns 0 and the slot status goes back to 1.
		assertEquals(0, reader.powerOff());
		assertEquals(1, reader.readStatus());
		reader.close();
		UsbCcidLink link = new UsbCcidLink();
		// After reader.close, a new link can open the same device.
		assertTrue(link.open(manager, manager.device));
		link.close();
	}
}
