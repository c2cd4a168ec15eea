/*
 * Holds one product row as read by getProductsByPlat: its id, name, sale price, image file name
 * and printer number.
 */
package com.telvozo.pos.ticket;

/**
 * A product of the menu. path is the name of its image file.
 */
public class ProductInfoExt {

    private final int iD;
    private final String name;
    private final double priceSell;
    private final String path;
    /**
     * Read with getInt from the printer column, so a NULL there becomes 0.
     */
    private final int printerID;

    public ProductInfoExt(int iD, String name, double priceSell, String path, int printerID) {
        this.iD = iD;
        this.name = name;
        this.priceSell = priceSell;
        this.path = path;
        this.printerID = printerID;
    }

    public int getID() {
        return iD;
    }

    public String getName() {
        return name;
    }

    public double getPriceSell() {
        return priceSell;
    }

    public String getPath() {
        return path;
    }

    public int getPrinterID() {
        return printerID;
    }
}
