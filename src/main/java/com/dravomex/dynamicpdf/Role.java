package com.dravomex.dynamicpdf;

public class Role extends Enums {
  public static final Role CB;
	public static final Role PB;
	public static final Role RB;
	public static final Role TV;
	public static final int VAR_CB = 1;

	public static final int VAR_PB = 2;
	public static final int VAR_RB = 0;
	public static final int VAR_TV = 3;


	private static final String[] labels;
	
	static {
		String[] sourceLabels = new String[4];
		int secondEnd = -1;
		int firstEnd = -1;
		char chunkLength = '\u0002';
		int index = 0;
		int nextIndex;
		// each encoded chunk is followed by the length of the next one
		try {
		while (true) {
			int start = firstEnd + 1;
			firstEnd = chunkLength + start;
			String label = decode(104, toChars("".substring(start, firstEnd)));
			nextIndex = index + 1;
			sourceLabels[index] = label;
			if (firstEnd >= 5) {
				break;
			}
			chunkLength = "".charAt(firstEnd);
			index = nextIndex;
		}
		char secondLength = '\u0002';
		while (true) {
			int start = secondEnd + 1;
			secondEnd = secondLength + start;
			String label = decode(112, toChars("".substring(start, secondEnd)));
			int followingIndex = nextIndex + 1;
			sourceLabels[nextIndex] = label;
			if (secondEnd >= 5) {
				break;
			}
			secondLength = "".charAt(secondEnd);
			nextIndex = followingIndex;
		}
		} catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
		labels = sourceLabels;
		RB = new Role(0);
		CB = new Role(1);
		PB = new Role(2);
	  TV = new Role(3);
	}
	

  private Role(int value) {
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
        case 0 : n =29; break;
        case 1 : n =114; break;
        case 2 : n =64; break;
        case 3 : n =7; break;
        case 4 : n =55; break;
        case 5 : n =60; break;
        default : n =20;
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
      cs[n]^=20;       
    }   
    return cs;
  }

	public boolean equals(Object obj) {

		return (obj instanceof Role)
				&& (((Role) obj).getValue() == this.getValue());
	}

	public String getName() {

		switch (getValue()) {
		case VAR_CB:

			return labels[3];
		case VAR_PB:

			return labels[2];
		case VAR_RB:

			return labels[VAR_CB - 1];
		case VAR_TV:

			return labels[VAR_CB];
		default:

			return String.valueOf(this.getValue());
		}
	}

	public String toString() {

		return this.getName();
	}

}
