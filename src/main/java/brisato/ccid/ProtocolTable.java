/*
 * Picks a byte table and its usable length from a type code and a two-byte version. A version at
 * or above the marker selects the full table, and an older one selects an alternative or empty
 * table. Type 1, and every type outside 2-5 and 9, marks the object unsupported, with payload null
 * and length 0.
 */
package brisato.ccid;

public final class ProtocolTable {
   private static final byte[] versionMarker = new byte[]{1, 19};
   private boolean supported = true;
   public byte[] payload;
   public int length;

   public ProtocolTable(byte[] version, byte type) {
      switch (type) {
      case 1:
         this.supported = false;
         return;
      case 2:
         if (isVersionSupported(version)) {
            this.payload = CcidByteTable.table;
            this.length = this.payload.length;
            return;
         }

         this.payload = CcidByteTable.empty;
         this.length = 0;
         return;
      case 3:
         if (isVersionSupported(version)) {
            this.payload = CcidTables.firstTable;
            this.length = this.payload.length;
            return;
         }

         this.payload = CcidTables.secondTable;
         this.length = this.payload.length;
         return;
      case 4:
         if (isVersionSupported(version)) {
            this.payload = CcidTables.firstTable;
            this.length = this.payload.length;
            return;
         }

         this.payload = CcidTables.secondTable;
         // Unlike type 3, an older version here keeps the second table referenced but reports
         // length 0.
         this.length = 0;
         return;
      case 5:
         if (isVersionSupported(version)) {
            this.payload = ApduTemplates.commands;
            this.length = this.payload.length;
            return;
         }

         this.payload = ApduTemplates.EMPTY_BYTES;
         this.length = 0;
         return;
      }

      // Any type not handled above other than 9 leaves payload null and length 0.
      if (type != 9) {
         this.supported = false;
         return;
      }

      if (isVersionSupported(version)) {
         this.payload = CcidTable.data;
         this.length = this.payload.length;
         return;
      }

      this.payload = CcidTable.empty;
      this.length = 0;
   }

   // true when the version is at least versionMarker
   private static boolean isVersionSupported(byte[] version) {
      // Compares the first byte, then the second, as signed bytes. {1,19} and {2,0} pass, {1,18}
      // fails, and a first byte of 0xFF, read as -1, fails.
      boolean result = true;
      if (version[0] < versionMarker[0]) {
         result = false;
      } else {
         result = version[0] != versionMarker[0] || version[1] >= versionMarker[1];
      }

      return result;
   }

   public final boolean isSupported() {
      return this.supported;
   }
}
