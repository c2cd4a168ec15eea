/*
 * Runs each menu query through one held Connection and maps the rows to ticket objects. Every
 * public call hands list a query with one integer parameter and a row reader; list prepares it,
 * binds the id, reads every row and closes both statement and result set before returning. SQL
 * failures come back as BasicException, and a query with no match gives an empty list, never null.
 */
package com.telvozo.pos.forms;

import com.telvozo.basic.BasicException;
import com.telvozo.pos.ticket.CarteOrderInfo;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.SupplementInfo;
import com.telvozo.pos.ticket.SupplementItemInfo;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the menu from the database of schema.sql beside this class: products, their ingredients,
 * option groups and plats. Every list comes back ordered by id.
 */
public class DataLogicSales {

    /**
     * The column order here is what item reads by position, and the trailing space lets a JOIN or
     * WHERE clause be appended directly.
     */
    private static final String ITEM = "SELECT i.id, i.id_supplement, i.name, i.price FROM supplement_items i ";

    /**
     * Held for the object's life and never closed here, so the caller keeps ownership of it.
     */
    private final Connection connection;

    public DataLogicSales(Connection connection) {
        this.connection = connection;
    }

    /**
     * The ingredients of a product, which may be left out.
     */
    public List<SupplementItemInfo> getIngredientsByProducts(int productId) throws BasicException {
        return list(ITEM + "JOIN product_ingredients p ON p.item = i.id WHERE p.product = ? ORDER BY i.id", productId, DataLogicSales::item);
    }

    /**
     * The option groups of a product.
     */
    public List<SupplementInfo> getSupplementsByProduct(int productId) throws BasicException {
        // Columns 3 to 6 are read in order as is_bold, has_options, min_options and max_options.
        return list("SELECT s.id, s.name, s.is_bold, s.has_options, s.min_options, s.max_options FROM supplements s "
                + "JOIN product_supplements p ON p.supplement = s.id WHERE p.product = ? ORDER BY s.id", productId,
                rs -> new SupplementInfo(rs.getInt(1), rs.getString(2), rs.getBoolean(3), rs.getBoolean(4), rs.getInt(5), rs.getInt(6)));
    }

    /**
     * The items of one option group.
     */
    public List<SupplementItemInfo> getSuppelementsItem(int supplementId) throws BasicException {
        return list(ITEM + "WHERE i.id_supplement = ? ORDER BY i.id", supplementId, DataLogicSales::item);
    }

    /**
     * One option item, or null when there is none of that id.
     */
    public SupplementItemInfo getSuppelementById(int itemId) throws BasicException {
        List<SupplementItemInfo> items = list(ITEM + "WHERE i.id = ?", itemId, DataLogicSales::item);
        // An unknown id gives an empty list and so null, not an exception.
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * The plats of a product.
     */
    public List<CarteOrderInfo> getCartesByItem(int productId) throws BasicException {
        return list("SELECT c.id, c.name, c.number_carte FROM cartes c JOIN product_cartes p ON p.carte = c.id WHERE p.product = ? ORDER BY c.id",
                productId, rs -> new CarteOrderInfo(rs.getInt(1), rs.getString(2), rs.getInt(3)));
    }

    /**
     * The products that may be chosen in one plat.
     */
    public List<ProductInfoExt> getProductsByPlat(int carteId) throws BasicException {
        // A NULL image is read as a null path, and the printer column becomes printerID.
        return list("SELECT p.id, p.name, p.pricesell, p.image, p.printer FROM products p JOIN carte_products c ON c.product = p.id "
                + "WHERE c.carte = ? ORDER BY p.id", carteId,
                rs -> new ProductInfoExt(rs.getInt(1), rs.getString(2), rs.getDouble(3), rs.getString(4), rs.getInt(5)));
    }

    /**
     * Reads the four ITEM columns by position; a NULL id_supplement, as an ingredient row may
     * have, comes back as 0 from getInt, and a NULL price as 0.0.
     */
    private static SupplementItemInfo item(ResultSet rs) throws SQLException {
        return new SupplementItemInfo(rs.getInt(1), rs.getInt(2), rs.getString(3), rs.getDouble(4));
    }

    /**
     * Maps the current row only; list advances the cursor, so a reader must not call next itself.
     */
    private interface Row<T> {
        T read(ResultSet rs) throws SQLException;
    }

    /**
     * Binds id to the single placeholder of sql; a query with no placeholder, or with more than
     * one, fails in setInt or executeQuery and comes back as BasicException.
     */
    private <T> List<T> list(String sql, int id, Row<T> row) throws BasicException {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setInt(1, id);
            try (ResultSet rs = statement.executeQuery()) {
                List<T> rows = new ArrayList<>();
                while (rs.next()) {
                    rows.add(row.read(rs));
                }
                return rows;
            }
        } catch (SQLException ex) {
            throw new BasicException(ex);
        }
    }
}
