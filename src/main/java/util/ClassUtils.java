package util;

/** Class-name checks used to match pages against the names a task lists. */
public final class ClassUtils {
    private ClassUtils() {
    }

    /**
     * True when cls, or one of its superclasses or interfaces, has the given name (the full
     * name or the simple name).
     */
    public static boolean isAssignable(Class<?> cls, String name) {
        if (cls == null || name == null) {
            return false;
        }
        if (name.equals(cls.getName()) || name.equals(cls.getSimpleName())) {
            return true;
        }
        for (Class<?> type : cls.getInterfaces()) {
            if (isAssignable(type, name)) {
                return true;
            }
        }
        return isAssignable(cls.getSuperclass(), name);
    }
}
