/*
 * A stateless static bit reader.
 */
package com.caltemex.liaoshen.utils;

/**
 * Reads single bits of a flag byte.
 */
public class BitFlagUtils {

    /**
     * Bit index of value (0 = lowest), as 0 or 1.
     */
    public static int getBit(byte value, int index) {
        // The byte is sign-extended before the shift, so a negative byte reads as 1 at index 7 and
        // above.
        return (value >> index) & 1;
    }
}
