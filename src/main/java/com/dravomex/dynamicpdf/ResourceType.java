package com.dravomex.dynamicpdf;

public class ResourceType extends Enums {
  public static final ResourceType ANNOTATION;
	public static final ResourceType DEFAULT;
	public static final ResourceType PAGECONTENTS;
	public static final ResourceType XOBJECT;
	public static final ResourceType FONT;
	
  public static final int VAR_PAGECONTENTS = 0;

	public static final int VAR_ANNOTATION = 32;
	public static final int VAR_DEFAULT = 64;
	public static final int VAR_XOBJECT = 96;
	public static final int VAR_FONT = 112;
	
	private static final String[] labels;
	
	static {
		String[] sourceLabels = new String[5];
		int secondEnd = -1;
		int firstEnd = -1;
		char chunkLength = '\u0007';
		int index = 0;
		int nextIndex;
		// each encoded chunk is followed by the length of the next one
		try {
		while (true) {
			int start = firstEnd + 1;
			firstEnd = chunkLength + start;
			String label = decode(96, toChars("".substring(start, firstEnd)));
			nextIndex = index + 1;
			sourceLabels[index] = label;
			if (firstEnd >= 28) {
				break;
			}
			chunkLength = "".charAt(firstEnd);
			index = nextIndex;
		}
		char secondLength = '\n';
		while (true) {
			int start = secondEnd + 1;
			secondEnd = secondLength + start;
			String label = decode(31, toChars("".substring(start, secondEnd)));
			int followingIndex = nextIndex + 1;
			sourceLabels[nextIndex] = label;
			if (secondEnd >= 15) {
				break;
			}
			secondLength = "".charAt(secondEnd);
			nextIndex = followingIndex;
		}
		} catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
		labels = sourceLabels;
	  PAGECONTENTS = new ResourceType(0);
	  ANNOTATION = new ResourceType(32);
	  DEFAULT = new ResourceType(64);
	  XOBJECT = new ResourceType(96);
	  FONT = new ResourceType(112);
	}
	
  private ResourceType(int value) {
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
        case 0 : n =62; break;
        case 1 : n =37; break;
        case 2 : n =92; break;
        case 3 : n =27; break;
        case 4 : n =52; break;
        case 5 : n =95; break;
        default : n =21;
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
      cs[n]^=21;       
    }   
    return cs;
  }

	public boolean equals(Object obj) {

		return (obj instanceof ResourceType)
				&& (((ResourceType) obj).getValue() == this.getValue());
	}

	public String getName() {

		switch (getValue()) {
		case VAR_PAGECONTENTS:

			return labels[VAR_PAGECONTENTS + 2];
		case VAR_ANNOTATION:

			return labels[3];
		case VAR_DEFAULT:

			return labels[1];
		case VAR_XOBJECT:

			return labels[0];
		case VAR_FONT:

			return labels[4];
		default:

			return String.valueOf(this.getValue());
		}
	}

	public String toString() {

		return this.getName();
	}

}
