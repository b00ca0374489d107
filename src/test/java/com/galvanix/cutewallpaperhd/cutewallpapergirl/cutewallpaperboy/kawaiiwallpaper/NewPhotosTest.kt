/*
 * Robolectric tests of the new-photos screen, opened from the main screen's new button. One test
 * runs against a local WallpaperServer serving a copy of the new pictures, and the other runs with
 * no server at all.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper

import android.app.ProgressDialog
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.newphotos.view.activity.NewPhotoActivity
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.newphotos.view.fragment.NewPhotoFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.slide.view.activity.SlideImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import wallpaperserver.WallpaperServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NewPhotosTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun openNewPhotos(): NewPhotoActivity {
        val main = mainActivity()
        main.binding.imgNew.performClick()
        return startNext(main)
    }

    @Test
    fun listComesFromTheServerAndOpensTheViewer() {
        // Only the new pictures are copied into the temporary folder, so the server offers just
        // those. The rule deletes the copy after the test.
        File("stubs/server/files/new").copyRecursively(File(folder.root, "new"))
        val server = WallpaperServer(folder.root, 8089)
        try {
            val screen = openNewPhotos()
            val list = screen.fragment<NewPhotoFragment>().list()
            // waitFor is used rather than idleFor because the reply comes over a real socket on a
            // background thread. Once the three rows arrive, the progress dialog must be closed.
            waitFor { list.adapter!!.itemCount == 3 }
            assertFalse((ShadowDialog.getLatestDialog() as ProgressDialog).isShowing)
            list.clickRow(2)
            startNext<SlideImageActivity>(screen)
        } finally {
            server.stop()
        }
    }

    @Test
    fun noServerLeavesAnEmptyListAndClosesTheDialog() {
        val screen = openNewPhotos()
        val dialog = ShadowDialog.getLatestDialog() as ProgressDialog
        // With nothing listening on port 8089 the request fails. The failure path must still close
        // the dialog, leave zero rows and keep the screen open.
        waitFor { !dialog.isShowing }
        assertEquals(0, screen.fragment<NewPhotoFragment>().list().adapter!!.itemCount)
        assertFalse(screen.isFinishing)
    }
}
