/*
 * Holds one plat read from the cartes table, together with the most products that may be chosen in
 * it.
 */
package com.telvozo.pos.ticket;

/**
 * A plat of a product, in which at most number_carte products may be chosen.
 */
public class CarteOrderInfo {

    private final int id;
    private final String name;
    /**
     * Read from number_carte; for example, 1 allows a single product in the plat.
     */
    private final int number_carte;

    public CarteOrderInfo(int id, String name, int number_carte) {
        this.id = id;
        this.name = name;
        this.number_carte = number_carte;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumber_carte() {
        return number_carte;
    }
}
