/*
 * Wraps the jsymspell library. loadDictionary reads term counts into a map and builds the
 * library's checker from them. Both lookups lower-case the input, query the checker and keep only
 * items within the caller's edit distance. loadDictionary must succeed before any lookup, since
 * the lookups use the checker it builds.
 */
package com.fast.keyboard.suggestion;

import io.gitlab.rxp90.jsymspell.SymSpellBuilder;
import io.gitlab.rxp90.jsymspell.exceptions.NotInitializedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The keyboard's spelling corrector, handing on to jsymspell's symmetric delete algorithm. Words
 * counted fewer than countThreshold times are not offered.
 */
public class SymSpell {

    /**
     * Mapped to the library's Verbosity by ordinal, so this order must match the library's.
     */
    public enum Verbosity {Top, Closest, All}

    private final int maxDictionaryEditDistance;
    private final int countThreshold;
    private io.gitlab.rxp90.jsymspell.SymSpell symSpell;

    public SymSpell(int initialCapacity, int maxDictionaryEditDistance, int prefixLength, int countThreshold) {
        this.maxDictionaryEditDistance = maxDictionaryEditDistance;
        this.countThreshold = countThreshold;
    }

    /** Reads lines of separated fields, the term and its count at the given indexes. */
    public boolean loadDictionary(BufferedReader reader, int termIndex, int countIndex, int skipLines) throws IOException {
        Map<String, Long> counts = new HashMap<>();
        String line;
        while ((line = reader.readLine()) != null) {
            // The first skipLines lines are dropped, counted down once per line read.
            if (skipLines-- > 0) continue;
            String[] fields = line.trim().split("\\s+");
            // Lines with too few fields for either index are skipped. A count that is not a number
            // throws NumberFormatException out of the method.
            if (fields.length <= Math.max(termIndex, countIndex)) continue;
            long count = Long.parseLong(fields[countIndex]);
            // The threshold is checked per line, before merging. With threshold 6, lines "the 5"
            // and "The 7" keep only 7; with threshold 5 they merge to the=12.
            if (count >= countThreshold) counts.merge(fields[termIndex].toLowerCase(), count, Long::sum);
        }
        // When nothing usable was read, any earlier checker stays in place.
        if (counts.isEmpty()) return false;
        symSpell = new SymSpellBuilder().setMaxDictionaryEditDistance(maxDictionaryEditDistance).setUnigramLexicon(counts).createSymSpell();
        return true;
    }

    public List<SuggestItem> lookup(String input, Verbosity verbosity, int maxEditDistance) {
        try {
            // The library's not-initialized error is rethrown as an unchecked
            // IllegalStateException.
            return convert(symSpell.lookup(input.toLowerCase(), io.gitlab.rxp90.jsymspell.Verbosity.values()[verbosity.ordinal()]), maxEditDistance);
        } catch (NotInitializedException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<SuggestItem> lookupCompound(String input, int maxEditDistance) {
        try {
            return convert(symSpell.lookupCompound(input.toLowerCase(), maxEditDistance, false), maxEditDistance);
        } catch (NotInitializedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<SuggestItem> convert(List<io.gitlab.rxp90.jsymspell.api.SuggestItem> items, int maxEditDistance) {
        List<SuggestItem> result = new ArrayList<>();
        for (io.gitlab.rxp90.jsymspell.api.SuggestItem item : items) {
            // Items farther than maxEditDistance are dropped, and the library's order is kept.
            if (item.getEditDistance() <= maxEditDistance) {
                result.add(new SuggestItem(item.getSuggestion()));
            }
        }
        return result;
    }
}
