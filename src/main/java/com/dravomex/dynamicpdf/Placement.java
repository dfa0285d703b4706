package com.dravomex.dynamicpdf;

public class Placement extends Enums {

  public static final Placement BLOCK;
	public static final Placement INLINE;
	public static final Placement BEFORE;
	public static final Placement START;
	public static final Placement END;
	public static final int VAR_BLOCK = 0;

	public static final int VAR_INLINE = 1;
	public static final int VAR_BEFORE = 2;
	public static final int VAR_START = 3;
	public static final int VAR_END = 4;

	private static final String[] labels;
	static {
		String[] sourceLabels = new String[5];
		int secondEnd = -1;
		int firstEnd = -1;
		char chunkLength = '\u0005';
		int index = 0;
		int nextIndex;
		// each encoded chunk is followed by the length of the next one
		try {
		while (true) {
			int start = firstEnd + 1;
			firstEnd = chunkLength + start;
			String label = decode(123, toChars("".substring(start, firstEnd)));
			nextIndex = index + 1;
			sourceLabels[index] = label;
			if (firstEnd >= 18) {
				break;
			}
			chunkLength = "".charAt(firstEnd);
			index = nextIndex;
		}
		char secondLength = '\u0006';
		while (true) {
			int start = secondEnd + 1;
			secondEnd = secondLength + start;
			String label = decode(37, toChars("".substring(start, secondEnd)));
			int followingIndex = nextIndex + 1;
			sourceLabels[nextIndex] = label;
			if (secondEnd >= 10) {
				break;
			}
			secondLength = "".charAt(secondEnd);
			nextIndex = followingIndex;
		}
		} catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
		labels = sourceLabels;
    BLOCK = new Placement(0);
    INLINE = new Placement(1);
    BEFORE = new Placement(2);
    START = new Placement(3);
    END = new Placement(4);
	}
	
  private Placement(int value) {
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
        case 0 : n =126; break;
        case 1 : n =114; break;
        case 2 : n =5; break;
        case 3 : n =93; break;
        case 4 : n =104; break;
        case 5 : n =7; break;
        default : n =42;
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
      cs[n]^=42;       
    }   
    return cs;
  }

	public boolean equals(Object obj) {

		return (obj instanceof Placement)
				&& (((Placement) obj).getValue() == this.getValue());
	}

	public String getName() {

		switch (getValue()) {
		case VAR_BLOCK:

			return labels[VAR_BLOCK + 2];
		case VAR_INLINE:

			return labels[VAR_INLINE];
		case VAR_BEFORE:

			return labels[VAR_BEFORE + 1];
		case VAR_START:

			return labels[VAR_START - 3];
		case VAR_END:

			return labels[VAR_END];
		default:

			return String.valueOf(this.getValue());
		}
	}

	public String toString() {

		return this.getName();
	}

}
