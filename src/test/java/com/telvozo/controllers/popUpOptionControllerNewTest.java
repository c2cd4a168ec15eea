/*
 * Checks the option popup through its real view: each test opens the FXML view in a Stage, acts by
 * firing buttons or posting mouse events, then reads back the controller's fields, style classes
 * and getResult slots. Every UI step goes through fx, which runs it on the FX thread and waits, so
 * its effects are visible once fx returns. Limit errors appear as Swing windows, which
 * notifications finds and closeWindows disposes after each test.
 */
package com.telvozo.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvozo.format.Formats;
import com.telvozo.pos.forms.DataLogicSales;
import com.telvozo.pos.forms.DataLogicSalesTest;
import com.telvozo.pos.ticket.ItemOrderInfo;
import com.telvozo.pos.ticket.OptionItemOrder;
import com.telvozo.pos.ticket.ProductTicket;
import java.awt.Window;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.event.Event;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Opens the popup as the host does: its FXML view in a Stage, init, show, then getResult. The
 * menu is the example's (Burger 1, its plat's Frites 2 and Salade verte 3) and the products below.
 */
class popUpOptionControllerNewTest {

    /**
     * SYSTEM_RANGE yields every X from start to end inclusive, so 100 to 169 gives the 70
     * ingredients and 31 to 35 gives the 5 Garnitures items; group 3 has has_options FALSE.
     */
    private static final String MORE_PRODUCTS =
            // 10: 70 ingredients, 71 cells, so a full 8x8 page and a 3x3 one.
            "INSERT INTO products VALUES (10, 'Carte', 9, NULL, 1), (11, 'Pizza', 10, NULL, 1), (12, 'Tacos', 8, NULL, 1);"
            + "INSERT INTO supplement_items SELECT X, NULL, 'Ingr' || X, 0 FROM SYSTEM_RANGE(100, 169);"
            + "INSERT INTO product_ingredients SELECT 10, X FROM SYSTEM_RANGE(100, 169);"
            // 11: a title and 3 ingredients fill a 2x2 page exactly.
            + "INSERT INTO product_ingredients VALUES (11, 1), (11, 2), (11, 3);"
            // 12: a title, 2 ingredients, a group title and its 5 items fill a 3x3 page exactly.
            + "INSERT INTO supplements VALUES (3, 'Garnitures', FALSE, FALSE, 0, 0);"
            + "INSERT INTO supplement_items SELECT X, 3, 'Garniture' || X, 1 FROM SYSTEM_RANGE(31, 35);"
            + "INSERT INTO product_ingredients VALUES (12, 1), (12, 2);"
            + "INSERT INTO product_supplements VALUES (12, 3);";

    /**
     * notifications compares label text exactly, so these strings must match the popup's messages
     * character for character, accents included.
     */
    private static final String MIN = "merci de sélectionner le nombre minimum des options.";
    private static final String MAX = "merci de ne pas dépasser le nombre maximum des options.";
    private static final String MAX_PRODUCTS = "merci de ne pas dépasser le nombre maximum des produits.";

    private Connection connection;
    private DataLogicSales dlSales;
    /**
     * Every bean name the popup asks its AppView for, in the order asked.
     */
    private final List<String> beans = new ArrayList<>();
    private popUpOptionControllerNew popup;
    private Stage stage;

    @BeforeAll
    static void startFx() {
        // Platform.startup throws if it is called twice in one JVM, so it runs once for the whole
        // class.
        Platform.startup(() -> { });
        // Turned off so that closing a test's last Stage does not end the FX runtime, which would
        // leave later runLater calls never run.
        Platform.setImplicitExit(false);
    }

    @BeforeEach
    void openDatabase() throws Exception {
        connection = DataLogicSalesTest.menu();
        connection.createStatement().execute(MORE_PRODUCTS);
        dlSales = new DataLogicSales(connection);
    }

