package com.fast.keyboard.model;

import io.realm.RealmObject;

/** A downloaded online theme, found by its id. */
public class online_themes extends RealmObject {
    private int id;
}
