package com.fast.keyboard.utils;

/** A key-size choice: its name, its id (1 default to 5 largest) and its image. */
public class ResizingIDAndImages {
    private final String name;
    private final int id;
    private final int drawable;

    public ResizingIDAndImages(String name, int id, int drawable) {
        this.name = name;
        this.id = id;
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getDrawable() {
        return drawable;
    }
}
