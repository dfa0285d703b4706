/*
 * Represents one numbered PDF object. bindTo writes its object number into the writer's buffer and
 * remembers where, and writeToStream emits that number, " 0 obj\n", the children held in a
 * BlockList, and "\nendobj\n". Most walks (counting, body and reference writing, state updates,
 * closing) forward to the children after setting a busy flag for that walk, so an object reached
 * again through its own children returns at once instead of recursing. An int state orders objects
 * and gates work: at or above Integer.MAX_VALUE - 103, an object adds its own sink entry and
 * counts as an item, and Integer.MAX_VALUE marks it closed.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

public class PdfObjectBlock {
	/**
	 * A single static value shared by every block; the static initializer clears it, and
	 * updateState and EncryptedRangeBlock read it.
	 */
	private static String label;

	// Scrambled error messages
	private static final String[] errorMessages;

	private static byte[] prefix;
	private static byte[] suffix;

	/**
	 * data, start and length locate the number bytes bindTo wrote in the writer's buffer.
	 * writeHeader and copyInto read them from that array, not from a copy.
	 */
	private byte[] data;
	private int slot;
	/**
	 * Second sort key in isBefore, compared as an unsigned 0–255 value.
	 */
	private byte headerByte = 0x40;

	private int start;
	private int length;
	private int state;
	private BlockList children;
	private int tag;
	/**
	 * Each flag guards one recursive walk. It is set on entry and cleared when the walk returns
	 * normally, so re-entry through a cycle does nothing.
	 */
	private boolean referencesBusy;
	private boolean itemsBusy;
	private boolean writeBusy;
	private boolean entryBusy;
	private boolean bodyBusy;
	private boolean stateBusy;
	private boolean closeBusy;
	private boolean nestedBusy;
	/**
	 * Filled in by computeTotalSize; getTotalSize returns 0 until that runs.
	 */
	private int totalSize;
	/**
	 * Creation order, the last tie-breaker in isBefore.
	 */
	private int order;

	static {
		// Two decoded messages are kept: index 0 for header write failures and index 1 for object
		// write failures.
		String[] decoded = new String[2];
		setLabel(null);
		int index = 0;
		char chunkLength = '\u001f';
		int pos = -1;
		// Both messages share one string; the char after a chunk gives the next chunk's length
		try {
		while (true) {
			pos++;
			int end = chunkLength + pos;
			String message = xorObf(97, toChars("".substring(pos, end)));
			int next = index + 1;
			decoded[index] = message;
			if (end >= 63)
				break;
			chunkLength = "".charAt(end);
			pos = end;
			index = next;
		}
		} catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
		errorMessages = decoded;
		prefix = new byte[] {' ', '0', ' ', 'o', 'b', 'j', '\n'};
		suffix = new byte[] {'\n', 'e', 'n', 'd', 'o', 'b', 'j', '\n'};
	}

	// === Utility Methods ===
	private static int toUnsigned(byte b) {
		// For example, (byte) 0xC8 is -56 and becomes 200.
		return b < 0 ? b + 256 : b;
	}

	/**
	 * Each char is XORed with the mask combined with one of seven constants picked by position
	 * modulo 7, and the result is interned.
	 */
	private static String xorObf(int mask, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			switch (i % 7) {
				case 0:
					chars[i] ^= mask ^ 0x2F;
					break;
				case 1:
					chars[i] ^= mask ^ 0x3A;
					break;
				case 2:
					chars[i] ^= mask ^ 0x17;
					break;
				case 3:
					chars[i] ^= mask ^ 0x03;
					break;
				case 4:
					chars[i] ^= mask ^ 0x1C;
					break;
				case 5:
					chars[i] ^= mask ^ 0x6D;
					break;
				case 6:
					chars[i] ^= mask ^ 0x47;
					break;
			}
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2)
			chars[0] ^= 0x47;
		return chars;
	}

	// Exception wrapper
	private static GeneratorException rethrow(GeneratorException e) {
		return e;
	}

	// === Static label field ===
	public static void setLabel(String label_) {
		label = label_;
	}

	public static String getLabel() {
		return label;
	}

	// === Constructors ===
	PdfObjectBlock(int order) {
		this.order = order;
		// A slot of -1 means bindTo has not run; writeEntry would pass -1 to the children until
		// then.
		this.slot = -1;
		this.start = 0;
		this.length = 0;
		this.tag = 0;
		this.totalSize = 0;
		// Integer.MIN_VALUE makes an object with no state sort ahead of every other in isBefore.
		this.state = Integer.MIN_VALUE;
		this.children = new BlockList();
		this.referencesBusy = false;
		this.itemsBusy = false;
		this.writeBusy = false;
		this.bodyBusy = false;
		this.stateBusy = false;
		this.closeBusy = false;
		this.nestedBusy = false;
	}

	int getTotalSize() {
		return totalSize;
	}

	void setTag(int tag) {
		this.tag = tag;
	}

	void writeEntry(PdfWriter dest) {
		if (!entryBusy) {
			entryBusy = true;
			children.writeEntries(dest, slot);
			entryBusy = false;
		}
	}

	void bindTo(PdfWriter dest, int destSlot) {
		slot = destSlot;
		// Ten bytes hold any non-negative int if it is written in decimal (2147483647 has ten
		// digits).
		dest.ensureCapacity(10);
		data = dest.getBuffer();
		start = dest.getPosition();
		dest.writeNumber(destSlot);
		// The length is measured from how far writeNumber moved the position, so it matches
		// whatever was written.
		length = dest.getPosition() - start;
	}

	void writeBody(ObjectSink sink) {
		try {
			if (!bodyBusy) {
				bodyBusy = true;
				// Only objects at or above the threshold add an entry of their own. writeWithRefs
				// and countItems apply the same test, so counts and writes agree.
				if (state >= Integer.MAX_VALUE - 103) {
					sink.addEntry(0, 2);
				}
				children.writeBodies(sink);
				bodyBusy = false;
			}
		} catch (GeneratorException e) {
			throw rethrow(e);
		}
	}

	void writeWithRefs(ObjectSink sink, int base, OffsetResolver resolver) {
		try {
			if (!writeBusy) {
				writeBusy = true;
				if (state >= Integer.MAX_VALUE - 103) {
					// The slot is mapped through the resolver before being recorded, and base is
					// passed on unchanged.
					sink.addEntry(resolver.resolve(slot), base);
				}
				children.writeReferences(sink, base, resolver);
				writeBusy = false;
			}
		} catch (GeneratorException e) {
			throw rethrow(e);
		}
	}

	void writeToStream(OutputStream out) {
		try {
			// Writes the number, then " 0 obj\n", the children and "\nendobj\n", in that order.
			writeHeader(out);
			out.write(prefix, 0, prefix.length);
			children.writeChildren(out);
			out.write(suffix, 0, suffix.length);
		} catch (IOException e) {
			throw new GeneratorException(errorMessages[1] + e);
		}
	}

	void copyInto(byte[] dst, int pos) {
		System.arraycopy(data, start, dst, pos, length);
	}

	/**
	 * Lower state comes first. On a tie the unsigned header byte decides (0x40 before 0x80, since
	 * 64 < 128), and on a further tie the lower creation order wins.
	 */
	boolean isBefore(PdfObjectBlock b) {
		try {
			if (state < b.state)
				return true;
			if (state > b.state)
				return false;
		} catch (GeneratorException e) {
			throw rethrow(e);
		}
		try {
			if (toUnsigned(headerByte) == toUnsigned(b.headerByte)) {
				return order < b.order;
			} else {
				return toUnsigned(headerByte) < toUnsigned(b.headerByte);
			}
		} catch (GeneratorException e) {
			try {
				throw rethrow(e);
			} catch (GeneratorException ex) {
				throw rethrow(ex);
			}
		}
	}

	int getSlot() {
		return slot;
	}

	public void setHeaderByte(byte b) {
		headerByte = b;
	}

	/**
	 * A closed object (Integer.MAX_VALUE) is left alone. A state above the threshold is replaced
	 * by newState. A state below the threshold that differs from newState is raised to exactly
	 * Integer.MAX_VALUE - 103. For example, a state of 3 stays 3 under updateState(3), but
	 * updateState(4) raises it. Children are visited only when the state actually changed.
	 */
	void updateState(int newState) {
		String cachedLabel = getLabel();
		try {
			if (!stateBusy) {
				stateBusy = true;
				if (state != Integer.MAX_VALUE) {
					int oldState = state;
					try {
						adjust: {
							if (oldState > Integer.MAX_VALUE - 103) {
								state = newState;
								if (cachedLabel == null)
									break adjust;
							}
							if (state < Integer.MAX_VALUE - 103 &&
									state != newState) {
								state = Integer.MAX_VALUE - 103;
							}
						}
					} catch (GeneratorException e) {
						try {
							throw rethrow(e);
						} catch (GeneratorException ex) {
							throw rethrow(ex);
						}
					}
					if (oldState != state) {
						children.updateStates(newState);
					}
					stateBusy = false;
				}
			}
		} catch (GeneratorException e) {
			throw rethrow(e);
		}
	}

	void writeHeader(OutputStream out) {
		try {
			out.write(data, start, length);
		} catch (IOException e) {
			throw new GeneratorException(errorMessages[0] + e);
		}
	}

	int getTag() {
		return tag;
	}

	void setState(int state) {
		this.state = state;
	}

	int computeTotalSize() {
		// 12 + 3 is the 7-byte " 0 obj\n" plus the 8-byte "\nendobj\n". A two-digit number with
		// 100 bytes of children gives 2 + 15 + 100 = 117.
		totalSize = length + 12 + 3 + children.computeSize();
		return totalSize;
	}

	int getLength() {
		return length;
	}

	int countReferences() {
		try {
			// Returns 0 on re-entry, so an object reached twice through a cycle adds nothing the
			// second time.
			if (referencesBusy)
				return 0;
			referencesBusy = true;
			int count = children.countReferences();
			referencesBusy = false;
			return count;
		} catch (GeneratorException e) {
			throw rethrow(e);
		}
	}

	int countItems() {
		try {
			if (itemsBusy)
				return 0;
			itemsBusy = true;
			int count = children.countItems();
			// Adds one for this object itself when its state is at or above the threshold.
			if (state >= Integer.MAX_VALUE - 103)
				count++;
			itemsBusy = false;
			return count;
		} catch (GeneratorException e) {
			throw rethrow(e);
		}
	}

	int countNested() {
		try {
			if (nestedBusy)
				return 0;
			nestedBusy = true;
			int count = children.countNested();
			nestedBusy = false;
			return count;
		} catch (GeneratorException e) {
			throw rethrow(e);
		}
	}

	void markClosed() {
		try {
			if (closeBusy)
				return;
			closeBusy = true;
			int s = state;
			// Integer.MAX_VALUE is the closed state that updateState skips; the children are
			// visited only if this object was not already closed.
			state = Integer.MAX_VALUE;
			if (s != state) {
				children.markClosed();
				closeBusy = false;
			}
		} catch (GeneratorException e) {
			throw rethrow(e);
		}
	}

	int getState() {
		return state;
	}

	public byte getHeaderByte() {
		return headerByte;
	}

	BlockList getChildren() {
		return children;
	}
}
