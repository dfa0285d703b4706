/*
 * Parses a descriptor byte array into a few public fields plus a printable hex dump, and
 * separately decides, for each of four USB product ids, whether an attached device answers three
 * USB requests with exactly the expected bytes. load copies the caller's bytes into data and reads
 * them with parseOptionalFields in three chained passes: the header's fourth field becomes the
 * flags, the flags' fourth field becomes the extended flags, and those select the two setting
 * bytes. The header, flags and extended-flags passes all share a single cursor, so the order of
 * the passes fixes which byte lands in which field. getData and getHexDump return null until load
 * has run with a nonzero length, and clear makes them return null again. isSupportedDevice is
 * static and uses no instance state; it talks only to the given HardwareInterface, and each of its
 * checks runs only after the previous one has matched.
 */
package brisato.ccid;

import brisato.hw.HardwareInterface;

/**
 * Instance state is written only by load and reset by clear; parseOptionalFields reads the
 * instance field data, so it can only be used after load has assigned that array.
 */
public class CcidDescriptor
{
	/**
	 * Parses the CCID descriptor optional fields according to the given header
	 */
	private void parseOptionalFields(byte h, byte[] f1, byte[] f2, byte[] f3, byte[] f4, int[] offset)
	{
		// All four outputs are zeroed first because load reuses the same four one-element arrays
		// for every pass, so a field whose bit is clear reads 0 instead of a value left over from
		// an earlier pass.
		f1[0] = 0;
		f2[0] = 0;
		f3[0] = 0;
		f4[0] = 0;

		// The byte h is sign-extended to int before the AND, but the masks 0x10, 0x20 and 0x40
		// only test low bits, so this test is unaffected; the tests run from 0x10 up to 0x80 and
		// that order fixes which following byte goes to which field. For example, h = 0xA0 sets
		// 0x20 and 0x80, so f2 takes data[offset] and f4 takes the byte after it, while f1 and f3
		// stay 0.
		if ((h & (byte)0x10) != 0)
		{
			// Reads at the shared cursor; if a set bit points past the end of data, Java throws
			// ArrayIndexOutOfBoundsException and the fields after it are not filled.
			f1[0] = data[offset[0]];
			// The cursor is a one-element array so the increment is visible to the caller, which
			// hands the same array to the next pass and so continues at the following byte.
			offset[0]++;
		}

		// Checked only after the 0x10 bit, so when both bits are set this field takes the byte
		// after the first field.
		if ((h & (byte)0x20) != 0)
		{
			f2[0] = data[offset[0]];
			offset[0]++;
		}

		// Third field; load keeps this one from the header and flags passes (optionBits and
		// modeBits) but not from the extended-flags pass.
		if ((h & (byte)0x40) != 0)
		{
			f3[0] = data[offset[0]];
			offset[0]++;
		}

		// (byte)0x80 is -128 and sign-extends to 0xFFFFFF80, but a byte has those upper bits set
		// exactly when its bit 7 is set, so the test is still true exactly when the top bit of h
		// is set.
		if ((h & (byte)0x80) != 0)
		{
			// Fourth field; in load this is the byte that selects the fields of the next pass
			// (flags from the header, extended flags from the flags).
			f4[0] = data[offset[0]];
			offset[0]++;
		}
	}

