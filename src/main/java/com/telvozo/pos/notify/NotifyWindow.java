/*
 * Builds a borderless, always-on-top window that holds one label, places it at a screen corner and
 * disposes of it when a one-shot Swing timer fires. All of this is posted to the Swing thread, so
 * the constructor returns before the window exists.
 */
package com.telvozo.pos.notify;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A small window that shows a message, coloured for its type, at a corner of the screen, and
 * closes itself after the given time. It is built and shown on the Swing thread.
 */
public class NotifyWindow {

    private static final int MARGIN = 10;

    public NotifyWindow(JFrame owner, NotifyType type, String message, int milliseconds, NPosition position) {
        SwingUtilities.invokeLater(() -> {
            JWindow window = new JWindow(owner);
            JLabel label = new JLabel(message);
            label.setOpaque(true);
            label.setBackground(type.background);
            label.setForeground(Color.WHITE);
            label.setFont(label.getFont().deriveFont(Font.BOLD, 16f));
            label.setBorder(BorderFactory.createEmptyBorder(12, 18, 12, 18));
            window.add(label);
            // pack has to come first, because the window has no size before it and the placement
            // below uses getWidth and getHeight.
            window.pack();
            Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            // For TOP_RIGHT, a 1920x1040 area at 0,0 and a 300x50 window: x = 10 + 1 × (1920 − 300
            // − 20) = 1610, so the right edge sits at 1910; y = 10 + 0 = 10.
            window.setLocation(screen.x + MARGIN + position.right * (screen.width - window.getWidth() - 2 * MARGIN),
                    screen.y + MARGIN + position.bottom * (screen.height - window.getHeight() - 2 * MARGIN));
            window.setAlwaysOnTop(true);
            window.setVisible(true);
            Timer timer = new Timer(milliseconds, e -> window.dispose());
            // A single tick, so the window is disposed once, milliseconds after it is shown.
            timer.setRepeats(false);
            timer.start();
        });
    }
}
