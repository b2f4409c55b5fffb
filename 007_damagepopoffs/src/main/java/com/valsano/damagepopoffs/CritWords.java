/*
 * Supplies the crit words shown on heavy hits. On the first call to next, the word list is read
 * once from a mod resource; each call then picks one entry at random and wraps it in the
 * configured crit pattern. The built-in array is used instead when the resource cannot be read or
 * yields no entries. The static format helper also formats the damage and heal numbers in the
 * client handler.
 */
package com.valsano.damagepopoffs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

final class CritWords {
    private static final String PATH = "damagepopoffs/data/critwords/en_us.lang";
    private static final String[] FALLBACK = {
            "AIEEE", "ARRGH", "AWK", "BAM", "BIFF", "BLOOP", "BLURP", "BONK", "CLANK", "CLASH",
            "CRASH", "EEE-YOW", "GLIPP", "KAPOW", "OUCH", "POW", "SPLAT", "THWACK", "WHAM", "ZAP"
    };

    private final Random random = new Random();
    private final List<String> words = new ArrayList<>();
    /**
     * Set before the read is attempted, so a resource that fails to load is never retried on later
     * calls.
     */
    private boolean loaded;

    String next() {
        load();

        // An empty list here means the resource was read but held no usable entries, so the
        // built-in array is sampled directly.
        String word = words.isEmpty()
                ? FALLBACK[random.nextInt(FALLBACK.length)]
                : words.get(random.nextInt(words.size()));

        return format(PopoffConfig.critFormat, word);
    }

    private void load() {
        if (loaded) {
            return;
        }

        loaded = true;
        InputStream stream = null;

        try {
            ResourceLocation location = new ResourceLocation(CustomDamagePopoffs.MODID, PATH);
            stream = Minecraft.func_71410_x().func_110442_L().func_110536_a(location).func_110527_b();
            read(stream);
        } catch (Throwable ignored) {
            for (String word : FALLBACK) {
                words.add(word);
            }
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // Reads "critword.<key>=<word>" entries, skipping blanks and # comments
    private void read(InputStream stream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        String line;

        while ((line = reader.readLine()) != null) {
            line = line.trim();

            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }

            int separator = line.indexOf('=');
            // A line with no '=' or starting with '=' has no usable key and is skipped.
            if (separator <= 0) {
                continue;
            }

            String key = line.substring(0, separator);
            if (!key.startsWith("critword.")) {
                continue;
            }

            // The value is everything after the first '=', so "critword.pow=POW" adds "POW", while
            // a space typed after the '=' stays part of the word.
            words.add(line.substring(separator + 1));
        }
    }

    static String format(String pattern, Object value) {
        try {
            // With the default crit pattern "%s!", the word "BAM" becomes "BAM!". A pattern that
            // String.format rejects, such as "%s %s" with its missing second argument, throws a
            // RuntimeException and falls back to the bare value.
            return String.format(pattern, value);
        } catch (RuntimeException ignored) {
            return String.valueOf(value);
        }
    }
}
