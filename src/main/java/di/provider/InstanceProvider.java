package di.provider;

import java.util.Objects;

import callback.generic.Supplier;

/**
 * InstanceProvider 实例提供器
 * 提供固定实例的Provider实现
 *
 * @param <T> 实例类型
 */
public final class InstanceProvider<T> implements ProviderAlias<T>, Supplier<T> {
  // 实例
  public final T instance;

  /**
   * 创建实例提供器
   *
   * @param instance 实例
   * @return 实例提供器
   */
  public static <T> ProviderAlias<T> of(T instance) {
    // of() rejects null with a NullPointerException, but the public constructor does not check its
    // argument.
    Objects.requireNonNull(instance, "instance cannot be null");
    return new InstanceProvider<>(instance);
  }

  public InstanceProvider(T instance) {
    this.instance = instance;
  }

  @Override
  public T get() {
    // Returns the same stored instance on every call.
    return instance;
  }
}
