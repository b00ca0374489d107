/*
 * Robolectric tests of browsing: the categories page opening a category and its images, the home
 * list opening the slide viewer at the tapped picture, the viewer itself, and how image links are
 * built. Each test either starts from mainActivity or builds an activity from an intent. It then
 * follows what that activity asked to start, with startNext or its shadow's nextStartedActivity,
 * and reads the images handed over in the DATA extra.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper

import android.content.Intent
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.allcategory.view.fragment.AllCategoryFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.categorydetail.view.activity.CategoryDetailActivity
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.categorydetail.view.fragment.CategoryDetailFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.listimage.view.fragment.ListImageFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.slide.view.activity.SlideImageActivity
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowseTest {
    @Test
    fun categoriesOpenTheirImages() {
        val main = mainActivity()
        // Switches to page 0 before the categories list is read, because the main screen opens on
        // page 1.
        main.binding.vpContent.currentItem = 0
        val categories = main.fragment<AllCategoryFragment>().list()
        assertEquals(3, categories.adapter!!.itemCount)
        categories.clickRow(1)
        val detail = startNext<CategoryDetailActivity>(main)
        val fragment = detail.fragment<CategoryDetailFragment>()
        assertEquals("Animals", detail.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).title)
        fragment.list().clickRow(0)
        // Tapping any row passes on the whole category, which is why all three entries in the DATA
        // extra are animal.
        val images = shadowOf(detail).nextStartedActivity.images()
        assertEquals(listOf("animal", "animal", "animal"), images.map { it.cat })
        detail.findViewById<android.view.View>(R.id.btnBack).performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun homeListsSpecialImagesAndOpensTheTappedOne() {
        val main = mainActivity()
        val list = main.fragment<ListImageFragment>().list()
        // Home shows four special images. The tapped row's index travels as the position extra.
        // The ids are compared as a set, so their order in the extra is not checked.
        assertEquals(4, list.adapter!!.itemCount)
        list.clickRow(1)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SlideImageActivity::class.java.name, intent.component!!.className)
        assertEquals(1, intent.getIntExtra("position", 0))
        assertEquals(setOf("1", "2", "3", "4"), intent.images().map { it.id }.toSet())
    }

    @Test
    fun slideViewerShowsTheTappedPageAndCloses() {
        val slide = slideViewer(arrayListOf(image("animal", "1"), image("animal", "2")), 1)
        assertEquals(1, slide.findViewById<ViewPager>(R.id.vpContent).currentItem)
        assertEquals("animal", slide.findViewById<TextView>(R.id.tvTitle).text.toString())
        slide.findViewById<android.view.View>(R.id.btnClose).performClick()
        assertTrue(slide.isFinishing)
    }

    @Test
    fun linksAndMissingCategories() {
        // An Image without a link of its own builds one from the server address, its category and
        // its id. A link that is given takes precedence.
        assertEquals("http://localhost:8089/animal/2.jpg", image("animal", "2").link)
        assertEquals("http://host/a.jpg", image("special", "2", "http://host/a.jpg").link)

        // A category id that matches nothing still opens the screen, with an empty list and no
        // crash.
        val intent = Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity::class.java).putExtra("CATEGORY_ID", "missing")
        val detail = Robolectric.buildActivity(CategoryDetailActivity::class.java, intent).setup().get()
        assertEquals(0, detail.fragment<CategoryDetailFragment>().list().adapter!!.itemCount)
    }
}
