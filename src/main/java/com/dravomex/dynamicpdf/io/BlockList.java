/*
 * Keeps an object's body as an ordered list of blocks, some of which are references to other
 * objects. writeChildren writes the body itself. Every other operation finds the referenced
 * objects again on each call and passes the request down to them, so counts and states cover every
 * object reachable from this body.
 */
package com.dravomex.dynamicpdf.io;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The blocks that make up an object's body, in order. What it asks of the objects that its reference blocks
 * point at, it passes on to them.
 */
class BlockList {
	private final List<WritableBlock> blocks = new ArrayList<>();

	void add(WritableBlock block) {
		blocks.add(block);
	}

	/**
	 * Hands the writer's encrypter and the number of the object they are in to the encryptable blocks, and each
	 * referenced object its own number.
	 */
	void writeEntries(PdfWriter writer, int objectNumber) {
		// Encryptable blocks of this body get the encrypter and this object's number first; then
		// each referenced object writes its own entry.
		for (WritableBlock block : blocks) {
			if (block instanceof EncryptableBlock) {
				((EncryptableBlock) block).setEncrypter(writer, objectNumber);
			}
		}
		for (PdfObjectBlock object : references()) {
			object.writeEntry(writer);
		}
	}

	void writeBodies(ObjectSink sink) {
		for (PdfObjectBlock object : references()) {
			object.writeBody(sink);
		}
	}

	void writeReferences(ObjectSink sink, int base, OffsetResolver resolver) {
		for (PdfObjectBlock object : references()) {
			object.writeWithRefs(sink, base, resolver);
		}
	}

	void writeChildren(OutputStream out) {
		for (WritableBlock block : blocks) {
			block.writeTo(out);
		}
	}

	void updateStates(int state) {
		for (PdfObjectBlock object : references()) {
			object.updateState(state);
		}
	}

	/** The bytes the blocks take. */
	int computeSize() {
		// Only this body's blocks count; the bytes of referenced objects are not included.
		int size = 0;
		for (WritableBlock block : blocks) {
			size += block.getLength();
		}
		return size;
	}

	/** The references here and in the objects they reach. */
	int countReferences() {
		int count = 0;
		for (PdfObjectBlock object : references()) {
			// Two references, one of whose objects holds three more, count 2 + 3 = 5.
			count += 1 + object.countReferences();
		}
		return count;
	}

	int countItems() {
		int count = 0;
		for (PdfObjectBlock object : references()) {
			count += object.countItems();
		}
		return count;
	}

	/** The objects that the references reach, and theirs. */
	int countNested() {
		int count = 0;
		for (PdfObjectBlock object : references()) {
			count += 1 + object.countNested();
		}
		return count;
	}

	void markClosed() {
		for (PdfObjectBlock object : references()) {
			object.markClosed();
		}
	}

	/**
	 * Rebuilt on every call from blocks, so references added since an earlier call are included,
	 * in block order.
	 */
	private List<PdfObjectBlock> references() {
		List<PdfObjectBlock> objects = new ArrayList<>();
		for (WritableBlock block : blocks) {
			if (block instanceof BlockRefBlock) {
				objects.add(((BlockRefBlock) block).getBlock());
			}
		}
		return objects;
	}
}
