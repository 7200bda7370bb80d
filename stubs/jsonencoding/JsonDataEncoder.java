// Declaration-level stand-in for a Firebase JSON data encoder, used by library-only code.
package jsonencoding;

import java.util.Map;

public class JsonDataEncoder {
    public Map<Class<?>, Object> objectEncoders;
    public Map<Class<?>, Object> valueEncoders;
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}
