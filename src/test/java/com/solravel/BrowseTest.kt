/*
 * Robolectric tests of the categories screen with its sub-category strip, the product details
 * page, a product with no units, and search. Each test logs in a new user and moves through the
 * screens with clicks and waitUntil. It checks the shown text, the backend cart and the toasts.
 * names reads product titles from the rows a list has laid out.
 */
package com.solravel

import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.solravel.model.product.ProductAdapterData
import com.solravel.ui.home.categories.subcategoryandproduct.SubCategoryAndProductFragment
import com.solravel.ui.home.feature.ImageFragment
import com.solravel.ui.home.productdetails.productDetails.ProductDetailsFragment
import com.solravel.ui.home.search.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Categories screen, product details and search. */
@RunWith(RobolectricTestRunner::class)
class BrowseTest {

    /**
     * childCount counts only attached rows, so names reflects what is laid out rather than the
     * adapter's size.
     */
    private fun names(list: androidx.recyclerview.widget.RecyclerView) = (0 until list.childCount)
        .map { list.getChildAt(it).findViewById<TextView>(R.id.tvItemProductDetailsTitle).text.toString() }

    @Test
    fun categoriesScreenShowsTheFirstSubCategoryThenAnotherAndAddsToCart() {
        val (activity, userId) = loginAsNewUser()
        activity.drawer(R.id.navCategories)
        activity.rows(R.id.rvGeneral, 3).getChildAt(0).performClick()
        waitUntil { activity.screen is SubCategoryAndProductFragment }

        val strip = activity.rows(R.id.rvGeneral, 2)
        // The first sub-category's products appear without any strip click.
        waitUntil { names(activity.rows(R.id.rvProducts, 2)) == listOf("Apple", "Banana") }
        val apple = activity.rows(R.id.rvProducts, 2).getChildAt(0).findViewById<Spinner>(R.id.spGeneral).adapter
        // Apple's unit spinner lists its two units, the larger one shown in kg.
        assertEquals(listOf("500 gram", "1 kg"), (0 until apple.count).map { apple.getItem(it) })
        // Clicking the second strip entry swaps the product list to that sub-category.
        strip.getChildAt(1).performClick()
        waitUntil { names(activity.rows(R.id.rvProducts, 2)) == listOf("Tomato", "Potato") }

        val row = activity.rows(R.id.rvProducts, 2).getChildAt(1)
        tapQuantity(row.findViewById(R.id.tvItemProductAdditionDeletion), plus = true)
        row.findViewById<TextView>(R.id.btnItemProductDetailsAdd).performClick()
        waitUntil { latestToast() == "product added" }
        // Adding the second row, Potato, at quantity 1 stores one cart line for pricing id 1041.
        assertEquals(1041, cartOf(userId).single()["cartProductQuantityPricingId"])
        row.performClick()
        waitUntil { activity.screen is ProductDetailsFragment }

        activity.onBackPressed()
        waitUntil { activity.screen is SubCategoryAndProductFragment }
        val back = activity.rows(R.id.rvGeneral, 2)
        // Collects the indices whose sub-category name is white. Only index 1 may be white, so the
        // choice made before opening details is kept after coming back.
        assertEquals(listOf(1), (0 until back.childCount).filter {
            back.getChildAt(it).findViewById<TextView>(R.id.tvItemSubCategoryName).currentTextColor == Color.WHITE })
    }

