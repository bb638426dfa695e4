package com.lorbero.orders.background

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.lorbero.orders.MainActivity
import com.lorbero.orders.printing.BluetoothPrinterStandIn
import com.lorbero.orders.printing.placeOrder
import com.lorbero.orders.printing.rasterJobs
import com.lorbero.orders.service.AppFirebaseMessagingService
import com.lorbero.orders.service.SimplePrintService
import com.lorbero.orders.testing.BackendRule
import com.lorbero.orders.testing.eventually
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushPrintingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var session: BackendRule.Session
    private lateinit var printer: BluetoothPrinterStandIn

    @get:Rule(order = 0) val backend = BackendRule()
    // The app is running (its printer manager lives in the process); the store signs in meanwhile.
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule(order = 2) val setUp = object : ExternalResource() {
        override fun before() {
            session = backend.signIn(app)
            printer = BluetoothPrinterStandIn()
        }
    }

    private fun push(order: Map<String, Any?>, isPrinted: String) = RemoteMessage.Builder("store@fcm.googleapis.com")
        .setData(mapOf(
            "type" to "new_order", "order_id" to order["id"].toString(), "order_number" to order["order_number"].toString(),
            "payment_method" to order["payment_method"].toString(), "is_printed" to isPrinted
        )).build()

    /** The FCM service as the system starts it, with the store's auto-print choices: cash, customer copy and KOT. */
    private fun messagingService(): AppFirebaseMessagingService {
        val service = Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
        runBlocking {
            service.userPreferences.saveAutoPrintReceipts(true)
            service.userPreferences.saveAutoPrintCashReceipts(true)
            service.userPreferences.saveAutoPrintCashCustomerReceipts(true)
            service.userPreferences.saveAutoPrintCashKOTReceipts(true)
            service.userPreferences.setDuration(0)
        }
        return service
    }

    private fun startedServices() = generateSequence { shadowOf(app).nextStartedService }.toList()

    private fun notificationTitles() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .allNotifications.map { it.extras.getString("android.title") }

    // A new-order push shows a notification and prints the customer receipt and KOT unattended; the store is told.
    @Test
    fun newOrderPushIsNotifiedPrintedAndConfirmed() {
        val order = backend.placeOrder(session)
        runBlocking { compose.activity.unifiedPrinterManager.getBluetoothManager().connectToPrinter(printer.address) }

        messagingService().onMessageReceived(push(order, isPrinted = "0"))
        assertTrue("New Order Received" in notificationTitles())

        val started = startedServices().single { it.component?.className == SimplePrintService::class.java.name }
        assertEquals(SimplePrintService::class.java.name, started.component?.className)
        assertEquals(order["id"], started.getIntExtra("order_id", -1))
        Robolectric.buildService(SimplePrintService::class.java, started).create().startCommand(0, 1)

        compose.waitUntil(20_000) { order["is_printed"] == 1 }
        assertEquals(1, order["status"])
        // ESC @ from the service's own connect, then ESC @ + raster for the customer copy and for the KOT.
        val bytes = printer.printed()
        val jobs = rasterJobs(bytes)
        assertEquals(3, jobs.size)
        assertEquals(0, jobs[0])
        assertTrue(jobs[1] > jobs[2] && jobs[2] > 5)
        // Beyond the 6 non-zero header/line-feed bytes of each band and the ESC @s, there are printed dots.
        assertTrue(bytes.count { it != 0.toByte() } > 6 * jobs.sum() + 6)
    }

    // A UPI order prints by the UPI choices (KOT only here), not by the cash ones that are also on.
    @Test
    fun upiOrderPrintsByTheUpiChoices() {
        val order = backend.placeOrder(session, method = "upi")
        runBlocking { compose.activity.unifiedPrinterManager.getBluetoothManager().connectToPrinter(printer.address) }
        val service = messagingService()
        runBlocking {
            service.userPreferences.saveAutoPrintUPIReceipts(true)
            service.userPreferences.saveAutoPrintUPIKOTReceipts(true)
        }
        service.onMessageReceived(push(order, isPrinted = "0"))
        val started = startedServices().single { it.component?.className == SimplePrintService::class.java.name }
        Robolectric.buildService(SimplePrintService::class.java, started).create().startCommand(0, 1)

        compose.waitUntil(20_000) { order["is_printed"] == 1 }
        // ESC @ from the service's own connect, then the KOT alone.
        assertEquals(2, rasterJobs(printer.printed()).size)
    }

    // Mistake: with no printer connected nothing prints, so the store is not told the order was printed.
    @Test
    fun pushWithNoPrinterLeavesTheOrderUnprinted() {
        val order = backend.placeOrder(session)
        messagingService().onMessageReceived(push(order, isPrinted = "0"))
        val started = startedServices().single { it.component?.className == SimplePrintService::class.java.name }
        val service = Robolectric.buildService(SimplePrintService::class.java, started).create().startCommand(0, 1).get()

        compose.eventually("the print service to stop") { shadowOf(service).isStoppedBySelf }
        assertEquals(0, order["is_printed"])
    }

    // Mistake: a push for an order that is already printed only notifies; nothing is printed again.
    @Test
    fun pushForAnAlreadyPrintedOrderOnlyNotifies() {
        val order = backend.placeOrder(session)
        messagingService().onMessageReceived(push(order, isPrinted = "1"))
        assertTrue("New Order Received" in notificationTitles())
        assertTrue(startedServices().none { it.component?.className == SimplePrintService::class.java.name })
    }
}
