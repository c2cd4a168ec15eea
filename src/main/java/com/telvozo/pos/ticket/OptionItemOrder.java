/*
 * Adds a count and a unit price to an ItemOrderInfo, both changeable after creation, and prints
 * them after the place prefix.
 */
package com.telvozo.pos.ticket;

import com.telvozo.format.Formats;

/**
 * A chosen option, counted from 1 to 3. price is the unit price charged, 0 for an option added
 * free. Carte and product ids of -1 put it on the main product, others on a product of one of its
 * plats.
 */
public class OptionItemOrder extends ItemOrderInfo {

    private int numberOption;
    private final boolean isBold;
    /**
     * A unit price: toString shows it unmultiplied, so count 2 at 0.5 prints "2 x Ketchup"
     * followed by 0.5 formatted.
     */
    private double price;

    public OptionItemOrder(int idCarte, int idProduct, int supplement, String nameSupplement, String nameProduct, String nameCarte,
                           int numberOption, boolean isBold, double price) {
        super(idCarte, idProduct, supplement, nameSupplement, nameProduct, nameCarte);
        this.numberOption = numberOption;
        this.isBold = isBold;
        this.price = price;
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

    public void setPrice(double price) {
        this.price = price;
    }

    public String printPrice() {
        // Formats the unit price through Formats.CURRENCY, so a free option still prints as a zero
        // amount rather than as nothing.
        return Formats.CURRENCY.formatValue(price);
    }

    @Override
    public String toString() {
        return place() + numberOption + " x " + getNameSupplement() + " " + printPrice();
    }
}
