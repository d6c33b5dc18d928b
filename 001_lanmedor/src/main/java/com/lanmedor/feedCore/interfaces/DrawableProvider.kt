/*
 * Maps each BGDrawables name to an Int drawable id.
 */
package com.lanmedor.feedCore.interfaces

import com.lanmedor.core.enums.BGDrawables

interface DrawableProvider {

    fun getDrawableId(name: BGDrawables): Int
}
