package app.mapper;

import androidx.arch.core.util.Function;

/** A one-argument function (androidx.arch.core.util.Function) under the name FixedValueFunction uses. */
public interface Mapping extends Function<Object, Object> {
}
