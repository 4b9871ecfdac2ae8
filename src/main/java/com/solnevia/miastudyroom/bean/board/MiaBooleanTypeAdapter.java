/*
 * Converts a JSON value to Boolean by peeking at the next token type and consuming exactly one
 * value of that type, so the reader stays aligned for the fields that follow.
 */
package com.solnevia.miastudyroom.bean.board;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 服务端的布尔值可能是 true/false、1/0 或 "true"/"1"，统一读成 boolean，写出为 true/false
 */
public class MiaBooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        // A null Boolean is written as JSON null, while reading JSON null gives false.
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                // Any non-zero number is true, for example 2 or 0.5; 0 and 0.0 are false.
                return in.nextDouble() != 0;
            case STRING:
                // The text is trimmed before comparing: " TRUE " and "1" are true, while "0",
                // "yes" and an empty string are false.
                String s = in.nextString().trim();
                return "true".equalsIgnoreCase(s) || "1".equals(s);
            // JSON null reads as false, never as a null Boolean.
            case NULL:
                in.nextNull();
                return false;
            default:
                // Arrays and objects are skipped whole and read as false.
                in.skipValue();
                return false;
        }
    }
}
