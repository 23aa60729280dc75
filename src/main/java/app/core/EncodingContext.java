/*
 * Turns the message into one char per ISO-8859-1 byte and keeps a read position, an output buffer
 * and the current SymbolInfo for one encoding pass. Callers read through getCurrentChar and pos,
 * write with append, and call updateSymbolInfo so the symbol fits the buffer within the shape
 * limits and the encoding mode. skipAtEnd hides trailing input from the hasMoreChars, getRemaining
 * and getVisibleLength checks.
 */
package app.core;

import java.nio.charset.Charset;

public final class EncodingContext {

	public final String msg;
	public EncodeMode encodingMode;
	public final StringBuilder buffer;
	public int pos;
	/**
	 * Trailing characters left out of the visible length: with a 10-char message and skipAtEnd 2,
	 * the visible length is 8, so hasMoreChars turns false once pos reaches 8.
	 */
	public int skipAtEnd;

	public Shape minShape;
	public Shape maxShape;

	public SymbolInfo symbolInfo;

	/**
	 * -1 means no mark is set; the constructor and clearMark both restore it.
	 */
	public int mark;

	public EncodingContext(final String msg) {
		byte[] bytes = msg.getBytes(Charset.forName("ISO-8859-1"));
		StringBuilder sb = new StringBuilder(bytes.length);
		int length = bytes.length;

		for (int i = 0; i < length; ++i) {
			byte b = bytes[i];
			// Masking with 255 turns the signed byte into 0..255, so each char equals its Latin-1
			// byte value.
			char c = (char) (b & 255);
			// A '?' that was not in the input marks an unmappable character
			if (c == 63 && msg.charAt(i) != 63) {
				throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
			}

			sb.append(c);
		}

		this.msg = sb.toString();
		this.encodingMode = EncodeMode.FORCE_NONE;
		this.buffer = new StringBuilder(msg.length());
		this.mark = -1;
	}

	public int getMark() {
		return this.mark;
	}

	public void setMark(final int mark) {
		this.mark = mark;
	}

	/**
	 * Example: message length 10, skipAtEnd 2, pos 3 gives 8 - 3 = 5.
	 */
	public int getRemaining() {
		return this.getVisibleLength() - this.pos;
	}

	public void setSkipAtEnd(final int count) {
		this.skipAtEnd = count;
	}

	public boolean hasMoreChars() {
		return this.pos < this.getVisibleLength();
	}

	public final int getVisibleLength() {
		return this.msg.length() - this.skipAtEnd;
	}

	public void append(final String s) {
		this.buffer.append(s);
	}

	public void append(final char c) {
		this.buffer.append(c);
	}

	public void clearMark() {
		this.mark = -1;
	}

	/**
	 * Callers must check hasMoreChars first, because charAt throws once pos reaches the message
	 * length.
	 */
	public char getCurrentChar() {
		return this.msg.charAt(this.pos);
	}

	public String getMessage() {
		return this.msg;
	}

	public SymbolInfo getSymbolInfo() {
		return this.symbolInfo;
	}

	public void clearSymbolInfo() {
		this.symbolInfo = null;
	}

	public void updateSymbolInfo() {
		this.updateSymbolInfo(this.getBufferLength());
	}

	/**
	 * A new SymbolInfo is made only when there is none or the needed length exceeds its capacity,
	 * so this method never shrinks it: with capacity 12, p_len 10 keeps it and p_len 13 replaces
	 * it.
	 */
	public void updateSymbolInfo(final int p_len) {
		if (symbolInfo == null || p_len > this.symbolInfo.getLength()) {
			this.symbolInfo = SymbolInfo.create(p_len, encodingMode, minShape, maxShape, true);
		}
	}

	public void setEncodingMode(final EncodeMode mode) {
		this.encodingMode = mode;
	}

	public StringBuilder getBuffer() {
		return this.buffer;
	}

	public int getBufferLength() {
		return this.buffer.length();
	}

	public void setShapeLimits(Shape min, Shape max) {
		this.minShape = min;
		this.maxShape = max;
	}
}