    @Test
    fun productDetailsShowPagesUnitsPricesAndAddTheChosenQuantity() {
        val (activity, userId) = loginAsNewUser()
        activity.drawer(R.id.navCategories)
        activity.rows(R.id.rvGeneral, 3).getChildAt(2).performClick()
        waitUntil { activity.screen is SubCategoryAndProductFragment }
        activity.rows(R.id.rvProducts, 1).getChildAt(0).performClick()
        waitUntil { activity.screen is ProductDetailsFragment }

        assertEquals("Basmati Rice", activity.findViewById<TextView>(R.id.tvProductFragmentProductTitle).text.toString())
        // The image pager has three pages, and llContainer has one child per page.
        assertEquals(3, activity.findViewById<ViewPager>(R.id.ivProductFragmentProductImage).adapter!!.count)
        assertEquals(3, activity.findViewById<LinearLayout>(R.id.llContainer).childCount)
        val units = activity.findViewById<Spinner>(R.id.spGeneral)
        assertEquals(listOf("1 kg", "5 kg"), (0 until units.adapter.count).map { units.adapter.getItem(it) })

        activity.click(R.id.tvProductFragmentAddToCart)
        // Adding at quantity 0 is refused with the please_add_quantity toast.
        assertEquals(activity.getString(R.string.please_add_quantity), latestToast())

        units.setSelection(1)
        // Choosing the second unit, 5 kg, sets the offered price to 520.00 against a single-unit
        // value of 560.00.
        waitUntil { activity.findViewById<TextView>(R.id.tvProductDSingleUnitOfferedPrice).text.toString() == "520.00" }
        assertEquals("560.00", activity.findViewById<TextView>(R.id.tvProductDSingleUnitValue).text.toString())
        val quantity = activity.findViewById<TextView>(R.id.tvProductDQuantity)
        // Stepper trace: minus at 0 stays 0, and 16 pluses stop at 15. Then 12 minuses give 3 and
        // one more gives 2, for a total of 2 × 520.00 = 1040.00.
        tapQuantity(quantity, plus = false)
        assertEquals("0", quantity.text.toString())
        repeat(16) { tapQuantity(quantity, plus = true) }
        assertEquals("15", quantity.text.toString())
        repeat(12) { tapQuantity(quantity, plus = false) }
        tapQuantity(quantity, plus = false)
        assertEquals("2", quantity.text.toString())
        assertEquals("1040.00", activity.findViewById<TextView>(R.id.tvProductDOfferTotalPrice).text.toString())
        activity.click(R.id.tvProductFragmentAddToCart)
        waitUntil { cartOf(userId).isNotEmpty() }
        val line = cartOf(userId).single()
        // The cart line holds the chosen pricing id 3012, quantity 2 and the 1040 total.
        assertEquals(listOf(3012, 2, 1040f), listOf(line["cartProductQuantityPricingId"], line["cartItemQuantity"], line["cartTotalPrice"]))

        // Covering the details with an empty fragment on the back stack and idling the main looper
        // must leave no ImageFragment behind. After back, the pager and llContainer are rebuilt
        // with 3 pages and 3 children, not doubled.
        activity.supportFragmentManager.beginTransaction().replace(R.id.homeContainer, Fragment()).addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is ImageFragment })
        activity.onBackPressed()
        waitUntil { activity.screen is ProductDetailsFragment }
        assertEquals(3, activity.findViewById<ViewPager>(R.id.ivProductFragmentProductImage).adapter!!.count)
        assertEquals(3, activity.findViewById<LinearLayout>(R.id.llContainer).childCount)
    }

    @Test
    fun productWithoutUnitsAsksForOne() {
        val (activity, _) = loginAsNewUser()
        // A product whose lists are all empty, passed as the productAllInformation argument;
        // commitNow makes its views exist before the taps.
        val product = ProductAdapterData(1, 3, "Loose tea", "Sold by weight", null,
            mutableListOf(), mutableListOf(), mutableListOf(), mutableListOf(), mutableListOf())
        activity.supportFragmentManager.beginTransaction().replace(R.id.homeContainer, ProductDetailsFragment().apply {
            arguments = Bundle().apply { putParcelable("productAllInformation", product) }
        }).commitNow()
        tapQuantity(activity.findViewById(R.id.tvProductDQuantity), plus = true)
        activity.click(R.id.tvProductFragmentAddToCart)
        // With quantity 1 but no unit, adding is refused with the please_select_unit toast.
        assertEquals(activity.getString(R.string.please_select_unit), latestToast())
    }

    @Test
    fun searchShowsTheFirstSubCategoryAndFiltersByQuery() {
        val (activity, userId) = loginAsNewUser()
        shadowOf(activity).clickMenuItem(R.id.options_menu_search)
        waitUntil { activity.screen is SearchFragment }
        activity.rows(R.id.rvSubCategory, 6)
        waitUntil { names(activity.rows(R.id.rvGeneral, 2)) == listOf("Apple", "Banana") }
        val list = activity.rows(R.id.rvGeneral, 2)
        (0 until 2).forEach { tapQuantity(list.getChildAt(it).findViewById(R.id.tvItemProductAdditionDeletion), plus = true) }

        // submit is false, so the list must filter on the query text alone, without a submit.
        activity.findViewById<SearchView>(R.id.svFragmentSearchView).setQuery("ban", false)
        waitUntil { names(activity.rows(R.id.rvGeneral, 1)) == listOf("Banana") }
        val row = activity.rows(R.id.rvGeneral, 1).getChildAt(0)
        // The filtered Banana row shows 0, so the 1 tapped before filtering does not carry over.
        assertEquals("0", row.findViewById<TextView>(R.id.tvItemProductAdditionDeletion).text.toString())
        tapQuantity(row.findViewById(R.id.tvItemProductAdditionDeletion), plus = true)
        row.findViewById<TextView>(R.id.btnItemProductDetailsAdd).performClick()
        waitUntil { cartOf(userId).isNotEmpty() }
        assertEquals(listOf(1021, 1), cartOf(userId).single().let { listOf(it["cartProductQuantityPricingId"], it["cartItemQuantity"]) })
        row.performClick()
        waitUntil { activity.screen is ProductDetailsFragment }
        // Row 0 of the filtered list is Banana, while row 0 before filtering was Apple, so this
        // proves the click opens the filtered item.
        assertTrue(activity.findViewById<TextView>(R.id.tvProductFragmentProductTitle).text.toString() == "Banana")
    }
}
