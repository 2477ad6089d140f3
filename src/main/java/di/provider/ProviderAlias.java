package di.provider;

import javax.inject.Provider;

/**
 * ProviderAlias Provider别名
 * 用于重命名Provider类型
 *
 * @param <T> 提供的类型
 */
public interface ProviderAlias<T> extends Provider<T> {
}
