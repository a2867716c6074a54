/*
 * A Realm-stored record of an online theme's preview, holding an id, a preview, a background name
 * and a theme name, each read back through a getter.
 */
package com.fast.keyboard.model;

import io.realm.RealmObject;

/** A stored preview of an online theme. */
public class online_theme_preview extends RealmObject {
    private int id;
    private String theme_preview;
    private String background;
    private String theme_name;

    public int getId() {
        return id;
    }

    public String getTheme_preview() {
        return theme_preview;
    }

    public String getBackground() {
        return background;
    }

    public String getTheme_name() {
        return theme_name;
    }
}
