/*
 * Stand-in for the app's REST backend, which can't be had here: a small HTTP server on 127.0.0.1
 * that serves every endpoint NetworkService names, on its own in-memory state (users, devices,
 * carts, addresses, orders) and a catalog seeded from stubs/backend/catalog.json. Answers use the
 * envelope (validation, message, data, totalCount, success, status, pageNumber) and field names
 * that the app's model classes read; product pictures are small generated placeholder PNGs.
 *
 * Run alone: mvn -B test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.BackendKt
 */
package backend

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

typealias Json = MutableMap<String, Any?>

class HttpError(val code: Int, message: String) : Exception(message)

class Backend(port: Int, catalogFile: File = File("stubs/backend/catalog.json")) {

    private val gson = GsonBuilder().serializeNulls().create()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val baseUrl = "http://127.0.0.1:$port/"

    @Suppress("UNCHECKED_CAST")
    private val seed = gson.fromJson(catalogFile.readText(), Map::class.java) as Map<String, Any?>
    private val ids = AtomicInteger(1000)
    private val created = now()

    val users = LinkedHashMap<Int, Json>()
    private val passwords = HashMap<Int, String>()
    val devices = LinkedHashMap<Int, Json>()
    val carts = LinkedHashMap<Int, Json>()
    val addresses = LinkedHashMap<Int, Json>()
    val orders = LinkedHashMap<Int, Json>()

    private val units = list("units").associateBy { it["unitId"].int() }
    private val pincodes = list("pincodes").map {
        json("pincodeId" to it["pincodeId"].int(), "pincodeStoreId" to 1, "pincode" to it["pincode"].int(),
            "pincodeLocation" to it["pincodeLocation"], "pincodeIsActive" to true, "pincodeLastUpdatedBy" to "admin",
            "pincodeCreatedDate" to created, "pincodeLastUpdatedDate" to created)
    }.associateBy { it["pincodeId"].int() }
    private val addressTypes = list("addressTypes").map {
        json("adTypeId" to it["adTypeId"].int(), "adType" to it["adType"], "adTypeIsActive" to true, "adTypeCreatedDate" to created)
    }.associateBy { it["adTypeId"].int() }
    private val paymentMethods = list("paymentMethods").map {
        json("pmId" to it["pmId"].int(), "pmMethod" to it["pmMethod"], "pmIsActive" to true, "pmCreatedDate" to created)
    }.associateBy { it["pmId"].int() }
    private val categories = list("categories").map { category ->
        val id = category["categoryId"].int()
        json("categoryId" to id, "categoryName" to category["categoryName"], "createdUser" to "admin",
            "lastModifiedUser" to "admin", "categoryPictureUrl" to image("category-$id"), "version" to 1,
            "createdDateTime" to created, "lastModifiedDateTime" to created, "stocks" to listOf<String>(),
            "productSubCategories" to (category["subCategories"] as List<*>).map { sub ->
                val subId = (sub as Map<*, *>)["subCategoryId"].int()
                json("subCategoryId" to subId, "subCategoryName" to sub["subCategoryName"],
                    "subCategoryPictureUrl" to image("sub-category-$subId"), "categoryId" to id)
            })
    }
    private val subCategories = categories.flatMap { it["productSubCategories"] as List<*> }.map {
        @Suppress("UNCHECKED_CAST")
        it as Json
    }
    private val products = list("products").map { product(it) }.associateBy { it["productId"].int() }
    private val pricings = products.values.flatMap { product ->
        (product["productQuantityPricing"] as List<*>).map { pricing ->
            @Suppress("UNCHECKED_CAST")
            (pricing as Json)["pqpId"].int() to (product to pricing)
        }
    }.toMap()
    private val offers = list("offers").map { offer ->
        val product = products[offer["productId"].int()] ?: error("offer for an unknown product")
        val pricing = (product["productQuantityPricing"] as List<*>)[offer["pricing"].int() - 1] as Map<*, *>
        val id = offer["offerId"].int()
        json("offerId" to id, "offerProductId" to product["productId"], "offerProductQuantityPricingId" to pricing["pqpId"],
            "offerPictureUrl" to image("offer-$id"), "offerPictureFilepath" to "images/offer-$id.png",
            "offerPercentage" to offer["offerPercentage"].int().toFloat(), "offerExpiryDate" to "2099-12-31",
            "offerCreatedDate" to created, "offerLastUpdatedDate" to created, "product" to product, "item" to pricing)
    }

    init {
        server.createContext("/") { exchange -> handle(exchange) }
    }

    fun start() = server.start()

    fun stop() = server.stop(0)

