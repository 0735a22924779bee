// Stand-in for AndroidX Core KTX (androidx.core:core-ktx): colour extensions.
package androidx.core.graphics

import android.graphics.Color

/** Parses a colour string (#RRGGBB, #AARRGGBB or a colour name) to a colour int. */
fun String.toColorInt(): Int = Color.parseColor(this)
