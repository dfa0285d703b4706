package com.dravomex.dynamicpdf;

public class RubyAlign extends Enums {

  public static final RubyAlign START;
	public static final RubyAlign CENTER;
	public static final RubyAlign END;
	public static final RubyAlign JUSTIFY;
	public static final RubyAlign DISTRIBUTE;
	public static final int VAR_START = 0;

	public static final int VAR_CENTER = 1;
	public static final int VAR_END = 2;
	public static final int VAR_JUSTIFY = 3;
	public static final int VAR_DISTRIBUTE = 4;


	private static final String[] labels;

	static {
		String[] sourceLabels = new String[5];
		int secondEnd = -1;
		int firstEnd = -1;
		char chunkLength = '\u0003';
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
			if (firstEnd >= 15) {
				break;
			}
			chunkLength = "".charAt(firstEnd);
			index = nextIndex;
		}
		char secondLength = '\u0007';
		while (true) {
			int start = secondEnd + 1;
			secondEnd = secondLength + start;
			String label = decode(71, toChars("".substring(start, secondEnd)));
			int followingIndex = nextIndex + 1;
			sourceLabels[nextIndex] = label;
			if (secondEnd >= 18) {
				break;
			}
			secondLength = "".charAt(secondEnd);
			nextIndex = followingIndex;
		}
		} catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
		labels = sourceLabels;
	  START = new RubyAlign(0);
	  CENTER = new RubyAlign(1);
	  END = new RubyAlign(2);
	  JUSTIFY = new RubyAlign(3);
	  DISTRIBUTE = new RubyAlign(4);
	}
	
  private RubyAlign(int value) {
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
        case 0 : n =104; break;
        case 1 : n =58; break;
        case 2 : n =112; break;
        case 3 : n =100; break;
        case 4 : n =31; break;
        case 5 : n =71; break;
        default : n =39;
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
      cs[n]^=39;       
    }   
    return cs;
  }

	public boolean equals(Object obj) {

		return (obj instanceof RubyAlign)
				&& (((RubyAlign) obj).getValue() == this.getValue());
	}

	public String getName() {

		switch (getValue()) {
		case VAR_START:

			return labels[2];
		case VAR_CENTER:

			return labels[VAR_DISTRIBUTE - 3];
		case VAR_END:

			return labels[VAR_START];
		case VAR_JUSTIFY:

			return labels[3];
		case VAR_DISTRIBUTE:

			return labels[VAR_DISTRIBUTE];
		default:

			return String.valueOf(this.getValue());
		}
	}

	public String toString() {

		return this.getName();
	}

}
