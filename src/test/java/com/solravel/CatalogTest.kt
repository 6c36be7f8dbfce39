/*
 * Robolectric tests of the home screen and of browsing into products. The first checks the three
 * categories, two offers whose image loads into a bitmap, and the offer dialog adding its product
 * to the cart. The second goes from category to sub-category, product list, cart and details,
 * checking prices along the way.
 */
package com.solravel

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.solravel.ui.home.productdetails.AllProductsFragment
import com.solravel.ui.home.productdetails.productDetails.ProductDetailsFragment
import com.solravel.ui.home.subcategory.SubCategoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home's categories and offers, browsing into products, and product details. */
@RunWith(RobolectricTestRunner::class)
class CatalogTest {

    @Test
    fun homeShowsCategoriesAndOffersAndAnOfferAddsItsProduct() {
        val (activity, userId) = loginAsNewUser()
        val categories = activity.rows(R.id.rvGeneral, 3)
        assertEquals(3, categories.adapter!!.itemCount)
        assertEquals("Fruits and Vegetables", categories.getChildAt(0).findViewById<TextView>(R.id.tvItemCategoryName).text.toString())
        val offers = activity.rows(R.id.rvOffer, 2)
        assertEquals(2, offers.adapter!!.itemCount)
        val offerImage = offers.getChildAt(0).findViewById<ImageView>(R.id.ivOfferImage)
        // The offer image is clicked only after a bitmap has been set on it.
        waitUntil { offerImage.drawable is BitmapDrawable }

        offerImage.performClick()
        lateinit var dialog: DialogFragment
        // findFragmentByTag gives null, and the dialog has no view, until its transaction runs, so
        // the lookup is repeated inside the wait.
        waitUntil { (activity.supportFragmentManager.findFragmentByTag("offer") as? DialogFragment)?.view != null }
        dialog = activity.supportFragmentManager.findFragmentByTag("offer") as DialogFragment
        assertEquals("Apple", dialog.requireView().findViewById<TextView>(R.id.tvOfferProductName).text.toString())
        dialog.requireView().findViewById<TextView>(R.id.btbAdd).performClick()
        waitUntil { latestToast() == "product added" }
        // The offer's Add stores one cart line with pricing id 1011.
        assertEquals(1011, cartOf(userId).single()["cartProductQuantityPricingId"])
    }

    @Test
    fun categoryOpensSubCategoriesThenProductsThatGoToTheCartAndDetails() {
        val (activity, userId) = loginAsNewUser()
        activity.rows(R.id.rvGeneral, 3).getChildAt(1).performClick()
        waitUntil { activity.screen is SubCategoryFragment }
        // The second category, Dairy, names itself on the sub-category screen.
        assertEquals("Dairy", activity.findViewById<TextView>(R.id.tvSubCategoryCategoryName).text.toString())
        activity.rows(R.id.rvGeneral, 2).getChildAt(1).performClick()
        waitUntil { activity.screen is AllProductsFragment }

        val row = activity.rows(R.id.rvGeneral, 1).getChildAt(0)
        assertEquals("Paneer", row.findViewById<TextView>(R.id.tvItemProductDetailsTitle).text.toString())
        // Picking the second unit sets the offered price to 199.00; two plus taps then give 2 ×
        // 199.00 = 398.00.
        row.findViewById<Spinner>(R.id.spGeneral).setSelection(1)
        waitUntil { row.findViewById<TextView>(R.id.tvItemProductDetailsProductOfferedPrice).text.toString() == "199.00" }
        val quantity = row.findViewById<TextView>(R.id.tvItemProductAdditionDeletion)
        tapQuantity(quantity, plus = true)
        tapQuantity(quantity, plus = true)
        assertEquals("398.00", row.findViewById<TextView>(R.id.tvItemProductDetailsTotalPrice).text.toString())
        row.findViewById<TextView>(R.id.btnItemProductDetailsAdd).performClick()
        waitUntil { cartOf(userId).isNotEmpty() }
        val line = cartOf(userId).single()
        assertEquals(2022, line["cartProductQuantityPricingId"])
        assertEquals(2, line["cartItemQuantity"])
        // The cart line keeps pricing id 2022, quantity 2 and the 398 total as a float.
        assertEquals(398f, line["cartTotalPrice"])

        row.performClick()
        waitUntil { activity.screen is ProductDetailsFragment }
    }
}
