/*
 * Turns a map of providers into a map of values: each get calls every provider once and returns a
 * new unmodifiable map.
 */
package di.provider;

import androidx.lifecycle.SizedMaps;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * LazyMapProvider 延迟Map提供器
 *
 * @param <V> 值类型
 */
public final class LazyMapProvider<K, V> extends MapProviderBase<K, V, V> {

  public static final int EMPTY_COUNT = 0;

  static {
    // 创建空Map提供器（结果未保存）
    InstanceProvider.of(Collections.emptyMap());
  }

  /**
   * LazyMapProvider 延迟Map提供器
   *
   * @param map     映射
   * @param factory 工厂
   */
  public LazyMapProvider(Map<K, Provider<V>> map, LazyMapProvider$Factory factory) {
    super(map);
  }

  @Override
  public Map<K, V> get() {
    // Presized to the provider count; an empty provider map yields an empty unmodifiable map.
    Map<K, V> result = SizedMaps.newLinkedHashMap(map.size());
    for (Map.Entry<K, Provider<V>> entry : map.entrySet()) {
      result.put(entry.getKey(), entry.getValue().get());
    }
    return Collections.unmodifiableMap(result);
  }
}
