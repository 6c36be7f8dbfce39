/*
 * Helpers for the screens: image loading, number and unit formatting, ids and dates, connectivity,
 * email checks and clickable text. loadImage is the only asynchronous one: it downloads on an
 * RxJava io thread and sets the bitmap back on the main thread. Every image download shares the
 * one lazily created OkHttpClient.
 */
package com.solravel.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.firebase.iid.FirebaseInstanceId
import com.solravel.utils.constants.StringConstants

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import okhttp3.OkHttpClient
import okhttp3.Request

object AppUtils {

    private val imageClient by lazy { OkHttpClient() }

    /**
     * Shows the placeholder, then the picture at imageUrl once it is downloaded.
     */
    fun loadImage(context: Context?, ivOfferImage: ImageView, imageUrl: String?, placeHolderId: Int) {
        // The placeholder goes in first, so it stays when the context is null, the URL is blank or
        // the download fails.
        ivOfferImage.setImageResource(placeHolderId)
        if (context == null || imageUrl.isNullOrBlank()) return
        Single.fromCallable {
            imageClient.newCall(Request.Builder().url(imageUrl).build()).execute().use { response ->
                val bytes = response.body()!!.bytes()
                // A null body or undecodable bytes make !! throw inside the callable. That error,
                // like an IOException from execute, reaches the error handler, which only prints
                // the trace.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)!!
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ivOfferImage.setImageBitmap(it) }, { it.printStackTrace() })
    }

    /**
     * Locale.US keeps a dot as the decimal separator, and null counts as 0: null gives 0.00 and
     * 3.14159 gives 3.14.
     */
    fun makeFloatTwoDigits(value: Float?): String = String.format(Locale.US, "%.2f", value ?: 0f)

    /**
     * Keeps the value readable by toFloat(): two decimals, no symbol or grouping.
     */
    fun convertNumberToCurrency(number: String): String = makeFloatTwoDigits(number.toFloat())

    /**
     * 1000 gram and more are shown in kg, 1000 ml and more in Ltr.
     */
    fun convertUnitQuantity(unitName: String, quantity: Int): String {
        val largerUnit = when (unitName) {
            StringConstants.UNIT_GRAM -> StringConstants.UNIT_KG
            StringConstants.UNIT_ML -> StringConstants.UNIT_LITER
            else -> null
        }
        // Only the gram and ml units have a larger unit. Any other name, or a quantity under 1000,
        // returns the quantity, StringConstants.SPACE and the name unchanged.
        if (largerUnit == null || quantity < 1000) return "$quantity${StringConstants.SPACE}$unitName"
        val converted = quantity / 1000f
        // Whole results drop the decimal part, so 1000 gram gives 1 kg, while 1500 gives 1.5 kg
        // through Float.toString.
        val text = if (converted % 1 == 0f) converted.toInt().toString() else converted.toString()
        return "$text${StringConstants.SPACE}$largerUnit"
    }

    /**
     * Returns null while the Firebase instance has no token yet.
     */
    fun generateFirebaseToken(context: Context): String? = FirebaseInstanceId.getInstance().token

    /**
     * A new SimpleDateFormat is made per call because that class is not thread-safe; the date is
     * today in the device's default time zone.
     */
    fun getTodayDate(): String =
        SimpleDateFormat(StringConstants.DATE_FORMAT_YYYY_MM_DD, Locale.US).format(Date())

    fun getUniqueId(prefix: String): String = "$prefix-${UUID.randomUUID()}"

    @Suppress("DEPRECATION")
    fun isInternetConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun isValidEmailAddress(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * Turns each given part of the text view's text into a link that runs its listener.
     */
    fun makeLinks(textView: TextView, vararg links: Pair<String, View.OnClickListener>) {
        val spannable = SpannableString(textView.text)
        for ((text, listener) in links) {
            // indexOf finds the first occurrence in the original text, and a part that is absent
            // is skipped; for the text "Read the terms" and the link "terms", the span covers 9 to
            // 14.
            val start = textView.text.toString().indexOf(text)
            if (start < 0) continue
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = listener.onClick(widget)
            }, start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Without LinkMovementMethod, taps on the spans never reach onClick.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(spannable, TextView.BufferType.SPANNABLE)
    }
}
