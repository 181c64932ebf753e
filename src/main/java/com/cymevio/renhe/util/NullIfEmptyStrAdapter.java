package com.cymevio.renhe.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for String fields (used through @JsonAdapter): an empty string, like JSON null,
 * reads as null. Numbers and booleans read as their text.
 */
public class NullIfEmptyStrAdapter extends TypeAdapter<String> {

    public NullIfEmptyStrAdapter() {
    }

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String value = token == JsonToken.BOOLEAN ? String.valueOf(in.nextBoolean()) : in.nextString();
        return value.isEmpty() ? null : value;
    }
}
