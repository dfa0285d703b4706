/*
 * Answers bulk and control transfers from the in-process reader instead of a real device, unlike
 * Android's UsbDeviceConnection; every timeout is ignored, and claiming, releasing and closing do
 * nothing, with claim and release always returning true.
 */
package standin.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;

/**
 * Stand-in for a USB device: an open connection to the stand-in CCID reader (CcidReaderManager).
 * Bulk OUT packets are joined into whole CCID messages, each answered with one reply that the next
 * bulk IN transfer returns; control requests are answered by the reader.
 */
public class CcidReaderConnection extends UsbDeviceConnection {
    private final CcidReaderManager reader;
    private final ByteArrayOutputStream message = new ByteArrayOutputStream();
    private final ArrayDeque<byte[]> replies = new ArrayDeque<>();

    CcidReaderConnection(CcidReaderManager reader) {
        super(reader.device);
        this.reader = reader;
    }

    @Override
    public boolean claimInterface(UsbInterface usbInterface, boolean force) {
        return true;
    }

    @Override
    public boolean releaseInterface(UsbInterface usbInterface) {
        return true;
    }

    @Override
    public void close() {
    }

    @Override
    public int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        return copy(reader.controlRequest(requestType, request, value, index), buffer, length);
    }

    @Override
    public int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
            return copy(replies.poll(), buffer, length);
        }
        message.write(buffer, 0, length);
        byte[] m = message.toByteArray();
        if (m.length >= 10 && m.length >= 10 + (m[1] & 0xFF | (m[2] & 0xFF) << 8 | (m[3] & 0xFF) << 16)) {
            replies.add(reader.answer(m));
            message.reset();
        }
        return length;
    }

    private static int copy(byte[] data, byte[] buffer, int length) {
        if (data == null) {
            return -1;
        }
        int n = Math.min(length, data.length);
        System.arraycopy(data, 0, buffer, 0, n);
        return n;
    }
}
