package text;

import java.lang.reflect.Type;

import com.google.gson.reflect.TypeToken;

/** Builds the generic type Gson parses into, e.g. BaseResult of FileInfo (TypeToken.getParameterized). */
public final class TypeFactory {

    public static Type parameterized(Type rawType, Type... typeArguments) {
        return TypeToken.getParameterized(rawType, typeArguments).getType();
    }

    private TypeFactory() {
    }
}
