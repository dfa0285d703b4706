/*
 * Binds one reader slot to a USB link that is opened at construction, and forwards power-off and
 * slot-status requests to the transport over that link. close releases the link.
 */
package brisato.ccid;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public final class CcidChannel {
   private CcidTransport transport;
   private UsbCcidLink link;
   private byte slot;

   public CcidChannel(UsbManager manager, UsbDevice device, CcidTransport transport, byte slot) {
      this.transport = transport;
      this.slot = slot;
      this.link = new UsbCcidLink();
      this.link.open(manager, device);
   }

   public final int powerOff() {
      if (this.link != null && this.transport != null) {
         return this.transport.powerOff(this.link, this.slot);
      }

      // 255 signals that no link or transport is available, and is kept apart from the transport's
      // own codes.
      return 255;
   }

   public final int readSlotStatus(int[] state) {
      byte[] slotStatus = new byte[2];
      byte[] clockStatus = new byte[2];
      if (this.link != null && this.transport != null) {
         int result = this.transport.getSlotStatus(this.link, this.slot, slotStatus, clockStatus);
         byte statusByte = slotStatus[0];
         // The slot status byte is masked to 0..255 before it is stored in state[0].
         state[0] = clockStatus[1] >> 8 | statusByte & 255;
         return result;
      }

      return 255;
   }

   public final void close() {
      if (this.link != null) {
         this.link.close();
      }
   }
}
