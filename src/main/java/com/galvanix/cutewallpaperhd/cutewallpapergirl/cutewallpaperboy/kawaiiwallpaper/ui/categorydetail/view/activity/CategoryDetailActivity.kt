/*
 * Opens the category detail screen. startScreen packs a category id and name into the launch
 * intent, getDataFromIntent reads them back into two nullable fields, and initFragment passes
 * those fields to a new CategoryDetailFragment shown in the mainFrame container. The fields stay
 * null until getDataFromIntent runs, so the fragment only gets real values if that call comes
 * before initFragment.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.categorydetail.view.activity

import android.content.Context
import android.content.Intent

import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseActivity
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.databinding.ActivityMainBinding
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.categorydetail.view.fragment.CategoryDetailFragment

class CategoryDetailActivity: BaseActivity<ActivityMainBinding>() {
    companion object {
        /**
         * The extra keys "CATEGORY_ID" and "name" must match the strings read in
         * getDataFromIntent; a mismatch leaves both values null in the fragment.
         */
        fun startScreen(context: Context, categoryId: String, categoryName: String) {
            val intent = Intent(context, CategoryDetailActivity::class.java)
            intent.putExtra(
                "CATEGORY_ID",
                categoryId
            )
            intent.putExtra("name", categoryName)
            context.startActivity(intent)
        }
    }

    /**
     * Null when the intent carries no such extra, for example when the activity is started without
     * startScreen.
     */
    private var categoryId: String? = null
    private var categoryName: String? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_category_detail
    }

    override fun getFrame(): Int {
        return R.id.mainFrame
    }

    override fun getDataFromIntent() {
        categoryId = intent.getStringExtra("CATEGORY_ID")
        categoryName = intent.getStringExtra("name")
    }

    override fun doAfterOnCreate() {

    }

    override fun initFragment(): BaseFragment<*>? =
        CategoryDetailFragment(
            categoryId,
            categoryName
        )
}
