package br.com.sydara.utils;

import java.util.Random;

/**
 * Builds strings of a fixed length, each character drawn uniformly from the given symbols.
 */
public class RandomString {

    public static final String lower = "abcdefghijklmnopqrstuvwxyz";

    private final Random random;
    private final char[] symbols;
    private final char[] buf;

    public RandomString(int length, Random random, String symbols) {
        this.random = random;
        this.symbols = symbols.toCharArray();
        this.buf = new char[length];
    }

    public String nextString() {
        for (int idx = 0; idx < buf.length; ++idx)
            buf[idx] = symbols[random.nextInt(symbols.length)];
        return new String(buf);
    }
}
