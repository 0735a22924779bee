/*
 * A Kotlin object whose @JvmStatic properties Java reads as static accessors. isListStyle and
 * nameOnly store nothing of their own, so setting any of the three changes all three.
 */
package config

/**
 * Switches of the genre screens. useNewLayout (also read as isListStyle and nameOnly) lists
 * genres by their tags in one column and loads a genre's books by tag name; otherwise genres are
 * the book categories in a two-column grid. loadingEnabled makes the category request show the
 * loading view.
 */
object FeatureFlags {
    @JvmStatic
    var useNewLayout = false

    @JvmStatic
    var isListStyle: Boolean
        get() = useNewLayout
        set(value) {
            useNewLayout = value
        }

    @JvmStatic
    var nameOnly: Boolean
        get() = useNewLayout
        set(value) {
            useNewLayout = value
        }

    @JvmStatic
    var loadingEnabled = false
}
