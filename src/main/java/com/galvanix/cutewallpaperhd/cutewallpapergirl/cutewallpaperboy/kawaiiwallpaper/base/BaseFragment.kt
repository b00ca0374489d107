/*
 * Base class for data-bound fragments. It inflates the subclass's layout through DataBindingUtil,
 * keeps a reference to the host activity, and then runs the subclass's setup hooks once the view
 * exists.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Once the view exists: inject, initView, initData, setObserver, setClickListener, in that order.
 */
abstract class BaseFragment<B : ViewDataBinding> : Fragment() {
    /**
     * Assigned in onCreateView, so the hooks called from onViewCreated can use it.
     */
    lateinit var binding: B
    lateinit var mActivity: FragmentActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a FragmentActivity, because this cast throws a ClassCastException for
        // any other context.
        mActivity = context as FragmentActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inject()
        initView()
        initData()
        setObserver()
        setClickListener()
    }

    /**
     * No analytics library is in the build, so the screen view is logged.
     */
    fun postEventScreenView(name: String?) {
        // A null name is logged as an empty string.
        Log.i("ScreenView", name ?: "")
    }

    abstract fun getLayoutRes(): Int

    abstract fun inject()

    abstract fun initView()

    abstract fun initData()

    abstract fun setObserver()

    abstract fun setClickListener()
}