	/**
	 * Checks if the given device is supported by this class
	 * 
	 * @param hw the hardware class to be use in USB communication operations
	 * @param product_id the device product identifier to check
	 * 
	 * @return true if the device is supported or false otherwise
	 */
	protected static boolean isSupportedDevice(HardwareInterface hw, int product_id)
	{
		// desc receives each reply, desc1 holds the bytes expected for the current check, and all
		// of these locals are reassigned before each of the three checks in a case.
		byte[] desc;
		byte[] desc1;
		byte[] desc2;
		// len is a one-element array so usbGetDesc can write a value back through it; this method
		// sets it to the expected size before each call and does not read it afterwards.
		int[] len;

		boolean success;
		int i;

		// Each listed product id runs the same three checks and returns from inside its case; any
		// other id leaves the switch and reaches the final return false.
		switch (product_id)
		{
			// First check: compare the reply to the configuration request with this 93-byte image;
			// second: the 4-byte reply to class request 0x02; third: the 212-byte reply to class
			// request 0x03.
			case 0x9520:
				//Check the config descriptor, interface descriptors etc...:
				desc1 = new byte[93];

				// Expected reply, byte by byte; the byte at index 2, 0x5d, equals 93, the length
				// of this array. The four cases use images that differ at index 22 and at indices
				// 60 and 62.
				desc1[0] = 0x9;
				desc1[1] = 0x2;
				desc1[2] = (byte)0x5d;
				desc1[3] = 0x0;
				desc1[4] = 0x1;
				desc1[5] = 0x1;
				desc1[6] = 0x0;
				desc1[7] = (byte)0x80;
				desc1[8] = (byte)0x19;
				desc1[9] = 0x9;
				desc1[10] = 0x4;
				desc1[11] = 0x0;
				desc1[12] = 0x0;
				desc1[13] = 0x3;
				desc1[14] = 0xb;
				desc1[15] = 0x0;
				desc1[16] = 0x0;
				desc1[17] = 0x0;
				desc1[18] = 0x36;
				desc1[19] = 0x21;
				desc1[20] = 0x0;
				desc1[21] = 0x1;
				// Index 22 is 0 here and for 0x9525, but 1 for 0x9522 and 0x9526.
				desc1[22] = 0x0;
				desc1[23] = 0x3;
				desc1[24] = 0x3;
				desc1[25] = 0x0;
				desc1[26] = 0x0;
				desc1[27] = 0x0;
				desc1[28] = 0x74;
				desc1[29] = 0xe;
				desc1[30] = 0x0;
				desc1[31] = 0x0;
				desc1[32] = 0x74;
				desc1[33] = 0xe;
				desc1[34] = 0x0;
				desc1[35] = 0x0;
				desc1[36] = 0x1;
				desc1[37] = (byte)0xda;
				desc1[38] = 0x26;
				desc1[39] = 0x0;
				desc1[40] = 0x0;
				desc1[41] = 0x48;
				desc1[42] = (byte)0xdb;
				desc1[43] = 0x4;
				desc1[44] = 0x0;
				desc1[45] = 0x35;
				desc1[46] = (byte)0xfe;
				desc1[47] = 0x0;
				desc1[48] = 0x0;
				desc1[49] = 0x0;
				desc1[50] = 0x7;
				desc1[51] = 0x0;
				desc1[52] = 0x0;
				desc1[53] = 0x0;
				desc1[54] = 0x0;
				desc1[55] = 0x0;
				desc1[56] = 0x0;
				desc1[57] = 0x0;
				desc1[58] = (byte)0xbe;
				desc1[59] = 0x4;
				// Indices 60 and 62 hold 0x2 and 0xf here and for 0x9522, but 0x4 and 0x10 for
				// 0x9525 and 0x9526.
				desc1[60] = 0x2;
				desc1[61] = 0x0;
				desc1[62] = (byte)0xf;
				desc1[63] = 0x1;
				desc1[64] = 0x0;
				desc1[65] = 0x0;
				desc1[66] = (byte)0xff;
				desc1[67] = (byte)0xff;
				desc1[68] = 0x0;
				desc1[69] = 0x0;
				desc1[70] = 0x0;
				desc1[71] = 0x1;
				desc1[72] = 0x7;
				desc1[73] = 0x5;
				desc1[74] = (byte)0x81;
				desc1[75] = 0x3;
				desc1[76] = 0x4;
				desc1[77] = 0x0;
				desc1[78] = 0x20;
				desc1[79] = 0x7;
				desc1[80] = 0x5;
				desc1[81] = 0x2;
				desc1[82] = 0x2;
				desc1[83] = 0x10;
				desc1[84] = 0x0;
				desc1[85] = 0x0;
				desc1[86] = 0x7;
				desc1[87] = 0x5;
				desc1[88] = (byte)0x83;
				desc1[89] = 0x2;
				desc1[90] = 0x10;
				desc1[91] = 0x0;
				desc1[92] = 0x0;

				// The 255-byte reply buffer is larger than the 93 bytes expected; only its first
				// desc1.length bytes are compared, so anything after them never affects the
				// result.
				desc = new byte[255];
				len = new int[1];

				//Check the config descriptor:
				desc2 = new byte[255];

				// The expected length is passed in through len, so the request size is tied to the
				// array that the reply is compared against.
				len[0] = desc1.length;

				// A false return here skips the comparison and, through the success checks below,
				// every later check, so the case returns false.
				success = hw.usbGetDesc(desc, 0x80, 6, 0x200, 0, desc2, len);

				if (success)
				{
					success = true;

					// Compares byte by byte and stops at the first mismatch; Java compares bytes
					// as signed values, but equality gives the same result either way, so 0x80
					// matches (byte)0x80.
					for (i = 0;i < desc1.length;i++)
					{
						if (desc[i] != desc1[i])
						{
							success = false;

							break;
						}
					}
				}

				// The second check runs only if the transfer succeeded and all 93 bytes matched.
				if (success)
				{
					//Check the reply to class request 0x02 (clock frequencies):
					desc1 = new byte[4];
					// The same four bytes, 74 0E 00 00, are expected for the clock reply in all
					// four cases.
					desc1[0] = (byte)0x74;
					desc1[1] = (byte)0x0e;
					desc1[2] = (byte)0x00;
					desc1[3] = (byte)0x00;

					// A fresh zeroed buffer is allocated so bytes from the previous reply cannot
					// satisfy this comparison if the device returns fewer bytes this time.
					desc = new byte[255];
					len = new int[1];

					desc2 = new byte[255];

					len[0] = desc1.length;

					// Same call shape as the first check, but with the class-request values; only
					// the first 4 bytes of the reply are compared.
					success = hw.usbGetDesc(desc, 0xa1, 0x2, 0, 0, desc2, len);

					if (success)
					{
						success = true;

						for (i = 0;i < desc1.length;i++)
						{
							if (desc[i] != desc1[i])
							{
								success = false;

								break;
							}
						}

						// The third check is nested inside the second's success branch, so a
						// failed transfer or a mismatch in the 4-byte reply ends the case with
						// false.
						if (success)
						{
							//Check the reply to class request 0x03 (data rates)
							desc1 = new byte[212];

							// 212 expected bytes, laid out as 53 four-byte groups, compared
							// against the start of the reply to class request 0x03.
							desc1[0] = (byte)0xf;
							desc1[1] = (byte)0x7;
							desc1[2] = (byte)0x0;
							desc1[3] = (byte)0x0;
							desc1[4] = (byte)0xc5;
							desc1[5] = (byte)0x7;
							desc1[6] = (byte)0x0;
							desc1[7] = (byte)0x0;
							desc1[8] = (byte)0x69;
							desc1[9] = (byte)0x9;
							desc1[10] = (byte)0x0;
							desc1[11] = (byte)0x0;
							desc1[12] = (byte)0xb7;
							desc1[13] = (byte)0x9;
							desc1[14] = (byte)0x0;
							desc1[15] = (byte)0x0;
							desc1[16] = (byte)0xf3;
							desc1[17] = (byte)0xc;
							desc1[18] = (byte)0x0;
							desc1[19] = (byte)0x0;
							desc1[20] = (byte)0x1d;
							desc1[21] = (byte)0xe;
							desc1[22] = (byte)0x0;
							desc1[23] = (byte)0x0;
							desc1[24] = (byte)0x8a;
							desc1[25] = (byte)0xf;
							desc1[26] = (byte)0x0;
							desc1[27] = (byte)0x0;
							desc1[28] = (byte)0xd2;
							desc1[29] = (byte)0x12;
							desc1[30] = (byte)0x0;
							desc1[31] = (byte)0x0;
							desc1[32] = (byte)0x6d;
							desc1[33] = (byte)0x13;
							desc1[34] = (byte)0x0;
							desc1[35] = (byte)0x0;
							desc1[36] = (byte)0xe7;
							desc1[37] = (byte)0x19;
							desc1[38] = (byte)0x0;
							desc1[39] = (byte)0x0;
							desc1[40] = (byte)0x3b;
							desc1[41] = (byte)0x1c;
							desc1[42] = (byte)0x0;
							desc1[43] = (byte)0x0;
							desc1[44] = (byte)0x15;
							desc1[45] = (byte)0x1f;
							desc1[46] = (byte)0x0;
							desc1[47] = (byte)0x0;
							desc1[48] = (byte)0xa3;
							desc1[49] = (byte)0x25;
							desc1[50] = (byte)0x0;
							desc1[51] = (byte)0x0;
							desc1[52] = (byte)0xda;
							desc1[53] = (byte)0x26;
							desc1[54] = (byte)0x0;
							desc1[55] = (byte)0x0;
							desc1[56] = (byte)0xce;
							desc1[57] = (byte)0x33;
							desc1[58] = (byte)0x0;
							desc1[59] = (byte)0x0;
							desc1[60] = (byte)0x75;
							desc1[61] = (byte)0x38;
							desc1[62] = (byte)0x0;
							desc1[63] = (byte)0x0;
							desc1[64] = (byte)0x2a;
							desc1[65] = (byte)0x3e;
							desc1[66] = (byte)0x0;
							desc1[67] = (byte)0x0;
							desc1[68] = (byte)0x47;
							desc1[69] = (byte)0x4b;
							desc1[70] = (byte)0x0;
							desc1[71] = (byte)0x0;
							desc1[72] = (byte)0xb4;
							desc1[73] = (byte)0x4d;
							desc1[74] = (byte)0x0;
							desc1[75] = (byte)0x0;
							desc1[76] = (byte)0xb0;
							desc1[77] = (byte)0x54;
							desc1[78] = (byte)0x0;
							desc1[79] = (byte)0x0;
							desc1[80] = (byte)0x3f;
							desc1[81] = (byte)0x5d;
							desc1[82] = (byte)0x0;
							desc1[83] = (byte)0x0;
							desc1[84] = (byte)0x9b;
							desc1[85] = (byte)0x67;
							desc1[86] = (byte)0x0;
							desc1[87] = (byte)0x0;
							desc1[88] = (byte)0xea;
							desc1[89] = (byte)0x70;
							desc1[90] = (byte)0x0;
							desc1[91] = (byte)0x0;
							desc1[92] = (byte)0x8f;
							desc1[93] = (byte)0x74;
							desc1[94] = (byte)0x0;
							desc1[95] = (byte)0x0;
							desc1[96] = (byte)0x54;
							desc1[97] = (byte)0x7c;
							desc1[98] = (byte)0x0;
							desc1[99] = (byte)0x0;
							desc1[100] = (byte)0x25;
							desc1[101] = (byte)0x8d;
							desc1[102] = (byte)0x0;
							desc1[103] = (byte)0x0;
							desc1[104] = (byte)0x8e;
							desc1[105] = (byte)0x96;
							desc1[106] = (byte)0x0;
							desc1[107] = (byte)0x0;
							desc1[108] = (byte)0x69;
							desc1[109] = (byte)0x9b;
							desc1[110] = (byte)0x0;
							desc1[111] = (byte)0x0;
							desc1[112] = (byte)0x5f;
							desc1[113] = (byte)0xa9;
							desc1[114] = (byte)0x0;
							desc1[115] = (byte)0x0;
							desc1[116] = (byte)0x31;
							desc1[117] = (byte)0xbc;
							desc1[118] = (byte)0x0;
							desc1[119] = (byte)0x0;
							desc1[120] = (byte)0x43;
							desc1[121] = (byte)0xc2;
							desc1[122] = (byte)0x0;
							desc1[123] = (byte)0x0;
							desc1[124] = (byte)0x37;
							desc1[125] = (byte)0xcf;
							desc1[126] = (byte)0x0;
							desc1[127] = (byte)0x0;
							desc1[128] = (byte)0xd5;
							desc1[129] = (byte)0xe1;
							desc1[130] = (byte)0x0;
							desc1[131] = (byte)0x0;
							desc1[132] = (byte)0x1d;
							desc1[133] = (byte)0xe9;
							desc1[134] = (byte)0x0;
							desc1[135] = (byte)0x0;
							desc1[136] = (byte)0xa8;
							desc1[137] = (byte)0xf8;
							desc1[138] = (byte)0x0;
							desc1[139] = (byte)0x0;
							desc1[140] = (byte)0x4;
							desc1[141] = (byte)0x3;
							desc1[142] = (byte)0x1;
							desc1[143] = (byte)0x0;
							desc1[144] = (byte)0x4a;
							desc1[145] = (byte)0x1a;
							desc1[146] = (byte)0x1;
							desc1[147] = (byte)0x0;
							desc1[148] = (byte)0x1b;
							desc1[149] = (byte)0x2d;
							desc1[150] = (byte)0x1;
							desc1[151] = (byte)0x0;
							desc1[152] = (byte)0xd2;
							desc1[153] = (byte)0x36;
							desc1[154] = (byte)0x1;
							desc1[155] = (byte)0x0;
							desc1[156] = (byte)0xbf;
							desc1[157] = (byte)0x52;
							desc1[158] = (byte)0x1;
							desc1[159] = (byte)0x0;
							desc1[160] = (byte)0x62;
							desc1[161] = (byte)0x78;
							desc1[162] = (byte)0x1;
							desc1[163] = (byte)0x0;
							desc1[164] = (byte)0x86;
							desc1[165] = (byte)0x84;
							desc1[166] = (byte)0x1;
							desc1[167] = (byte)0x0;
							desc1[168] = (byte)0x6d;
							desc1[169] = (byte)0x9e;
							desc1[170] = (byte)0x1;
							desc1[171] = (byte)0x0;
							desc1[172] = (byte)0xa9;
							desc1[173] = (byte)0xc3;
							desc1[174] = (byte)0x1;
							desc1[175] = (byte)0x0;
							desc1[176] = (byte)0x3b;
							desc1[177] = (byte)0xd2;
							desc1[178] = (byte)0x1;
							desc1[179] = (byte)0x0;
							desc1[180] = (byte)0x8;
							desc1[181] = (byte)0x6;
							desc1[182] = (byte)0x2;
							desc1[183] = (byte)0x0;
							desc1[184] = (byte)0x93;
							desc1[185] = (byte)0x34;
							desc1[186] = (byte)0x2;
							desc1[187] = (byte)0x0;
							desc1[188] = (byte)0x37;
							desc1[189] = (byte)0x5a;
							desc1[190] = (byte)0x2;
							desc1[191] = (byte)0x0;
							desc1[192] = (byte)0xa4;
							desc1[193] = (byte)0x6d;
							desc1[194] = (byte)0x2;
							desc1[195] = (byte)0x0;
							desc1[196] = (byte)0xd;
							desc1[197] = (byte)0x9;
							desc1[198] = (byte)0x3;
							desc1[199] = (byte)0x0;
							desc1[200] = (byte)0xda;
							desc1[201] = (byte)0x3c;
							desc1[202] = (byte)0x3;
							desc1[203] = (byte)0x0;
							desc1[204] = (byte)0x52;
							desc1[205] = (byte)0x87;
							desc1[206] = (byte)0x3;
							desc1[207] = (byte)0x0;
							desc1[208] = (byte)0x48;
							desc1[209] = (byte)0xdb;
							desc1[210] = (byte)0x4;
							desc1[211] = (byte)0x0;

							// Fresh buffers again, for the same reason as before the second check.
							desc = new byte[255];
							len = new int[1];

							desc2 = new byte[255];

							len[0] = desc1.length;

							// The reply must fit in the 255-byte buffer for all 212 compared bytes
							// to come from this transfer.
							success = hw.usbGetDesc(desc, 0xa1, 0x3, 0, 0, desc2, len);

							if (success)
							{
								success = true;

								// Same prefix comparison as before; a single differing byte among
								// the 212 makes the device unsupported.
								for (i = 0;i < desc1.length;i++)
								{
									if (desc[i] != desc1[i])
									{
										success = false;

										break;
									}
								}
							}
						}
					}
				}

				// success is true only if all three transfers succeeded and every compared byte
				// matched; any earlier failure leaves it false.
				return success;

			// Same three checks as 0x9520; the expected configuration image differs only at index
			// 22.
			case 0x9522:
				//Check the config descriptor, interface descriptors etc...:
				desc1 = new byte[93];

				desc1[0] = 0x9;
				desc1[1] = 0x2;
				desc1[2] = (byte)0x5d;
				desc1[3] = 0x0;
				desc1[4] = 0x1;
				desc1[5] = 0x1;
				desc1[6] = 0x0;
				desc1[7] = (byte)0x80;
				desc1[8] = (byte)0x19;
				desc1[9] = 0x9;
				desc1[10] = 0x4;
				desc1[11] = 0x0;
				desc1[12] = 0x0;
				desc1[13] = 0x3;
				desc1[14] = 0xb;
				desc1[15] = 0x0;
				desc1[16] = 0x0;
				desc1[17] = 0x0;
				desc1[18] = 0x36;
				desc1[19] = 0x21;
				desc1[20] = 0x0;
				desc1[21] = 0x1;
				// Index 22 is 1 for this id, which separates it from 0x9520.
				desc1[22] = 0x1;
				desc1[23] = 0x3;
				desc1[24] = 0x3;
				desc1[25] = 0x0;
				desc1[26] = 0x0;
				desc1[27] = 0x0;
				desc1[28] = 0x74;
				desc1[29] = 0xe;
				desc1[30] = 0x0;
				desc1[31] = 0x0;
				desc1[32] = 0x74;
				desc1[33] = 0xe;
				desc1[34] = 0x0;
				desc1[35] = 0x0;
				desc1[36] = 0x1;
				desc1[37] = (byte)0xda;
				desc1[38] = 0x26;
				desc1[39] = 0x0;
				desc1[40] = 0x0;
				desc1[41] = 0x48;
				desc1[42] = (byte)0xdb;
				desc1[43] = 0x4;
				desc1[44] = 0x0;
				desc1[45] = 0x35;
				desc1[46] = (byte)0xfe;
				desc1[47] = 0x0;
				desc1[48] = 0x0;
				desc1[49] = 0x0;
				desc1[50] = 0x7;
				desc1[51] = 0x0;
				desc1[52] = 0x0;
				desc1[53] = 0x0;
				desc1[54] = 0x0;
				desc1[55] = 0x0;
				desc1[56] = 0x0;
				desc1[57] = 0x0;
				desc1[58] = (byte)0xbe;
				desc1[59] = 0x4;
				// Indices 60 and 62 keep the same values as for 0x9520.
				desc1[60] = 0x2;
				desc1[61] = 0x0;
				desc1[62] = (byte)0xf;
				desc1[63] = 0x1;
				desc1[64] = 0x0;
				desc1[65] = 0x0;
				desc1[66] = (byte)0xff;
				desc1[67] = (byte)0xff;
				desc1[68] = 0x0;
				desc1[69] = 0x0;
				desc1[70] = 0x0;
				desc1[71] = 0x1;
				desc1[72] = 0x7;
				desc1[73] = 0x5;
				desc1[74] = (byte)0x81;
				desc1[75] = 0x3;
				desc1[76] = 0x4;
				desc1[77] = 0x0;
				desc1[78] = 0x20;
				desc1[79] = 0x7;
				desc1[80] = 0x5;
				desc1[81] = 0x2;
				desc1[82] = 0x2;
				desc1[83] = 0x10;
				desc1[84] = 0x0;
				desc1[85] = 0x0;
				desc1[86] = 0x7;
				desc1[87] = 0x5;
				desc1[88] = (byte)0x83;
				desc1[89] = 0x2;
				desc1[90] = 0x10;
				desc1[91] = 0x0;
				desc1[92] = 0x0;

				desc = new byte[255];
				len = new int[1];

				//Check the config descriptor:
				desc2 = new byte[255];

				len[0] = desc1.length;

				// Same configuration request as in the other cases; only the expected bytes
				// differ.
				success = hw.usbGetDesc(desc, 0x80, 6, 0x200, 0, desc2, len);

				// A transfer failure and a byte mismatch both end here as false, so the caller
				// cannot tell them apart.
				if (success)
				{
					success = true;

					for (i = 0;i < desc1.length;i++)
					{
						if (desc[i] != desc1[i])
						{
							success = false;

							break;
						}
					}
				}

				if (success)
				{
					//Check the reply to class request 0x02 (clock frequencies):
					desc1 = new byte[4];
					desc1[0] = (byte)0x74;
					desc1[1] = (byte)0x0e;
					desc1[2] = (byte)0x00;
					desc1[3] = (byte)0x00;

					desc = new byte[255];
					len = new int[1];

					desc2 = new byte[255];

					len[0] = desc1.length;

					// Clock-reply request, sent only after the configuration image matched.
					success = hw.usbGetDesc(desc, 0xa1, 0x2, 0, 0, desc2, len);

					if (success)
					{
						success = true;

						for (i = 0;i < desc1.length;i++)
						{
							if (desc[i] != desc1[i])
							{
								success = false;

								break;
							}
						}

						if (success)
						{
							//Check the reply to class request 0x03 (data rates)
							desc1 = new byte[212];

							desc1[0] = (byte)0xf;
							desc1[1] = (byte)0x7;
							desc1[2] = (byte)0x0;
							desc1[3] = (byte)0x0;
							desc1[4] = (byte)0xc5;
							desc1[5] = (byte)0x7;
							desc1[6] = (byte)0x0;
							desc1[7] = (byte)0x0;
							desc1[8] = (byte)0x69;
							desc1[9] = (byte)0x9;
							desc1[10] = (byte)0x0;
							desc1[11] = (byte)0x0;
							desc1[12] = (byte)0xb7;
							desc1[13] = (byte)0x9;
							desc1[14] = (byte)0x0;
							desc1[15] = (byte)0x0;
							desc1[16] = (byte)0xf3;
							desc1[17] = (byte)0xc;
							desc1[18] = (byte)0x0;
							desc1[19] = (byte)0x0;
							desc1[20] = (byte)0x1d;
							desc1[21] = (byte)0xe;
							desc1[22] = (byte)0x0;
							desc1[23] = (byte)0x0;
							desc1[24] = (byte)0x8a;
							desc1[25] = (byte)0xf;
							desc1[26] = (byte)0x0;
							desc1[27] = (byte)0x0;
							desc1[28] = (byte)0xd2;
							desc1[29] = (byte)0x12;
							desc1[30] = (byte)0x0;
							desc1[31] = (byte)0x0;
							desc1[32] = (byte)0x6d;
							desc1[33] = (byte)0x13;
							desc1[34] = (byte)0x0;
							desc1[35] = (byte)0x0;
							desc1[36] = (byte)0xe7;
							desc1[37] = (byte)0x19;
							desc1[38] = (byte)0x0;
							desc1[39] = (byte)0x0;
							desc1[40] = (byte)0x3b;
							desc1[41] = (byte)0x1c;
							desc1[42] = (byte)0x0;
							desc1[43] = (byte)0x0;
							desc1[44] = (byte)0x15;
							desc1[45] = (byte)0x1f;
							desc1[46] = (byte)0x0;
							desc1[47] = (byte)0x0;
							desc1[48] = (byte)0xa3;
							desc1[49] = (byte)0x25;
							desc1[50] = (byte)0x0;
							desc1[51] = (byte)0x0;
							desc1[52] = (byte)0xda;
							desc1[53] = (byte)0x26;
							desc1[54] = (byte)0x0;
							desc1[55] = (byte)0x0;
							desc1[56] = (byte)0xce;
							desc1[57] = (byte)0x33;
							desc1[58] = (byte)0x0;
							desc1[59] = (byte)0x0;
							desc1[60] = (byte)0x75;
							desc1[61] = (byte)0x38;
							desc1[62] = (byte)0x0;
							desc1[63] = (byte)0x0;
							desc1[64] = (byte)0x2a;
							desc1[65] = (byte)0x3e;
							desc1[66] = (byte)0x0;
							desc1[67] = (byte)0x0;
							desc1[68] = (byte)0x47;
							desc1[69] = (byte)0x4b;
							desc1[70] = (byte)0x0;
							desc1[71] = (byte)0x0;
							desc1[72] = (byte)0xb4;
							desc1[73] = (byte)0x4d;
							desc1[74] = (byte)0x0;
							desc1[75] = (byte)0x0;
							desc1[76] = (byte)0xb0;
							desc1[77] = (byte)0x54;
							desc1[78] = (byte)0x0;
							desc1[79] = (byte)0x0;
							desc1[80] = (byte)0x3f;
							desc1[81] = (byte)0x5d;
							desc1[82] = (byte)0x0;
							desc1[83] = (byte)0x0;
							desc1[84] = (byte)0x9b;
							desc1[85] = (byte)0x67;
							desc1[86] = (byte)0x0;
							desc1[87] = (byte)0x0;
							desc1[88] = (byte)0xea;
							desc1[89] = (byte)0x70;
							desc1[90] = (byte)0x0;
							desc1[91] = (byte)0x0;
							desc1[92] = (byte)0x8f;
							desc1[93] = (byte)0x74;
							desc1[94] = (byte)0x0;
							desc1[95] = (byte)0x0;
							desc1[96] = (byte)0x54;
							desc1[97] = (byte)0x7c;
							desc1[98] = (byte)0x0;
							desc1[99] = (byte)0x0;
							desc1[100] = (byte)0x25;
							desc1[101] = (byte)0x8d;
							desc1[102] = (byte)0x0;
							desc1[103] = (byte)0x0;
							desc1[104] = (byte)0x8e;
							desc1[105] = (byte)0x96;
							desc1[106] = (byte)0x0;
							desc1[107] = (byte)0x0;
							desc1[108] = (byte)0x69;
							desc1[109] = (byte)0x9b;
							desc1[110] = (byte)0x0;
							desc1[111] = (byte)0x0;
							desc1[112] = (byte)0x5f;
							desc1[113] = (byte)0xa9;
							desc1[114] = (byte)0x0;
							desc1[115] = (byte)0x0;
							desc1[116] = (byte)0x31;
							desc1[117] = (byte)0xbc;
							desc1[118] = (byte)0x0;
							desc1[119] = (byte)0x0;
							desc1[120] = (byte)0x43;
							desc1[121] = (byte)0xc2;
							desc1[122] = (byte)0x0;
							desc1[123] = (byte)0x0;
							desc1[124] = (byte)0x37;
							desc1[125] = (byte)0xcf;
							desc1[126] = (byte)0x0;
							desc1[127] = (byte)0x0;
							desc1[128] = (byte)0xd5;
							desc1[129] = (byte)0xe1;
							desc1[130] = (byte)0x0;
							desc1[131] = (byte)0x0;
							desc1[132] = (byte)0x1d;
							desc1[133] = (byte)0xe9;
							desc1[134] = (byte)0x0;
							desc1[135] = (byte)0x0;
							desc1[136] = (byte)0xa8;
							desc1[137] = (byte)0xf8;
							desc1[138] = (byte)0x0;
							desc1[139] = (byte)0x0;
							desc1[140] = (byte)0x4;
							desc1[141] = (byte)0x3;
							desc1[142] = (byte)0x1;
							desc1[143] = (byte)0x0;
							desc1[144] = (byte)0x4a;
							desc1[145] = (byte)0x1a;
							desc1[146] = (byte)0x1;
							desc1[147] = (byte)0x0;
							desc1[148] = (byte)0x1b;
							desc1[149] = (byte)0x2d;
							desc1[150] = (byte)0x1;
							desc1[151] = (byte)0x0;
							desc1[152] = (byte)0xd2;
							desc1[153] = (byte)0x36;
							desc1[154] = (byte)0x1;
							desc1[155] = (byte)0x0;
							desc1[156] = (byte)0xbf;
							desc1[157] = (byte)0x52;
							desc1[158] = (byte)0x1;
							desc1[159] = (byte)0x0;
							desc1[160] = (byte)0x62;
							desc1[161] = (byte)0x78;
							desc1[162] = (byte)0x1;
							desc1[163] = (byte)0x0;
							desc1[164] = (byte)0x86;
							desc1[165] = (byte)0x84;
							desc1[166] = (byte)0x1;
							desc1[167] = (byte)0x0;
							desc1[168] = (byte)0x6d;
							desc1[169] = (byte)0x9e;
							desc1[170] = (byte)0x1;
							desc1[171] = (byte)0x0;
							desc1[172] = (byte)0xa9;
							desc1[173] = (byte)0xc3;
							desc1[174] = (byte)0x1;
							desc1[175] = (byte)0x0;
							desc1[176] = (byte)0x3b;
							desc1[177] = (byte)0xd2;
							desc1[178] = (byte)0x1;
							desc1[179] = (byte)0x0;
							desc1[180] = (byte)0x8;
							desc1[181] = (byte)0x6;
							desc1[182] = (byte)0x2;
							desc1[183] = (byte)0x0;
							desc1[184] = (byte)0x93;
							desc1[185] = (byte)0x34;
							desc1[186] = (byte)0x2;
							desc1[187] = (byte)0x0;
							desc1[188] = (byte)0x37;
							desc1[189] = (byte)0x5a;
							desc1[190] = (byte)0x2;
							desc1[191] = (byte)0x0;
							desc1[192] = (byte)0xa4;
							desc1[193] = (byte)0x6d;
							desc1[194] = (byte)0x2;
							desc1[195] = (byte)0x0;
							desc1[196] = (byte)0xd;
							desc1[197] = (byte)0x9;
							desc1[198] = (byte)0x3;
							desc1[199] = (byte)0x0;
							desc1[200] = (byte)0xda;
							desc1[201] = (byte)0x3c;
							desc1[202] = (byte)0x3;
							desc1[203] = (byte)0x0;
							desc1[204] = (byte)0x52;
							desc1[205] = (byte)0x87;
							desc1[206] = (byte)0x3;
							desc1[207] = (byte)0x0;
							desc1[208] = (byte)0x48;
							desc1[209] = (byte)0xdb;
							desc1[210] = (byte)0x4;
							desc1[211] = (byte)0x0;

							desc = new byte[255];
							len = new int[1];

							desc2 = new byte[255];

							len[0] = desc1.length;

							// Data-rate request, sent only after the 4-byte clock reply matched.
							success = hw.usbGetDesc(desc, 0xa1, 0x3, 0, 0, desc2, len);

							if (success)
							{
								success = true;

								for (i = 0;i < desc1.length;i++)
								{
									if (desc[i] != desc1[i])
									{
										success = false;

										break;
									}
								}
							}
						}
					}
				}

				// Returns the result of the last check that ran for this id.
				return success;

			// Same three checks; the expected configuration image has 0 at index 22 like 0x9520,
			// but different bytes at indices 60 and 62.
			case 0x9525:
				//Check the config descriptor, interface descriptors etc...:
				desc1 = new byte[93];

				desc1[0] = 0x9;
				desc1[1] = 0x2;
				desc1[2] = (byte)0x5d;
				desc1[3] = 0x0;
				desc1[4] = 0x1;
				desc1[5] = 0x1;
				desc1[6] = 0x0;
				desc1[7] = (byte)0x80;
				desc1[8] = (byte)0x19;
				desc1[9] = 0x9;
				desc1[10] = 0x4;
				desc1[11] = 0x0;
				desc1[12] = 0x0;
				desc1[13] = 0x3;
				desc1[14] = 0xb;
				desc1[15] = 0x0;
				desc1[16] = 0x0;
				desc1[17] = 0x0;
				desc1[18] = 0x36;
				desc1[19] = 0x21;
				desc1[20] = 0x0;
				desc1[21] = 0x1;
				desc1[22] = 0x0;
				desc1[23] = 0x3;
				desc1[24] = 0x3;
				desc1[25] = 0x0;
				desc1[26] = 0x0;
				desc1[27] = 0x0;
				desc1[28] = 0x74;
				desc1[29] = 0xe;
				desc1[30] = 0x0;
				desc1[31] = 0x0;
				desc1[32] = 0x74;
				desc1[33] = 0xe;
				desc1[34] = 0x0;
				desc1[35] = 0x0;
				desc1[36] = 0x1;
				desc1[37] = (byte)0xda;
				desc1[38] = 0x26;
				desc1[39] = 0x0;
				desc1[40] = 0x0;
				desc1[41] = 0x48;
				desc1[42] = (byte)0xdb;
				desc1[43] = 0x4;
				desc1[44] = 0x0;
				desc1[45] = 0x35;
				desc1[46] = (byte)0xfe;
				desc1[47] = 0x0;
				desc1[48] = 0x0;
				desc1[49] = 0x0;
				desc1[50] = 0x7;
				desc1[51] = 0x0;
				desc1[52] = 0x0;
				desc1[53] = 0x0;
				desc1[54] = 0x0;
				desc1[55] = 0x0;
				desc1[56] = 0x0;
				desc1[57] = 0x0;
				desc1[58] = (byte)0xbe;
				desc1[59] = 0x4;
				// Index 60 is 0x4 here instead of the 0x2 used for 0x9520 and 0x9522.
				desc1[60] = 0x4;
				desc1[61] = 0x0;
				// Index 62 is 0x10 here instead of 0xf.
				desc1[62] = (byte)0x10;
				desc1[63] = 0x1;
				desc1[64] = 0x0;
				desc1[65] = 0x0;
				desc1[66] = (byte)0xff;
				desc1[67] = (byte)0xff;
				desc1[68] = 0x0;
				desc1[69] = 0x0;
				desc1[70] = 0x0;
				desc1[71] = 0x1;
				desc1[72] = 0x7;
				desc1[73] = 0x5;
				desc1[74] = (byte)0x81;
				desc1[75] = 0x3;
				desc1[76] = 0x4;
				desc1[77] = 0x0;
				desc1[78] = 0x20;
				desc1[79] = 0x7;
				desc1[80] = 0x5;
				desc1[81] = 0x2;
				desc1[82] = 0x2;
				desc1[83] = 0x10;
				desc1[84] = 0x0;
				desc1[85] = 0x0;
				desc1[86] = 0x7;
				desc1[87] = 0x5;
				desc1[88] = (byte)0x83;
				desc1[89] = 0x2;
				desc1[90] = 0x10;
				desc1[91] = 0x0;
				desc1[92] = 0x0;

				desc = new byte[255];
				len = new int[1];

				//Check the config descriptor:
				desc2 = new byte[255];

				len[0] = desc1.length;

				// Same configuration request as in the other cases; the comparison below uses this
				// case's own image.
				success = hw.usbGetDesc(desc, 0x80, 6, 0x200, 0, desc2, len);

				if (success)
				{
					success = true;

					for (i = 0;i < desc1.length;i++)
					{
						if (desc[i] != desc1[i])
						{
							success = false;

							break;
						}
					}
				}

				if (success)
				{
					//Check the reply to class request 0x02 (clock frequencies):
					desc1 = new byte[4];
					desc1[0] = (byte)0x74;
					desc1[1] = (byte)0x0e;
					desc1[2] = (byte)0x00;
					desc1[3] = (byte)0x00;

					desc = new byte[255];
					len = new int[1];

					desc2 = new byte[255];

					len[0] = desc1.length;

					// Expects the same 4-byte clock reply as every other case.
					success = hw.usbGetDesc(desc, 0xa1, 0x2, 0, 0, desc2, len);

					if (success)
					{
						success = true;

						for (i = 0;i < desc1.length;i++)
						{
							if (desc[i] != desc1[i])
							{
								success = false;

								break;
							}
						}

						if (success)
						{
							//Check the reply to class request 0x03 (data rates)
							desc1 = new byte[212];

							desc1[0] = (byte)0xf;
							desc1[1] = (byte)0x7;
							desc1[2] = (byte)0x0;
							desc1[3] = (byte)0x0;
							desc1[4] = (byte)0xc5;
							desc1[5] = (byte)0x7;
							desc1[6] = (byte)0x0;
							desc1[7] = (byte)0x0;
							desc1[8] = (byte)0x69;
							desc1[9] = (byte)0x9;
							desc1[10] = (byte)0x0;
							desc1[11] = (byte)0x0;
							desc1[12] = (byte)0xb7;
							desc1[13] = (byte)0x9;
							desc1[14] = (byte)0x0;
							desc1[15] = (byte)0x0;
							desc1[16] = (byte)0xf3;
							desc1[17] = (byte)0xc;
							desc1[18] = (byte)0x0;
							desc1[19] = (byte)0x0;
							desc1[20] = (byte)0x1d;
							desc1[21] = (byte)0xe;
							desc1[22] = (byte)0x0;
							desc1[23] = (byte)0x0;
							desc1[24] = (byte)0x8a;
							desc1[25] = (byte)0xf;
							desc1[26] = (byte)0x0;
							desc1[27] = (byte)0x0;
							desc1[28] = (byte)0xd2;
							desc1[29] = (byte)0x12;
							desc1[30] = (byte)0x0;
							desc1[31] = (byte)0x0;
							desc1[32] = (byte)0x6d;
							desc1[33] = (byte)0x13;
							desc1[34] = (byte)0x0;
							desc1[35] = (byte)0x0;
							desc1[36] = (byte)0xe7;
							desc1[37] = (byte)0x19;
							desc1[38] = (byte)0x0;
							desc1[39] = (byte)0x0;
							desc1[40] = (byte)0x3b;
							desc1[41] = (byte)0x1c;
							desc1[42] = (byte)0x0;
							desc1[43] = (byte)0x0;
							desc1[44] = (byte)0x15;
							desc1[45] = (byte)0x1f;
							desc1[46] = (byte)0x0;
							desc1[47] = (byte)0x0;
							desc1[48] = (byte)0xa3;
							desc1[49] = (byte)0x25;
							desc1[50] = (byte)0x0;
							desc1[51] = (byte)0x0;
							desc1[52] = (byte)0xda;
							desc1[53] = (byte)0x26;
							desc1[54] = (byte)0x0;
							desc1[55] = (byte)0x0;
							desc1[56] = (byte)0xce;
							desc1[57] = (byte)0x33;
							desc1[58] = (byte)0x0;
							desc1[59] = (byte)0x0;
							desc1[60] = (byte)0x75;
							desc1[61] = (byte)0x38;
							desc1[62] = (byte)0x0;
							desc1[63] = (byte)0x0;
							desc1[64] = (byte)0x2a;
							desc1[65] = (byte)0x3e;
							desc1[66] = (byte)0x0;
							desc1[67] = (byte)0x0;
							desc1[68] = (byte)0x47;
							desc1[69] = (byte)0x4b;
							desc1[70] = (byte)0x0;
							desc1[71] = (byte)0x0;
							desc1[72] = (byte)0xb4;
							desc1[73] = (byte)0x4d;
							desc1[74] = (byte)0x0;
							desc1[75] = (byte)0x0;
							desc1[76] = (byte)0xb0;
							desc1[77] = (byte)0x54;
							desc1[78] = (byte)0x0;
							desc1[79] = (byte)0x0;
							desc1[80] = (byte)0x3f;
							desc1[81] = (byte)0x5d;
							desc1[82] = (byte)0x0;
							desc1[83] = (byte)0x0;
							desc1[84] = (byte)0x9b;
							desc1[85] = (byte)0x67;
							desc1[86] = (byte)0x0;
							desc1[87] = (byte)0x0;
							desc1[88] = (byte)0xea;
							desc1[89] = (byte)0x70;
							desc1[90] = (byte)0x0;
							desc1[91] = (byte)0x0;
							desc1[92] = (byte)0x8f;
							desc1[93] = (byte)0x74;
							desc1[94] = (byte)0x0;
							desc1[95] = (byte)0x0;
							desc1[96] = (byte)0x54;
							desc1[97] = (byte)0x7c;
							desc1[98] = (byte)0x0;
							desc1[99] = (byte)0x0;
							desc1[100] = (byte)0x25;
							desc1[101] = (byte)0x8d;
							desc1[102] = (byte)0x0;
							desc1[103] = (byte)0x0;
							desc1[104] = (byte)0x8e;
							desc1[105] = (byte)0x96;
							desc1[106] = (byte)0x0;
							desc1[107] = (byte)0x0;
							desc1[108] = (byte)0x69;
							desc1[109] = (byte)0x9b;
							desc1[110] = (byte)0x0;
							desc1[111] = (byte)0x0;
							desc1[112] = (byte)0x5f;
							desc1[113] = (byte)0xa9;
							desc1[114] = (byte)0x0;
							desc1[115] = (byte)0x0;
							desc1[116] = (byte)0x31;
							desc1[117] = (byte)0xbc;
							desc1[118] = (byte)0x0;
							desc1[119] = (byte)0x0;
							desc1[120] = (byte)0x43;
							desc1[121] = (byte)0xc2;
							desc1[122] = (byte)0x0;
							desc1[123] = (byte)0x0;
							desc1[124] = (byte)0x37;
							desc1[125] = (byte)0xcf;
							desc1[126] = (byte)0x0;
							desc1[127] = (byte)0x0;
							desc1[128] = (byte)0xd5;
							desc1[129] = (byte)0xe1;
							desc1[130] = (byte)0x0;
							desc1[131] = (byte)0x0;
							desc1[132] = (byte)0x1d;
							desc1[133] = (byte)0xe9;
							desc1[134] = (byte)0x0;
							desc1[135] = (byte)0x0;
							desc1[136] = (byte)0xa8;
							desc1[137] = (byte)0xf8;
							desc1[138] = (byte)0x0;
							desc1[139] = (byte)0x0;
							desc1[140] = (byte)0x4;
							desc1[141] = (byte)0x3;
							desc1[142] = (byte)0x1;
							desc1[143] = (byte)0x0;
							desc1[144] = (byte)0x4a;
							desc1[145] = (byte)0x1a;
							desc1[146] = (byte)0x1;
							desc1[147] = (byte)0x0;
							desc1[148] = (byte)0x1b;
							desc1[149] = (byte)0x2d;
							desc1[150] = (byte)0x1;
							desc1[151] = (byte)0x0;
							desc1[152] = (byte)0xd2;
							desc1[153] = (byte)0x36;
							desc1[154] = (byte)0x1;
							desc1[155] = (byte)0x0;
							desc1[156] = (byte)0xbf;
							desc1[157] = (byte)0x52;
							desc1[158] = (byte)0x1;
							desc1[159] = (byte)0x0;
							desc1[160] = (byte)0x62;
							desc1[161] = (byte)0x78;
							desc1[162] = (byte)0x1;
							desc1[163] = (byte)0x0;
							desc1[164] = (byte)0x86;
							desc1[165] = (byte)0x84;
							desc1[166] = (byte)0x1;
							desc1[167] = (byte)0x0;
							desc1[168] = (byte)0x6d;
							desc1[169] = (byte)0x9e;
							desc1[170] = (byte)0x1;
							desc1[171] = (byte)0x0;
							desc1[172] = (byte)0xa9;
							desc1[173] = (byte)0xc3;
							desc1[174] = (byte)0x1;
							desc1[175] = (byte)0x0;
							desc1[176] = (byte)0x3b;
							desc1[177] = (byte)0xd2;
							desc1[178] = (byte)0x1;
							desc1[179] = (byte)0x0;
							desc1[180] = (byte)0x8;
							desc1[181] = (byte)0x6;
							desc1[182] = (byte)0x2;
							desc1[183] = (byte)0x0;
							desc1[184] = (byte)0x93;
							desc1[185] = (byte)0x34;
							desc1[186] = (byte)0x2;
							desc1[187] = (byte)0x0;
							desc1[188] = (byte)0x37;
							desc1[189] = (byte)0x5a;
							desc1[190] = (byte)0x2;
							desc1[191] = (byte)0x0;
							desc1[192] = (byte)0xa4;
							desc1[193] = (byte)0x6d;
							desc1[194] = (byte)0x2;
							desc1[195] = (byte)0x0;
							desc1[196] = (byte)0xd;
							desc1[197] = (byte)0x9;
							desc1[198] = (byte)0x3;
							desc1[199] = (byte)0x0;
							desc1[200] = (byte)0xda;
							desc1[201] = (byte)0x3c;
							desc1[202] = (byte)0x3;
							desc1[203] = (byte)0x0;
							desc1[204] = (byte)0x52;
							desc1[205] = (byte)0x87;
							desc1[206] = (byte)0x3;
							desc1[207] = (byte)0x0;
							desc1[208] = (byte)0x48;
							desc1[209] = (byte)0xdb;
							desc1[210] = (byte)0x4;
							desc1[211] = (byte)0x0;

							desc = new byte[255];
							len = new int[1];

							desc2 = new byte[255];

							len[0] = desc1.length;

							// Data-rate request for this id, sent after both earlier checks have
							// passed.
							success = hw.usbGetDesc(desc, 0xa1, 0x3, 0, 0, desc2, len);

							if (success)
							{
								success = true;

								for (i = 0;i < desc1.length;i++)
								{
									if (desc[i] != desc1[i])
									{
										success = false;

										break;
									}
								}
							}
						}
					}
				}

				// Result of the last check that ran for 0x9525.
				return success;

			// Same three checks; this image combines index 22 = 1 (as for 0x9522) with indices 60
			// and 62 = 0x4 and 0x10 (as for 0x9525).
			case 0x9526:
				//Check the config descriptor, interface descriptors etc...:
				desc1 = new byte[93];

				desc1[0] = 0x9;
				desc1[1] = 0x2;
				desc1[2] = (byte)0x5d;
				desc1[3] = 0x0;
				desc1[4] = 0x1;
				desc1[5] = 0x1;
				desc1[6] = 0x0;
				desc1[7] = (byte)0x80;
				desc1[8] = (byte)0x19;
				desc1[9] = 0x9;
				desc1[10] = 0x4;
				desc1[11] = 0x0;
				desc1[12] = 0x0;
				desc1[13] = 0x3;
				desc1[14] = 0xb;
				desc1[15] = 0x0;
				desc1[16] = 0x0;
				desc1[17] = 0x0;
				desc1[18] = 0x36;
				desc1[19] = 0x21;
				desc1[20] = 0x0;
				desc1[21] = 0x1;
				// Index 22 is 1, matching 0x9522.
				desc1[22] = 0x1;
				desc1[23] = 0x3;
				desc1[24] = 0x3;
				desc1[25] = 0x0;
				desc1[26] = 0x0;
				desc1[27] = 0x0;
				desc1[28] = 0x74;
				desc1[29] = 0xe;
				desc1[30] = 0x0;
				desc1[31] = 0x0;
				desc1[32] = 0x74;
				desc1[33] = 0xe;
				desc1[34] = 0x0;
				desc1[35] = 0x0;
				desc1[36] = 0x1;
				desc1[37] = (byte)0xda;
				desc1[38] = 0x26;
				desc1[39] = 0x0;
				desc1[40] = 0x0;
				desc1[41] = 0x48;
				desc1[42] = (byte)0xdb;
				desc1[43] = 0x4;
				desc1[44] = 0x0;
				desc1[45] = 0x35;
				desc1[46] = (byte)0xfe;
				desc1[47] = 0x0;
				desc1[48] = 0x0;
				desc1[49] = 0x0;
				desc1[50] = 0x7;
				desc1[51] = 0x0;
				desc1[52] = 0x0;
				desc1[53] = 0x0;
				desc1[54] = 0x0;
				desc1[55] = 0x0;
				desc1[56] = 0x0;
				desc1[57] = 0x0;
				desc1[58] = (byte)0xbe;
				desc1[59] = 0x4;
				// Index 60 is 0x4 and index 62 (next but one) is 0x10, matching 0x9525.
				desc1[60] = 0x4;
				desc1[61] = 0x0;
				desc1[62] = (byte)0x10;
				desc1[63] = 0x1;
				desc1[64] = 0x0;
				desc1[65] = 0x0;
				desc1[66] = (byte)0xff;
				desc1[67] = (byte)0xff;
				desc1[68] = 0x0;
				desc1[69] = 0x0;
				desc1[70] = 0x0;
				desc1[71] = 0x1;
				desc1[72] = 0x7;
				desc1[73] = 0x5;
				desc1[74] = (byte)0x81;
				desc1[75] = 0x3;
				desc1[76] = 0x4;
				desc1[77] = 0x0;
				desc1[78] = 0x20;
				desc1[79] = 0x7;
				desc1[80] = 0x5;
				desc1[81] = 0x2;
				desc1[82] = 0x2;
				desc1[83] = 0x10;
				desc1[84] = 0x0;
				desc1[85] = 0x0;
				desc1[86] = 0x7;
				desc1[87] = 0x5;
				desc1[88] = (byte)0x83;
				desc1[89] = 0x2;
				desc1[90] = 0x10;
				desc1[91] = 0x0;
				desc1[92] = 0x0;

				desc = new byte[255];
				len = new int[1];

				//Check the config descriptor:
				desc2 = new byte[255];

				len[0] = desc1.length;

				// Configuration request for this id; the reply must match all 93 bytes of the
				// image above.
				success = hw.usbGetDesc(desc, 0x80, 6, 0x200, 0, desc2, len);

				if (success)
				{
					success = true;

					for (i = 0;i < desc1.length;i++)
					{
						if (desc[i] != desc1[i])
						{
							success = false;

							break;
						}
					}
				}

				if (success)
				{
					//Check the reply to class request 0x02 (clock frequencies):
					desc1 = new byte[4];
					desc1[0] = (byte)0x74;
					desc1[1] = (byte)0x0e;
					desc1[2] = (byte)0x00;
					desc1[3] = (byte)0x00;

					desc = new byte[255];
					len = new int[1];

					desc2 = new byte[255];

					len[0] = desc1.length;

					success = hw.usbGetDesc(desc, 0xa1, 0x2, 0, 0, desc2, len);

					if (success)
					{
						success = true;

						for (i = 0;i < desc1.length;i++)
						{
							if (desc[i] != desc1[i])
							{
								success = false;

								break;
							}
						}

						if (success)
						{
							//Check the reply to class request 0x03 (data rates)
							desc1 = new byte[212];

							desc1[0] = (byte)0xf;
							desc1[1] = (byte)0x7;
							desc1[2] = (byte)0x0;
							desc1[3] = (byte)0x0;
							desc1[4] = (byte)0xc5;
							desc1[5] = (byte)0x7;
							desc1[6] = (byte)0x0;
							desc1[7] = (byte)0x0;
							desc1[8] = (byte)0x69;
							desc1[9] = (byte)0x9;
							desc1[10] = (byte)0x0;
							desc1[11] = (byte)0x0;
							desc1[12] = (byte)0xb7;
							desc1[13] = (byte)0x9;
							desc1[14] = (byte)0x0;
							desc1[15] = (byte)0x0;
							desc1[16] = (byte)0xf3;
							desc1[17] = (byte)0xc;
							desc1[18] = (byte)0x0;
							desc1[19] = (byte)0x0;
							desc1[20] = (byte)0x1d;
							desc1[21] = (byte)0xe;
							desc1[22] = (byte)0x0;
							desc1[23] = (byte)0x0;
							desc1[24] = (byte)0x8a;
							desc1[25] = (byte)0xf;
							desc1[26] = (byte)0x0;
							desc1[27] = (byte)0x0;
							desc1[28] = (byte)0xd2;
							desc1[29] = (byte)0x12;
							desc1[30] = (byte)0x0;
							desc1[31] = (byte)0x0;
							desc1[32] = (byte)0x6d;
							desc1[33] = (byte)0x13;
							desc1[34] = (byte)0x0;
							desc1[35] = (byte)0x0;
							desc1[36] = (byte)0xe7;
							desc1[37] = (byte)0x19;
							desc1[38] = (byte)0x0;
							desc1[39] = (byte)0x0;
							desc1[40] = (byte)0x3b;
							desc1[41] = (byte)0x1c;
							desc1[42] = (byte)0x0;
							desc1[43] = (byte)0x0;
							desc1[44] = (byte)0x15;
							desc1[45] = (byte)0x1f;
							desc1[46] = (byte)0x0;
							desc1[47] = (byte)0x0;
							desc1[48] = (byte)0xa3;
							desc1[49] = (byte)0x25;
							desc1[50] = (byte)0x0;
							desc1[51] = (byte)0x0;
							desc1[52] = (byte)0xda;
							desc1[53] = (byte)0x26;
							desc1[54] = (byte)0x0;
							desc1[55] = (byte)0x0;
							desc1[56] = (byte)0xce;
							desc1[57] = (byte)0x33;
							desc1[58] = (byte)0x0;
							desc1[59] = (byte)0x0;
							desc1[60] = (byte)0x75;
							desc1[61] = (byte)0x38;
							desc1[62] = (byte)0x0;
							desc1[63] = (byte)0x0;
							desc1[64] = (byte)0x2a;
							desc1[65] = (byte)0x3e;
							desc1[66] = (byte)0x0;
							desc1[67] = (byte)0x0;
							desc1[68] = (byte)0x47;
							desc1[69] = (byte)0x4b;
							desc1[70] = (byte)0x0;
							desc1[71] = (byte)0x0;
							desc1[72] = (byte)0xb4;
							desc1[73] = (byte)0x4d;
							desc1[74] = (byte)0x0;
							desc1[75] = (byte)0x0;
							desc1[76] = (byte)0xb0;
							desc1[77] = (byte)0x54;
							desc1[78] = (byte)0x0;
							desc1[79] = (byte)0x0;
							desc1[80] = (byte)0x3f;
							desc1[81] = (byte)0x5d;
							desc1[82] = (byte)0x0;
							desc1[83] = (byte)0x0;
							desc1[84] = (byte)0x9b;
							desc1[85] = (byte)0x67;
							desc1[86] = (byte)0x0;
							desc1[87] = (byte)0x0;
							desc1[88] = (byte)0xea;
							desc1[89] = (byte)0x70;
							desc1[90] = (byte)0x0;
							desc1[91] = (byte)0x0;
							desc1[92] = (byte)0x8f;
							desc1[93] = (byte)0x74;
							desc1[94] = (byte)0x0;
							desc1[95] = (byte)0x0;
							desc1[96] = (byte)0x54;
							desc1[97] = (byte)0x7c;
							desc1[98] = (byte)0x0;
							desc1[99] = (byte)0x0;
							desc1[100] = (byte)0x25;
							desc1[101] = (byte)0x8d;
							desc1[102] = (byte)0x0;
							desc1[103] = (byte)0x0;
							desc1[104] = (byte)0x8e;
							desc1[105] = (byte)0x96;
							desc1[106] = (byte)0x0;
							desc1[107] = (byte)0x0;
							desc1[108] = (byte)0x69;
							desc1[109] = (byte)0x9b;
							desc1[110] = (byte)0x0;
							desc1[111] = (byte)0x0;
							desc1[112] = (byte)0x5f;
							desc1[113] = (byte)0xa9;
							desc1[114] = (byte)0x0;
							desc1[115] = (byte)0x0;
							desc1[116] = (byte)0x31;
							desc1[117] = (byte)0xbc;
							desc1[118] = (byte)0x0;
							desc1[119] = (byte)0x0;
							desc1[120] = (byte)0x43;
							desc1[121] = (byte)0xc2;
							desc1[122] = (byte)0x0;
							desc1[123] = (byte)0x0;
							desc1[124] = (byte)0x37;
							desc1[125] = (byte)0xcf;
							desc1[126] = (byte)0x0;
							desc1[127] = (byte)0x0;
							desc1[128] = (byte)0xd5;
							desc1[129] = (byte)0xe1;
							desc1[130] = (byte)0x0;
							desc1[131] = (byte)0x0;
							desc1[132] = (byte)0x1d;
							desc1[133] = (byte)0xe9;
							desc1[134] = (byte)0x0;
							desc1[135] = (byte)0x0;
							desc1[136] = (byte)0xa8;
							desc1[137] = (byte)0xf8;
							desc1[138] = (byte)0x0;
							desc1[139] = (byte)0x0;
							desc1[140] = (byte)0x4;
							desc1[141] = (byte)0x3;
							desc1[142] = (byte)0x1;
							desc1[143] = (byte)0x0;
							desc1[144] = (byte)0x4a;
							desc1[145] = (byte)0x1a;
							desc1[146] = (byte)0x1;
							desc1[147] = (byte)0x0;
							desc1[148] = (byte)0x1b;
							desc1[149] = (byte)0x2d;
							desc1[150] = (byte)0x1;
							desc1[151] = (byte)0x0;
							desc1[152] = (byte)0xd2;
							desc1[153] = (byte)0x36;
							desc1[154] = (byte)0x1;
							desc1[155] = (byte)0x0;
							desc1[156] = (byte)0xbf;
							desc1[157] = (byte)0x52;
							desc1[158] = (byte)0x1;
							desc1[159] = (byte)0x0;
							desc1[160] = (byte)0x62;
							desc1[161] = (byte)0x78;
							desc1[162] = (byte)0x1;
							desc1[163] = (byte)0x0;
							desc1[164] = (byte)0x86;
							desc1[165] = (byte)0x84;
							desc1[166] = (byte)0x1;
							desc1[167] = (byte)0x0;
							desc1[168] = (byte)0x6d;
							desc1[169] = (byte)0x9e;
							desc1[170] = (byte)0x1;
							desc1[171] = (byte)0x0;
							desc1[172] = (byte)0xa9;
							desc1[173] = (byte)0xc3;
							desc1[174] = (byte)0x1;
							desc1[175] = (byte)0x0;
							desc1[176] = (byte)0x3b;
							desc1[177] = (byte)0xd2;
							desc1[178] = (byte)0x1;
							desc1[179] = (byte)0x0;
							desc1[180] = (byte)0x8;
							desc1[181] = (byte)0x6;
							desc1[182] = (byte)0x2;
							desc1[183] = (byte)0x0;
							desc1[184] = (byte)0x93;
							desc1[185] = (byte)0x34;
							desc1[186] = (byte)0x2;
							desc1[187] = (byte)0x0;
							desc1[188] = (byte)0x37;
							desc1[189] = (byte)0x5a;
							desc1[190] = (byte)0x2;
							desc1[191] = (byte)0x0;
							desc1[192] = (byte)0xa4;
							desc1[193] = (byte)0x6d;
							desc1[194] = (byte)0x2;
							desc1[195] = (byte)0x0;
							desc1[196] = (byte)0xd;
							desc1[197] = (byte)0x9;
							desc1[198] = (byte)0x3;
							desc1[199] = (byte)0x0;
							desc1[200] = (byte)0xda;
							desc1[201] = (byte)0x3c;
							desc1[202] = (byte)0x3;
							desc1[203] = (byte)0x0;
							desc1[204] = (byte)0x52;
							desc1[205] = (byte)0x87;
							desc1[206] = (byte)0x3;
							desc1[207] = (byte)0x0;
							desc1[208] = (byte)0x48;
							desc1[209] = (byte)0xdb;
							desc1[210] = (byte)0x4;
							desc1[211] = (byte)0x0;

							desc = new byte[255];
							len = new int[1];

							desc2 = new byte[255];

							len[0] = desc1.length;

							// Final transfer for this id; its prefix comparison decides the
							// returned value.
							success = hw.usbGetDesc(desc, 0xa1, 0x3, 0, 0, desc2, len);

							if (success)
							{
								success = true;

								for (i = 0;i < desc1.length;i++)
								{
									if (desc[i] != desc1[i])
									{
										success = false;

										break;
									}
								}
							}
						}
					}
				}

				// Result of the last check that ran for 0x9526.
				return success;
		}

		// Reached only when product_id is none of the four listed ids.
		return false;
	}

