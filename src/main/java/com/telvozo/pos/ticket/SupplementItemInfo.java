/*
 * Holds one row of supplement_items, used both for the items of an option group and for the
 * ingredients of a product.
 */
package com.telvozo.pos.ticket;

/**
 * An item of an option group, or an ingredient of a product.
 */
public class SupplementItemInfo {

    private final int iD;
    /**
     * 0 for an ingredient row whose id_supplement is NULL, because DataLogicSales reads it with
     * getInt.
     */
    private final int id_supplement;
    private final String name;
    private final double price;

    public SupplementItemInfo(int iD, int id_supplement, String name, double price) {
        this.iD = iD;
        this.id_supplement = id_supplement;
        this.name = name;
        this.price = price;
    }

    public int getiD() {
        return iD;
    }

    /**
     * The option group of the item.
     */
    public int getId_supplement() {
        return id_supplement;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
