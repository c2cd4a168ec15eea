package com.telvozo.pos.ticket;

import com.telvozo.format.Formats;

/**
 * A chosen option, counted from 1 to 3. price is the unit price charged, 0 for an option added
 * free. Carte and product ids of -1 put it on the main product, others on a product of one of its
 * plats.
 */
public class OptionItemOrder {

    private final int idCarte;
    private final int idProduct;
    private final int supplement;
    private final String nameSupplement;
    private final String nameProduct;
    private final String nameCarte;
    private int numberOption;
    private final boolean isBold;
    private final double price;

    public OptionItemOrder(int idCarte, int idProduct, int supplement, String nameSupplement, String nameProduct, String nameCarte,
                           int numberOption, boolean isBold, double price) {
        this.idCarte = idCarte;
        this.idProduct = idProduct;
        this.supplement = supplement;
        this.nameSupplement = nameSupplement;
        this.nameProduct = nameProduct;
        this.nameCarte = nameCarte;
        this.numberOption = numberOption;
        this.isBold = isBold;
        this.price = price;
    }

    public int getIdCarte() {
        return idCarte;
    }

    public int getIdProduct() {
        return idProduct;
    }

    public int getSupplement() {
        return supplement;
    }

    public String getNameSupplement() {
        return nameSupplement;
    }

    public int getNumberOption() {
        return numberOption;
    }

    public void setNumberOption(int numberOption) {
        this.numberOption = numberOption;
    }

    public double getPrice() {
        return price;
    }

    public String printPrice() {
        return Formats.CURRENCY.formatValue(price);
    }

    @Override
    public String toString() {
        return (nameProduct == null ? "" : nameCarte + " / " + nameProduct + " : ") + numberOption + " x " + nameSupplement + " " + printPrice();
    }
}
