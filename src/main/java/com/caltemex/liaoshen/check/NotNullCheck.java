/*
 * Throws IllegalArgumentException naming the argument when its value is null, and returns without
 * effect otherwise.
 */
package com.caltemex.liaoshen.check;

public class NotNullCheck {
    
    public static final void checkNotNull(String argumentName, Object argumentValue) {
        if (argumentValue == null) {
            throw new IllegalArgumentException("The argument '"+argumentName+"' is null");
        }
    }

}
