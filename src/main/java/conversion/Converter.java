package conversion;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Turns an HTTP response body into a value of the given type (the body is consumed and closed).
 * The flag asks for the default converter's settings (see config.DefaultConfig).
 */
public interface Converter {
    <T> T convert(ResponseBody value, Type type, boolean useDefaults) throws IOException;
}
