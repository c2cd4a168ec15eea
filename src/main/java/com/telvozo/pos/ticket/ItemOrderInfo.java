/*
 * Records one choice by the carte, product and item it belongs to, plus the names used to print
 * it. OptionItemOrder adds a count and a price on the same base.
 */
package com.telvozo.pos.ticket;

/**
 * An ingredient left out, and the base of a chosen option. Carte and product ids of -1 put it on
 * the main product, others on a product of one of its plats.
 */
public class ItemOrderInfo {

    private final int idCarte;
    private final int idProduct;
    /**
     * The id of the item in supplement_items, not the id of its option group.
     */
    private final int supplement;
    private final String nameSupplement;
    private final String nameProduct;
    private final String nameCarte;

    public ItemOrderInfo(int idCarte, int idProduct, int supplement, String nameSupplement, String nameProduct, String nameCarte) {
        this.idCarte = idCarte;
        this.idProduct = idProduct;
        this.supplement = supplement;
        this.nameSupplement = nameSupplement;
        this.nameProduct = nameProduct;
        this.nameCarte = nameCarte;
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

    /**
     * The plat and product that the item is on, empty for the main product.
     */
    String place() {
        // Only nameProduct is checked: when it is null the item is on the main product; otherwise,
        // Accompagnement and Frites give "Accompagnement / Frites : ".
        return nameProduct == null ? "" : nameCarte + " / " + nameProduct + " : ";
    }

    @Override
    public String toString() {
        return place() + "Sans " + nameSupplement;
    }
}
