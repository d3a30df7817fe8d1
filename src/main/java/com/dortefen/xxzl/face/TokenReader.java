/*
 * Splits text into tokens by stored offsets.
 */
package com.dortefen.xxzl.face;

import java.util.ArrayList;
import java.util.List;

public class TokenReader {

    public List<Integer> offsets;
    public int position = 0;
    public String text = null;
    public int length;


    public TokenReader(){
        offsets = new ArrayList<Integer>();
        text = null;
        position = 0;
    }

    public final String[] splitSegment(int i){
        int s = offsets.get(i);
        int e = offsets.get(i+1);
        // Takes the text after offsets[i] up to offsets[i+1]: "[1,2 3]" with offsets 0 and 6 gives
        // "1,2 3" and tokens 1, 2, 3. Adjacent delimiters give empty tokens.
        return text.substring(s+1,e).split(",|\\s");
    }
}
