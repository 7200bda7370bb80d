// Declaration-level stand-in for a Firebase JSON value encoder context, used by library-only code.
package jsonencoding;

import android.util.JsonWriter;

import java.io.Writer;
import java.util.Map;

public class JsonValueEncoderContext {
    public JsonWriter jsonWriter;

    /**
     * Arguments ignored; Firebase's version wraps writer in JsonWriter.
     */
    public JsonValueEncoderContext(Writer writer, Map<Class<?>, Object> objectEncoders,
            Map<Class<?>, Object> valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
    }

    public JsonValueEncoderContext add(Object value) {
        return this;
    }

    public void closeNesting() {
    }
}
