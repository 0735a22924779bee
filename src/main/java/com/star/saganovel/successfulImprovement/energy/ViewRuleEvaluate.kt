package com.star.saganovel.successfulImprovement.energy

import androidx.fragment.app.FragmentActivity

/**
 * A screen the analytics setup names (Educate's ignored activities) and nothing starts; it has
 * no content of its own.
 */
class ViewRuleEvaluate : FragmentActivity()
