package com.solravel.ui.home.feature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.solravel.R
import com.solravel.model.product.ProductImages
import com.solravel.utils.AppUtils
import com.solravel.utils.constants.PDConstants

/**
 * A simple [Fragment] subclass.
 * Use the [ImageFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ImageFragment : Fragment() {
    private var productImages: ProductImages? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Reads the key written by newInstance; without arguments or that key, productImages
            // stays null.
            productImages = it.getParcelable(PDConstants.PD_SLIDER_IMAGE_OBJECT)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // productImages may be null here, so a null URL can reach loadImage together with the
        // placeholder resource.
        AppUtils.loadImage(context,requireView().findViewById<ImageView>(R.id.ivImageDisplay),productImages?.imageUrl,R.drawable.ic_placeholder)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param image the picture this page shows.
         * @return A new instance of fragment ImageFragment.
         */
        @JvmStatic
        fun newInstance(image: ProductImages) =
            ImageFragment().apply {
                arguments = Bundle().apply {
                    // Must match the key read in onCreate.
                    putParcelable(PDConstants.PD_SLIDER_IMAGE_OBJECT, image)

                }
            }
    }
}
