/*
 * Base class for data-bound activities. Subclasses supply the layout, the frame id, the intent
 * reading, an optional first fragment and a final step, and the base class runs them in a fixed
 * order.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * onCreate runs inject, doFirstMethod, the content view, getDataFromIntent, the fragment from
 * initFragment (put into getFrame) and doAfterOnCreate, in that order.
 */
abstract class BaseActivity<B : ViewDataBinding> : AppCompatActivity() {
    /**
     * Assigned by setContentView in onCreate, so inject and doFirstMethod run before it exists and
     * must not read it.
     */
    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
        doFirstMethod()
        binding = DataBindingUtil.setContentView(this, getLayoutRes())
        getDataFromIntent()
        // A fragment is added only when initFragment returns one; a null result leaves the frame
        // as it is.
        initFragment()?.let { supportFragmentManager.beginTransaction().replace(getFrame(), it).commit() }
        doAfterOnCreate()
    }

    open fun inject() {}

    open fun doFirstMethod() {}

    abstract fun getLayoutRes(): Int

    abstract fun getFrame(): Int

    abstract fun getDataFromIntent()

    abstract fun doAfterOnCreate()

    abstract fun initFragment(): BaseFragment<*>?
}
