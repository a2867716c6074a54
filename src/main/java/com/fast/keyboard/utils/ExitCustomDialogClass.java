package com.fast.keyboard.utils;

/** The theme screen's exit dialog; that screen only declares a field of this type. */
public class ExitCustomDialogClass {
}
