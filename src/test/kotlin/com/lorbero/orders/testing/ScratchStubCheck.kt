package com.lorbero.orders.testing

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.lorbero.orders.data.api.*
import com.lorbero.orders.data.model.ChangePasswordRequest
import com.lorbero.orders.data.model.CreateTableRequest
import com.lorbero.orders.data.preferences.TokenStorage
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.data.repository.*
import com.lorbero.orders.data.model.TagsItem
import com.lorbero.orders.presentation.signUp.RegisterRequest
import com.lorbero.orders.presentation.tableList.TableRepository
import com.lorbero.orders.presentation.settings.GstSettingRepository
import com.lorbero.orders.presentation.settings.GstState
import com.lorbero.orders.presentation.createOrder.*
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class ScratchStubCheck {
    @get:Rule val rule = BackendRule()

    @Test fun repositories() = runBlocking {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        val r = Retrofit.Builder().baseUrl(System.getProperty("orders.base_url")!!).addConverterFactory(GsonConverterFactory.create()).build()
        val prefs = UserPreferences(ctx, TokenStorage(ctx))
        val auth = AuthRepository(r.create(AuthApiService::class.java), prefs)
        println("register " + auth.register(RegisterRequest("Cafe", "9876543210", "secret1")))
        println("login " + auth.login("9876543210", "secret1"))
        println("login bad " + auth.login("9876543210", "nope").exceptionOrNull()?.message)
        println("chpw " + auth.changePassword(ChangePasswordRequest("secret1", "secret2", "secret2")))
        println("chpw bad " + auth.changePassword(ChangePasswordRequest("wrong", "secret2", "secret2")).exceptionOrNull()?.message)
        val cats = CategoryRepositoryImpl(r.create(CategoryApiService::class.java), prefs)
        println("cat create " + cats.createCategory("Drinks", "hot ones", 1, null).toList())
        println("cat list " + cats.getCategories(true).toList())
        println("cat upd " + cats.updateCategory(3, "Hot drinks", null, true, 2, null).toList())
        val items = ItemRepositoryImpl(r.create(ItemApiService::class.java), prefs)
        println("item create " + items.createItem("Tea", 3, 20.0, true, false, listOf(TagsItem("Ginger", "5")), 10, true, null))
        println("items " + items.getItemsByCategory(3).toList())
        println("cat delete (has items) " + cats.deleteCategory(3).toList())
        val tables = TableRepository(r.create(TableApiServices::class.java), prefs)
        println("table add " + tables.addTable("T1") + " " + tables.getTables())
        println("table upd " + tables.updateTable(999, "T2"))
        val orderApi = r.create(OrderApiService::class.java)
        val placed = orderApi.placeOrder("Bearer " + prefs.getAuthToken(), OrderRequest("Ann", "1", "cash", AdditionalData("T1"), 0, null, listOf(OrderItem(4, 2, listOf(OrderTag("Ginger", 5)))), "WELCOME10"))
        println("place " + placed.body())
        val orders = OrderRepository(orderApi, prefs)
        println("orders " + orders.getOrders(paymentStatus = "pending"))
        println("stats " + orders.getOrderStatistics())
        println("details " + orders.getOrderDetails(6))
        println("paid " + orders.markOrderAsPaid(6, "paid").map { it.paymentStatus })
        println("printed " + orders.markOrderAsPrinted(6).map { it.isPrinted })
        println("status " + orders.updateOrderDeliveryStatus(6, 2).body())
        println("table " + orders.updateTable(6, "T1").body()?.success)
        val store = StoreRepository(r.create(StoreApiService::class.java), orderApi, prefs, ctx)
        println("profile " + store.getStoreProfile())
        println("profile upd " + store.updateStoreProfileWithFile("Cafe 2", "9876543210", null, "Main", "Pune", "Area", null, 2, "key", null))
        println("settings " + store.updateStoreSettings(true, true))
        println("gst " + GstSettingRepository(r.create(StoreApiService::class.java)).updateGstSettings(prefs.getAuthToken()!!, GstState(1, "22AAAAA0000A1Z5", "5%")))
        val settingsRepo = StoreSettingsRepositoryImpl(r.create(StoreApiService::class.java), prefs)
        println("store settings " + settingsRepo.getStoreSettings())
        val fcm = FCMRepository(r.create(FCMApiService::class.java), prefs)
        println("fcm " + fcm.updateFCMToken("tok") + " " + fcm.testNotification() + " " + fcm.getFCMStatus())
        println("delete line " + orders.deleteProduct(6, 5))
        println("logout " + auth.logout() + " backend tokens left: " + rule.backend.tokens.size)
    }
}
