/*
 * Extension shortcut letting any ImageView pass itself and a nullable url to ImageLoader.
 */
package imageloader

import android.widget.ImageView
import app.glide.ImageLoader

/**
 * Loads the image at url into this view (app.glide.ImageLoader.loadImage).
 */
fun ImageView.loadImage(url: String?) {
    ImageLoader.loadImage(this, url)
}
