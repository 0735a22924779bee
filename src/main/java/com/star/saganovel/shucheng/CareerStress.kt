package com.star.saganovel.shucheng

import androidx.fragment.app.Fragment

/**
 * A page the analytics setup names (Educate's page-leave exclusions) and nothing shows; it has no
 * content of its own.
 */
class CareerStress : Fragment()
