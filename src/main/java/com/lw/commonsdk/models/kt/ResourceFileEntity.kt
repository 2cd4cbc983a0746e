package com.lw.commonsdk.models.kt

/** A poster resource (sticker, frame) the server offers for a sport type. */
data class ResourceFileEntity(var id: Long = 0, var name: String? = null, var fileUrl: String? = null)
