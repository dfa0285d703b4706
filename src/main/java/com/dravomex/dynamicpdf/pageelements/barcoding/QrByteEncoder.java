/*
 * Turns a byte segment into a bit stream for double-byte characters. encodeSegment joins each lead
 * byte above 128 with the next byte into a 16-bit value, and compactKanji reduces each such value
 * to a 13-bit number. The fields are then emitted in order: an optional 4-bit FNC1 indicator, the
 * 4-bit mode value 8, a count, and 13 bits per value. The helpers pass bits as short arrays
 * holding one bit per slot, most significant bit first.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

class QrByteEncoder extends QrEncoderBase {
   /**
    * encodeSegment reads the inherited fnc1Mode to choose its prefix.
    */
   QrByteEncoder(int m, QrCodeFnc1 fnc1) {
      super(m, fnc1);
   }

   /**
    * The output has data.length * 8 slots, so the byte 0x93 gives 1,0,0,1,0,0,1,1.
    */
   private short[] toBits(byte[] data) {
      short[] output = new short[data.length * 8];
      String flag = BarCode.getControlFlag();
      int i = 0;
      int idx = 0;

      while(i < data.length) {
         // Masking with 0xFF keeps bytes above 127 positive, so their bits are still produced.
         short val = (short)(data[i] & 0xFF);
         short[] buffer = new short[8];
         int bufLen = 8;

         while(val > 0) {
            short foo = (short)(val % 2);
            --bufLen;
            buffer[bufLen] = foo;
            val = (short)(val / 2);
            if(flag != null) {
               break;
            }
         }

         int k = 0;
         while(k < 8) {
            output[idx] = buffer[k];
            ++idx;
            ++k;
            if(flag != null) {
               break;
            }
         }

         ++i;
         if(flag != null) {
            return output;
         }
      }

      return output;
   }

   private int[] compactKanji(int[] bArr) {
      int[] intArray = new int[bArr.length];
      String flag = BarCode.getControlFlag();
      int i = 0;
      int j = 0;

      while(j < bArr.length) {
         adjust: {
            // Values from 0x8140 to 0x9FFC drop by 0x8140, values from 0xE040 to 0xEBBF drop by
            // 0xC140, and others pass unchanged, so 0x935F becomes 0x121F.
            if(bArr[j] >= 0x8140 && bArr[j] <= 0x9FFC) {
               intArray[j] = bArr[j] - 0x8140;
               if(flag == null) {
                  break adjust;
               }
            }

            if(bArr[j] >= 0xE040 && bArr[j] <= 0xEBBF) {
               intArray[j] = bArr[j] - 0xC140;
               if(flag != null) {
                  intArray[j] = bArr[j];
               }
            } else {
               intArray[j] = bArr[j];
            }
         }

         ++j;
         if(flag != null) {
            break;
         }
      }

      // Regrouping the 16 bits of each value into bytes gives two entries per value, high byte
      // then low byte, so ints is twice as long as bArr.
      int[] ints = this.bitsToInts(this.intsToBits(intArray));
      intArray = new int[bArr.length];
      int atInt = 0;
      int ch = 0;

      // each pair of bytes becomes high * 192 + low
      while(i < ints.length) {
         if(i % 2 == 0) {
            atInt = ints[i] * 192;
            if(flag != null) {
               intArray[ch] = ints[i] + atInt;
               ++ch;
            }
         } else {
            // ch advances once per pair; 0x121F gives 0x12 * 192 + 0x1F = 3487, which fits in 13
            // bits.
            intArray[ch] = ints[i] + atInt;
            ++ch;
         }

         ++i;
         if(flag != null) {
            break;
         }
      }

      return intArray;
   }

   /**
    * Slots left over past a multiple of 8 are ignored.
    */
   private int[] bitsToInts(short[] input) {
      int[] intArray = new int[input.length / 8];
      String flag = BarCode.getControlFlag();
      int i = 0;
      int idx = 0;
      int pos = 0;

      while(i < input.length / 8) {
         int innerIdx = 7;

         while(innerIdx >= 0) {
            intArray[idx] = (int)((double)intArray[idx] + (double)input[pos] * Math.pow(2.0D, (double)innerIdx));
            ++pos;
            --innerIdx;
            if(flag != null) {
               break;
            }
         }

         ++idx;
         ++i;
         if(flag != null) {
            return intArray;
         }
      }

      return intArray;
   }

   private short[] intsToBits(int[] bArr) {
      short[] output = new short[bArr.length * 16];
      String flag = BarCode.getControlFlag();
      int i = 0;
      int idx = 0;

      while(idx < bArr.length) {
         // Because of the cast to short, only values from 0 to 0x7FFF yield bits; larger values
         // leave all 16 slots 0.
         short val = (short)bArr[idx];
         short[] buffer = new short[16];
         int bufLen = 16;

         while(val > 0) {
            short bit = (short)(val % 2);
            --bufLen;
            buffer[bufLen] = bit;
            val = (short)(val / 2);
            if(flag != null) {
               break;
            }
         }

         int k = 0;
         while(k < 16) {
            output[i] = buffer[k];
            ++i;
            ++k;
            if(flag != null) {
               break;
            }
         }

         ++idx;
         if(flag != null) {
            return output;
         }
      }

      return output;
   }

   /**
    * Each whole 16-slot group adds its big-endian value to result; encodeSegment passes one group,
    * so the bits of 0x93 and 0x5F give 0x935F.
    */
   int bitsToInt(short[] input) {
      String flag = BarCode.getControlFlag();
      int i = 0;
      int result = 0;
      int pos = 0;

      while(i < input.length / 16) {
         int idx = 15;

         while(idx >= 0) {
            result = (int)((double)result + (double)input[pos] * Math.pow(2.0D, (double)idx));
            ++pos;
            --idx;
            if(flag != null) {
               break;
            }
         }

         ++i;
         if(flag != null) {
            return result;
         }
      }

      return result;
   }

   short[] encodeSegment(byte[] input, int mode, int length) {
      // values is sized by length, not by input, so the emitted count equals length and any unread
      // slots are sent as 0.
      int[] values = new int[length];
      String flag = BarCode.getControlFlag();
      int copied = 0;
      int inPos = 0;
      int count = 0;

      while(inPos < input.length) {
         byte[] ba = new byte[2];
         // A byte above 128 unsigned starts a two-byte character and consumes the following byte,
         // which must be present.
         if((input[inPos] & 0xFF) > 128) {
            ba[0] = input[inPos];
            ++inPos;
            ba[1] = input[inPos];
            values[count] = this.bitsToInt(this.toBits(ba));
            ++count;
            if(flag != null) {
               values[count] = input[inPos];
               ++count;
            }
         } else {
            values[count] = input[inPos];
            ++count;
         }

         ++inPos;
         if(flag != null) {
            break;
         }
      }

      int[] ints = this.compactKanji(values);
      int total = ints.length;
      int countBits;
      // The count field widens with mode: 8 bits up to 8, 10 bits for 9 to 25, and 12 bits beyond
      // that.
      if(mode <= 8 && flag == null) {
         countBits = 8;
      } else if(mode >= 9 && mode <= 25) {
         countBits = 10;
         if(flag != null) {
            countBits = 12;
         }
      } else {
         countBits = 12;
      }

      int size = total + 2;
      byte[] widths;
      int[] fields;
      int pos;
      header: {
         // GS1 prefixes the 4-bit value 5 and INDUSTRY the 4-bit value 9; each adds one field and
         // shifts the mode indicator to position 1.
         if(this.fnc1Mode == QrCodeFnc1.GS1) {
            ++size;
            fields = new int[size];
            widths = new byte[size];
            fields[0] = 5;
            widths[0] = 4;
            if(flag == null) {
               pos = 1;
               break header;
            }

            pos = 1;
         } else {
            pos = 0;
         }

         if(this.fnc1Mode == QrCodeFnc1.INDUSTRY) {
            ++size;
            fields = new int[size];
            widths = new byte[size];
            fields[pos] = 9;
            widths[pos] = 4;
            ++pos;
            if(flag != null) {
               fields = new int[size];
               widths = new byte[size];
            }
         } else {
            fields = new int[size];
            widths = new byte[size];
         }
      }

      // 4-bit mode indicator, then the character count, then 13 bits per value
      fields[pos] = 8;
      widths[pos] = 4;
      int next = pos + 1;
      fields[next] = total;
      widths[next] = (byte)countBits;
      int out = next + 1;

      while(copied < total) {
         fields[out] = ints[copied];
         widths[out] = 13;
         ++out;
         ++copied;
         if(flag != null) {
            break;
         }
      }

      // Each entry in widths gives the bit length of the matching entry in fields.
      return super.createCodewords(super.packBits(fields, widths));
   }
}
