package com.fast.keyboard.model;

/** The drawables of a downloaded online theme; the theme adapter only creates one. */
public class OnlineThemeDrawable_OBJ {
}