    private fun list(key: String): List<Map<*, *>> = (seed[key] as List<*>).map { it as Map<*, *> }

    private fun image(name: String) = "${baseUrl}images/$name.png"

    private fun product(seed: Map<*, *>): Json {
        val id = seed["productId"].int()
        val subCategoryId = seed["productSubCategoryId"].int()
        val pricing = (seed["pricing"] as List<*>).mapIndexed { index, row ->
            val (quantity, price, offered) = (row as List<*>).map { it.int() }
            json("pqpId" to id * 10 + index + 1, "pqpProductId" to id, "pqpQuantity" to quantity,
                "pqpPrice" to price.toFloat(), "pqpOfferedPrice" to offered.toFloat(), "pqpLastUpdatedBy" to "admin",
                "pqpCreatedDate" to created, "pqpLastUpdatedDate" to created)
        }
        val category = categories.first { c -> (c["productSubCategories"] as List<*>).any { (it as Map<*, *>)["subCategoryId"].int() == subCategoryId } }
        return json("productId" to id, "productUnitId" to seed["productUnitId"].int(), "productSubCategoryId" to subCategoryId,
            "productName" to seed["productName"], "productAvailableQuantity" to "100",
            "productPictureFilepath" to "images/product-$id.png", "productOfferPrice" to pricing[0]["pqpOfferedPrice"],
            "productIsActive" to true, "productLastUpdatedBy" to "admin", "productCreatedDate" to created,
            "productLastUpdatedDate" to created, "productCreatedUser" to "admin", "productLastModifiedUser" to "admin",
            "productBuyingPrice" to (pricing[0]["pqpOfferedPrice"] as Float) * 0.8, "productSellingPrice" to (pricing[0]["pqpPrice"] as Float).toDouble(),
            "productDescription" to seed["productDescription"], "productPictureUrl" to image("product-$id"),
            "productVersion" to 1.0, "productIsService" to 0, "productRating" to seed["productRating"].int(),
            "category" to category["categoryName"], "unitMaster" to units[seed["productUnitId"].int()],
            "stock" to json("stockId" to id, "stockQuantity" to 100), "productQuantityPricing" to pricing,
            "productImages" to (1..seed["images"].int()).map {
                json("imageId" to id * 10 + it, "imageProductId" to id, "imageUrl" to image("product-$id-$it"), "imageCreatedDate" to created)
            })
    }

    /** A quantity pricing with its product, as carts and invoices carry it. */
    private fun item(pqpId: Int): Json {
        val (product, pricing) = pricings[pqpId] ?: throw HttpError(404, "No product pricing $pqpId")
        return (pricing + ("product" to product)).toMutableMap()
    }

