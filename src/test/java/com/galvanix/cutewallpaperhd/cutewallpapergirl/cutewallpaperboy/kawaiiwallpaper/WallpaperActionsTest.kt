/*
 * Robolectric tests of what can be done with a picture: setting it on the lock screen, the home
 * screen or both, favorites, recent entries, downloading, sharing and cropping, plus the
 * recent-images dao and the folder loader. Most tests open the slide viewer against a local
 * WallpaperServer on port 8089 and wait until every page's bitmap has loaded, because the actions
 * work on the bitmap stored in each Image. Results are read back per flag from the shadow
 * WallpaperManager, as messages from ShadowToast, and as started screens from the activity's
 * shadow.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Image
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Recent
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.task.Image as SavedImage
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.task.LoadAllImageFromFolder
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.download.view.DownloadedFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.imagedetail.view.activity.DetailActivity
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.imagedetail.view.dialog.OptionDialog
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.imagedetail.view.fragment.DetailFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.recent.view.fragment.RecentFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.slide.view.activity.SlideImageActivity
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.wishlist.view.fragment.WishListFragment
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import wallpaperserver.WallpaperServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WallpaperActionsTest {
    /**
     * Only loadedViewer sets this. stopServer stops it after each test so the port is free for the
     * next one.
     */
    private var server: WallpaperServer? = null
    private val app = RuntimeEnvironment.getApplication()
    private val wallpaperManager = WallpaperManager.getInstance(app)
    private val downloads = File(Environment.getExternalStorageDirectory(), "MyGalvaNix")

    @Before
    fun grant() {
        // Storage and wallpaper permissions are granted for every test.
        // permissionGrantedBeforeThePictureLoadsSaysSo denies the storage ones again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER)
    }

    @After
    fun stopServer() {
        server?.stop()
    }

    private fun loadedViewer(): SlideImageActivity {
        server = WallpaperServer(File("stubs/server/files"), 8089)
        // Two different animal pictures, so switching to page 1 in the wallpaper test sets a
        // different bitmap.
        val slide = slideViewer(arrayListOf(image("animal", "1"), image("animal", "2")), 0)
        // Layout makes the pager create its pages. With two pictures, both pages are created and
        // both Glide loads start.
        layOut(slide.window.decorView)
        waitFor { slide.images().all { it.bitmap != null } }
        return slide
    }

    @Suppress("UNCHECKED_CAST")
    private fun SlideImageActivity.images(): List<Image> =
        SlideImageActivity::class.java.getDeclaredField("images").apply { isAccessible = true }.get(this) as List<Image>

    private fun SlideImageActivity.click(id: Int) = findViewById<View>(id).performClick()

    private fun FragmentManager.choose(choice: Int) {
        // OptionDialog appears asynchronously. Waiting for its view avoids clicking too early, and
        // last() picks the newest dialog when earlier ones are still attached.
        waitFor { fragments.any { it is OptionDialog && it.view != null } }
        fragments.filterIsInstance<OptionDialog>().last().requireView().findViewById<View>(choice).performClick()
    }

    private fun wallpaper(which: Int): Bitmap? = shadowOf(wallpaperManager).getBitmap(which)

    @Test
    fun setWallpaperOnLockHomeAndBothStoresARecent() {
        val main = mainActivity()
        val slide = loadedViewer()
        val pager = slide.findViewById<ViewPager>(R.id.vpContent)
        // Sets the lock screen first, then the home screen. Each is checked with sameAs against
        // the first picture's bitmap, which compares pixels rather than object identity.
        for ((choice, flag) in listOf(R.id.tvLockScreen to WallpaperManager.FLAG_LOCK, R.id.tvMainScreen to WallpaperManager.FLAG_SYSTEM)) {
            slide.click(R.id.tvAction)
            slide.supportFragmentManager.choose(choice)
            waitFor { wallpaper(flag)?.sameAs(slide.images()[0].bitmap) == true }
        }
        // Page 1 then goes to both screens at once, so each flag must end up with the second
        // picture.
        pager.currentItem = 1
        slide.click(R.id.tvAction)
        slide.supportFragmentManager.choose(R.id.tvBoth)
        val second = slide.images()[1].bitmap
        waitFor { wallpaper(WallpaperManager.FLAG_SYSTEM)!!.sameAs(second) && wallpaper(WallpaperManager.FLAG_LOCK)!!.sameAs(second) }
        val recent = main.fragment<RecentFragment>().list()
        // Two recent entries rather than three: the first picture was set twice but counts once,
        // matching the dao test, where a repeated image replaces its older entry.
        waitFor { recent.adapter!!.itemCount == 2 }
    }

    @Test
    fun favoriteAndRecentPagesTakenOffScreenCatchUpWhenShownAgain() {
        val main = mainActivity()
        val pages = listOf(main.fragment<WishListFragment>(), main.fragment<RecentFragment>())
        // Detached fragments have no views, so the favorite and recent updates arrive while both
        // pages are off screen.
        pages.forEach { main.supportFragmentManager.beginTransaction().detach(it).commitNow() }
        val slide = loadedViewer()
        slide.click(R.id.btnWishList)
        slide.click(R.id.tvAction)
        slide.supportFragmentManager.choose(R.id.tvMainScreen)
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.set_image_as_main_screen_success) }
        // The toast marks the end of setting the wallpaper. Delivering the updates to the detached
        // pages must not have logged an error under the EventBus tag.
        assertTrue(ShadowLog.getLogsForTag("EventBus").none { it.type == Log.ERROR })
        pages.forEach { main.supportFragmentManager.beginTransaction().attach(it).commitNow() }
        layOut(main.window.decorView)
        // Once reattached and laid out, each page shows one entry: the favorite and the recent
        // picture added while it was away.
        assertEquals(listOf(1, 1), pages.map { it.list().adapter!!.itemCount })
    }

    @Test
    fun favoriteIsListedOnceInTheFavoriteTab() {
        val main = mainActivity()
        val favorites = main.fragment<WishListFragment>().list()
        // The tip is visible while the favorites list is still empty.
        assertEquals(View.VISIBLE, main.fragment<WishListFragment>().requireView().findViewById<View>(R.id.layoutTip).visibility)
        val slide = slideViewer(arrayListOf(image("animal", "3")), 0)
        slide.click(R.id.btnWishList)
        // After two presses, the latest toast is still the saved message, and the favorites list
        // ends with one entry, not two.
        slide.click(R.id.btnWishList)
        assertEquals(app.getString(R.string.photo_has_been_saved_to_favorite), ShadowToast.getTextOfLatestToast())
        waitFor { favorites.adapter!!.itemCount == 1 }
    }

    @Test
    fun downloadWritesTheLoadedPictureAndListsIt() {
        // No server is running yet, so picture 9 cannot load. Download must refuse with a toast
        // and write nothing.
        val early = slideViewer(arrayListOf(image("animal", "9")), 0)
        early.click(R.id.btnDownload)
        assertEquals(app.getString(R.string.image_do_not_fully_load), ShadowToast.getTextOfLatestToast())
        assertFalse(File(downloads, "animal9.jpg").exists())

        val main = mainActivity()
        val slide = loadedViewer()
        slide.click(R.id.btnDownload)
        // The file is named from the category plus the id, here animal1.jpg. It already exists
        // when the click returns.
        assertTrue(File(downloads, "animal1.jpg").length() > 0)
        val downloaded = main.fragment<DownloadedFragment>().list()
        // The Downloaded tab lists the new file without the main screen being reopened.
        waitFor { downloaded.adapter!!.itemCount == 1 }
    }

    @Test
    fun downloadedPictureIsSetFromItsTab() {
        downloads.mkdirs()
        File("stubs/server/files/cartoon/2.jpg").copyTo(File(downloads, "cartoon2.jpg"))
        val main = mainActivity()
        val fragment = main.fragment<DownloadedFragment>()
        waitFor { fragment.list().adapter!!.itemCount == 1 }
        fragment.list().clickRow(0)
        // The option dialog here belongs to the fragment's child manager, not the activity's.
        fragment.childFragmentManager.choose(R.id.tvMainScreen)
        waitFor { wallpaper(WallpaperManager.FLAG_SYSTEM) != null }
    }

    /** The device's media store, keeping each inserted picture in a file. */
    class MediaStoreProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every insert returns the same row, id 1, appended to the given uri.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, 1)
        /**
         * Each open hands out a new temp file, so nothing written through one open is read back
         * through another.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File.createTempFile("media", ".jpg"), ParcelFileDescriptor.parseMode(mode))
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 1
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor? = null
        override fun getType(uri: Uri) = "image/jpeg"
    }

    @Test
    fun permissionGrantedBeforeThePictureLoadsSaysSo() {
        // Storage is denied, so each button first asks for it. Granting through
        // onRequestPermissionsResult while the picture is still unloaded must give the not-loaded
        // toast instead of acting.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val slide = slideViewer(arrayListOf(image("animal", "9")), 0)
        for (button in listOf(R.id.btnDownload, R.id.btnEdit)) {
            // Reset for each button, so a toast from the previous round cannot satisfy the check.
            ShadowToast.reset()
            slide.click(button)
            val request = shadowOf(slide).lastRequestedPermission
            slide.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            assertEquals(app.getString(R.string.image_do_not_fully_load), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun shareOfAPictureThatCannotBeFetchedClosesItsProgress() {
        val slide = slideViewer(arrayListOf(image("animal", "9")), 0)
        // With no server the fetch fails. Its progress dialog must still close, and no activity
        // may be started.
        slide.click(R.id.btnShare)
        val progress = ShadowDialog.getLatestDialog()
        waitFor { !progress.isShowing }
        assertNull(shadowOf(slide).nextStartedActivity)
    }

    @Test
    fun shareSendsAMediaStoreUri() {
        // Registers the provider under the media store authority, so the app's insert and openFile
        // calls reach it.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val slide = loadedViewer()
        slide.click(R.id.btnShare)
        waitFor { shadowOf(slide).peekNextStartedActivity() != null }
        val intent = shadowOf(slide).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, intent.action)
        // The shared stream must be a content uri rather than a file path.
        assertEquals("content", intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
    }

    @Test
    fun editCropsThenSetsTheResultFromDetail() {
        val slide = loadedViewer()
        slide.click(R.id.btnEdit)
        val request = shadowOf(slide).nextStartedActivityForResult
        assertEquals(UCrop.REQUEST_CROP, request.requestCode)
        val crop = Robolectric.buildActivity(UCropActivity::class.java, request.intent).setup().get()
        ((crop.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1) as Button).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        // Hands the crop result back to the viewer, which then starts DetailActivity with it.
        shadowOf(slide).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        val detail = startNext<DetailActivity>(slide)
        val fragment = detail.fragment<DetailFragment>()
        waitFor { fragment.requireView().findViewById<ImageView>(R.id.imgContent).drawable != null }
        fragment.requireView().findViewById<View>(R.id.tvAction).performClick()
        fragment.childFragmentManager.choose(R.id.tvBoth)
        val cropped = wallpaper(WallpaperManager.FLAG_SYSTEM)!!
        // A square result shows that the crop reached the wallpaper, and lock matches home because
        // Both was chosen.
        assertEquals(cropped.width, cropped.height)
        assertTrue(wallpaper(WallpaperManager.FLAG_LOCK)!!.sameAs(cropped))
    }

    @Test
    fun daoKeepsNewestFirstAndReplacesARepeatedImage() {
        val dao = MyApplication.getAppDatabase().imageDao()
        // Id 1 is inserted again last. It must move to the front and appear only once, giving the
        // order 1 then 2.
        for (id in listOf("1", "2", "1")) {
            dao.insertRecent(Recent().apply { cat = "animal"; this.id = id; imageId = "animal$id" })
        }
        assertEquals(listOf("1", "2"), dao.allRecent.map { it.id })
    }

    @Test
    fun folderLoaderSkipsFilesThatAreNotPictures() {
        // Runs the loader on one folder, then spins the main looper with waitFor until onLoadDone
        // has stored the list.
        fun load(folder: File): List<SavedImage> {
            var found: List<SavedImage>? = null
            LoadAllImageFromFolder(app.contentResolver).apply {
                setFolderPath(folder.path)
                setOnLoadDoneListener(object : LoadAllImageFromFolder.OnLoadDoneListener {
                    override fun onLoadDone(list: List<SavedImage>) { found = list }
                    override fun onLoadError() {}
                })
            }.execute()
            waitFor { found != null }
            return found!!
        }
        // A folder that does not exist still reports through onLoadDone, with an empty list, since
        // found is only set there.
        assertEquals(0, load(File(downloads, "missing")).size)
        downloads.mkdirs()
        File(downloads, "notes.txt").writeText("not a picture")
        File("stubs/server/files/new/1.jpg").copyTo(File(downloads, "new1.jpg"))
        // The text file is skipped. Only the JPEG comes back, identified by the last segment of
        // its uri.
        assertEquals(listOf("new1.jpg"), load(downloads).map { it.uri.lastPathSegment })
    }
}
