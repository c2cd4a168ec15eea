/*
 * Returns the full bounds of the primary screen, task bars included; the JavaFX runtime must
 * already be started.
 */
package com.telvozo.pos.util;

import javafx.geometry.Rectangle2D;
import javafx.stage.Screen;

public class AppVarUtils {

    /**
     * The size of the primary screen.
     */
    public static Rectangle2D getScreenDimension() {
        return Screen.getPrimary().getBounds();
    }
}
