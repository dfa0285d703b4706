/*
 * Binds a USB-backed HardwareInterface and a slot at construction, refusing unsupported product
 * ids. It then drives CcidTransport for that slot: switchMode sends the mode's payload through
 * escape and selects the mode through setParameters, stopping at the first non-zero code.
 */
package brisato.ccid;

import android.hardware.usb.UsbDevice;

import brisato.hw.HardwareInterface;

/**
 * Base of the memory-card readers. It checks that the device is a supported reader model, switches
 * the reader's card mode and passes escape frames to one slot of it.
 */
public class Reader {

	protected HardwareInterface hw;
	protected byte slotOffset;
	private CcidTransport transport = new CcidTransport();

	public Reader(HardwareInterface hw) throws IllegalArgumentException, ReaderException {
		this(hw, (byte) 0);
	}

	public Reader(HardwareInterface hw, byte slot) throws IllegalArgumentException, ReaderException {
		this.hw = hw;
		this.slotOffset = slot;
		// The device object must be a UsbDevice, or the cast throws before the model check runs.
		if (!CcidDescriptor.isSupportedDevice(hw, ((UsbDevice) hw.getmDevObj()).getProductId())) {
			throw new ReaderException("reader model is not supported");
		}
	}

	/**
	 * Sends the mode's payload image (chosen by ProtocolTable from the firmware version, the
	 * device's "major.minor" version) as an escape, then selects the mode as the slot's protocol
	 * number. Returns 0 on success.
	 */
	public int switchMode(byte mode) {
		// The version needs at least two numeric parts, each within byte range: "1.10" becomes {1,
		// 10}.
		String[] version = ((UsbDevice) hw.getmDevObj()).getVersion().split("\\.");
		ProtocolTable table = new ProtocolTable(new byte[] { Byte.parseByte(version[0]), Byte.parseByte(version[1]) }, mode);
		if (!table.isSupported()) {
			// An unsupported mode returns 8 before any escape or setParameters call.
			return 8;
		}
		byte[] response = new byte[261];
		int[] responseLength = new int[1];
		// A zero-length payload skips the escape and goes straight to selecting the mode.
		if (table.length > 0) {
			int ret = escape(table.payload, table.length, response, responseLength);
			if (ret != 0) {
				return ret;
			}
		}
		return transport.setParameters(hw, slotOffset, null, 0, response, responseLength, new byte[] { mode });
	}

	public int escape(byte[] cmd, int len, byte[] resp, int[] respLen) {
		return transport.escape(hw, slotOffset, cmd, len, resp, respLen);
	}
}
