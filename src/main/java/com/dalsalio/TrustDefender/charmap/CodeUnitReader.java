package com.dalsalio.TrustDefender.charmap;

/**
 * Reads a string one UTF-16 code unit at a time.
 */
public final class CodeUnitReader {
    private final String text;
    private int position = 0;

    public CodeUnitReader(String text) {
        this.text = text;
    }

    public boolean hasNext() {
        return position < text.length();
    }

    public int next() {
        return text.charAt(position++);
    }
}
