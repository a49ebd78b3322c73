/*
 * Serializes a value into a JSON request body. The TypeAdapter writes through a Gson-configured
 * JsonWriter into an in-memory Okio buffer encoded as UTF-8, and the buffered bytes become a
 * RequestBody labelled with MEDIA_TYPE.
 */
package app.net.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
  public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
  public static final Charset UTF_8 = Charset.forName("UTF-8");

  public final TypeAdapter<T> adapter;
  public final Gson gson;

  public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
     this.gson = gson;
     this.adapter = adapter;
   }

  @Override public RequestBody convert(T value) throws IOException {
    Buffer buffer = new Buffer();
    // The writer encodes characters as UTF-8, which matches the charset declared in MEDIA_TYPE.
    OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(),
        UTF_8);
    JsonWriter jsonWriter = gson.newJsonWriter(writer);
    this.adapter.write(jsonWriter, value);
    // Closing flushes the writer chain into the buffer; reading the buffer before this could miss
    // characters still held by the OutputStreamWriter.
    jsonWriter.close();
    return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
  }
}
