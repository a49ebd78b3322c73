/*
 * Parses a response body into a value by reading it with a Gson-configured JsonReader and the
 * supplied TypeAdapter. It rejects bodies that have data left after the first JSON value.
 */
package app.net.json;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = this.gson.newJsonReader(value.charStream());
        try {
            T result = this.adapter.read(jsonReader);
            // The reader must be at the end of the document, so a body such as {"a":1}{"b":2}
            // throws instead of silently dropping the second value.
            if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
                return result;
            }
            throw new JsonIOException("JSON document was not fully consumed.");
        } finally {
            // The body is closed on success and on every failure path, including the trailing-data
            // exception.
            value.close();
        }
    }
}
