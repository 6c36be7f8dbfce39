package com.solravel

import android.os.Looper
import androidx.fragment.app.Fragment
import backend.Backend
import com.google.gson.Gson
import com.solravel.ui.MainActivity
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The backend stand-in at the address the app is pointed at (BuildConfig.BASEURL). */
val backend: Backend by lazy {
    Backend(BuildConfig.BASEURL.trimEnd('/').substringAfterLast(':').toInt()).apply { start() }
}

/** Runs the main looper until the condition holds, while the app's requests are answered. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(10)
    }
}

/** Starts MainActivity as the launcher does, with the backend stand-in running. */
fun startApp(): ActivityController<MainActivity> {
    backend
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

val MainActivity.screen: Fragment?
    get() = supportFragmentManager.findFragmentById(R.id.homeContainer)

/** Calls the backend stand-in directly, as another client would, and returns its JSON answer. */
fun api(method: String, path: String, body: Any? = null): Map<*, *> {
    val requestBody = body?.let { RequestBody.create(MediaType.get("application/json"), Gson().toJson(it)) }
    val request = Request.Builder().url(backend.baseUrl + path).method(method, requestBody).build()
    return OkHttpClient().newCall(request).execute().use { Gson().fromJson(it.body()!!.string(), Map::class.java) }
}

private var userCount = 0

/** Registers a new user with the backend and returns its id. */
fun registerUser(password: String = "secret123"): Pair<Int, String> {
    val email = "user${System.nanoTime()}${userCount++}@mail.example"
    val reply = api("POST", "user-master", mapOf("userContactNumber" to 9876543210L, "userEmailId" to email,
        "userFirstName" to "Asha", "userLastName" to "Rao", "userPassword" to password))
    return ((reply["data"] as Map<*, *>)["userId"] as Double).toInt() to email
}

fun MainActivity.text(id: Int, value: String) {
    findViewById<android.widget.TextView>(id).text = value
}

fun MainActivity.click(id: Int) {
    check(findViewById<android.view.View>(id).performClick()) { "nothing listens to clicks there" }
    shadowOf(Looper.getMainLooper()).idle()
}

fun MainActivity.error(id: Int): String? =
    findViewById<com.google.android.material.textfield.TextInputLayout>(id).error?.toString()

fun latestToast(): String? = org.robolectric.shadows.ShadowToast.getTextOfLatestToast()

/** Starts the app and waits for the Login screen. */
fun startAtLogin(): MainActivity {
    val activity = startApp().get()
    waitUntil { activity.screen is com.solravel.ui.onboarding.login.LoginFragment }
    return activity
}

/** Registers a new user, logs in through the Login screen and waits for Home. */
fun loginAsNewUser(): Pair<MainActivity, Int> {
    val (userId, email) = registerUser()
    val activity = startAtLogin()
    activity.text(R.id.edtLoginEmailAddress, email)
    activity.text(R.id.edtLoginPassword, "secret123")
    activity.click(R.id.btnLogin)
    waitUntil { activity.screen is com.solravel.ui.home.HomeFragment }
    return activity to userId
}

/** The recycler view with this id on the current screen, once it holds `count` rows and shows one. */
fun MainActivity.rows(id: Int, count: Int = 1): androidx.recyclerview.widget.RecyclerView {
    lateinit var list: androidx.recyclerview.widget.RecyclerView
    waitUntil {
        list = screen!!.requireView().findViewById(id)
        (list.adapter?.itemCount ?: 0) >= count && list.childCount > 0
    }
    return list
}

/** Taps the quantity view's "+" (right) or "-" (left) end. */
fun tapQuantity(view: android.widget.TextView, plus: Boolean) {
    val location = IntArray(2).also { view.getLocationOnScreen(it) }
    val x = (if (plus) location[0] + view.width - 1 else location[0] + 1).toFloat()
    val now = android.os.SystemClock.uptimeMillis()
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, location[1] + 1f, 0))
}

/** The user's cart lines on the backend. */
fun cartOf(userId: Int) = backend.carts.values.filter { it["cartUserId"] == userId }

/** Picks a drawer entry as a tap on it would. */
fun MainActivity.drawer(itemId: Int) {
    findViewById<com.google.android.material.navigation.NavigationView>(R.id.nvHomNavigation).menu
        .performIdentifierAction(itemId, 0)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Puts a product pricing into the user's cart on the backend, as an earlier visit would have. */
fun addToCart(userId: Int, pqpId: Int, quantity: Int, total: Float) = api("POST", "carts", mapOf("cartUserId" to userId,
    "cartProductQuantityPricingId" to pqpId, "cartItemQuantity" to quantity, "cartTotalPrice" to total, "cartLastUpdatedBy" to "Asha Rao"))

/** Saves an address for the user on the backend and returns its id. */
fun addAddress(userId: Int, name: String = "Asha Rao", isDefault: Boolean = false): Int {
    val reply = api("POST", "user-address", mapOf("addressUserId" to userId, "addressTypeId" to 1, "addressPincodeId" to 2,
        "addressContactNumber" to 9876543210L, "addressHouseNo" to "12 Lake View", "addressCity" to "Bengaluru",
        "addressLocality" to "Koramangala", "addressName" to name, "addressOtherType" to "", "addressState" to "Karnataka",
        "addressLastUpdatedBy" to name, "addressIsActive" to true, "addressIsDefault" to isDefault))
    return ((reply["data"] as Map<*, *>)["addressId"] as Double).toInt()
}

fun MainActivity.shown(id: Int) = findViewById<android.widget.TextView>(id).text.toString()

/** The texts and hints that a view and its visible children show. */
fun texts(view: android.view.View): List<String> = when {
    view.visibility != android.view.View.VISIBLE -> emptyList()
    view is android.widget.TextView -> listOf(view.text, view.hint).filter { !it.isNullOrBlank() }.map { it.toString() }
    view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
