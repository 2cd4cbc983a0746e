package com.lw.commonsdk.models.kt

/** An option of the poster editor: a style (type 1: imgRes, imgRes2) or a font colour (type 5: colorRes). */
class PosterSharingModel(var type: Int, var imgRes: Int, var imgRes2: Int, var colorRes: Int, var isSelected: Boolean) {
    constructor(type: Int, imgRes: Int, imgRes2: Int, selected: Boolean) : this(type, imgRes, imgRes2, 0, selected)
    constructor(type: Int, colorRes: Int, selected: Boolean) : this(type, 0, 0, colorRes, selected)
}
