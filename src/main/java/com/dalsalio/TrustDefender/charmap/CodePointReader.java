package com.dalsalio.TrustDefender.charmap;

/**
 * Reads a string one code point at a time, joining surrogate pairs.
 */
public final class CodePointReader {
    private final String text;
    private int position = 0;

    public CodePointReader(String text) {
        this.text = text;
    }

    public boolean hasNext() {
        return position < text.length();
    }

    public int next() {
        int codePoint = text.codePointAt(position);
        position += Character.charCount(codePoint);
        return codePoint;
    }
}
