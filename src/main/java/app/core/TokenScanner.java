package app.core;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Splits input on whitespace and '=' and accepts quoted strings with backslash escapes. Pushed
 * tokens are returned first, newest first.
 */
public class TokenScanner{
    public Vector pushedTokens = new Vector();
    public String input;
    public int    position = 0;
    public int    length;
    
    /**
     * Creates a new tokenizer to parse the given <code>String</code>
     * and return its tokens one by one.
     *
     * @param  input  String to "chop up" into pieces.
     */
    public
    TokenScanner (String input)
    {
	this.input = input;
	// A null input throws a NullPointerException here.
	length = input.length();
    }
    public final void skipWhitespace (){
	while (position<length && Character.isWhitespace(input.charAt(position)))
	    position++;
    }
    /**
     * Returns wether or not there are more tokens to be read from this
     * tokenizer.
     *
     * @return  <I>true</I> if there are more tokens, <I>false</I> otherwise.
     */
    public
    boolean hasMoreTokens ()
    {
	if (pushedTokens.size() > 0)
	    return true;
	skipWhitespace();
	return position<length;
    }
    
    public String nextToken (){
	int n;
	if ((n = pushedTokens.size()) > 0){
	    String cur = (String)pushedTokens.elementAt(n-1);
	    pushedTokens.removeElementAt(n-1);
	    return cur;
	}
	skipWhitespace();
	int         p = position;
	// Thrown when only whitespace or nothing is left.
	if (p >= length)
	    throw new java.util.NoSuchElementException();
	char        ch = input.charAt(p);
	if (ch == '\"'){            // deal with quoted string
	    boolean escaped = false;
	    String  tok;
	    position ++;
	    while (position<length){
		char c = input.charAt(position++);
		// A backslash skips the next char, so \" does not end the string. When any escape was
		// seen, every backslash is dropped: "a\"b" gives a"b.
		if (c == '\\'){
		    if (position<length)
			position++;
		    escaped = true;
		}else if (c == '\"'){
		    if (escaped){
			StringBuffer buf = new StringBuffer();
			for (int i=p+1; i<position-1; i++){
			    char c2 = input.charAt(i);
			    if (c2 != '\\')
				buf.append(c2);
			}
			tok = buf.toString();
		    }else
			tok = input.substring(p+1, position-1);
		    return tok;
		}
	    }
	}else if ("=".indexOf(ch)>=0){ // deal with single
	    position++;               // character symbol
	    return input.substring(p, position);
	}else{
	    while (true){
		if (position>=length || "=".indexOf(input.charAt(position))>=0 || Character.isWhitespace(input.charAt(position)))
		    break;
		position++;
	    }
	    return input.substring(p, position);
	}
	// Reached only by an unterminated quote, which returns the rest of the input including the
	// opening quote.
	return input.substring(p, position);
    }
};
