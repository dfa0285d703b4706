/*
 * Both cards keep their state in plain arrays that reset and command share: a PSC counts as
 * verified only while every entry of matched is true, and reset clears those entries. A host must
 * therefore compare the PSC again after each power-on before any write succeeds. A compare is
 * accepted only while the error counter is non-zero, or when the last counter write spent a try.
 */
package standin.usb;

import java.util.Arrays;

/**
 * Stand-in for the memory cards in the stand-in USB reader's slots (see CcidReaderManager): an
 * SLE4428 and an SLE4442, each with its memory, protection bits, PSC and error counter. They
 * answer the reader's escape frames (40 8x lenLo lenHi ? wr 03 00 cmd addr data) from that state.
 */
abstract class MemoryCard {
    final int mode;
    final byte[] atr;
    final byte[] memory;
    final boolean[] isProtected;
    final boolean[] matched;
    /** The error counter's last write spent a try: the presentation it began may compare its PSC. */
    boolean spent;

    MemoryCard(int mode, byte[] atr, int size, int pscBytes) {
        this.mode = mode;
        this.atr = atr;
        memory = new byte[size];
        Arrays.fill(memory, (byte) 0xFF);
        isProtected = new boolean[size];
        matched = new boolean[pscBytes];
    }

    /** A power-on ends the last PSC presentation. */
    void reset() {
        Arrays.fill(matched, false);
        spent = false;
    }

    boolean verified() {
        for (boolean m : matched) {
            if (!m) {
                return false;
            }
        }
        return true;
    }

    /** The reply bytes to a frame, or null when the card does not know the command. */
    abstract byte[] command(byte[] frame);

    static int length(byte[] frame) {
        return frame[2] & 0xFF | (frame[3] & 0xFF) << 8;
    }

    /** SLE4428: 1024 bytes, a protection bit per byte, error counter at 1021, PSC at 1022-1023. */
    static final class Sle4428 extends MemoryCard {
        static final int COUNTER = 1021, PSC = 1022;
        static final byte WRITTEN = 0x5A, VERIFIED = 0x02, REFUSED = 0x00;

        Sle4428() {
            super(3, new byte[] { (byte) 0x92, 0x23, 0x10, (byte) 0x91 }, 1024, 2);
        }

        private byte read(int address) {
            return address >= PSC && !verified() ? 0 : memory[address];
        }

        @Override
        byte[] command(byte[] frame) {
            int address = (frame[8] & 0xC0) << 2 | frame[9] & 0xFF;
            byte data = frame[10];
            boolean ok;
            switch (frame[8] & 0x3F) {
            case 0x0E: // read data
                byte[] bytes = new byte[Math.min(length(frame), 1024 - address)];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = read(address + i);
                }
                return bytes;
            case 0x0C: // read data with protection bits, interleaved
                byte[] pairs = new byte[2 * Math.min(length(frame) / 2, 1024 - address)];
                for (int i = 0; i < pairs.length / 2; i++) {
                    pairs[2 * i] = read(address + i);
                    pairs[2 * i + 1] = (byte) (isProtected[address + i] ? 0 : 1);
                }
                return pairs;
            case 0x0D: // compare one PSC byte
                matched[address - PSC] = (memory[COUNTER] != 0 || spent) && memory[address] == data;
                return new byte[] { matched[address - PSC] ? VERIFIED : REFUSED };
            case 0x32: // write the error counter: bits can always be cleared, set only once verified
                ok = verified() || (data & ~memory[COUNTER]) == 0;
                spent = ok && (memory[COUNTER] & ~data) != 0;
                break;
            case 0x33: // write
            case 0x31: // write and protect
                ok = verified() && !isProtected[address];
                isProtected[address] |= ok && (frame[8] & 0x3F) == 0x31;
                break;
            case 0x30: // protect a byte that holds the given data
                ok = verified() && !isProtected[address] && memory[address] == data;
                isProtected[address] |= ok;
                return new byte[] { ok ? WRITTEN : REFUSED };
            default:
                return null;
            }
            if (ok) {
                memory[address] = data;
            }
            return new byte[] { ok ? WRITTEN : REFUSED };
        }
    }

    /**
     * SLE4442: 256 bytes, the first 32 protectable; security memory holds the error counter (3
     * bits) and the 3-byte PSC. Writes need the PSC verified, except clearing counter bits.
     */
    static final class Sle4442 extends MemoryCard {
        static final byte DONE = 0x00, REFUSED = 0x02;
        private final byte[] security = { 0x07, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };

        Sle4442() {
            super(4, new byte[] { (byte) 0xA2, 0x13, 0x10, (byte) 0x91 }, 256, 3);
        }

        @Override
        byte[] command(byte[] frame) {
            int address = frame[9] & 0xFF;
            byte data = frame[10];
            boolean ok;
            switch (frame[8] & 0xFF) {
            case 0x30: // read main memory
                return Arrays.copyOfRange(memory, address, Math.min(256, address + length(frame)));
            case 0x34: // read protection memory: bit i set while byte i can be written
                byte[] bits = new byte[4];
                for (int i = 0; i < 32; i++) {
                    bits[i / 8] |= isProtected[i] ? 0 : 1 << (i % 8);
                }
                return Arrays.copyOf(bits, length(frame));
            case 0x31: // read security memory; the PSC reads as 0 until verified
                byte[] copy = security.clone();
                if (!verified()) {
                    Arrays.fill(copy, 1, 4, (byte) 0);
                }
                return Arrays.copyOf(copy, length(frame));
            case 0x38: // update main memory
                ok = verified() && !isProtected[address];
                if (ok) {
                    memory[address] = data;
                }
                break;
            case 0x3C: // protect a byte that holds the given data
                ok = verified() && address < 32 && memory[address] == data;
                isProtected[address] |= ok;
                break;
            case 0x39: // update security memory
                ok = address <= 3 && (verified() || address == 0 && (data & 7 & ~security[0]) == 0);
                spent = ok && address == 0 && (security[0] & ~data & 7) != 0;
                if (ok) {
                    security[address] = address == 0 ? (byte) (data & 7) : data;
                }
                break;
            case 0x33: // compare one PSC byte, while tries are left or this presentation spent the last
                ok = address >= 1 && address <= 3 && (security[0] != 0 || spent) && security[address] == data;
                if (address >= 1 && address <= 3) {
                    matched[address - 1] = ok;
                }
                break;
            default:
                return null;
            }
            return new byte[] { ok ? DONE : REFUSED };
        }
    }
}
