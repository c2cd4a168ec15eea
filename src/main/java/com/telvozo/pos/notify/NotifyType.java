/*
 * Gives each notification kind the background colour that NotifyWindow paints its label with.
 */
package com.telvozo.pos.notify;

import java.awt.Color;

/**
 * The kinds of notification, each with its background colour.
 */
public enum NotifyType {
    ERROR_NOTIFICATION(new Color(192, 32, 32));

    final Color background;

    NotifyType(Color background) {
        this.background = background;
    }
}
