package com.fast.keyboard.utils;

/** A Home tile: its name, its icon and the screen it opens. */
public class HomeIcon {
    private final String name;
    private final int icon;
    private final Class<?> activity;

    public HomeIcon(String name, int icon, Class<?> activity) {
        this.name = name;
        this.icon = icon;
        this.activity = activity;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public Class<?> getActivity() {
        return activity;
    }
}
