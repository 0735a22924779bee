// Stand-in for Lottie (com.airbnb.android:lottie): lets an app supply the fonts of text layers; this
// app passes it around but never subclasses it.
package com.airbnb.lottie;

/**
 * Lacks Lottie's fetchFont and getFontPath.
 */
public class FontAssetDelegate {
}
