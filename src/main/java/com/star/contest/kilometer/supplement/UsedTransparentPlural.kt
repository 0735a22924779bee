package com.star.contest.kilometer.supplement

import androidx.fragment.app.FragmentActivity

/**
 * A screen the analytics setup names (Educate's ignored activities) and nothing starts; it has
 * no content of its own.
 */
class UsedTransparentPlural : FragmentActivity()
