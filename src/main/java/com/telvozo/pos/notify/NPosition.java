/*
 * Places a notification by two factors, each 0 or 1, which NotifyWindow multiplies by the free
 * screen width and height.
 */
package com.telvozo.pos.notify;

/**
 * The corner of the screen where a notification shows, as the share of the free width and height
 * left before it: 0 for the left or top edge, 1 for the right or bottom edge.
 */
public enum NPosition {
    TOP_RIGHT(1, 0);

    final int right;
    final int bottom;

    NPosition(int right, int bottom) {
        this.right = right;
        this.bottom = bottom;
    }
}
