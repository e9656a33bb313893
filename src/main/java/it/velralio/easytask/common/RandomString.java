/*
 * Builds random strings of a fixed length from 62 ASCII letters and digits, picking each character
 * with SecureRandom.
 */
package it.velralio.easytask.common;

import java.security.SecureRandom;

public class RandomString {

    private static final String SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final SecureRandom mRandom = new SecureRandom();
    private final char[] mBuffer;

    public RandomString(int length) {
        mBuffer = new char[length];
    }

    public String nextString() {
        for (int i = 0; i < mBuffer.length; i++) {
            // nextInt(62) gives an index from 0 to 61 into SYMBOLS; a length of 0 yields an empty
            // string.
            mBuffer[i] = SYMBOLS.charAt(mRandom.nextInt(SYMBOLS.length()));
        }
        return new String(mBuffer);
    }
}
