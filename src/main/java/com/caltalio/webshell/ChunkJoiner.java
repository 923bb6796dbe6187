/*
 * A shared, stateless Function that concatenates a list of Characters into one String, usable as
 * the transform for IterableOps.chunked.
 */
package com.caltalio.webshell;

import java.util.List;
import java.util.function.Function;

// Склеивает кусок символов в строку.
public final class ChunkJoiner implements Function<List<Character>, String> {

    public static final ChunkJoiner INSTANCE = new ChunkJoiner();

    private ChunkJoiner() {
    }

    @Override
    public String apply(List<Character> chunk) {
        // The capacity equals the chunk size because each element adds exactly one char; a null
        // element throws while unboxing.
        StringBuilder builder = new StringBuilder(chunk.size());
        for (char c : chunk) builder.append(c);
        return builder.toString();
    }
}
