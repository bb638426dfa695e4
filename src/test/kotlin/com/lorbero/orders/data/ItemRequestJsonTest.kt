package com.lorbero.orders.data

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.lorbero.orders.data.model.ItemRequest
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test

class ItemRequestJsonTest {
    // An item update without a new image goes as JSON: its tag parts must arrive as the tag list.
    @Test
    fun tagPartsTravelAsTheTagList() {
        val tags = mapOf(
            "tags[1][name]" to "Cheese".toRequestBody(),
            "tags[0][name]" to "Chutney".toRequestBody(),
            "tags[0][price]" to "5".toRequestBody()
        )
        val request = ItemRequest("Samosa", 3, 25.0, true, false, tags, null, null, null)

        val json = JsonParser.parseString(Gson().toJson(request)).asJsonObject

        assertEquals(
            JsonParser.parseString("""[{"name":"Chutney","price":"5"},{"name":"Cheese"}]"""),
            json.get("tags")
        )
    }
}
