package com.lorbero.orders.data.model

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.http.Part

// Item request; tags are sent as a map of request body parts
data class ItemRequest(
    @SerializedName("name") val name: String,
    @SerializedName("category_id") val categoryId: Int,
    @SerializedName("price") val price: Double,
    @SerializedName("customizable") val customizable: Boolean,
    @SerializedName("choose_multiple") val chooseMultiple: Boolean,
    @JsonAdapter(TagPartsAdapter::class)
    @Part @SerializedName("tags") val tags: Map<String, @JvmSuppressWildcards
    RequestBody>,
    @SerializedName("wm_mobile") val wmMobile: String?,
    @SerializedName("stock_quantity") val stockQuantity: Int?,
    @SerializedName("manage_stock") val manageStock: Boolean?
)

/**
 * In a JSON body the tag parts (keys tags[i][name] and tags[i][price]) go out as the list
 * [{"name": .., "price": ..}] in index order, the shape items carry their tags in.
 */
class TagPartsAdapter : TypeAdapter<Map<String, RequestBody>>() {
    override fun write(out: JsonWriter, value: Map<String, RequestBody>?) {
        val tags = sortedMapOf<Int, MutableMap<String, String>>()
        value?.forEach { (key, body) ->
            val match = Regex("""tags\[(\d+)]\[(\w+)]""").matchEntire(key) ?: return@forEach
            val text = Buffer().also { body.writeTo(it) }.readUtf8()
            tags.getOrPut(match.groupValues[1].toInt()) { mutableMapOf() }[match.groupValues[2]] = text
        }
        out.beginArray()
        tags.values.forEach { tag ->
            out.beginObject()
            tag.forEach { (field, text) -> out.name(field).value(text) }
            out.endObject()
        }
        out.endArray()
    }

    // Requests are only written, never read back.
    override fun read(reader: JsonReader): Map<String, RequestBody> {
        reader.skipValue()
        return emptyMap()
    }
}
