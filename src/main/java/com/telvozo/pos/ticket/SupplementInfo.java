/*
 * Holds one option group of a product as read by getSupplementsByProduct, with its display flag
 * and the bounds on how many options may be chosen.
 */
package com.telvozo.pos.ticket;

/**
 * An option group of a product. When has_options is set, the options chosen in it must number
 * from min_options to max_options.
 */
public class SupplementInfo {

    private final int iD;
    private final String name;
    private final boolean isBold;
    private final boolean has_options;
    private final int min_options;
    /**
     * With min_options 1 and max_options 2, a count of 0 or 3 falls outside the bounds, while 1 or
     * 2 falls inside.
     */
    private final int max_options;

    public SupplementInfo(int iD, String name, boolean isBold, boolean has_options, int min_options, int max_options) {
        this.iD = iD;
        this.name = name;
        this.isBold = isBold;
        this.has_options = has_options;
        this.min_options = min_options;
        this.max_options = max_options;
    }

    public int getiD() {
        return iD;
    }

    public String getName() {
        return name;
    }

    public boolean getIsBold() {
        return isBold;
    }

    public boolean getHas_options() {
        return has_options;
    }

    public int getMin_options() {
        return min_options;
    }

    public int getMax_options() {
        return max_options;
    }
}
