/*
 * Inflates the collaborate layout and, once the view exists, fills the phone and email text views
 * from StringConstants and wires their clicks to outside apps. Each handler builds its URI from
 * the same constant its view shows, so the text and the action cannot differ.
 */
package com.solravel.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.solravel.R
import com.solravel.utils.base.BaseFragment
import com.solravel.utils.constants.StringConstants

/**
 * Ways to get in touch for a collaboration: the phone number opens the dialer, the email address
 * a mail to it with the collaboration subject.
 */
class CollaborateFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_collaborate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvCollaborateMobile).apply {
            text = StringConstants.COLLABORATION_MOBILE
            setOnClickListener {
                // ACTION_DIAL only puts the number in the dialer, so no call permission is needed;
                // startActivity throws ActivityNotFoundException if no app handles the intent.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + StringConstants.COLLABORATION_MOBILE)))
            }
        }
        view.findViewById<TextView>(R.id.tvCollaborateEmail).apply {
            text = StringConstants.COLLABORATION_EMAIL_ADDRESS
            setOnClickListener {
                // ACTION_SENDTO with a mailto URI narrows the choice to email apps, and the
                // subject travels in EXTRA_SUBJECT.
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + StringConstants.COLLABORATION_EMAIL_ADDRESS))
                    .putExtra(Intent.EXTRA_SUBJECT, StringConstants.COLLABORATION_SUBJECT))
            }
        }
    }
}