    @AfterEach
    void closeWindows() throws Exception {
        fx(() -> stage.close());
        // Disposes every AWT window, notifications included, so a window still waiting on its
        // timer cannot be counted by the next test.
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    private void open(int productId, String name, double price, List<OptionItemOrder> options, List<ItemOrderInfo> ingredients,
                      List<ProductTicket> products, double discount, String note) throws Exception {
        // A Stage must be made and shown on the FX thread, so the whole load runs inside fx; show
        // returns with the window still open, unlike showAndWait.
        fx(() -> {
            try {
                FXMLLoader loader = new FXMLLoader(getClass().getResource("/com/telvozo/views/popUpOptionNew.fxml"));
                stage = new Stage();
                stage.setScene(new Scene(loader.load()));
                popup = loader.getController();
                // The AppView lambda records each requested name and answers with this test's
                // dlSales, whatever the name.
                popup.init(1, productId, price, name, stage, bean -> {
                    beans.add(bean);
                    return dlSales;
                }, 0, options, ingredients, products, discount, note);
                stage.show();
            } catch (Exception ex) {
                // Wrapping the exception lets FutureTask store it, so the get in fx throws
                // ExecutionException and fails the test instead of losing the error on the FX
                // thread.
                throw new RuntimeException(ex);
            }
        });
    }

    private void open(int productId, String name, double price) throws Exception {
        open(productId, name, price, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), 0, null);
    }

    private void openBurger() throws Exception {
        // Product 1 at 12.5, the base that every total in the Burger tests starts from.
        open(1, "Burger", 12.5);
    }

    private static void fx(Runnable action) throws Exception {
        // Runs the action on the FX thread and blocks for up to 10 seconds; a failure comes back
        // as ExecutionException and a stuck thread as TimeoutException. get also makes the
        // action's writes visible to the test thread.
        FutureTask<Void> task = new FutureTask<>(action, null);
        Platform.runLater(task);
        task.get(10, TimeUnit.SECONDS);
    }

    private Node shown() {
        // The tests take child 0 of grid_main as the page or panel in view and compare it by
        // identity with assertSame.
        return popup.grid_main.getChildren().get(0);
    }

    /**
     * Matches by contains, so Tomate finds both Tomate and Sans Tomate, and a name shared by the
     * burger and a plat product finds both cells, in grid order.
     */
    private List<Button> cells(String name) {
        List<Button> cells = new ArrayList<>();
        for (Node node : ((GridPane) shown()).getChildren()) {
            if (node instanceof Button button && button.getText().contains(name)) {
                cells.add(button);
            }
        }
        return cells;
    }

    private Button cell(String name) {
        List<Button> cells = cells(name);
        assertFalse(cells.isEmpty(), "no cell " + name);
        return cells.get(0);
    }

    private void tap(String name) throws Exception {
        Button button = cell(name);
        // fire sends only an ActionEvent, with no mouse press or release, so options are tapped
        // through press instead.
        fx(button::fire);
    }

