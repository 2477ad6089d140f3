package di.provider;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * MapProviderBase Map提供器基类
 * 提供Map类型的Provider实现基础
 *
 * @param <V> 值类型
 * @param <V2> 提供的Map值类型
 */
public abstract class MapProviderBase<K, V, V2> implements ProviderAlias<Map<K, V2>> {
  // Provider映射
  public final Map<K, Provider<V>> map;

  public MapProviderBase(Map<K, Provider<V>> mapProviders) {
    // This is a read-only view with no copy, so later changes to the caller's map still show
    // through.
    this.map = Collections.unmodifiableMap(mapProviders);
  }
}
