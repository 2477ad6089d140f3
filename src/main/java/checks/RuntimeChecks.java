package checks;

import Intrinsics.KotlinIntrinsics;

/** The Kotlin null and equality checks under this name; the members are KotlinIntrinsics'. */
public class RuntimeChecks extends KotlinIntrinsics {
}
