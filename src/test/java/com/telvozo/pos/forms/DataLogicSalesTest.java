/*
 * Builds a fresh H2 in-memory database from two classpath SQL scripts and checks that each lookup
 * in DataLogicSales returns only the rows of the id it is given, in a fixed order and with the
 * right field values. A second case shows that a database failure reaches the caller as a
 * BasicException.
 */
package com.telvozo.pos.forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvozo.basic.BasicException;
import com.telvozo.pos.ticket.SupplementInfo;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import org.junit.jupiter.api.Test;

public class DataLogicSalesTest {

    /** An in-memory database made from the shipped schema and the example's menu. */
    public static Connection menu() throws Exception {
        // An unnamed H2 in-memory URL gives each call its own private database, so tests never
        // share rows and the data is gone once the connection closes.
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:");
        connection.createStatement().execute("RUNSCRIPT FROM 'classpath:/com/telvozo/pos/forms/schema.sql'");
        connection.createStatement().execute("RUNSCRIPT FROM 'classpath:/com/telvozo/example/menu.sql'");
        return connection;
    }

    @Test
    void eachCallReturnsTheRowsOfItsIdOnly() throws Exception {
        DataLogicSales dl = new DataLogicSales(menu());
        // List.of compares in order, so the rows must come back in a stable order, and id 2
        // returning only "Sel" shows the filter on the product id.
        assertEquals(List.of("Tomate", "Oignon", "Cornichon"), dl.getIngredientsByProducts(1).stream().map(i -> i.getName()).toList());
        assertEquals(List.of("Sel"), dl.getIngredientsByProducts(2).stream().map(i -> i.getName()).toList());

        SupplementInfo sauces = dl.getSupplementsByProduct(1).get(0);
        assertEquals(1, dl.getSupplementsByProduct(1).size());
        assertEquals("Sauces", sauces.getName());
        assertTrue(sauces.getHas_options() && sauces.getIsBold());
        assertEquals(1, sauces.getMin_options());
        assertEquals(2, sauces.getMax_options());
        assertEquals("Taille", dl.getSupplementsByProduct(2).get(0).getName());

        assertEquals(List.of("Ketchup", "Mayonnaise", "Barbecue"), dl.getSuppelementsItem(1).stream().map(i -> i.getName()).toList());
        assertEquals(1.0, dl.getSuppelementsItem(1).get(2).getPrice());
        assertEquals(2, dl.getSuppelementById(21).getId_supplement());

        assertEquals("Accompagnement", dl.getCartesByItem(1).get(0).getName());
        assertEquals(1, dl.getCartesByItem(1).get(0).getNumber_carte());
        // An id with no rows must give an empty list, not null or an exception.
        assertTrue(dl.getCartesByItem(2).isEmpty());
        assertEquals(List.of("Frites", "Salade verte"), dl.getProductsByPlat(1).stream().map(p -> p.getName()).toList());
        assertEquals(2.5, dl.getProductsByPlat(1).get(0).getPriceSell());
    }

    @Test
    void anSqlErrorIsABasicException() throws Exception {
        Connection connection = menu();
        // Closing the connection first makes the next query fail, so this case passes only if that
        // failure surfaces as a BasicException.
        connection.close();
        assertThrows(BasicException.class, () -> new DataLogicSales(connection).getCartesByItem(1));
    }
}
