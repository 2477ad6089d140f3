/*
 * Provider whose target is set later through the public delegate field; get forwards to it and
 * throws IllegalStateException until it is set.
 */
package di.provider;

import javax.inject.Provider;

/**
 * DelegateProvider 委托提供器
 * 通过委托实现延迟设置Provider
 *
 * @param <T> 提供的类型
 */
public final class DelegateProvider<T> implements ProviderAlias<T> {
  // 委托Provider
  public Provider<T> delegate;

  @Override
  public T get() {
    Provider<T> provider = delegate;
    if (provider == null) {
      throw new IllegalStateException();
    }
    return provider.get();
  }
}
