package com.fast.keyboard.suggestion;

/** A spelling suggestion: the dictionary term. */
public class SuggestItem {
    public final String term;

    public SuggestItem(String term) {
        this.term = term;
    }
}
