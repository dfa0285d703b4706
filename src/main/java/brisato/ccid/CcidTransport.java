/*
 * Builds CCID bulk commands, sends them over either a UsbCcidLink or a HardwareInterface, and
 * decodes the reply header into small integer result codes. Every command starts with a 10-byte
 * header holding the message type, length, slot, sequence number and three parameter bytes, and
 * any payload follows it. Calls through HardwareInterface take statusLock with tryLock, so an
 * overlapping call returns 3 instead of blocking, and they record the reader's status and error
 * bytes for getErrorCode. Results are 0 for success, 1 for a transfer failure or unexpected reply,
 * 2 for a reader-reported error, and 5 or 17 for the card states decoded from the status byte.
 */
package brisato.ccid;

import brisato.hw.HardwareInterface;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class CcidTransport {
   /**
    * Holds (status byte << 8) + error byte from the last HardwareInterface call that got an error
    * reply, or 0.
    */
   private int status;
   /**
    * Shared by all instances and reset by every constructor; it numbers HardwareInterface commands
    * and wraps from 127 to -128 as a byte.
    */
   private static byte commandIndex = 0;
   /**
    * Per-instance sequence number used only for UsbCcidLink commands.
    */
   private byte secondCommandIndex;
   public byte[] memberByteArray;
   public byte secondStatusStorage;
   public byte statusStorage;

   /**
    * Guards each HardwareInterface exchange and the status field; because of tryLock, a second
    * thread gets 3 rather than waiting.
    */
   private Lock statusLock;

   public CcidTransport() {
      commandIndex = 0;
      this.secondStatusStorage = 0;
      this.memberByteArray = new byte[2];
      this.statusStorage = 0;
      this.statusLock = new ReentrantLock();
      this.secondCommandIndex = 0;
   }

   // Sends a 10-byte command over the USB link and expects an RDR_to_PC_SlotStatus (0x81) reply.
   private int sendLinkCommand(UsbCcidLink link, byte messageType, byte slot, byte[] parameters, byte[] slotStatus, byte[] clockStatus) throws NullPointerException {
      // This path takes no lock and does not update status, so getErrorCode says nothing about
      // link commands.
      byte[] command = new byte[10];
      byte[] reply = new byte[10];
      // Stays 1 unless a slot-status reply arrives, so thrown exceptions and wrong reply types
      // both end as 1.
      int result = 1;
      int[] replyLength = new int[1];

      try {
         command[0] = messageType;
         command[1] = 0;
         command[2] = 0;
         command[3] = 0;
         command[4] = 0;
         command[5] = slot;
         command[6] = this.secondCommandIndex++;
         command[7] = parameters[0];
         command[8] = parameters[1];
         command[9] = parameters[2];
         // replyLength is in/out: 10 is the buffer size offered, and receive overwrites it with
         // the count of bytes read.
         replyLength[0] = 10;
         if (!link.transmit(command, 10)) {
            return 1;
         }

         if (!link.receive(reply, replyLength)) {
            return 1;
         }

         if ((reply[0] & 255) == 129) {
            int state = reply[7] & 255;
            slotStatus[0] = reply[7];
            // Any bit in the high nibble of the status byte marks a failed command. Status 0x41
            // gives 2, while 0x01 gives 0 and copies reply byte 9 into clockStatus[0].
            if ((state & 240) == 0) {
               clockStatus[0] = reply[9];
               return 0;
            }

            result = 2;
         }
      } catch (Exception ignored) {
      }

      return result;
   }

   // Exchanges a parameters command and expects an RDR_to_PC_Parameters (0x82) reply.
   private int exchangeParameters(HardwareInterface hardware, byte messageType, byte slot, byte[] data, int length, byte[] response, int[] responseLength, byte[] protocol) throws NullPointerException {
      // Header plus payload; the 271-byte reply buffer leaves room for 261 data bytes after the
      // 10-byte header.
      int commandLength = length + 10;
      byte[] command = new byte[commandLength];
      byte[] reply = new byte[271];
      int result = 1;
      int[] replyLength = new int[1];
      if (!this.statusLock.tryLock()) {
         return 3;
      }

      this.status = 0;

      try {
         command[0] = messageType;
         // Only the low byte of the payload length is written here, and bytes 2-4 stay 0.
         command[1] = (byte) length;
         command[2] = 0;
         command[3] = 0;
         command[4] = 0;
         command[5] = slot;
         command[6] = commandIndex++;
         // protocol[0] is both the protocol number sent and an output, replaced from reply byte 9
         // on success.
         command[7] = protocol[0];
         command[8] = 0;
         command[9] = 0;
         replyLength[0] = 271;

         for (int i = 0; i < length; i++) {
            command[i + 10] = data[i];
         }

         if (!hardware.Tx(command, commandLength)) {
            this.statusLock.unlock();
            return 1;
         }

         if (!hardware.Rx(reply, replyLength)) {
            this.statusLock.unlock();
            return 1;
         }

         if ((reply[0] & 255) != 130) {
            this.statusLock.unlock();
            return 1;
         }

         int state = reply[7] & 255;
         // The error code joins the status and error bytes; for example, status 0x40 with error
         // 0xFE gives 0x40FE.
         if ((state & 240) != 0) {
            this.status = (state << 8) + (reply[8] & 255);
            result = 2;
         } else {
            // Bits 0-1 of the status byte give the card state: 1 gives 17, 2 gives 5, and 0 or 3
            // counts as success and copies the data.
            int commandStatus = state & 3;
            if (commandStatus == 1) {
               this.status = (state << 8) + (reply[8] & 255);
               result = 17;
            } else {
               if (commandStatus != 2) {
                  // Rejects a reply shorter than its header, or one whose payload would not fit
                  // the caller's response array.
                  if (replyLength[0] < 10 || replyLength[0] > reply.length || replyLength[0] - 10 > response.length) {
                     this.statusLock.unlock();
                     return 1;
                  }

                  responseLength[0] = replyLength[0] - 10;
                  protocol[0] = reply[9];

                  for (int i = 0; i < replyLength[0] - 10; i++) {
                     response[i] = reply[i + 10];
                  }

                  this.statusLock.unlock();
                  return 0;
               }

               this.status = (state << 8) + (reply[8] & 255);
               result = 5;
            }
         }
      } catch (Exception ex) {
      }

      // Reached after an error status or a caught exception; on every path the lock is released
      // once before returning.
      this.statusLock.unlock();
      return result;
   }

   // Sends a 10-byte command to a slot and expects an RDR_to_PC_SlotStatus (0x81) reply.
   private int sendSlotCommand(HardwareInterface hardware, byte messageType, byte slot, byte[] parameters, byte[] slotStatus, byte[] clockStatus) throws NullPointerException {
      byte[] command = new byte[10];
      byte[] reply = new byte[10];
      int result = 1;
      int[] replyLength = new int[1];
      // The same 10-byte exchange as sendLinkCommand, but through HardwareInterface, under
      // statusLock and with the shared commandIndex.
      if (!this.statusLock.tryLock()) {
         return 3;
      }

      this.status = 0;

      try {
         command[0] = messageType;
         command[1] = 0;
         command[2] = 0;
         command[3] = 0;
         command[4] = 0;
         command[5] = slot;
         command[6] = commandIndex++;
         command[7] = parameters[0];
         command[8] = parameters[1];
         command[9] = parameters[2];
         replyLength[0] = 10;
         if (!hardware.Tx(command, 10)) {
            this.statusLock.unlock();
            return 1;
         }

         if (!hardware.Rx(reply, replyLength)) {
            this.statusLock.unlock();
            return 1;
         }

         if ((reply[0] & 255) != 129) {
            this.statusLock.unlock();
            return 1;
         }

         int state = reply[7] & 255;
         slotStatus[0] = reply[7];
         // Success needs a clear high nibble; slotStatus[0] gets the raw status byte whether or
         // not the command succeeded.
         if ((state & 240) == 0) {
            clockStatus[0] = reply[9];
            this.statusLock.unlock();
            return 0;
         }

         this.status = (state << 8) + (reply[8] & 255);
         result = 2;
      } catch (Exception ex) {
      }

      this.statusLock.unlock();
      return result;
   }

   // Reads an RDR_to_PC_DataBlock (0x80) reply, waiting while the reader requests more time.
   private static int receiveDataBlock(HardwareInterface hardware, byte[] reply, int[] replyLength) throws NullPointerException {
      while (true) {
         boolean received;
         try {
            received = hardware.Rx(reply, replyLength);
         } catch (Exception ex) {
            return 1;
         }

         if (!received) {
            return 1;
         }

         // A reported length beyond the 271-byte buffer counts as failure.
         if (replyLength[0] > 271) {
            return 1;
         }

         if ((reply[0] & 255) != 128) {
            return 1;
         }

         // Only status byte 0x80 keeps the loop going; any other value returns 0 and leaves the
         // reply for the caller to decode.
         if ((reply[7] & 255) != 128) {
            break;
         }

         try {
            // An interruption is ignored, and the loop reads again.
            Thread.sleep(80L);
         } catch (InterruptedException ex) {
         }

         // Rx replaced replyLength with the count of bytes read, so the full buffer size must be
         // offered again before the next read.
         replyLength[0] = 271;
      }

      return 0;
   }

   // Sends a command with a data payload and reads the data block reply.
   private int sendDataCommand(HardwareInterface hardware, byte messageType, byte slot, byte[] parameters, byte[] data, int length, byte[] response, int[] responseLength) throws NullPointerException {
      int commandLength = length + 10;
      byte[] command = new byte[commandLength];
      byte[] reply = new byte[271];
      int result = 1;
      int[] replyLength = new int[1];
      if (!this.statusLock.tryLock()) {
         return 3;
      }

      this.status = 0;

      try {
         command[0] = messageType;
         // The payload length is written little-endian into bytes 1 and 2, so 300 becomes 44 and
         // 1.
         command[1] = (byte) (length % 256);
         command[2] = (byte) (length / 256);
         command[3] = 0;
         command[4] = 0;
         command[5] = slot;
         command[6] = commandIndex++;
         command[7] = parameters[0];
         command[8] = parameters[1];
         command[9] = parameters[2];

         for (int i = 0; i < length; i++) {
            command[i + 10] = data[i];
         }

         replyLength[0] = 271;
         if (!hardware.Tx(command, commandLength)) {
            this.statusLock.unlock();
            return 1;
         }

         // A nonzero result from the read can only be 1, and it is passed straight back.
         int received = receiveDataBlock(hardware, reply, replyLength);
         if (received != 0) {
            this.statusLock.unlock();
            return received;
         }

         int state = reply[7] & 255;
         // Only bits 6-7 (mask 0xC0) count as failure here, so a status with only bits 4-5 set
         // still goes on to the card-state checks.
         if ((state & 192) == 0) {
            int commandStatus = state & 3;
            if (commandStatus == 1) {
               this.status = (state << 8) + (reply[8] & 255);
               result = 17;
            } else {
               if (commandStatus != 2) {
                  if (replyLength[0] < 10 || replyLength[0] > reply.length || replyLength[0] - 10 > response.length) {
                     this.statusLock.unlock();
                     return 1;
                  }

                  // Success copies the payload that follows the 10-byte header; a 30-byte reply
                  // gives responseLength 20.
                  responseLength[0] = replyLength[0] - 10;

                  for (int i = 0; i < replyLength[0] - 10; i++) {
                     response[i] = reply[i + 10];
                  }

                  this.statusLock.unlock();
                  return 0;
               }

               this.status = (state << 8) + (reply[8] & 255);
               result = 5;
            }
         } else {
            this.status = (state << 8) + (reply[8] & 255);
            result = 2;
         }
      } catch (Exception ex) {
      }

      this.statusLock.unlock();
      return result;
   }

   /**
    * Each locked call clears status to 0 before sending, so a transfer failure (1) leaves 0, while
    * a busy return (3) leaves the previous value.
    */
   public final int getErrorCode() {
      return this.status;
   }

   /**
    * Power-off (0x63) over the USB link with all-zero parameters; the status bytes of the reply go
    * into local arrays that are then dropped.
    */
   public final int powerOff(UsbCcidLink link, byte slot) {
      byte messageType = 99;
      byte[] parameters = new byte[3];
      byte[] slotStatus = new byte[1];
      byte[] clockStatus = new byte[2];
      return this.sendLinkCommand(link, messageType, slot, parameters, slotStatus, clockStatus);
   }

   /**
    * Slot-status query (0x65): on success, slotStatus[0] receives the status byte and
    * clockStatus[0] receives reply byte 9.
    */
   public final int getSlotStatus(UsbCcidLink link, byte slot, byte[] slotStatus, byte[] clockStatus) {
      byte messageType = 101;
      byte[] parameters = new byte[3];
      return this.sendLinkCommand(link, messageType, slot, parameters, slotStatus, clockStatus);
   }

   public final int powerOffSlot(HardwareInterface hardware, byte slot) {
      byte messageType = 99;
      byte[] parameters = new byte[3];
      byte[] slotStatus = new byte[1];
      byte[] clockStatus = new byte[2];
      return this.sendSlotCommand(hardware, messageType, slot, parameters, slotStatus, clockStatus);
   }

   /**
    * Block transfer (0x6F); the three parameter bytes are blockWait followed by the two
    * levelParameter bytes.
    */
   public final int transferBlock(HardwareInterface hardware, byte slot, byte blockWait, byte[] levelParameter, byte[] data, int length, byte[] response, int[] responseLength) {
      byte messageType = 111;
      byte[] parameters = new byte[]{blockWait, levelParameter[0], levelParameter[1]};
      return this.sendDataCommand(hardware, messageType, slot, parameters, data, length, response, responseLength);
   }

   /**
    * Power-on (0x62) carries the voltage in the first parameter byte and no payload, and the
    * returned data block fills atr and atrLength. The null data is never read because length is 0.
    */
   public final int powerOn(HardwareInterface hardware, byte slot, byte voltage, byte[] atr, int[] atrLength) {
      byte messageType = 98;
      byte[] parameters = new byte[3];
      parameters[0] = voltage;
      return this.sendDataCommand(hardware, messageType, slot, parameters, null, 0, atr, atrLength);
   }

   // PC_to_RDR_Escape, expects an RDR_to_PC_Escape (0x83) reply.
   public final int escape(HardwareInterface hardware, byte slot, byte[] data, int length, byte[] response, int[] responseLength) {
      byte messageType = 107;
      int commandLength = length + 10;
      byte[] command = new byte[commandLength];
      byte[] reply = new byte[271];
      int[] replyLength = new int[1];
      if (!this.statusLock.tryLock()) {
         return 3;
      }

      this.status = 0;
      // The default of 2 is what remains when the reader reports an error in the high nibble; an
      // exception changes it to 1.
      int result = 2;

      try {
         command[0] = messageType;
         command[1] = (byte) (length % 256);
         command[2] = (byte) (length / 256);
         command[3] = 0;
         command[4] = 0;
         command[5] = slot;
         command[6] = commandIndex++;
         command[7] = 0;
         command[8] = 0;
         command[9] = 0;

         for (int i = 0; i < length; i++) {
            command[i + 10] = data[i];
         }

         replyLength[0] = 271;
         if (!hardware.Tx(command, commandLength)) {
            this.statusLock.unlock();
            return 1;
         }

         if (!hardware.Rx(reply, replyLength)) {
            this.statusLock.unlock();
            return 1;
         }

         if ((reply[0] & 255) != 131) {
            this.statusLock.unlock();
            return 1;
         }

         int state = reply[7] & 255;
         if ((state & 240) != 0) {
            this.status = (state << 8) + (reply[8] & 255);
         } else {
            // The same bounds check as the other data replies: the header must be present and the
            // payload must fit response.
            if (replyLength[0] < 10 || replyLength[0] > reply.length || replyLength[0] - 10 > response.length) {
               this.statusLock.unlock();
               return 1;
            }

            for (int i = 0; i < replyLength[0] - 10; i++) {
               response[i] = reply[i + 10];
            }

            responseLength[0] = replyLength[0] - 10;
            this.statusLock.unlock();
            return 0;
         }
      } catch (Exception ex) {
         result = 1;
      }

      this.statusLock.unlock();
      return result;
   }

   /**
    * Sends data as the parameter block (0x61), with protocol[0] as the protocol number.
    */
   public final int setParameters(HardwareInterface hardware, byte slot, byte[] data, int length, byte[] response, int[] responseLength, byte[] protocol) {
      byte messageType = 97;
      return this.exchangeParameters(hardware, messageType, slot, data, length, response, responseLength, protocol);
   }

   public final int readSlotStatus(HardwareInterface hardware, byte slot, byte[] slotStatus, byte[] clockStatus) {
      byte messageType = 101;
      byte[] parameters = new byte[3];
      return this.sendSlotCommand(hardware, messageType, slot, parameters, slotStatus, clockStatus);
   }

   public final int getParameters(HardwareInterface hardware, byte slot, byte[] response, int[] responseLength, byte[] protocol) {
      // protocol[0] is cleared because exchangeParameters sends it as byte 7; on success it is
      // replaced with the protocol byte from the reply.
      protocol[0] = 0;
      byte messageType = 108;
      return this.exchangeParameters(hardware, messageType, slot, null, 0, response, responseLength, protocol);
   }
}
