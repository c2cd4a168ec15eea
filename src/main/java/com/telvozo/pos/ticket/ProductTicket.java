/*
 * Records a product chosen in a plat, keeping the ids and names of the plat and the product, the
 * count, the price and the printer number for printing.
 */
package com.telvozo.pos.ticket;

import com.telvozo.format.Formats;

/**
 * A product chosen in a plat, with its price and the printer that it goes to.
 */
public class ProductTicket {

    private final int idCarte;
    private final String nameCarte;
    private final int idProduct;
    private final String nameProduct;
    private final int numberProduct;
    /**
     * Stored as given; toString prints it without multiplying it by numberProduct.
     */
    private final double price;
    private final int printerID;

    public ProductTicket(int idCarte, String nameCarte, int idProduct, String nameProduct, int numberProduct, double price, int printerID) {
        this.idCarte = idCarte;
        this.nameCarte = nameCarte;
        this.idProduct = idProduct;
        this.nameProduct = nameProduct;
        this.numberProduct = numberProduct;
        this.price = price;
        this.printerID = printerID;
    }

    public int getIdCarte() {
        return idCarte;
    }

    public int getIdProduct() {
        return idProduct;
    }

    public int getNumberProduct() {
        return numberProduct;
    }

    public String getNameProduct() {
        return nameProduct;
    }

    @Override
    public String toString() {
        // For example, plat Accompagnement with one Frites at 2.5 on printer 1 gives
        // "Accompagnement : 1 x Frites ", then the formatted 2.5, then " (imprimante 1)".
        return nameCarte + " : " + numberProduct + " x " + nameProduct + " " + Formats.CURRENCY.formatValue(price) + " (imprimante " + printerID + ")";
    }
}
