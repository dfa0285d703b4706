/*
 * Wraps a CcidChannel, with its own CcidTransport, for one slot and turns slot-status reads into a
 * single code; it also offers power-off, a status refresh and close.
 */
package brisato.ccid;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public final class CcidReader {
   private CcidChannel channel;
   private byte[] settings = new byte[4];

   public CcidReader(UsbManager manager, UsbDevice device, byte slot) {
      this.settings[0] = 0;
      this.settings[1] = 0;
      this.settings[2] = 0;
      this.settings[3] = 3;
      this.channel = new CcidChannel(manager, device, new CcidTransport(), slot);
   }

   public final int readStatus() {
      int[] state = new int[1];
      int result = this.channel.readSlotStatus(state);
      // A slot state above 5 yields the transport result instead; for example, state 2 is returned
      // as 2.
      return state[0] > 5 ? result : state[0];
   }

   public final int powerOff() {
      return this.channel.powerOff();
   }

   public final int refreshStatus() {
      int[] state = new int[1];
      this.channel.readSlotStatus(state);
      int result = this.channel.powerOff();
      // Status is read again only when power-off failed, and that read's result is returned; a
      // successful power-off returns 0.
      return result != 0 ? this.channel.readSlotStatus(state) : result;
   }

   public final void close() {
      this.channel.close();
   }
}
