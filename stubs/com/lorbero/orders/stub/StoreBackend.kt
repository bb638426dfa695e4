// Stand-in for the store's REST server, for tests and the start example: an in-memory backend that
// answers every call in data/api (auth, catalogue, orders, tables, store profile/settings, FCM) on a
// loopback port, with real logic over its own state. Not part of the app.
package com.lorbero.orders.stub

import com.google.gson.Gson
import java.net.InetAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

typealias Rec = MutableMap<String, Any?>

/**
 * Records are kept as maps under the JSON names the app reads, so an answer is mostly the record
 * itself. Each record carries its store_id; a token gives access to its own store only.
 */
class StoreBackend : Dispatcher() {
    class Account(val id: Int, val storeId: Int, val name: String, val mobile: String, var password: String)
    data class Coupon(val code: String, val type: String, val value: Double, val minSubtotal: Double = 0.0)
    class Reply(val code: Int, val body: Map<String, Any?>)
    private class Input(val params: Map<String, Any?>, val files: Map<String, ByteArray>, val form: Boolean = false)

    val accounts = mutableListOf<Account>()
    val tokens = mutableMapOf<String, Account>()
    val stores = mutableMapOf<Int, Rec>()
    val categories = mutableListOf<Rec>()
    val items = mutableListOf<Rec>()
    val orders = mutableListOf<Rec>()
    val tables = mutableListOf<Rec>()
    val fcmTokens = mutableMapOf<Int, String>()
    val notifications = mutableListOf<Pair<Int, String>>()
    val files = mutableMapOf<String, ByteArray>()
    val coupons = mutableMapOf(
        "WELCOME10" to Coupon("WELCOME10", "percentage", 10.0),
        "FLAT50" to Coupon("FLAT50", "fixed", 50.0, minSubtotal = 200.0)
    )

    private val gson = Gson()
    private var seq = 0
    private val server = MockWebServer().also { it.dispatcher = this }
    var baseUrl = "http://127.0.0.1/"
        private set

    /** Starts listening on 127.0.0.1:[port] (0 = a free port) and returns the base URL, ending in "/". */
    fun start(port: Int = 0): String {
        server.start(InetAddress.getByName("127.0.0.1"), port)
        baseUrl = "http://127.0.0.1:${server.port}/"
        return baseUrl
    }

    fun stop() = server.shutdown()

    /** Registers a store and its owner directly; returns the store id. */
    fun register(storeName: String, mobile: String, password: String): Int =
        call("POST", "api/store/register", null, mapOf("store_name" to storeName, "mobile" to mobile, "password" to password))
            .let { (((it.body["data"] as Map<*, *>)["store"]) as Map<*, *>)["id"] as Int }

    /** Logs in directly and returns the token (null on wrong credentials). */
    fun login(mobile: String, password: String): String? =
        (call("POST", "api/store/login", null, mapOf("mobile" to mobile, "password" to password)).body["data"] as? Map<*, *>)
            ?.get("token") as String?

