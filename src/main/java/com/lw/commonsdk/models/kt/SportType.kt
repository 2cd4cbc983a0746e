package com.lw.commonsdk.models.kt

/** The app's sport types whose poster resources are grouped. */
object SportType {
    const val TYPE_SPORT_RUN = 1
    const val TYPE_SPORT_RIDING = 2
}
