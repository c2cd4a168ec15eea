/*
 * Loads one classpath image scaled to fit the given width and height, keeping its aspect ratio and
 * smoothing it.
 */
package com.telvozo.pos.util;

import javafx.scene.image.Image;

/**
 * Thumbnails of the given size: for now it holds their default image, read from a classpath
 * resource.
 */
public class ThumbNailBuilder {

    private final Image defaultImage;

    public ThumbNailBuilder(int width, int height, String img) {
        defaultImage = new Image(ThumbNailBuilder.class.getClassLoader().getResourceAsStream(img), width, height, true, true);
    }
}
