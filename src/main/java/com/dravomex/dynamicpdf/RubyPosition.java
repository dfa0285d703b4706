package com.dravomex.dynamicpdf;

public class RubyPosition extends Enums {

  public static final RubyPosition AFTER;
	public static final RubyPosition BEFORE;
	public static final RubyPosition INLINE;
	public static final RubyPosition WARICHU;
	public static final int VAR_BEFORE = 0;

	public static final int VAR_AFTER = 1;
	public static final int VAR_WARICHU = 2;
	public static final int VAR_INLINE = 3;

	private static final String[] labels;
	static {
		String[] sourceLabels = new String[4];
		int secondEnd = -1;
		int firstEnd = -1;
		char chunkLength = '\u0006';
		int index = 0;
		int nextIndex;
		// each encoded chunk is followed by the length of the next one
		try {
		while (true) {
			int start = firstEnd + 1;
			firstEnd = chunkLength + start;
			String label = decode(99, toChars("".substring(start, firstEnd)));
			nextIndex = index + 1;
			sourceLabels[index] = label;
			if (firstEnd >= 12) {
				break;
			}
			chunkLength = "".charAt(firstEnd);
			index = nextIndex;
		}
		char secondLength = '\u0007';
		while (true) {
			int start = secondEnd + 1;
			secondEnd = secondLength + start;
			String label = decode(106, toChars("".substring(start, secondEnd)));
			int followingIndex = nextIndex + 1;
			sourceLabels[nextIndex] = label;
			if (secondEnd >= 14) {
				break;
			}
			secondLength = "".charAt(secondEnd);
			nextIndex = followingIndex;
		}
		} catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
		labels = sourceLabels;
    BEFORE = new RubyPosition(0);
    AFTER = new RubyPosition(1);
    WARICHU = new RubyPosition(2);
    INLINE = new RubyPosition(3);
	}
	

  private RubyPosition(int value) {
    super(value);
  }
  
  private static String decode (int k, char[]value){
    int len = value.length;
    char c =0;
    int i =0;
    while (len >i){      
      c = value[i];
      int n =i%7;
      switch (n){      
        case 0 : n =89; break;
        case 1 : n =16; break;
        case 2 : n =79; break;
        case 3 : n =3; break;
        case 4 : n =38; break;
        case 5 : n =26; break;
        default : n =108;
      }
      value[i] =(char)(c^(n^k));       
      i++; 
      
    }  
    
    return new String(value).intern();   
  }
  private static char[]toChars (String s){
    char[]cs =s.toCharArray();
    if (cs.length <2){      
      int n =0;      
      cs[n]^=108;       
    }   
    return cs;
  }

	public boolean equals(Object obj) {

		return (obj instanceof RubyPosition)
				&& (((RubyPosition) obj).getValue() == this.getValue());
	}

	public String getName() {

		switch (getValue()) {
		case VAR_BEFORE:

			return labels[VAR_BEFORE];
		case VAR_AFTER:

			return labels[VAR_WARICHU - 1];
		case VAR_WARICHU:

			return labels[VAR_WARICHU];
		case VAR_INLINE:

			return labels[VAR_WARICHU + 1];
		default:

			return String.valueOf(this.getValue());
		}
	}

	public String toString() {

		return this.getName();
	}

}