    /** Taps a button of the view's bar by its text. */
    private void click(String text) throws Exception {
        // Every Button carries the button style class, so lookupAll finds them all; here the text
        // must match exactly, unlike in cells.
        for (Node node : stage.getScene().getRoot().lookupAll(".button")) {
            if (node instanceof Button button && text.equals(button.getText())) {
                fx(button::fire);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static void mouse(Button button, javafx.event.EventType<MouseEvent> type) throws Exception {
        // Event.fireEvent dispatches straight to the button, so the zero coordinates do not
        // matter; the flags set the primary button down and stillSincePress, and leave the rest
        // off.
        fx(() -> Event.fireEvent(button, new MouseEvent(type, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, true, null)));
    }

    /** Taps an option: a press, then its release, after a second for a long press. */
    private void press(String name, boolean longPress) throws Exception {
        Button button = cell(name);
        mouse(button, MouseEvent.MOUSE_PRESSED);
        if (longPress) {
            // The sleep runs on the test thread, which leaves the FX thread free; only the time
            // between press and release makes the press long.
            Thread.sleep(1000);
        }
        mouse(button, MouseEvent.MOUSE_RELEASED);
    }

    private Object result(int slot) throws Exception {
        Object[] result = new Object[1];
        // Read on the FX thread. The slots are 0 ingredients left out, 1 options, 2 quantity, 3
        // total, 4 plat products, 5 discount, 6 note and 7 whether confirmed.
        fx(() -> result[0] = popup.getResult()[slot]);
        return result[0];
    }

    private static String money(double amount) {
        // Expected amounts go through the popup's own formatter, so the tests never hard-code
        // separators or the currency sign.
        return Formats.CURRENCY.formatValue(amount);
    }

    private static boolean selected(Node node) {
        // A selected cell needs the new class present and option_cell gone, so a cell that gained
        // the class without losing the old one fails.
        return node.getStyleClass().contains("option_cell_selectionned") && !node.getStyleClass().contains("option_cell");
    }

    private static boolean discountSelected(Button button) {
        // The same rule for discount buttons: btn_discount_selected must be present and btn_order
        // gone.
        return button.getStyleClass().contains("btn_discount_selected") && !button.getStyleClass().contains("btn_order");
    }

    /** The notifications showing now, each with its window. */
    private static List<JWindow> notifications(String message) throws Exception {
        List<JWindow> shown = new ArrayList<>();
        // invokeAndWait queues behind any invokeLater posted earlier, so a NotifyWindow requested
        // during a fired button is already showing here; its label is child 0 of the content pane.
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JWindow notification
                        && message.equals(((JLabel) notification.getContentPane().getComponent(0)).getText())) {
                    shown.add(notification);
                }
            }
        });
        return shown;
    }

    @Test
    void openShowsTheProductsChoicesWithThoseGivenMarked() throws Exception {
        List<ItemOrderInfo> ingredients = new ArrayList<>(List.of(new ItemOrderInfo(-1, -1, 1, "Tomate", null, null)));
        List<OptionItemOrder> options = new ArrayList<>(List.of(new OptionItemOrder(-1, -1, 11, "Ketchup", null, null, 2, true, 0.5)));
        List<ProductTicket> products = new ArrayList<>(List.of(new ProductTicket(1, "Accompagnement", 2, "Frites", 1, 2.5, 1)));
        // The given 16 equals 12.5 + 2 × 0.5 for Ketchup + 2.5 for Frites, and the button shows it
        // unchanged.
        open(1, "Burger", 16, options, ingredients, products, 15, "bien cuit");

        // init asks for DataLogicSales exactly once, by its full class name.
        assertEquals(List.of("com.telvozo.pos.forms.DataLogicSales"), beans);
        assertEquals("Burger", popup.label_Pro.getText());
        assertEquals("1", popup.quantity_label.getText());
        assertEquals("Ajouter \n   " + money(16), popup.button_close.getText());
        // The summary lists Ketchup once per unit, each time with its unit price, and then the
        // plat product.
        assertEquals("SansTomate -Ketchup+" + money(0.5) + " -Ketchup+" + money(0.5) + " -Frites ", popup.label_option.getText());
        assertEquals("bien cuit", popup.note.getText());
        assertTrue(discountSelected(popup.discount15));
        assertFalse(discountSelected(popup.discount5));
        // The 16 cells fit one 4x4 page.
        assertEquals(16, ((GridPane) shown()).getChildren().size());
        assertTrue(popup.btn_previous.isDisabled() && popup.next_btn.isDisabled());
        assertTrue(selected(cell("Sans Tomate")));
        assertTrue(selected(cell("Ketchup")));
        // An option cell shows its count and the line total, 2 × 0.5 = 1.
        assertEquals("2 Ketchup\n" + money(1), cell("Ketchup").getText());
        assertTrue(selected(cell("Frites")));
        assertTrue(cell("Oignon").getStyleClass().contains("option_cell"));
        assertTrue(cell("Salade verte").getStyleClass().contains("item_cell"));
        // The plat product's own ingredient and option.
        cell("Sel");
        cell("Grande");
    }

    @Test
    void aProductWithoutChoicesOpensOnTheComment() throws Exception {
        // Salade verte opens on the comment panel, and Commentaire then has no other panel to go
        // back to.
        open(3, "Salade verte", 3);
        assertSame(popup.grid_comment, shown());
        click("Commentaire");
        assertSame(popup.grid_comment, shown());
    }

    @Test
    void anIngredientTapTogglesItsExclusion() throws Exception {
        openBurger();
        tap("Tomate");
        assertEquals("Sans Tomate", cell("Tomate").getText());
        assertTrue(selected(cell("Tomate")));
        // Slot 0 holds the left-out ingredient on the main product: carte and product -1, item 1.
        ItemOrderInfo left = ((List<ItemOrderInfo>) result(0)).get(0);
        assertEquals(List.of(-1, -1, 1), List.of(left.getIdCarte(), left.getIdProduct(), left.getSupplement()));
        tap("Tomate");
        assertEquals("Tomate", cell("Tomate").getText());
        assertFalse(selected(cell("Tomate")));
        assertTrue(((List<?>) result(0)).isEmpty());
    }

    @Test
    void shortTapsCountAnOptionToThreeAndTheFourthRemovesIt() throws Exception {
        openBurger();
        // Ketchup costs 0.5, so counts 1 to 3 give 12.5 plus 0.5, 1 and 1.5.
        double[] prices = {13, 13.5, 14};
        for (int count = 1; count <= 3; count++) {
            press("Ketchup", false);
            assertEquals(prices[count - 1], result(3));
            assertEquals(count, ((List<OptionItemOrder>) result(1)).get(0).getNumberOption());
            assertTrue(selected(cell("Ketchup")));
        }
        assertEquals("3 Ketchup\n" + money(1.5), cell("Ketchup").getText());
        // The fourth tap removes the option and restores 12.5, and the cell falls back to its name
        // and unit price.
        press("Ketchup", false);
        assertEquals(12.5, result(3));
        assertTrue(((List<?>) result(1)).isEmpty());
        assertEquals("Ketchup\n" + money(0.5), cell("Ketchup").getText());
        assertFalse(selected(cell("Ketchup")));
    }

    @Test
    void aLongPressAddsAnOptionFreeOrSetsItBackToOne() throws Exception {
        openBurger();
        // A long press adds the option at count 1 and price 0, leaving the total unchanged.
        press("Barbecue", true);
        OptionItemOrder barbecue = ((List<OptionItemOrder>) result(1)).get(0);
        assertEquals(List.of(1, 0.0), List.of(barbecue.getNumberOption(), barbecue.getPrice()));
        assertEquals(12.5, result(3));
        assertTrue(selected(cell("Barbecue")));
        // The summary, refreshed by another tap, lists a free option without a price.
        tap("Tomate");
        assertEquals("SansTomate -Barbecue ", popup.label_option.getText());
        // Count 2 charges both units of an option added free.
        press("Barbecue", false);
        // Barbecue costs 1, and count 2 charges both units: 12.5 + 2 × 1 = 14.5.
        assertEquals(14.5, result(3));
        press("Barbecue", true);
        assertEquals(1, barbecue.getNumberOption());
        // A long press at count 2 goes back to count 1 at price 0, and so to 12.5.
        assertEquals(12.5, result(3));
        // A long press leaves a charged option free too, so count 2 charges both units again.
        press("Mayonnaise", false);
        press("Mayonnaise", true);
        assertEquals(12.5, result(3));
        press("Mayonnaise", false);
        // Mayonnaise costs 0.5: count 2 after a long press gives 12.5 + 2 × 0.5 = 13.5.
        assertEquals(13.5, result(3));
    }

    @Test
    void platProductsAreChosenWithTheirIngredientsAndOptions() throws Exception {
        openBurger();
        // Options of a product not selected are not taken.
        press("Grande", false);
        // Frites is not chosen yet, so Grande is not taken.
        assertTrue(((List<?>) result(1)).isEmpty());
        tap("Frites");
        assertEquals(15.0, result(3));
        assertTrue(selected(cell("Frites")));
        ProductTicket frites = ((List<ProductTicket>) result(4)).get(0);
        assertEquals(List.of(1, 2, 1), List.of(frites.getIdCarte(), frites.getIdProduct(), frites.getNumberProduct()));
        tap("Sel");
        ItemOrderInfo sel = ((List<ItemOrderInfo>) result(0)).get(0);
        // Sel is item 4 on Frites, which is carte 1 and product 2.
        assertEquals(List.of(1, 2, 4), List.of(sel.getIdCarte(), sel.getIdProduct(), sel.getSupplement()));
        press("Grande", false);
        OptionItemOrder grande = ((List<OptionItemOrder>) result(1)).get(0);
        assertEquals(List.of(1, 2, 1), List.of(grande.getIdCarte(), grande.getIdProduct(), grande.getNumberOption()));
        // Grande costs 1, so 12.5 + 2.5 for Frites + 1 = 16.
        assertEquals(16.0, result(3));
        tap("Frites");
        // Unchoosing Frites takes off only its 2.5; Grande's 1 stays in the total until confirm
        // drops it.
        assertEquals(13.5, result(3));
        assertTrue(((List<?>) result(4)).isEmpty());
        assertTrue(cell("Frites").getStyleClass().contains("item_cell"));
        // Its option's count no longer rises.
        press("Grande", false);
        assertEquals(1, grande.getNumberOption());
        assertEquals(13.5, result(3));
    }

    @Test
    void aDiscountTapSelectsItAndASecondTapClearsIt() throws Exception {
        openBurger();
        fx(popup.discount10::fire);
        assertEquals(10.0, result(5));
        assertTrue(discountSelected(popup.discount10));
        fx(popup.discount50::fire);
        assertEquals(50.0, result(5));
        assertTrue(discountSelected(popup.discount50));
        assertFalse(discountSelected(popup.discount10));
        fx(popup.discount50::fire);
        // A second tap on the selected discount clears it to 0.
        assertEquals(0.0, result(5));
        assertFalse(discountSelected(popup.discount50));
        assertTrue(popup.discount50.getStyleClass().contains("btn_order"));
    }

    @Test
    void theNoteTypedIsTheResultsNote() throws Exception {
        openBurger();
        click("Commentaire");
        assertSame(popup.grid_comment, shown());
        fx(() -> popup.note.setText("sans sel"));
        fx(popup.button_close::fire);
        assertEquals("sans sel", result(6));
    }

    @Test
    void theQuantityNeverGoesBelowOneAndMultipliesTheTotal() throws Exception {
        openBurger();
        click("−");
        // At quantity 1 the minus does nothing; slot 2 holds the quantity as a double.
        assertEquals(1.0, result(2));
        click("+");
        click("+");
        assertEquals("3", popup.quantity_label.getText());
        // The button shows quantity × base, 3 × 12.5 = 37.5.
        assertEquals("Ajouter \n   " + money(37.5), popup.button_close.getText());
        click("−");
        assertEquals(2.0, result(2));
        assertEquals("Ajouter\n   " + money(25), popup.button_close.getText());
    }

    @Test
    void arrowsStepThroughThePagesAndGreyOutAtTheEnds() throws Exception {
        open(10, "Carte", 9);
        Node first = shown();
        // Product 10's first page holds 64 children and the next one 9, which gives the arrows two
        // pages to step through.
        assertEquals(64, ((GridPane) first).getChildren().size());
        assertTrue(popup.btn_previous.isDisabled());
        assertFalse(popup.next_btn.isDisabled());
        fx(popup.next_btn::fire);
        Node second = shown();
        assertEquals(9, ((GridPane) second).getChildren().size());
        assertTrue(popup.next_btn.isDisabled());
        assertFalse(popup.btn_previous.isDisabled());
        // Remise shows its panel, where the arrows do nothing; tapped again, the page comes back.
        click("Remise");
        assertSame(popup.grid_discount, shown());
        fx(popup.btn_previous::fire);
        assertSame(popup.grid_discount, shown());
        click("Remise");
        assertSame(second, shown());
        fx(popup.btn_previous::fire);
        assertSame(first, shown());
        assertTrue(popup.btn_previous.isDisabled());
    }

    @Test
    void aProductWhoseCellsFillTheLastPageExactlyOpens() throws Exception {
        open(11, "Pizza", 10);
        // Pages of 2x2 and 3x3 are filled exactly here, and the last cell, Cornichon or
        // Garniture35, must still be there.
        assertEquals(4, ((GridPane) shown()).getChildren().size());
        cell("Cornichon");
        // open replaces stage and closeWindows closes only the latest one, so the first popup is
        // closed here.
        fx(stage::close);
        open(12, "Tacos", 8);
        assertEquals(9, ((GridPane) shown()).getChildren().size());
        cell("Garniture35");
    }

    @Test
    void remiseAndCommentaireGiveBackThePageBeingViewed() throws Exception {
        open(10, "Carte", 9);
        Node first = shown();
        click("Remise");
        click("Remise");
        assertSame(first, shown());
        click("Commentaire");
        click("Commentaire");
        assertSame(first, shown());
        click("Remise");
        // Options from the discount panel also brings back the page in view, and the arrows still
        // work afterwards.
        click("Options");
        assertSame(first, shown());
        fx(popup.next_btn::fire);
        assertFalse(first == shown());
    }

    @Test
    void confirmClosesAndHandsBackTheResult() throws Exception {
        openBurger();
        tap("Tomate");
        press("Ketchup", false);
        tap("Frites");
        fx(popup.button_close::fire);
        assertFalse(stage.isShowing());
        Object[] result = popup.getResult();
        assertEquals("Tomate", ((List<ItemOrderInfo>) result[0]).get(0).getNameSupplement());
        assertEquals("Ketchup", ((List<OptionItemOrder>) result[1]).get(0).getNameSupplement());
        assertEquals(1.0, result[2]);
        // 12.5 base + 0.5 Ketchup + 2.5 Frites = 15.5; a note never set comes back empty, not
        // null.
        assertEquals(15.5, result[3]);
        assertEquals("Frites", ((List<ProductTicket>) result[4]).get(0).getNameProduct());
        assertEquals(0.0, result[5]);
        assertEquals("", result[6]);
        assertEquals(true, result[7]);
    }

    @Test
    void confirmChecksTheLimitsAndKeepsThePopupOpen() throws Exception {
        // Sauces takes 1 to 2: none breaks the minimum.
        openBurger();
        fx(popup.button_close::fire);
        assertTrue(stage.isShowing());
        assertEquals(false, result(7));
        List<JWindow> shown = notifications(MIN);
        assertEquals(1, shown.size());
        java.awt.Rectangle screen = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        // Top right: the window ends within 50 pixels of the right edge and starts within 50
        // pixels of the top.
        assertTrue(shown.get(0).getX() + shown.get(0).getWidth() > screen.getMaxX() - 50 && shown.get(0).getY() < screen.getY() + 50);
        Thread.sleep(1800);
        assertTrue(notifications(MIN).isEmpty());

        // A count of 3 breaks the maximum.
        press("Ketchup", false);
        press("Ketchup", false);
        press("Ketchup", false);
        fx(popup.button_close::fire);
        assertTrue(stage.isShowing());
        assertEquals(1, notifications(MAX).size());
        assertTrue(notifications(MIN).isEmpty());

        // Two products in a plat of one.
        press("Ketchup", false);
        // The fourth and fifth presses remove Ketchup and add it back at count 1, inside 1 to 2,
        // so only the plat limit can fail.
        press("Ketchup", false);
        tap("Frites");
        tap("Salade verte");
        fx(popup.button_close::fire);
        assertTrue(stage.isShowing());
        assertEquals(1, notifications(MAX_PRODUCTS).size());
    }

    @Test
    void aPlatProductsChoicesStayApartFromTheMainProducts() throws Exception {
        // Frites shares Tomate and the sauces with the burger, and has them chosen.
        connection.createStatement().execute("INSERT INTO product_ingredients VALUES (2, 1); INSERT INTO product_supplements VALUES (2, 1);");
        List<ItemOrderInfo> ingredients = new ArrayList<>(List.of(new ItemOrderInfo(1, 2, 1, "Tomate", "Frites", "Accompagnement")));
        List<OptionItemOrder> options = new ArrayList<>(List.of(new OptionItemOrder(1, 2, 11, "Ketchup", "Frites", "Accompagnement", 1, true, 0.5)));
        List<ProductTicket> products = new ArrayList<>(List.of(new ProductTicket(1, "Accompagnement", 2, "Frites", 1, 2.5, 1)));
        open(1, "Burger", 15.5, options, ingredients, products, 0, null);
        // The first matching cell is the burger's, unselected; the second belongs to Frites and is
        // selected from the given lists.
        assertEquals(List.of(false, true), List.of(selected(cells("Tomate").get(0)), selected(cells("Tomate").get(1))));
        assertEquals(List.of(false, true), List.of(selected(cells("Ketchup").get(0)), selected(cells("Ketchup").get(1))));
        // The burger's sauce minimum counts its own sauces only.
        fx(popup.button_close::fire);
        assertTrue(stage.isShowing());
        assertEquals(1, notifications(MIN).size());
        tap("Tomate");
        press("Ketchup", false);
        // The popup adds to the very lists passed to init, so ingredients grows from 1 entry to 2.
        assertEquals(2, ingredients.size());
        // The burger's new Ketchup is appended with product -1, while Frites's Ketchup keeps its
        // count of 1.
        assertEquals(List.of(-1, 1), List.of(options.get(1).getIdProduct(), options.get(0).getNumberOption()));
        // 15.5 + 0.5 for the burger's Ketchup = 16.
        assertEquals(16.0, result(3));
    }

    @Test
    void confirmDropsTheOptionsOfProductsNoLongerChosen() throws Exception {
        openBurger();
        press("Ketchup", false);
        tap("Frites");
        // Added free, then charged for both units at count 2.
        press("Grande", true);
        press("Grande", false);
        tap("Frites");
        // 13 after Ketchup, 15.5 with Frites, 17.5 once Grande counts 2 at 1 each, then 15 without
        // Frites's 2.5.
        assertEquals(15.0, result(3));
        fx(popup.button_close::fire);
        assertFalse(stage.isShowing());
        assertEquals(1, ((List<?>) result(1)).size());
        // Confirm removes Grande, the option of the unchosen Frites, and its 2: 15 − 2 = 13, which
        // leaves Ketchup alone.
        assertEquals(13.0, result(3));
    }

    @Test
    void cancelClosesUnconfirmed() throws Exception {
        openBurger();
        press("Ketchup", false);
        click("Annuler");
        assertFalse(stage.isShowing());
        // Annuler closes the popup with slot 7 false, whatever was chosen.
        assertEquals(false, result(7));
    }
}
