package com.star.suitablePaceOccurrenceAltitude8.emergeAccustom

import androidx.fragment.app.FragmentActivity

/**
 * A screen the analytics setup names (Educate's ignored activities) and nothing starts; it has
 * no content of its own.
 */
class GardenCollision : FragmentActivity()
