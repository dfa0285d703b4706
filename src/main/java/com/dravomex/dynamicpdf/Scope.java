package com.dravomex.dynamicpdf;

public class Scope extends Enums {
  public static final Scope BOTH;

  public static final Scope COLUMN;
	public static final Scope ROW;
	

  public static final int VAR_BOTH = 2;
	public static final int VAR_COLUMN = 1;
	public static final int VAR_ROW = 0;



	private static final String[] labels;
	static {
		String[] sourceLabels = new String[3];
		char chunkLength = '\u0004';
		int end = -1;
		int index = 0;
		// each encoded chunk is followed by the length of the next one
		try {
		while (true) {
			int start = end + 1;
			end = chunkLength + start;
			String label = decode(95, toChars("".substring(start, end)));
			int nextIndex = index + 1;
			sourceLabels[index] = label;
			if (end >= 15) {
				break;
			}
			chunkLength = "".charAt(end);
			index = nextIndex;
		}
		} catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
		labels = sourceLabels;
    ROW = new Scope(0);
		COLUMN = new Scope(1);
		BOTH = new Scope(2);
	}
	

  private Scope(int value) {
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
        case 0 : n =10; break;
        case 1 : n =45; break;
        case 2 : n =23; break;
        case 3 : n =10; break;
        case 4 : n =48; break;
        case 5 : n =4; break;
        default : n =119;
      }
      value[i] =(char)(c^(k^n));       
      i++; 
      
    }  
    
    return new String(value).intern();   
  }
  private static char[]toChars (String s){
    char[]cs =s.toCharArray();
    if (cs.length <2){      
      int n =0;      
      cs[n]^=119;       
    }   
    return cs;
  }

	public boolean equals(Object obj) {

		return (obj instanceof Scope)
				&& (((Scope) obj).getValue() == this.getValue());
	}

	public String getName() {

		switch (getValue()) {
		case VAR_BOTH:

			return labels[VAR_ROW];
		case VAR_COLUMN:

			return labels[VAR_BOTH - 1];
		case VAR_ROW:

			return labels[VAR_BOTH];
		default:

			return String.valueOf(this.getValue());
		}
	}

	public String toString() {

		return this.getName();
	}

}
