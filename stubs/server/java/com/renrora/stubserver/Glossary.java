// Stand-in for a translation server, which can't be reached here: translates Spanish <-> English
// word by word with the small word list glossary.tsv (Spanish<TAB>English a line). Case-insensitive;
// punctuation and unknown words are kept as they are.
package com.renrora.stubserver;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Glossary {

    private static final Pattern WORD = Pattern.compile("\\p{L}+");
    public final Map<String, String> esToEn = new HashMap<>(), enToEs = new HashMap<>();

    public Glossary() {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                Glossary.class.getResourceAsStream("glossary.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] p = line.split("\t");
                if (p.length < 2) continue;
                esToEn.putIfAbsent(p[0].trim().toLowerCase(Locale.ROOT), p[1].trim());
                enToEs.putIfAbsent(p[1].trim().toLowerCase(Locale.ROOT), p[0].trim());
            }
        } catch (Exception e) {
            throw new IllegalStateException("glossary.tsv missing next to Glossary.class", e);
        }
    }

    /** The translation, or null for a language pair other than es-en / en-es. */
    public String translate(String text, String from, String to) {
        if (from.equalsIgnoreCase(to)) return text;
        Map<String, String> dict = from.equalsIgnoreCase("es") && to.equalsIgnoreCase("en") ? esToEn
                : from.equalsIgnoreCase("en") && to.equalsIgnoreCase("es") ? enToEs : null;
        if (dict == null) return null;
        StringBuilder out = new StringBuilder();
        Matcher m = WORD.matcher(text);
        int last = 0;
        while (m.find()) {
            out.append(text, last, m.start());
            String w = m.group(), t = dict.get(w.toLowerCase(Locale.ROOT));
            out.append(t == null ? w : sameCase(w, t));
            last = m.end();
        }
        return out.append(text.substring(last)).toString();
    }

    /** Meaning of one word in the other language, or null. */
    public String lookup(String word, boolean fromSpanish) {
        return (fromSpanish ? esToEn : enToEs).get(word.toLowerCase(Locale.ROOT));
    }

    private static String sameCase(String original, String t) {
        if (original.length() > 1 && original.equals(original.toUpperCase(Locale.ROOT))) return t.toUpperCase(Locale.ROOT);
        if (Character.isUpperCase(original.charAt(0))) return Character.toUpperCase(t.charAt(0)) + t.substring(1);
        return t;
    }
}
