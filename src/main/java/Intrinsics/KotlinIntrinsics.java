/*
 * Static wrappers for Kotlin null checks, equality, string concatenation, lateinit errors, log
 * tags, logging and executors. Most of them call straight into kotlin.jvm.internal.Intrinsics, so
 * the exception types and messages are the Kotlin runtime's. Several spellings share one target:
 * seven parameter-check names all call checkNotNullParameter, and eight expression-check names all
 * call checkNotNullExpressionValue. The only state that changes is the background pool, created on
 * first use and guarded by the class lock.
 */
package Intrinsics;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Kotlin null and equality checks under the spellings the app's files call; each one hands on
 * to kotlin.jvm.internal.Intrinsics. Runtime.Checks, NullChecks and ParamChecks take these members
 * from here.
 */
public class KotlinIntrinsics {
    /**
     * execute(task) calls task.run() on the caller's thread before returning, so any exception
     * from the task reaches the caller of execute.
     */
    private static final Executor DIRECT = Runnable::run;
    /**
     * Null until the first getExecutor call; it is read and written only inside that static
     * synchronized method.
     */
    private static Executor background;

    public static void checkNotNullParameter(Object value, String name) {
        // Throws when value is null, with a message naming the parameter; a non-null value returns
        // with no effect.
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParam(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void requireParam(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void requireParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        // Throws when value is null, with a message quoting the expression text.
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValueNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpr(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void requireValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        // The one-argument form throws on null with the runtime's default message.
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    public static void notNull(Object value, String message) {
        // Checked here rather than in Intrinsics; the message is passed on unchanged, even when it
        // is null.
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static boolean areEqual(Object first, Object second) {
        // True when both are null, otherwise first.equals(second); a null first with a non-null
        // second gives false and does not throw.
        return Intrinsics.areEqual(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static String stringPlus(String self, Object other) {
        // A null self or other is written as "null", so stringPlus(null, 5) gives "null5".
        return Intrinsics.stringPlus(self, other);
    }

    public static String concat(String self, Object other) {
        return Intrinsics.stringPlus(self, other);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        // Throws an UninitializedPropertyAccessException naming the property, so it never returns
        // normally.
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Raises the same uninitialized-property error, using its argument as the property name.
     */
    public static void fail(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** The log tag the app builds from a prefix and a name, such as "zp_net". */
    public static String tagFor(String prefix, String name) {
        // Plain concatenation with no separator: ("zp_", "net") gives "zp_net", and a null name
        // gives "zp_null".
        return Intrinsics.stringPlus(prefix, name);
    }

    public static String buildLogTag(String prefix, String name) {
        return Intrinsics.stringPlus(prefix, name);
    }

    public static String buildTag(String prefix, String name) {
        return Intrinsics.stringPlus(prefix, name);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    /** Runs each task on the calling thread. */
    public static Executor directExecutor() {
        return DIRECT;
    }

    /** One shared background thread pool. */
    public static synchronized Executor getExecutor() {
        // The null check runs under the class lock, so callers racing on first use all get the
        // same pool. A cached pool starts threads as tasks need them and reuses idle ones.
        if (background == null) {
            background = Executors.newCachedThreadPool();
        }
        return background;
    }

    public static Executor defaultExecutor() {
        // Returns the same shared pool as getExecutor, creating it on first use.
        return getExecutor();
    }
}
