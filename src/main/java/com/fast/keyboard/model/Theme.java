package com.fast.keyboard.model;

/**
 * A theme in the picker. Built-in themes have a thumbnail drawable; online ones an image path.
 * The background is the name that SELECTED_THEME stores.
 */
public class Theme {
    private int thumb;
    private String imgPath;
    private final String background;
    private final String themeName;
    private final int id;
    private boolean checkStatus;

    public Theme(int thumb, String background, String themeName, int id) {
        this(null, background, themeName, id);
        this.thumb = thumb;
    }

    public Theme(String imgPath, String background, String themeName, int id) {
        this.imgPath = imgPath;
        this.background = background;
        this.themeName = themeName;
        this.id = id;
    }

    public int getThumb() {
        return thumb;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getBackground() {
        return background;
    }

    public String getThemeName() {
        return themeName;
    }

    public int getId() {
        return id;
    }

    public boolean isCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }
}
