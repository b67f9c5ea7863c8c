/*
 * Shows a web page inside a WebView under a title bar, both taken from the arguments: the URL
 * under Constants.WEB_LINK and the title under "string". setupViews enables JavaScript, keeps link
 * navigation inside the view, and starts the load. Both the system back action and the back button
 * pop the navigation back stack rather than stepping back through the page history.
 */
package com.renrora.app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.renrora.app.databinding.FragmentWebViewBinding
import com.renrora.app.utils.Constants
import com.renrora.app.utils.autoCleared

class WebViewFragment : Fragment() {
    private var _binding: FragmentWebViewBinding by autoCleared()
    private var webLink = ""
    private var title = ""

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentWebViewBinding.inflate(layoutInflater, container, false)
        setupViews()
        return _binding.root
    }

    private fun setupViews(){
        // Missing keys fall back to an empty string, so a missing key never yields null.
        webLink = requireArguments().getString(Constants.WEB_LINK, "").toString()
        title = requireArguments().getString("string", "").toString()
        _binding.titleTv.text = title
        _binding.webView.settings.javaScriptEnabled = true
        _binding.webView.webViewClient = object : WebViewClient() {
            // Links and redirects open in this view rather than in another app
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning true cancels the tapped or redirected load and loads that link in this
                // view instead.
                view?.loadUrl(url)
                return true
            }
        }
        _binding.webView.loadUrl(webLink)

        // Bound to viewLifecycleOwner, so the callback is removed with the view and system back
        // leaves the page instead of going back in its history.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            })

        _binding.backBtn.setOnClickListener {
            onBackPressed()
        }

    }

    /**
     * navController is set in onViewCreated, after setupViews runs, but back events and clicks
     * only arrive once the view exists.
     */
    private fun onBackPressed(){
        navController.popBackStack()
    }

}
