/*
 * Stands in for Android's UsbManager with one built-in reader: unlike the real manager, which asks
 * the system service, hasPermission is true for that device alone without any grant, and
 * openDevice returns an in-process connection for it and null for any other device.
 */
package standin.usb;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for a USB device: a two-slot CCID smart-card reader, reached through Android's own
 * UsbManager. Slot 0 holds an SLE4428 card and slot 1 an SLE4442 card (see MemoryCard). It answers
 * the descriptor requests and the CCID messages that the brisato library sends (power on/off, slot
 * status, parameters, escape). The card-mode images sent by escape are taken but not run; the mode
 * is the protocol number set by SetParameters.
 */
public class CcidReaderManager extends UsbManager {
    static final String VERSION = "1.20", SERIAL = "SI0001";
    // The configuration (interface, CCID class descriptor with bMaxSlotIndex 1, endpoints), the
    // clock frequency (3700 kHz) and the 53 data rates this reader model reports.
    static final String CONFIGURATION = "09025d00010100801909040000030b00000036210001010303000000740e0000740e000001da26"
            + "000048db040035fe0000000700000000000000be0402000f010000ffff000000010705810304002007050202100000"
            + "07058302100000";
    static final String CLOCK = "740e0000";
    static final String DATA_RATES = "0f070000c507000069090000b7090000f30c00001d0e00008a0f0000d21200006d130000e7190000"
            + "3b1c0000151f0000a3250000da260000ce330000753800002a3e0000474b0000b44d0000b05400003f5d00009b670000"
            + "ea7000008f740000547c0000258d00008e960000699b00005fa9000031bc000043c2000037cf0000d5e100001de90000"
            + "a8f80000040301004a1a01001b2d0100d2360100bf52010062780100868401006d9e0100a9c301003bd2010008060200"
            + "93340200375a0200a46d02000d090300da3c03005287030048db0400";

    public final UsbDevice device;
    private final MemoryCard[] cards = { new MemoryCard.Sle4428(), new MemoryCard.Sle4442() };
    private final boolean[] powered = new boolean[2];
    private final int[] modes = new int[2];

    /** The reader reports the given product id; its descriptors are those of the two-slot model. */
    public CcidReaderManager(Context context, int productId) {
        super(context, null);
        UsbInterface ccid = new UsbInterface(0, 0, null, 11, 0, 0);
        ccid.setEndpoints(new UsbEndpoint[] { new UsbEndpoint(0x81, 3, 4, 0x20), new UsbEndpoint(0x02, 2, 16, 0),
                new UsbEndpoint(0x83, 2, 16, 0) });
        UsbConfiguration configuration = new UsbConfiguration(1, null, 0x80, 0x19);
        configuration.setInterfaces(new UsbInterface[] { ccid });
        device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1209, productId, 0, 0, 0, "Stand-in", "CCID reader",
                VERSION, new UsbConfiguration[] { configuration }, SERIAL, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return SERIAL;
                    }
                });
    }

    @Override
    public boolean hasPermission(UsbDevice usbDevice) {
        return usbDevice == device;
    }

    @Override
    public UsbDeviceConnection openDevice(UsbDevice usbDevice) {
        return usbDevice == device ? new CcidReaderConnection(this) : null;
    }

    static byte[] hex(String text) {
        byte[] bytes = new BigInteger("1" + text, 16).toByteArray();
        return Arrays.copyOfRange(bytes, 1, bytes.length);
    }

    /** The answer to a control IN request, or null (a stall) for one the reader does not know. */
    byte[] controlRequest(int requestType, int request, int value, int index) {
        if (requestType == 0xA1) {
            return request == 2 ? hex(CLOCK) : request == 3 ? hex(DATA_RATES) : null;
        }
        if (requestType != 0x80 || request != 6) {
            return null;
        }
        int bcd = Integer.parseInt(VERSION.replace(".", ""), 16), vendor = device.getVendorId(), product = device.getProductId();
        byte[] serial = SERIAL.getBytes(StandardCharsets.UTF_16LE);
        switch (value) {
        case 0x0100: // device descriptor, iSerialNumber 3
            return new byte[] { 18, 1, 0, 2, 0, 0, 0, 16, (byte) vendor, (byte) (vendor >> 8), (byte) product,
                    (byte) (product >> 8), (byte) bcd, (byte) (bcd >> 8), 1, 2, 3, 1 };
        case 0x0200:
            return hex(CONFIGURATION);
        case 0x0300: // language ids: en-US
            return new byte[] { 4, 3, 0x09, 0x04 };
        case 0x0303:
            if (index != 0x0409) {
                return null;
            }
            byte[] string = new byte[serial.length + 2];
            string[0] = (byte) string.length;
            string[1] = 3;
            System.arraycopy(serial, 0, string, 2, serial.length);
            return string;
        default:
            return null;
        }
    }

    /** The reply to one whole CCID message. */
    byte[] answer(byte[] message) {
        int type = message[0] & 0xFF, slot = message[5];
        if (slot < 0 || slot >= cards.length) {
            return reply(type, message, 0x42, 5, 0, new byte[0]); // no such slot
        }
        MemoryCard card = cards[slot];
        switch (type) {
        case 0x62: // IccPowerOn
            powered[slot] = true;
            card.reset();
            return reply(type, message, 0, 0, 0, card.atr);
        case 0x63: // IccPowerOff
            powered[slot] = false;
            return reply(type, message, 1, 0, 3, new byte[0]);
        case 0x65: // GetSlotStatus
            return reply(type, message, powered[slot] ? 0 : 1, 0, powered[slot] ? 0 : 3, new byte[0]);
        case 0x61: // SetParameters: the protocol number selects the card mode
            modes[slot] = message[7];
            // fall through
        case 0x6C: // GetParameters
            return reply(type, message, powered[slot] ? 0 : 1, 0, modes[slot], new byte[0]);
        case 0x6B: // Escape: a card frame, or a mode image (taken, not run)
            byte[] frame = Arrays.copyOfRange(message, 10, message.length);
            if (frame.length != 11 || frame[0] != 0x40) {
                return reply(type, message, 0, 0, 0, new byte[0]);
            }
            byte[] data = powered[slot] && modes[slot] == card.mode ? card.command(frame) : null;
            return data == null ? reply(type, message, 0x40 | (powered[slot] ? 0 : 1), 0, 0, new byte[0])
                    : reply(type, message, 0, 0, 0, data);
        default: // XfrBlock: a memory card takes no APDU (bError 0: command not supported)
            return reply(type, message, 0x40 | (powered[slot] ? 0 : 1), 0, 0, new byte[0]);
        }
    }

    private static byte[] reply(int type, byte[] message, int status, int error, int specific, byte[] data) {
        byte[] reply = Arrays.copyOf(new byte[10], 10 + data.length);
        reply[0] = (byte) (type == 0x63 || type == 0x65 ? 0x81 : type == 0x61 || type == 0x6C ? 0x82 : type == 0x6B ? 0x83 : 0x80);
        reply[1] = (byte) data.length;
        reply[2] = (byte) (data.length >> 8);
        reply[5] = message[5];
        reply[6] = message[6];
        reply[7] = (byte) status;
        reply[8] = (byte) error;
        reply[9] = (byte) specific;
        System.arraycopy(data, 0, reply, 10, data.length);
        return reply;
    }
}
