/*
 * Opens the smart-card interface of an Android USB device, finds its bulk OUT and bulk IN
 * endpoints, and moves raw byte buffers through them. open must succeed before transmit or receive
 * will do anything. Both refuse to run while another transfer holds transferLock, returning false
 * instead of waiting. close releases the claimed interface and returns every field to its unopened
 * state.
 */
package brisato.ccid;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class UsbCcidLink {
   private UsbDevice device;
   private UsbInterface usbInterface;
   private UsbDeviceConnection connection;
   private int[] transferState;
   private UsbEndpoint bulkOut;
   private UsbEndpoint bulkIn;
   private boolean opened;
   private Lock transferLock;

   public UsbCcidLink() {
      this.reset();
      this.transferLock = new ReentrantLock();
   }

   /**
    * Needs both a device and a successful claim, so a failed open leaves this false.
    */
   private boolean isOpen() {
      return this.device != null && this.opened;
   }

   private void reset() {
      this.bulkIn = null;
      this.device = null;
      this.usbInterface = null;
      this.bulkOut = null;
      this.opened = false;
      this.connection = null;
      this.transferState = null;
   }

   /**
    * Always returns false, whether or not a connection existed.
    */
   public final boolean close() {
      if (this.connection != null) {
         this.connection.releaseInterface(this.usbInterface);
         this.connection.close();
      }

      this.reset();
      return false;
   }

   public final boolean open(UsbManager manager, UsbDevice device) throws IllegalArgumentException {
      if (device != null && manager != null) {
         this.device = device;
         int interfaceCount = this.device.getInterfaceCount();

         // smart card (CCID) class 11, subclass 0
         for (int i = 0; i < interfaceCount; i++) {
            UsbInterface candidate = this.device.getInterface(i);
            if (candidate.getInterfaceClass() == 11 && candidate.getInterfaceSubclass() == 0) {
               this.usbInterface = candidate;
            }
         }

         if (this.usbInterface != null) {
            // bulk endpoints (type 2): direction 0 is host to device
            for (int i = 0; i < this.usbInterface.getEndpointCount(); i++) {
               UsbEndpoint endpoint = this.usbInterface.getEndpoint(i);
               if (endpoint.getType() == 2) {
                  if (endpoint.getDirection() == 0) {
                     this.bulkOut = endpoint;
                  } else {
                     this.bulkIn = endpoint;
                  }
               } else if (endpoint.getType() == 3) {
                  endpoint.getDirection();
               }
            }

            if (this.bulkOut != null && this.bulkIn != null) {
               this.transferState = new int[2];
               this.transferState.equals(this.opened);
               this.connection = manager.openDevice(this.device);
               // claimInterface with force set to true may disconnect a kernel driver; opened is
               // true only if the device opened and the claim succeeded.
               this.opened = this.connection != null && this.connection.claimInterface(this.usbInterface, true);
            }

            return this.opened;
         }

         return false;
      }

      return false;
   }

   public final boolean transmit(byte[] data, int length) throws IOException, IllegalArgumentException {
      int maxPacketSize = this.bulkOut.getMaxPacketSize();
      byte[] packet = new byte[maxPacketSize];
      if (!this.isOpen()) {
         return false;
      }

      // Because of tryLock, a concurrent transfer makes this call fail at once rather than queue.
      if (!this.transferLock.tryLock()) {
         return false;
      }

      int offset = 0;

      while (true) {
         int end = offset + maxPacketSize;
         // Splits the message into packet-sized chunks: 271 bytes with 64-byte packets go out as
         // 64, 64, 64, 64 and 15.
         int chunkSize = end >= length ? length - offset : maxPacketSize;

         for (int i = 0; i < maxPacketSize; i++) {
            packet[i] = 0;
         }

         System.arraycopy(data, offset, packet, 0, chunkSize);
         // The timeout is in milliseconds, and any negative return aborts the whole message.
         if (this.connection.bulkTransfer(this.bulkOut, packet, chunkSize, 1000000) < 0) {
            this.transferLock.unlock();
            return false;
         }

         // A length that is an exact multiple of the packet size ends on a full chunk, so no empty
         // packet is sent.
         if (end >= length) {
            this.transferLock.unlock();
            return true;
         }

         offset = end;
      }
   }

   public final boolean receive(byte[] buffer, int[] length) throws IOException, IllegalArgumentException {
      if (!this.isOpen()) {
         return false;
      }

      if (!this.transferLock.tryLock()) {
         return false;
      }

      // length[0] goes in as the buffer capacity and comes back as the count of bytes read, or as
      // a negative value on failure.
      length[0] = this.connection.bulkTransfer(this.bulkIn, buffer, length[0], 1000000);
      this.transferLock.unlock();
      return length[0] >= 0;
   }
}
