package lang;

import Intrinsics.KotlinIntrinsics;

/** The Kotlin null checks and string concatenation under this name; the members are KotlinIntrinsics'. */
public class LangUtils extends KotlinIntrinsics {
}