    /** Runs one call through the same logic as HTTP, e.g. to seed categories/items/orders in a test. */
    @Synchronized
    fun call(method: String, path: String, token: String?, params: Map<String, Any?> = emptyMap(), files: Map<String, ByteArray> = emptyMap()): Reply =
        route(method, path.trim('/').split('/'), token, Input(params, files))

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val reply = try {
            val input = read(request)
            val query = url.queryParameterNames.associateWith { url.queryParameter(it) }
            val token = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()
            route(request.method!!, url.pathSegments, token, Input(input.params + query, input.files, input.form))
        } catch (e: Exception) {
            Reply(500, mapOf("success" to false, "message" to "Server error: ${e.message}"))
        }
        if (reply.body["file"] is ByteArray) return MockResponse().setResponseCode(200)
            .setHeader("Content-Type", "image/jpeg").setBody(okio.Buffer().write(reply.body["file"] as ByteArray))
        return MockResponse().setStatus("HTTP/1.1 ${reply.code} ${REASONS[reply.code]}")
            .setHeader("Content-Type", "application/json").setBody(gson.toJson(reply.body))
    }

    private fun read(r: RecordedRequest): Input {
        val type = r.getHeader("Content-Type") ?: ""
        val params = mutableMapOf<String, Any?>()
        val files = mutableMapOf<String, ByteArray>()
        when {
            type.startsWith("multipart/") -> MultipartReader(r.body, type.substringAfter("boundary=").trim('"')).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"] ?: ""
                    val name = Regex("\\bname=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                    if ("filename=" in disposition) files[name] = part.body.readByteArray() else params[name] = part.body.readUtf8()
                }
            }
            type.startsWith("application/x-www-form-urlencoded") -> r.body.readUtf8().split('&').filter { it.isNotEmpty() }.forEach {
                params[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
            r.bodySize > 0 -> gson.fromJson(r.body.readUtf8(), Map::class.java)?.forEach { (k, v) -> params[k.toString()] = v }
        }
        return Input(params, files, form = type.startsWith("multipart/"))
    }

    // ---------------------------------------------------------------- routing

    private fun route(method: String, segments: List<String>, token: String?, input: Input): Reply {
        val p = input.params
        if (segments.size == 2 && segments[0] == "storage" && method == "GET")
            return files[segments[1]]?.let { Reply(200, mapOf("file" to it)) } ?: fail(404, "Not found")
        if (segments.size < 3 || segments[0] != "api" || segments[1] != "store") return fail(404, "Not found")
        val s = segments.drop(2)
        when ("$method ${s[0]}") {
            "POST register" -> return register(p)
            "POST login" -> return login(p)
        }
        val account = token?.let { tokens[it] } ?: return fail(401, "Unauthenticated.")
        val store = account.storeId
        val id = s.getOrNull(1)
        return when ("$method ${s[0]}" + (if (s.size > 2) " " + s[2] else "")) {
            "POST logout" -> { tokens.remove(token); ok("Logged out successfully") }
            "POST change-password" -> changePassword(account, p)
            "GET categories" -> ok("Categories retrieved", mapOf("categories" to categoriesOf(store)))
            "POST categories" -> saveCategory(store, null, p)
            "PUT categories" -> find(categories, store, id)?.let { saveCategory(store, it, p) } ?: fail(404, "Category not found")
            "DELETE categories" -> deleteCategory(store, id)
            "GET items" -> if (id == null) listItems(store, p) else find(items, store, id)?.let { ok("Item retrieved", itemJson(it)) } ?: fail(404, "Item not found")
            "POST items" -> if (id == null) saveItem(store, null, input) else find(items, store, id)?.let { saveItem(store, it, input) } ?: fail(404, "Item not found")
            "DELETE items" -> find(items, store, id)?.let { items.remove(it); ok("Item deleted") } ?: fail(404, "Item not found")
            "POST orders" -> placeOrder(store, p)
            "GET orders" -> if (id == null) listOrders(store, p) else find(orders, store, id)?.let { ok("Order retrieved", mapOf("order" to it)) } ?: fail(404, "Order not found")
            "GET orders-statistics" -> ok("Statistics retrieved", statistics(store))
            "PUT orders status", "PUT orders mark-printed", "PUT orders mark-paid", "PUT orders payment-status",
            "PUT orders mark-pending", "PUT orders table" -> find(orders, store, id)?.let { updateOrder(it, s[2], p) } ?: fail(404, "Order not found")
            "DELETE orders items" -> find(orders, store, id)?.let { deleteOrderLine(it, s.getOrNull(3).orEmpty()) } ?: fail(404, "Order not found")
            "POST validate-coupon" -> validateCoupon(p)
            "GET tables" -> when (id) {
                null -> ok("Tables retrieved", mapOf("tables" to tables.filter { it["store_id"] == store }, "total_count" to tables.count { it["store_id"] == store }))
                "pending" -> ok("Pending tables", unpaidAtTables(store).groupBy { it["table_number"] }.map { (table, list) ->
                    mapOf("table_number" to table, "order_count" to list.size, "total_amount" to list.sumOf { num(it["total"]) }.toInt())
                })
                else -> fail(404, "Not found")
            }
            "GET tables orders" -> unpaidAtTables(store).filter { it["table_number"] == id }.let { list ->
                ok("Table orders", mapOf("order_count" to list.size, "total_amount" to list.sumOf { num(it["total"]) }.toInt(), "table_number" to id, "orders" to list))
            }
            "POST tables" -> saveTable(store, if (id == null) null else find(tables, store, id) ?: return fail(404, "Table not found"), p)
            "DELETE tables" -> find(tables, store, id)?.let { tables.remove(it); ok("Table deleted") } ?: fail(404, "Table not found")
            "PUT tables mark-paid" -> markTablePaid(store, id!!, p)
            "GET profile" -> ok("Profile retrieved", mapOf("store" to storeData(store), "user" to userData(account)))
            "POST profile" -> updateProfile(store, input)
            "POST settings" -> stores[store]!!.let {
                p.int("category_notification")?.let { v -> it["category_notification"] = v; it["item_wise_notification"] = v }
                p.int("enable_stock")?.let { v -> it["enable_stock"] = v }
                ok("Settings updated")
            }
            "POST gst" -> updateGst(store, p)
            "POST geo" -> updateGeo(store, p)
            "POST fcm-token" -> p.str("fcm_token")?.takeIf { it.isNotBlank() }?.let { fcmTokens[store] = it; ok("FCM token updated") }
                ?: fail(422, "The fcm token field is required.", "fcm_token")
            "POST test-notification" -> fcmTokens[store]?.let { notifications += store to it; ok("Test notification sent") }
                ?: fail(422, "No FCM token registered for this store")
            "GET fcm-status" -> if (fcmTokens.containsKey(store)) ok("FCM token registered") else fail(200, "No FCM token registered")
            else -> fail(404, "Not found")
        }
    }

    // ---------------------------------------------------------------- auth

    private fun register(p: Map<String, Any?>): Reply {
        val name = p.str("store_name")?.trim().orEmpty()
        val mobile = p.str("mobile")?.trim().orEmpty()
        val password = p.str("password").orEmpty()
        invalid("store_name", name.isEmpty(), "The store name field is required.")?.let { return it }
        invalid("mobile", !Regex("\\d{10}").matches(mobile), "The mobile must be 10 digits.")?.let { return it }
        invalid("mobile", accounts.any { it.mobile == mobile }, "The mobile has already been taken.")?.let { return it }
        invalid("password", password.length < 6, "The password must be at least 6 characters.")?.let { return it }
        val storeId = ++seq
        val uuid = UUID.randomUUID().toString()
        stores[storeId] = mutableMapOf(
            "id" to storeId, "business_id" to storeId, "store_name" to name, "name" to name, "logo" to null,
            "mobile" to mobile, "wa_mobiles" to mobile, "lang" to "en", "address" to "", "city" to "", "area" to "",
            "payment_method" to 1, "upi_gateway_key" to "", "item_wise_notification" to 0, "category_notification" to 0,
            "uuid" to uuid, "url" to "${baseUrl}store/$uuid", "enable_stock" to 0, "enable_gst" to 0, "gstin" to "",
            "gst_percentage" to "0", "accepts_table_input" to 0, "enable_geolocation" to 0, "latitude" to null,
            "longitude" to null, "max_delivery_radius" to null
        )
        val account = Account(++seq, storeId, name, mobile, password).also { accounts += it }
        val token = newToken(account)
        return ok("Registered successfully", mapOf("token" to token, "user" to userData(account), "store" to storeData(storeId)))
    }

    private fun login(p: Map<String, Any?>): Reply {
        val account = accounts.firstOrNull { it.mobile == p.str("mobile") && it.password == p.str("password") }
            ?: return fail(422, "These credentials do not match our records.", "mobile")
        return ok("Login successful", mapOf("token" to newToken(account), "user" to userData(account)))
    }

    private fun changePassword(account: Account, p: Map<String, Any?>): Reply {
        val new = p.str("new_password").orEmpty()
        invalid("current_password", p.str("current_password") != account.password, "The current password is incorrect.")?.let { return it }
        invalid("new_password", new.length < 6, "The new password must be at least 6 characters.")?.let { return it }
        invalid("new_password", new != p.str("new_password_confirmation"), "The new password confirmation does not match.")?.let { return it }
        account.password = new
        return ok("Password changed successfully")
    }

    private fun newToken(account: Account) = UUID.randomUUID().toString().replace("-", "").also { tokens[it] = account }

    private fun userData(a: Account) = mapOf("id" to a.id, "name" to a.name, "email" to "", "mobile" to a.mobile, "store_id" to a.storeId)

    // ---------------------------------------------------------------- catalogue

    private fun categoriesOf(store: Int) =
        categories.filter { it["store_id"] == store }.sortedWith(compareBy({ it["sort_order"] as Int }, { it["id"] as Int }))

    private fun saveCategory(store: Int, existing: Rec?, p: Map<String, Any?>): Reply {
        val name = p.str("name")?.trim() ?: existing?.get("name") as String? ?: ""
        invalid("name", name.isEmpty(), "The name field is required.")?.let { return it }
        invalid("name", categories.any { it["store_id"] == store && it !== existing && it["name"] == name }, "The name has already been taken.")?.let { return it }
        val category = existing ?: mutableMapOf<String, Any?>("id" to ++seq, "store_id" to store, "created_at" to now()).also { categories += it }
        category["name"] = name
        if (p.containsKey("description")) category["description"] = p.str("description")
        if (p.containsKey("whatsapp_mobile")) category["whatsapp_mobile"] = p.str("whatsapp_mobile")
        category["is_active"] = p.bool("is_active") ?: category["is_active"] ?: true
        category["sort_order"] = p.int("sort_order") ?: category["sort_order"] ?: 0
        category["updated_at"] = now()
        return ok(if (existing == null) "Category created" else "Category updated", category)
    }

    private fun deleteCategory(store: Int, id: String?): Reply {
        val category = find(categories, store, id) ?: return fail(404, "Category not found")
        invalid("category", items.any { it["category_id"] == category["id"] }, "The category still has items.")?.let { return it }
        categories.remove(category)
        return ok("Category deleted")
    }

    private fun listItems(store: Int, p: Map<String, Any?>): Reply {
        val list = items.filter { it["store_id"] == store && (p.int("category_id") ?: it["category_id"]) == it["category_id"] }
        return ok("Items retrieved", mapOf("items" to list.map { itemJson(it) }, "pagination" to page(1, list.size, list.size)))
    }

    private fun itemJson(item: Rec): Map<String, Any?> = item + mapOf(
        "category" to categories.firstOrNull { it["id"] == item["category_id"] }?.let { mapOf("id" to it["id"], "name" to it["name"]) },
        "in_stock" to (item["manage_stock"] != true || (item["stock_quantity"] as Int) > 0)
    )

    /** Create (existing == null) and both updates: multipart parts or the JSON ItemRequest. */
    private fun saveItem(store: Int, existing: Rec?, input: Input): Reply {
        val p = input.params
        val name = p.str("name")?.trim() ?: existing?.get("name") as String? ?: ""
        val categoryId = p.int("category_id") ?: existing?.get("category_id") as Int?
        val price = p.dbl("price") ?: existing?.get("price")?.let { num(it) }
        invalid("name", name.isEmpty(), "The name field is required.")?.let { return it }
        invalid("category_id", find(categories, store, categoryId?.toString()) == null, "The selected category id is invalid.")?.let { return it }
        invalid("price", price == null || price < 0, "The price must be a number of 0 or more.")?.let { return it }
        // Multipart sends the whole tag set as tags[i][name|price]; JSON replaces it only when "tags" is a list.
        val tags = (p["tags"] as? List<*>)?.filterIsInstance<Map<String, Any?>>()?.map { mapOf("name" to it.str("name"), "price" to money(num(it["price"]))) }
            ?: p.keys.mapNotNull { Regex("tags\\[(\\d+)]\\[name]").matchEntire(it)?.groupValues?.get(1)?.toInt() }.sorted()
                .map { i -> mapOf("name" to p.str("tags[$i][name]"), "price" to money(num(p["tags[$i][price]"]))) }
                .takeIf { it.isNotEmpty() || input.form || existing == null }
        val item = existing ?: mutableMapOf<String, Any?>("id" to ++seq, "store_id" to store, "image_url" to null).also { items += it }
        item["name"] = name
        item["category_id"] = categoryId
        item["price"] = money(price!!)
        item["customizable"] = p.bool("customizable") ?: item["customizable"] ?: false
        item["choose_multiple"] = p.bool("choose_multiple") ?: item["choose_multiple"] ?: false
        if (tags != null) item["tags"] = tags
        if (p.containsKey("wm_mobile")) item["wm_mobile"] = p.str("wm_mobile")
        item["stock_quantity"] = p.int("stock_quantity") ?: item["stock_quantity"] ?: 0
        item["manage_stock"] = p.bool("manage_stock") ?: item["manage_stock"] ?: false
        input.files["image"]?.let { item["image_url"] = saveFile("item_${item["id"]}", it) }
        return if (existing == null) ok("Item created", mapOf("item" to itemJson(item))) else ok("Item updated", itemJson(item))
    }

    // ---------------------------------------------------------------- orders

    private fun placeOrder(store: Int, p: Map<String, Any?>): Reply {
        val lines = (p["items"] as? List<*>)?.filterIsInstance<Map<String, Any?>>().orEmpty()
        invalid("items", lines.isEmpty(), "The order must have at least one item.")?.let { return it }
        val built = mutableListOf<Rec>()
        val taken = mutableMapOf<Rec, Int>()
        for (line in lines) {
            val item = find(items, store, line.int("id")?.toString()) ?: return fail(422, "Item ${line.int("id")} not found", "items")
            val qty = line.int("qty") ?: 0
            invalid("items", qty < 1, "The quantity of ${item["name"]} must be at least 1.")?.let { return it }
            val tags = (line["tags"] as? List<*>)?.filterIsInstance<Map<String, Any?>>().orEmpty().map { tag ->
                @Suppress("UNCHECKED_CAST")
                (item["tags"] as List<Map<String, Any?>>? ?: emptyList()).firstOrNull { it["name"] == tag.str("name") }
                    ?: return fail(422, "${item["name"]} has no option ${tag.str("name")}", "items")
            }
            taken[item] = (taken[item] ?: 0) + qty
            if (item["manage_stock"] == true && (item["stock_quantity"] as Int) < taken[item]!!)
                return fail(422, "Only ${item["stock_quantity"]} of ${item["name"]} in stock", "items")
            val unit = num(item["price"]) + tags.sumOf { num(it["price"]) }
            built += mutableMapOf("id" to ++seq, "item_id" to item["id"], "item_name" to item["name"], "quantity" to qty,
                "price" to money(unit), "total" to money(unit * qty), "customizable" to if (item["customizable"] == true) 1 else 0, "tags" to tags)
        }
        val code = p.str("discount_code")?.takeIf { it.isNotBlank() }
        val coupon = code?.let { coupons[it.uppercase()] ?: return fail(422, "Invalid coupon code", "discount_code") }
        val subtotal = built.sumOf { num(it["total"]) }
        if (coupon != null && subtotal < coupon.minSubtotal) return fail(422, "Minimum order amount for ${coupon.code} is ${money(coupon.minSubtotal)}", "discount_code")
        taken.forEach { (item, qty) -> if (item["manage_stock"] == true) item["stock_quantity"] = item["stock_quantity"] as Int - qty }
        val table = (p["additional_data"] as? Map<*, *>)?.get("table")?.toString()?.takeIf { it.isNotBlank() }
        val method = p.str("method")?.lowercase()
        val number = orders.count { it["store_id"] == store } + 1
        val order: Rec = mutableMapOf(
            "id" to ++seq, "store_id" to store, "order_number" to number, "name" to p.str("name"), "mobile" to p.str("mobile"),
            "payment_method" to (method?.toIntOrNull() ?: if (method == "upi") 2 else 1), "payment_status" to "pending",
            "is_printed" to 0, "status" to 0, "status_label" to "pending", "is_parcel" to (p.int("is_parcel") ?: 0),
            "comment" to p.str("comment"), "additional_data" to (if (table != null) mapOf("table" to table) else emptyMap<String, Any>()),
            "table_number" to table, "items" to built, "discount_code" to coupon?.code, "discount_type" to coupon?.type,
            "discount_value" to coupon?.let { money(it.value) }, "created_at" to now(), "updated_at" to now()
        )
        totals(order)
        orders += order
        return ok("Order placed successfully", mapOf("transaction_id" to "TXN%06d".format(order["id"]), "payment_status" to "pending",
            "order_number" to number, "payment_method" to order["payment_method"].toString(), "order" to order))
    }

    /** Subtotal from the lines, coupon discount (capped), store GST on the rest, rounded to a whole total. */
    private fun totals(order: Rec) {
        @Suppress("UNCHECKED_CAST") val lines = order["items"] as List<Rec>
        val subtotal = lines.sumOf { num(it["total"]) }
        val value = order["discount_value"]?.let { num(it) } ?: 0.0
        val discount = when (order["discount_type"]) { "percentage" -> subtotal * value / 100; "fixed" -> value; else -> 0.0 }.coerceAtMost(subtotal)
        val store = stores[order["store_id"]]!!
        val gstPercent = if (store["enable_gst"] == 1) num(store["gst_percentage"]) else 0.0
        val gst = (subtotal - discount) * gstPercent / 100
        val total = subtotal - discount + gst
        order += mapOf("subtotal" to money(subtotal), "discount_amount" to money(discount), "gst_percentage" to money(gstPercent),
            "gst_amount" to money(gst), "round_off" to money(Math.rint(total) - total), "total" to money(Math.rint(total)))
    }

    private fun listOrders(store: Int, p: Map<String, Any?>): Reply {
        val list = orders.filter { o ->
            val day = (o["created_at"] as String).take(10)
            o["store_id"] == store && p.str("from_date").let { it == null || day >= it } && p.str("to_date").let { it == null || day <= it } &&
                p.int("payment_method").let { it == null || it == o["payment_method"] } &&
                p.str("payment_status").let { it == null || it.equals(o["payment_status"] as String, true) } &&
                p.int("is_printed").let { it == null || it == o["is_printed"] }
        }.reversed()
        val page = (p.int("page") ?: 1).coerceAtLeast(1)
        return ok("Orders retrieved", mapOf("orders" to list.drop((page - 1) * PER_PAGE).take(PER_PAGE), "pagination" to page(page, PER_PAGE, list.size)))
    }

    private fun statistics(store: Int): Map<String, Any?> {
        val mine = orders.filter { it["store_id"] == store }
        val today = now().take(10)
        fun figures(list: List<Rec>) = mapOf("orders" to list.size, "revenue" to money(list.sumOf { num(it["total"]) }))
        return mapOf(
            "payment_status_counts" to mapOf("pending" to mine.count { it["payment_status"] == "pending" }, "paid" to mine.count { it["payment_status"] == "paid" }),
            "order_status_counts" to STATUS.withIndex().associate { (i, label) -> label to mine.count { it["status"] == i } },
            "today" to figures(mine.filter { (it["created_at"] as String).startsWith(today) }),
            "this_month" to figures(mine.filter { (it["created_at"] as String).startsWith(today.take(7)) }),
            "recent_orders" to mine.takeLast(5).reversed()
        )
    }

    private fun updateOrder(order: Rec, action: String, p: Map<String, Any?>): Reply {
        when (action) {
            "status" -> {
                val status = p.int("status")
                invalid("status", status == null || status !in STATUS.indices, "The selected status is invalid.")?.let { return it }
                order["status"] = status
                order["status_label"] = STATUS[status!!]
            }
            "mark-printed" -> order["is_printed"] = 1
            "mark-paid" -> order["payment_status"] = "paid"
            "mark-pending" -> order["payment_status"] = "pending"
            "payment-status" -> {
                val status = p.str("status")?.lowercase()
                invalid("status", status !in listOf("paid", "pending"), "The selected status is invalid.")?.let { return it }
                order["payment_status"] = status
            }
            "table" -> {
                val table = p.str("table_number")?.trim()
                invalid("table_number", table.isNullOrEmpty(), "The table number field is required.")?.let { return it }
                order["table_number"] = table
                order["additional_data"] = mapOf("table" to table)
            }
        }
        order["updated_at"] = now()
        return when (action) {
            "status" -> ok("Order status updated", order.filterKeys { it in listOf("id", "status", "status_label") })
            "table" -> ok("Order table updated", mapOf("order" to order))
            else -> ok("Order updated", order)
        }
    }

    private fun deleteOrderLine(order: Rec, lineId: String): Reply {
        @Suppress("UNCHECKED_CAST") val lines = order["items"] as MutableList<Rec>
        val line = lines.firstOrNull { it["id"].toString() == lineId } ?: return fail(404, "Order item not found")
        lines.remove(line)
        items.firstOrNull { it["id"] == line["item_id"] && it["manage_stock"] == true }?.let { it["stock_quantity"] = it["stock_quantity"] as Int + line["quantity"] as Int }
        totals(order)
        order["updated_at"] = now()
        return ok("Item removed from order", mapOf("deleted_item_id" to lineId, "order" to order))
    }

    private fun validateCoupon(p: Map<String, Any?>): Reply {
        val coupon = coupons[p.str("code")?.trim()?.uppercase()] ?: return fail(422, "Invalid coupon code", "code")
        val subtotal = p.dbl("subtotal") ?: 0.0
        if (subtotal < coupon.minSubtotal) return fail(422, "Minimum order amount for ${coupon.code} is ${money(coupon.minSubtotal)}", "code")
        val amount = (if (coupon.type == "percentage") subtotal * coupon.value / 100 else coupon.value).coerceAtMost(subtotal)
        return Reply(200, mapOf("success" to true, "message" to "Coupon applied", "discount_amount" to amount,
            "discount" to mapOf("code" to coupon.code, "type" to coupon.type, "value" to money(coupon.value))))
    }

    // ---------------------------------------------------------------- tables

    private fun unpaidAtTables(store: Int) = orders.filter { it["store_id"] == store && it["table_number"] != null && it["payment_status"] != "paid" }

    private fun saveTable(store: Int, existing: Rec?, p: Map<String, Any?>): Reply {
        val number = p.str("table_number")?.trim().orEmpty()
        invalid("table_number", number.isEmpty(), "The table number field is required.")?.let { return it }
        invalid("table_number", tables.any { it["store_id"] == store && it !== existing && it["table_number"] == number }, "The table number has already been taken.")?.let { return it }
        val table = existing ?: mutableMapOf<String, Any?>("id" to ++seq, "store_id" to store, "active" to true, "created_at" to now()).also { tables += it }
        table += mapOf("table_number" to number, "updated_at" to now())
        return ok(if (existing == null) "Table created" else "Table updated", mapOf("table" to table))
    }

    private fun markTablePaid(store: Int, table: String, p: Map<String, Any?>): Reply {
        val ids = (p["order_ids"] as? List<*>)?.map { it.toString().substringBefore(".0") }.orEmpty()
        invalid("order_ids", ids.isEmpty(), "The order ids field is required.")?.let { return it }
        val paid = unpaidAtTables(store).filter { it["table_number"] == table && it["id"].toString() in ids }
        paid.forEach { it["payment_status"] = "paid"; it["updated_at"] = now() }
        return ok("Orders marked as paid", mapOf("table_number" to table, "orders_updated" to paid.size))
    }

    // ---------------------------------------------------------------- store

    private fun storeData(store: Int): Map<String, Any?> = stores[store]!! + mapOf(
        "items_count" to items.count { it["store_id"] == store },
        "recent_orders" to orders.filter { it["store_id"] == store }.takeLast(5).reversed()
    )

    private fun updateProfile(store: Int, input: Input): Reply {
        val p = input.params
        val profile = stores[store]!!
        for (key in listOf("store_name", "mobile")) invalid(key, p.containsKey(key) && p.str(key).isNullOrBlank(), "The ${key.replace('_', ' ')} field is required.")?.let { return it }
        invalid("payment_method", p.containsKey("payment_method") && p.int("payment_method") !in 1..4, "The selected payment method is invalid.")?.let { return it }
        for (key in listOf("store_name", "mobile", "wa_mobiles", "address", "city", "area", "lang", "upi_gateway_key")) if (p.containsKey(key)) profile[key] = p.str(key)
        for (key in listOf("payment_method", "accepts_table_input")) p.int(key)?.let { profile[key] = it }
        p.str("store_name")?.let { profile["name"] = it }
        input.files["logo"]?.let { profile["logo"] = saveFile("logo_$store", it) }
        return ok("Profile updated", profile.filterKeys { it in PROFILE_KEYS } + mapOf("logo_url" to profile["logo"],
            "item_wise_notification" to (profile["item_wise_notification"] == 1), "enable_stock" to (profile["enable_stock"] == 1)))
    }

    private fun updateGst(store: Int, p: Map<String, Any?>): Reply {
        val enabled = p.int("enable_gst") ?: 0
        val percent = p.int("gst_percentage") ?: 0
        invalid("gst_percentage", percent !in 0..100, "The gst percentage must be between 0 and 100.")?.let { return it }
        invalid("gstin", enabled == 1 && p.str("gstin").isNullOrBlank(), "The gstin field is required when gst is enabled.")?.let { return it }
        val profile = stores[store]!!
        profile += mapOf("enable_gst" to enabled, "gst_percentage" to percent.toString(), "gstin" to p.str("gstin").orEmpty())
        return ok("GST settings updated", mapOf("store" to profile.filterKeys { it in listOf("enable_gst", "gstin", "gst_percentage") }))
    }

    private fun updateGeo(store: Int, p: Map<String, Any?>): Reply {
        val lat = p.dbl("latitude") ?: 0.0
        val lng = p.dbl("longitude") ?: 0.0
        val radius = p.dbl("max_delivery_radius") ?: 0.0
        invalid("latitude", lat !in -90.0..90.0 || lng !in -180.0..180.0, "The location is invalid.")?.let { return it }
        invalid("max_delivery_radius", radius < 0, "The max delivery radius must be 0 or more.")?.let { return it }
        stores[store]!! += mapOf("enable_geolocation" to (p.int("enable_geolocation") ?: 0), "latitude" to lat.toString(),
            "longitude" to lng.toString(), "max_delivery_radius" to radius.toString())
        return ok("Location settings updated")
    }

    // ---------------------------------------------------------------- helpers

    private fun saveFile(name: String, bytes: ByteArray): String {
        files["$name.jpg"] = bytes
        return "${baseUrl}storage/$name.jpg"
    }

    private fun find(list: List<Rec>, store: Int, id: String?) = list.firstOrNull { it["store_id"] == store && it["id"].toString() == id }

    private fun page(current: Int, perPage: Int, total: Int) = mapOf("current_page" to current, "per_page" to perPage, "total" to total,
        "last_page" to if (perPage == 0) 1 else maxOf(1, (total + perPage - 1) / perPage))

    private fun ok(message: String, data: Any? = null) = Reply(200, mapOf("success" to true, "message" to message, "data" to data))

    private fun fail(code: Int, message: String, field: String? = null) =
        Reply(code, mapOf("success" to false, "message" to message, "errors" to field?.let { mapOf(it to listOf(message)) }))

    private fun invalid(field: String, condition: Boolean, message: String) = if (condition) fail(422, message, field) else null

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    private fun money(value: Double) = String.format(Locale.US, "%.2f", value)

    private fun num(value: Any?) = value?.toString()?.toDoubleOrNull() ?: 0.0

    private fun Map<String, Any?>.str(key: String) = this[key]?.let { if (it is Double && it % 1 == 0.0) it.toLong().toString() else it.toString() }
    private fun Map<String, Any?>.dbl(key: String) = str(key)?.toDoubleOrNull()
    private fun Map<String, Any?>.int(key: String) = dbl(key)?.toInt()
    private fun Map<String, Any?>.bool(key: String) = this[key]?.let { it == true || str(key) == "1" || str(key) == "true" }

    companion object {
        const val PER_PAGE = 20
        val STATUS = listOf("pending", "processed", "delivered")
        private val REASONS = mapOf(200 to "OK", 401 to "Unauthorized", 404 to "Not Found", 422 to "Unprocessable Entity", 500 to "Internal Server Error")
        private val PROFILE_KEYS = setOf("id", "store_name", "mobile", "wa_mobiles", "address", "city", "area", "lang",
            "payment_method", "upi_gateway_key", "enable_gst", "gstin", "gst_percentage", "url", "accepts_table_input")
    }
}