    private fun handle(exchange: HttpExchange) {
        val (status, body) = try {
            if (exchange.requestURI.path.startsWith("/images/")) {
                return sendImage(exchange)
            }
            200 to envelope(route(exchange.requestMethod, exchange.requestURI.path.trimEnd('/'), exchange))
        } catch (e: HttpError) {
            e.code to envelope(Reply(null, e.message ?: "Error", false), e.code)
        } catch (e: Exception) {
            400 to envelope(Reply(null, "Bad request: ${e.message}", false), 400)
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private class Reply(val data: Any?, val message: String = "Success", val success: Boolean = true)

    private fun envelope(reply: Reply, code: Int = 200): Json = json("validation" to true, "message" to reply.message,
        "data" to reply.data, "totalCount" to ((reply.data as? List<*>)?.size ?: if (reply.data == null) 0 else 1),
        "success" to reply.success, "status" to json("statusMessage" to reply.message,
            "messageKey" to reply.message.uppercase().replace(Regex("[^A-Z]+"), "_").trim('_'), "statusCode" to code,
            "statusLevel" to if (reply.success) "INFO" else "ERROR", "uniqueId" to UUID.randomUUID().toString()),
        "pageNumber" to "0")

    private fun route(method: String, path: String, exchange: HttpExchange): Reply {
        fun body(): Map<*, *> = gson.fromJson(exchange.requestBody.reader().readText(), Map::class.java)
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val parts = path.trim('/').split("/")
        fun id(index: Int) = parts[index].toIntOrNull() ?: throw HttpError(400, "Not a number: ${parts[index]}")
        return when {
            method == "POST" && path == "/user-master" -> Reply(registerUser(body()), "User registered")
            method == "GET" && path == "/authenticate" -> Reply(authenticate(query["email"], query["password"]))
            method == "POST" && path == "/api/registerDevice" -> Reply(registerDevice(body(), exchange), "Device registered")
            method == "PUT" && path == "/api/updateDevice" -> Reply(updateDevice(body()), "Device updated")
            method == "GET" && parts.size == 4 && path.startsWith("/api/device/") && parts[3] == "token" ->
                devices.values.firstOrNull { it["udmUserDeviceToken"] == parts[2] }
                    ?.let { Reply(it) } ?: Reply(null, "Device not found", false)
            method == "GET" && parts.size == 3 && path.startsWith("/api/device/") ->
                devices.values.lastOrNull { it["udmUserId"] == id(2) }?.let { Reply(it) } ?: Reply(null, "Device not found", false)
            method == "GET" && path == "/product-categories" -> Reply(categories)
            method == "GET" && path == "/product-sub-categories" -> Reply(subCategories)
            method == "GET" && parts.size == 3 && path.startsWith("/products/sub-category/") ->
                Reply(products.values.filter { it["productSubCategoryId"] == id(2) })
            method == "GET" && path == "/offers" -> Reply(offers)
            method == "GET" && path == "/pincode-masters" -> Reply(pincodes.values.toList())
            method == "POST" && path == "/carts" -> Reply(addToCart(body()), "Product added to cart")
            method == "GET" && parts.size == 3 && path.startsWith("/carts/customer/") ->
                Reply(carts.values.filter { it["cartUserId"] == id(2) }.map { cartWithItem(it) })
            method == "DELETE" && parts.size == 2 && parts[0] == "carts" -> {
                carts.remove(id(1)) ?: throw HttpError(404, "No cart item ${parts[1]}")
                Reply(null, "Cart item deleted")
            }
            method == "PUT" && parts.size == 2 && parts[0] == "carts" -> Reply(updateCart(id(1), body()), "Cart updated")
            method == "GET" && parts.size == 3 && path.startsWith("/user-address/user/") ->
                Reply(addresses.values.filter { it["addressUserId"] == id(2) && it["addressIsActive"] == true })
            method == "POST" && path == "/user-address" -> Reply(addAddress(body()), "Address added")
            method == "POST" && path == "/orders" -> {
                val order = createOrder(body())
                Reply(order["orderId"].toString(), "Order placed successfully")
            }
            method == "GET" && parts.size == 3 && path.startsWith("/orders/user/") ->
                Reply(orders.values.filter { it["orderCustomerId"] == id(2) }.map { orderData(it) })
            method == "PUT" && parts.size == 2 && parts[0] == "orders" -> {
                updateOrder(id(1), body())
                Reply(null, "Order updated")
            }
            else -> throw HttpError(404, "No endpoint $method $path")
        }
    }

    private fun registerUser(request: Map<*, *>): Json {
        val email = request.string("userEmailId")
        if (users.values.any { it["userEmailId"] == email }) throw HttpError(409, "Email already registered")
        val id = ids.incrementAndGet()
        val user = json("userId" to id, "userFirstName" to request.string("userFirstName"),
            "userLastName" to request.string("userLastName"), "userProfilePictureUrl" to null, "userEmailId" to email,
            "userContactNumber" to request["userContactNumber"].long(), "userIsActive" to true,
            "userLastUpdatedBy" to request.string("userFirstName"), "userCreatedDate" to now(), "userLastUpdatedDate" to now(),
            "userRoleMaster" to json("urmId" to id, "urmCreatedDate" to now(), "roleMaster" to json("roleId" to 2,
                "roleName" to "Customer", "roleIsActive" to true, "roleCreatedDate" to created)),
            "userAddresses" to listOf<Any>())
        users[id] = user
        passwords[id] = request.string("userPassword")
        return user
    }

    private fun authenticate(email: String?, password: String?): Json {
        val user = users.values.firstOrNull { it["userEmailId"] == email }
        if (user == null || passwords[user["userId"].int()] != password) throw HttpError(401, "Invalid email or password")
        return user
    }

    private fun registerDevice(request: Map<*, *>, exchange: HttpExchange): Json {
        val token = request.string("udmUserDeviceToken")
        // A device that registers its token again (after a logout cleared the app's data) gets its
        // record back.
        devices.values.firstOrNull { it["udmUserDeviceToken"] == token }?.let { known ->
            known["udmDeviceIMEI"] = request.string("udmDeviceIMEI")
            known["udmLastUpdatedDate"] = now()
            return known
        }
        val id = ids.incrementAndGet()
        val address = exchange.remoteAddress.address.hostAddress
        val device = json("udmId" to id, "udmUserId" to 0, "udmUserDevice" to request.string("udmUserDevice"),
            "udmUserDeviceToken" to token, "udmDeviceIMEI" to request.string("udmDeviceIMEI"),
            "udmCreatedDate" to now(), "udmCreatedUserIpAddress" to address, "udmLastUpdatedBy" to "",
            "udmLastUpdatedDate" to now(), "udmUpdatedUserIpAddress" to address)
        devices[id] = device
        return device
    }

    private fun updateDevice(request: Map<*, *>): Json {
        val device = devices[request["udmId"].int()] ?: throw HttpError(404, "No device ${request["udmId"].int()}")
        val userId = request["udmUserId"].int()
        if (userId !in users) throw HttpError(404, "No user $userId")
        device["udmUserId"] = userId
        device["udmUserDevice"] = request.string("udmUserDevice")
        device["udmUserDeviceToken"] = request.string("udmUserDeviceToken")
        device["udmLastUpdatedBy"] = request.string("udmLastUpdatedBy")
        device["udmLastUpdatedDate"] = now()
        return device
    }

    private fun addToCart(request: Map<*, *>): Json {
        val userId = request["cartUserId"].int()
        val pqpId = request["cartProductQuantityPricingId"].int()
        if (userId !in users) throw HttpError(404, "No user $userId")
        item(pqpId)
        val quantity = request["cartItemQuantity"].int()
        if (quantity <= 0) throw HttpError(400, "Quantity must be positive")
        val existing = carts.values.firstOrNull { it["cartUserId"] == userId && it["cartProductQuantityPricingId"] == pqpId }
        val cart = existing ?: json("cartId" to ids.incrementAndGet(), "cartProductQuantityPricingId" to pqpId,
            "cartUserId" to userId, "cartItemQuantity" to 0, "cartTotalPrice" to 0f, "cartCreatedDate" to now())
        cart["cartItemQuantity"] = cart["cartItemQuantity"].int() + quantity
        cart["cartTotalPrice"] = (cart["cartTotalPrice"] as Float) + request["cartTotalPrice"].float()
        cart["cartLastUpdatedBy"] = request.string("cartLastUpdatedBy")
        cart["cartLastUpdatedDate"] = now()
        carts[cart["cartId"].int()] = cart
        return (cart + mapOf("userMaster" to null, "productQuantityPricing" to null)).toMutableMap()
    }

    private fun cartWithItem(cart: Json): Json =
        (cart + ("item" to item(cart["cartProductQuantityPricingId"].int()))).toMutableMap()

    private fun updateCart(cartId: Int, request: Map<*, *>): Json {
        val cart = carts[cartId] ?: throw HttpError(404, "No cart item $cartId")
        val quantity = request["cartItemQuantity"].int()
        if (quantity <= 0) throw HttpError(400, "Quantity must be positive")
        cart["cartItemQuantity"] = quantity
        cart["cartTotalPrice"] = request["cartTotalPrice"].float()
        cart["cartLastUpdatedBy"] = request.string("cartLastUpdatedBy")
        cart["cartLastUpdatedDate"] = now()
        return cart
    }

    private fun addAddress(request: Map<*, *>): Json {
        val userId = request["addressUserId"].int()
        if (userId !in users) throw HttpError(404, "No user $userId")
        val type = addressTypes[request["addressTypeId"].int()] ?: throw HttpError(400, "Unknown address type")
        val pincode = pincodes[request["addressPincodeId"].int()] ?: throw HttpError(400, "Unknown pincode")
        val isDefault = request["addressIsDefault"] == true
        if (isDefault) addresses.values.filter { it["addressUserId"] == userId }.forEach { it["addressIsDefault"] = false }
        val id = ids.incrementAndGet()
        val address = json("addressId" to id, "addressUserId" to userId, "addressPincodeId" to pincode["pincodeId"],
            "addressTypeId" to type["adTypeId"], "addressName" to request.string("addressName"),
            "addressContactNumber" to request["addressContactNumber"].long().toString(),
            "addressOtherType" to request.string("addressOtherType"), "addressHouseNo" to request.string("addressHouseNo"),
            "addressLocality" to request.string("addressLocality"), "addressCity" to request.string("addressCity"),
            "addressState" to request.string("addressState"), "addressIsActive" to (request["addressIsActive"] != false),
            "addressIsDefault" to isDefault, "addressLastUpdatedBy" to request.string("addressLastUpdatedBy"),
            "addressCreatedDate" to now(), "addressLastUpdatedDate" to now(), "addressType" to type, "pincodeMaster" to pincode)
        addresses[id] = address
        return address
    }

    private fun createOrder(request: Map<*, *>): Json {
        val userId = request["orderCustomerId"].int()
        if (userId !in users) throw HttpError(404, "No user $userId")
        val address = addresses[request["orderShippingAddressId"].int()]
        if (address == null || address["addressUserId"] != userId) throw HttpError(400, "Unknown shipping address")
        val items = (request["invoiceItems"] as? List<*>).orEmpty().map { it as Map<*, *> }
        if (items.isEmpty()) throw HttpError(400, "An order needs at least one item")
        items.forEach { item(it["invoiceProductQuantityPricingId"].int()) }
        val paymentMethod = paymentMethods[request["orderPaymentModeId"].int()] ?: throw HttpError(400, "Unknown payment method")
        val id = ids.incrementAndGet()
        val order = json("orderId" to id, "orderCustomerId" to userId, "orderPaymentModeId" to paymentMethod["pmId"],
            "orderShippingAddressId" to address["addressId"], "orderItemQuantity" to request["orderItemQuantity"].int().toString(),
            "orderTotalAmount" to request["orderTotalAmount"].float(), "orderTotalTax" to request["orderTotalTax"].int(),
            "orderIsPaid" to (request["orderIsPaid"] == true), "orderLastUpdatedBy" to request.string("orderLastUpdatedBy"),
            "orderCreatedDate" to now(), "orderLastUpdatedDate" to now(),
            "orderStatus" to ((request["orderStatus"] as? String) ?: "Processing"),
            "invoiceItems" to items.map {
                json("invoiceId" to ids.incrementAndGet(), "invoiceOrderId" to id,
                    "invoiceProductQuantityPricingId" to it["invoiceProductQuantityPricingId"].int(),
                    "invoiceProductItemQuantity" to it["invoiceProductItemQuantity"].int(),
                    "invoiceProductItemQuantityPrice" to it["invoiceProductItemQuantityPrice"].float(), "invoiceCreatedDate" to now())
            })
        orders[id] = order
        // The ordered items leave the customer's cart.
        carts.values.removeIf { it["cartUserId"] == userId }
        return order
    }

    private fun orderData(order: Json): Json = (order + mapOf(
        "userMaster" to users[order["orderCustomerId"].int()],
        "paymentMethodMaster" to paymentMethods[order["orderPaymentModeId"].int()],
        "userAddress" to addresses[order["orderShippingAddressId"].int()],
        "invoiceItems" to (order["invoiceItems"] as List<*>).map {
            val invoice = it as Map<*, *>
            invoice + ("productQuantityPricing" to item(invoice["invoiceProductQuantityPricingId"].int()))
        })).toMutableMap()

    private fun updateOrder(orderId: Int, request: Map<*, *>) {
        val order = orders[orderId] ?: throw HttpError(404, "No order $orderId")
        val status = request.string("orderStatus")
        if (status == "Cancelled" && order["orderStatus"] != "Processing") {
            throw HttpError(409, "Only a processing order can be cancelled")
        }
        order["orderStatus"] = status
        order["orderIsPaid"] = request["orderIsPaid"] == true
        order["orderLastUpdatedBy"] = request.string("orderLastUpdatedBy")
        order["orderLastUpdatedDate"] = now()
    }

    /** A small one-colour picture, its colour taken from its name. */
    private fun sendImage(exchange: HttpExchange) {
        val name = exchange.requestURI.path.substringAfterLast('/').removeSuffix(".png")
        val image = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = Color.getHSBColor(((name.hashCode() * -1640531535) ushr 20) / 4096f, 0.45f, 0.9f)
        graphics.fillRect(0, 0, 96, 96)
        graphics.dispose()
        val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        private fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date())
        private fun json(vararg pairs: Pair<String, Any?>): Json = linkedMapOf(*pairs)
        private fun Any?.int(): Int = (this as? Number)?.toInt() ?: (this as? String)?.toIntOrNull() ?: throw HttpError(400, "Not a number: $this")
        private fun Any?.long(): Long = (this as? Number)?.toLong() ?: (this as? String)?.toLongOrNull() ?: throw HttpError(400, "Not a number: $this")
        private fun Any?.float(): Float = (this as? Number)?.toFloat() ?: throw HttpError(400, "Not a number: $this")
        private fun Map<*, *>.string(key: String): String = this[key] as? String ?: throw HttpError(400, "$key is required")
    }
}

/** Starts the backend on the port given (18080 when none) until the process is stopped. */
fun main(args: Array<String>) {
    val backend = Backend(args.firstOrNull()?.toInt() ?: 18080)
    backend.start()
    println("Backend stand-in listening on ${backend.baseUrl}")
}