	/**
	 * Device descriptor data
	 */
	private byte[] data;

	/**
	 * Device descriptor length
	 */
	private int length;

	/**
	 * Tells if the configuration was loaded
	 */
	private boolean loaded = false;

	/**
	 * Hex dump of the descriptor
	 */
	private String hexDump;

	/**
	 * Bit field telling which optional fields follow it
	 */
	private byte header;

	/**
	 * Bit 0 of the flags
	 */
	public byte flagBit;

	/**
	 * Fourth optional field selected by the header; selects the next optional fields
	 */
	private byte flags;

	/**
	 * Fourth optional field selected by the flags; selects the setting fields
	 */
	private byte extFlags;

	/**
	 * Third optional field selected by the header
	 */
	public byte optionBits;

	/**
	 * First optional field selected by the extended flags
	 */
	public byte setting1;

	/**
	 * Second optional field selected by the extended flags
	 */
	public byte setting2;

	/**
	 * Third optional field selected by the flags
	 */
	public byte modeBits;

	/**
	 * Always zero
	 */
	public byte reserved;

	/**
	 * Loads the descriptor up, parsing the CCID descriptor for relevant information
	 * 
	 * @param buffer the binary values that represent the compressed descriptor (non-hex)
	 * @param len the number of bytes in the descriptor
	 */
	public final void load(byte[] buffer, int len)
	{
		int i;

		String currLine;
		String finalDump;

		// byteMap becomes an alias of data below and is what the hex-dump loop reads.
		byte[] byteMap = null;

		// With a zero length nothing changes: earlier data, parsed fields, hex dump and the loaded
		// flag all keep their previous values.
		if (len == 0)
		{
			return;
		}

		//Store the descriptor:
		data = new byte[len];
		// Copies the caller's bytes so later changes to buffer do not change this object;
		// System.arraycopy throws IndexOutOfBoundsException if buffer holds fewer than len bytes,
		// and a negative len already fails when data is allocated.
		length = len;
		System.arraycopy(buffer, 0, data, 0, len);

		if (data != null)
		{
			// Same array as data, not a copy.
			byteMap = data;
		}

		// Parsing and setting loaded happen only inside this block.
		if ((data != null) && (length != 0))
		{
			byte[] field1;
			byte[] field2;
			byte[] field3;
			byte[] field4;

			// One-element arrays act as output parameters and are shared by all three parsing
			// passes.
			field1 = new byte[1]; field2 = new byte[1];
			field3 = new byte[1]; field4 = new byte[1];

			// The cursor is shared by the three passes, so each pass starts where the previous one
			// stopped.
			int[] offset = new int[1];

			//Header
			header = data[1];
			// Byte 0 is never parsed, byte 1 is the header, and optional fields start at index 2,
			// so len must be at least 2. For example, bytes {x, 0x80, 0x81, 0x30, 0x11, 0x22}: the
			// header 0x80 gives flags 0x81, the flags give extended flags 0x30, and those give
			// setting1 0x11 and setting2 0x22, ending with the cursor at 6.
			offset[0] = 2;

			//Fields selected by the header
			parseOptionalFields(header, field1, field2, field3, field4, offset);
			// From the header pass only the third and fourth fields are kept; the first and second
			// are still read when their bits are set, and they move the cursor.
			optionBits = field3[0];
			// A header without bit 0x80 leaves flags at 0, so the next two passes read no bytes
			// and the settings stay 0.
			flags = field4[0];

			//Fields selected by the flags
			flagBit = (byte)(flags & 1);
			// flagBit was taken from bit 0 of flags just before this; that bit does not select a
			// field, since parseOptionalFields only tests the upper four bits.
			parseOptionalFields(flags, field1, field2, field3, field4, offset);
			// From the flags pass, the third field becomes modeBits and the fourth becomes the
			// extended flags for the last pass.
			modeBits = field3[0];
			// Its first and second fields set setting1 and setting2 in the last pass; its third
			// and fourth bits still move the cursor, but those values are not stored.
			extFlags = field4[0];

			//Fields selected by the extended flags
			parseOptionalFields(extFlags, field1, field2, field3, field4, offset);
			// The first and second fields are zero whenever their bits are clear, because
			// parseOptionalFields zeros its outputs first.
			setting1 = field1[0];
			setting2 = field2[0];

			// Set on every successful parse, whatever the descriptor bytes contain.
			reserved = 0;

			//The user can read by now
			loaded = true;
		}

		//Hex dump
		i = 0;
		// The dump is rebuilt from scratch on every load with a nonzero length.
		finalDump = "";
		currLine = "";

		// Goes over all len copied bytes, so the dump covers byte 0 even though parsing skips it.
		while (i < len)
		{
			String nextByte;

			// Masking with 0xff stops sign extension: (byte)0xFF is -1 and would print as
			// ffffffff, while -1 & 0xff prints as ff.
			nextByte = Integer.toHexString((byteMap[i]) & 0xff);

			// Pads single digits, so 0x0A becomes 0a and each byte takes two characters before the
			// upper-casing below.
			if (nextByte.length() == 1)
			{
				nextByte = "0" + nextByte;
			}

			// At every 16th byte the pending line is appended to the result with no newline or
			// separator, so the final dump is one continuous line of the form 0A FF ... with a
			// space after each byte.
			if (((i % 16) == 0) && (currLine != ""))
			{
				finalDump += currLine;
				currLine = "";
			}

			// Every byte, including the last, is followed by one space, so two bytes 0x0A and 0xFF
			// give "0A FF ".
			currLine += nextByte.toUpperCase() + " ";

			i++;
		}

		// Appends the last, possibly partial, group of fewer than 16 bytes.
		if (currLine != "")
		{
			finalDump += currLine;
		}

		// Stored even though getHexDump only returns it while loaded is true.
		hexDump = finalDump;
	}

	/**
	 * Retrieves the descriptor data, or null if it was not loaded yet
	 * 
	 * @return the descriptor non-hex data
	 */
	public final byte[] getData()
	{
		// loaded is set only after a load with a nonzero length and reset by clear, so before that
		// callers get null instead of an array.
		if (!loaded)
		{
			return null;
		}

		// Returns the internal array itself, so changes made by the caller change the bytes this
		// object holds.
		return data;
	}

	/**
	 * Retrieves the descriptor hex dump in a printable string, or null if it was not loaded yet
	 * 
	 * @return the descriptor hex dump
	 */
	public final String getHexDump()
	{
		// Same gate as getData; the dump is hidden until a load with a nonzero length has run.
		if (!loaded)
		{
			return null;
		}

		return hexDump;
	}

	/**
	 * Delete the CCID descriptor data (e.g., on device disconnection)
	 */
	public final void clear()
	{
		// Only these three are reset; length and the parsed public fields keep their last values
		// until the next load overwrites them.
		loaded = false;
		data = null;
		hexDump = null;
	}
}
