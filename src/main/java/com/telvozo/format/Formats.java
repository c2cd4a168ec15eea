/*
 * Wraps two shared French-locale number formats, one for money with its currency sign and one for
 * whole numbers.
 */
package com.telvozo.format;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The till's formats: CURRENCY gives a money amount with two decimals, INT a whole number.
 */
public class Formats {

    public static final Formats INT = new Formats(NumberFormat.getIntegerInstance(Locale.FRANCE));
    public static final Formats CURRENCY = new Formats(NumberFormat.getCurrencyInstance(Locale.FRANCE));

    private final NumberFormat format;

    private Formats(NumberFormat format) {
        this.format = format;
    }

    /**
     * value must be a Number, or NumberFormat.format throws IllegalArgumentException.
     */
    public String formatValue(Object value) {
        return format.format(value);
    }
}
