/*
 * Starts JavaFX, opens the option popup for one product with no earlier choices, and prints each
 * slot of its result once the window closes. The arguments are the product id, its name and its
 * unit price, in that order.
 */
package com.telvozo.example;

import com.telvozo.controllers.popUpOptionControllerNew;
import com.telvozo.pos.forms.DataLogicSales;
import java.sql.DriverManager;
import java.util.ArrayList;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Does the host till's part: opens the popup for the product given on the command line (id, name,
 * unit price) on the database of the setting telvozo.db.url, and prints the result once it closes.
 */
public class PopUpExample {

    public static void main(String[] args) throws Exception {
        // The connection stays open for the whole run, and the lambda passed to init answers every
        // bean request with this one DataLogicSales.
        DataLogicSales dlSales = new DataLogicSales(DriverManager.getConnection(System.getProperty("telvozo.db.url", "jdbc:h2:./telvozo")));
        // The FX runtime must be started before runLater is used or any Stage is made, and only
        // once per process.
        Platform.startup(() -> { });
        Platform.runLater(() -> {
            try {
                FXMLLoader loader = new FXMLLoader(PopUpExample.class.getResource("/com/telvozo/views/popUpOptionNew.fxml"));
                Stage stage = new Stage();
                stage.setScene(new Scene(loader.load()));
                popUpOptionControllerNew controller = loader.getController();
                controller.init(1, Integer.parseInt(args[0]), Double.parseDouble(args[2]), args[1], stage, name -> dlSales,
                        0, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), 0, null);
                // showAndWait blocks this FX task until the popup closes, so getResult below reads
                // the final choices.
                stage.showAndWait();
                for (Object slot : controller.getResult()) {
                    System.out.println(slot);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The notification windows keep Swing's thread alive.
            System.exit(0);
        });
    }
}
