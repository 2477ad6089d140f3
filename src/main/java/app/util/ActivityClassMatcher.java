/*
 * Predicate over one argument: casts it to Activity and returns true only when its runtime class
 * equals targetClass exactly, so subclasses never match.
 */
package app.util;

import android.app.Activity;

import functions.Function;
import lambda.LambdaBase;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityClassMatcher extends LambdaBase implements Function {
   public final Class<?> targetClass;

   @Override
   public java.lang.Object invoke(java.lang.Object obj) {
          return Intrinsics.areEqual(((Activity)obj).getClass(), targetClass);
     }

   public ActivityClassMatcher(Class<?> targetClass) {
      super(1);
      this.targetClass = targetClass;
   }
}
