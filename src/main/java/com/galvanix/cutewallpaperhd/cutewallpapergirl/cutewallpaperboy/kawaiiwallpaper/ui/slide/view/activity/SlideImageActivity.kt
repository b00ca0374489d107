/*
 * Shows a list of images in a swipeable pager and acts on the image on the current page: add it to
 * favorites, save it to storage, share it, crop it, or set it as wallpaper. Every action reads
 * images[vpContent.currentItem], so the pager's current page is the state shared by the click
 * handlers, permission callbacks and background tasks. Share, save and crop first check storage
 * permissions, and when they ask for them, the request code brings onRequestPermissionsResult back
 * to the same action. A finished crop returns through onActivityResult and goes on to
 * DetailActivity. Wallpaper choices come from OptionDialog through the OnClick overrides and run
 * on AsyncTasks that record the image as recent.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.slide.view.activity

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import android.widget.Toast.LENGTH_LONG

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.MyApplication
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseActivity
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.databinding.ActivitySlideImageBinding
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.event.OnDataChange
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.event.OnDownloadImage
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.event.OnHaveRecent
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.listenner.OnClick
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Image
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Recent
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.WishList
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.imagedetail.view.activity.DetailActivity
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.imagedetail.view.dialog.OptionDialog
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.slide.adapter.SlideImageAdapter
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.widget.GlideBlurTransformation
import com.yalantis.ucrop.UCrop

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.android.synthetic.main.activity_slide_image.*

import org.greenrobot.eventbus.EventBus

/**
 * The activity is handed to SlideImageAdapter as its LoadBitmap callback and to OptionDialog as
 * its OnClick listener, so both call back into the overrides below.
 */
class SlideImageActivity : BaseActivity<ActivitySlideImageBinding>(), SlideImageAdapter.LoadBitmap, OnClick {

    /**
     * Read from the "DATA" extra. If the extra is missing this stays null, and every images!!
     * below throws.
     */
    private var images: ArrayList<Image>? = null
    /**
     * Used only to pick the opening page. After that, every action reads vpContent.currentItem
     * instead.
     */
    private var position: Int = 0

    private var slideImageAdapter: SlideImageAdapter? = null

    /**
     * Written only by onLoadBitmap. The save, crop, share and wallpaper paths read Image.bitmap
     * from the list, not this field.
     */
    private var bitmap: Bitmap? = null

    /**
     * Created in initView. The share paths show it before starting ShareImage, and
     * ShareImage.onPostExecute dismisses it.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Set in doAfterOnCreate before any listener exists. The wallpaper tasks dereference it with
     * !!.
     */
    private var wallpaperManager: WallpaperManager? = null

    /**
     * The keys and types must match what startScreen puts in the intent. The cast is unchecked, so
     * a list of another element type would only fail later, when an element is read as Image.
     */
    override fun getDataFromIntent() {
        images = intent.getSerializableExtra("DATA") as ArrayList<Image>?
        position = intent.getIntExtra("position", 0)
    }

    /**
     * Order matters here. initView must run first because it creates the progress dialog and reads
     * images[0] for the title. currentItem is set only after the adapter is attached so the pager
     * has pages to jump to; for example, startScreen(ctx, list, 3) opens on the fourth image.
     */
    override fun doAfterOnCreate() {
        initView()
        wallpaperManager = WallpaperManager.getInstance(this)
        slideImageAdapter = SlideImageAdapter(this, images, this)
        vpContent.adapter = slideImageAdapter
        vpContent.currentItem = position

        vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // ViewPager passes the index of the first page currently shown, so during a
                // forward swipe the blurred background keeps showing the earlier page until the
                // swipe settles. Glide reloads the blurred image on every scroll callback.
                Glide.with(this@SlideImageActivity).load(images!![position].link).transform(GlideBlurTransformation(this@SlideImageActivity)).into(imgBlur)

            }

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        setClick()
    }

    private fun setClick() {
        btnClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        tvAction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog gets this activity as its listener, so the wallpaper options end up
                // in onClickToLockScreen, onClickToBoth and onClickToMainScreen.
                val optionDialog = OptionDialog()
                optionDialog.setOnClick(this@SlideImageActivity)
                optionDialog.show(supportFragmentManager, "")
            }
        })

        btnShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Because of &&, permissions are requested only when both READ and WRITE are
                // denied; if either one is granted, sharing goes ahead. Both requests use code
                // 123, so each result comes back to the 123 branch.
                if (ContextCompat.checkSelfPermission(this@SlideImageActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this@SlideImageActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) { // Permission is not granted
                    ActivityCompat.requestPermissions(this@SlideImageActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 123)
                    ActivityCompat.requestPermissions(this@SlideImageActivity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 123)
                } else {
                    // The dialog is shown on the main thread before the task starts.
                    progressDialog!!.show()
                    ShareImage().execute()
                }
            }
        })

        btnWishList.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Builds a favorite record for the current page. imageId is cat followed by id, so
                // cat "cute" and id 7 give "cute7".
                val wishList = WishList()
                wishList.id = images!![vpContent.currentItem].id
                wishList.cat = images!![vpContent.currentItem].cat
                // Only "special" images store their link. Other records keep just cat and id.
                if (wishList.cat == "special") {
                    wishList.link = images!![vpContent.currentItem].link
                }
                wishList.imageId = images!![vpContent.currentItem].cat + images!![vpContent.currentItem].id
                MyApplication.getAppDatabase().imageDao().insertWishList(wishList)
                Toast.makeText(this@SlideImageActivity, getString(R.string.photo_has_been_saved_to_favorite), Toast.LENGTH_LONG).show()
                // Posted after the insert and the toast, to any EventBus subscriber of
                // OnDataChange.
                EventBus.getDefault().post(OnDataChange())
            }
        })

        btnDownload.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ContextCompat.checkSelfPermission(this@SlideImageActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this@SlideImageActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) { // Permission is not granted
                    ActivityCompat.requestPermissions(this@SlideImageActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 234)
                    ActivityCompat.requestPermissions(this@SlideImageActivity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 234)
                } else {
                    try {
                        // Image.bitmap is null until the page's picture has loaded. Then !!
                        // throws, and the catch reports it. The file name is cat+id, so the same
                        // image always goes to the same file.
                        saveImage(images!![vpContent.currentItem].cat + images!![vpContent.currentItem].id, images!![vpContent.currentItem].bitmap!!)
                    } catch (e: Exception) {
                        Toast.makeText(this@SlideImageActivity, getString(R.string.image_do_not_fully_load), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })

        btnClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        btnEdit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ContextCompat.checkSelfPermission(this@SlideImageActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this@SlideImageActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) { // Permission is not granted
                    ActivityCompat.requestPermissions(this@SlideImageActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 678)
                    ActivityCompat.requestPermissions(this@SlideImageActivity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 678)
                } else {
                    try {
                        // getURI returns null if writing the file fails, and uri!! then throws
                        // into the same catch.
                        val uri = getURI(images!![vpContent.currentItem].cat + images!![vpContent.currentItem].id, images!![vpContent.currentItem].bitmap!!)
                        // UCrop always writes to the same file in the cache directory, so each
                        // crop replaces the previous result.
                        UCrop.of(uri!!, Uri.fromFile(File(cacheDir, "hihi.jpg")))
                            .start(this@SlideImageActivity)
                    } catch (e: Exception) {
                        Toast.makeText(this@SlideImageActivity, getString(R.string.image_do_not_fully_load), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })

    }


    /**
     * doInBackground downloads the image and starts sharing off the main thread. onPostExecute
     * then runs on the main thread to close the dialog. The task takes no arguments.
     */
    inner class ShareImage : AsyncTask<String?, Int?, String?>() {

        override fun doInBackground(vararg string: String?): String? {
            // This downloads the page's link again instead of reusing the loaded Image.bitmap, so
            // sharing does not depend on the pager having finished loading.
            val uri = getImageUri(images!![vpContent.currentItem].link)
            // A failed download leaves uri null: nothing is shared, and onPostExecute still closes
            // the progress dialog.
            if (uri != null) shareImageUri(uri)
            return null
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * An exception from dismiss is printed and not rethrown.
         */
        override fun onPostExecute(unused: String?) {
            super.onPostExecute(unused)
            try {
                progressDialog!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Requests are matched by code: 123 shares, 234 saves, 678 opens the cropper. As in the click
     * handlers, a picture that has not loaded yet is reported as not fully loaded.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only grantResults[0] is checked. Each requestPermissions call asks for one permission,
        // so each result carries one entry.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 123) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                progressDialog!!.show()
                ShareImage().execute()
            }
        } else if (requestCode == 234) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    saveImage(images!![vpContent.currentItem].cat + images!![vpContent.currentItem].id, images!![vpContent.currentItem].bitmap!!)
                } catch (e: Exception) {
                    Toast.makeText(this@SlideImageActivity, getString(R.string.image_do_not_fully_load), Toast.LENGTH_SHORT).show()
                }
            }
        } else if (requestCode == 678) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    val uri = getURI(images!![vpContent.currentItem].cat + images!![vpContent.currentItem].id, images!![vpContent.currentItem].bitmap!!)
                    UCrop.of(uri!!, Uri.fromFile(File(cacheDir, "hihi.jpg")))
                        .start(this@SlideImageActivity)
                } catch (e: Exception) {
                    Toast.makeText(this@SlideImageActivity, getString(R.string.image_do_not_fully_load), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // UCrop.start uses REQUEST_CROP as its request code. On success, getOutput gives the cache
        // file passed to UCrop.of, and that file opens in DetailActivity as URI_TYPE.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val resultUri: Uri? = UCrop.getOutput(data!!)
            DetailActivity.startScreenWithUri(this@SlideImageActivity, resultUri, DetailActivity.URI_TYPE)

        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data!!)
        }
    }

    /**
     * Writes a full-quality JPEG to MyGalvaNix under external storage and overwrites any file
     * of the same name, so saving the same image twice keeps one copy.
     */
    private fun saveImage(imageId: String, bitmap: Bitmap) {
        // The folder sits at the root of shared external storage. If mkdirs cannot create it,
        // FileOutputStream throws, and the catch logs the failure.
        val sdCard: File = Environment.getExternalStorageDirectory()
        val path = sdCard.absolutePath + "/MyGalvaNix/"
        val dir = File(path)
        dir.mkdirs()
        val myfile = File(dir, "$imageId.jpg")
        try {
            val outputStream = FileOutputStream(myfile, false)
            // Quality 100 is the top of the 0–100 JPEG scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
            Log.e("logcat", "saveImageAvatar ok")

            // The scan broadcast lets the gallery index the new file.
            val scanFileIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scanFileIntent.data = Uri.fromFile(myfile)
            sendBroadcast(scanFileIntent)

            Toast.makeText(this@SlideImageActivity, getString(R.string.save_success_to_your_photo_gallery), LENGTH_LONG).show()
            // Posted only after a successful write. On failure the method only logs, with no toast
            // and no event.
            EventBus.getDefault().post(OnDownloadImage())
        } catch (e: Exception) {
            Log.e("logcat", "saveImageAvatar fail" + imageId)
        }
    }

    /**
     * Writes the same way saveImage does, but to MyCuteWallpaper2, with no media scan, toast or
     * event. The file Uri it returns is UCrop's source in the edit flows, and it returns null if
     * the write throws.
     */
    private fun getURI(imageId: String, bitmap: Bitmap): Uri? {
        val sdCard: File = Environment.getExternalStorageDirectory()
        val path = sdCard.absolutePath + "/MyCuteWallpaper2/"
        val dir = File(path)
        dir.mkdirs()
        val myfile = File(dir, "$imageId.jpg")
        return try {
            val outputStream = FileOutputStream(myfile, false)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()

            Uri.fromFile(myfile)
        } catch (e: Exception) {
            null
        }
    }


    companion object {

        /**
         * The extra keys "DATA" and "position" must match those in getDataFromIntent.
         */
        fun startScreen(context: Context, images: ArrayList<Image>, position: Int) {
            val intent = Intent(context, SlideImageActivity::class.java)
            intent.putExtra("DATA", images)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_slide_image
    }

    override fun getFrame(): Int {
        return R.id.mainFrame
    }


    override fun initFragment(): BaseFragment<*>? {
        return null
    }

    private fun initView() {
        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage("Loading...")
        // The title uses the category of the first image, not the current page. An empty list
        // throws here.
        tvTitle.text = images!![0].cat
    }

    /**
     * Called by SlideImageAdapter. The value is only kept in the bitmap field.
     */
    override fun onLoadBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    fun shareImageUri(uri: Uri) {
        try {
            // The intent is started directly, without a chooser. If no app handles ACTION_SEND,
            // the ActivityNotFoundException is caught and printed.
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // insertImage stores the picture as a JPEG.
            intent.type = "image/jpeg"
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This is a blocking network call and must run off the main thread, which is why
     * ShareImage.doInBackground calls it. Any failure along the way (bad URL, connection error,
     * undecodable stream, failed insert) lands in the catch, and the method returns null.
     */
    fun getImageUri(linkImage: String?): Uri? {
        var uri: Uri? = null
        try {
            val url = URL(linkImage)
            val connection = url.openConnection() as HttpURLConnection
            connection.setDoInput(true)
            connection.connect()
            val input = connection.getInputStream()
            // decodeStream returns null for data it cannot decode. The next line then throws into
            // the catch.
            val myBitmap = BitmapFactory.decodeStream(input)
            val bytes = ByteArrayOutputStream()
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            // Each call adds a new gallery entry titled "Title" and returns its content Uri as a
            // string. Sharing the same image twice leaves two entries.
            val path = MediaStore.Images.Media.insertImage(contentResolver, myBitmap, "Title", null)
            uri = Uri.parse(path)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return uri
    }

    /**
     * Sets the lock screen. On API 24 (N) and above, setBitmap with a null crop hint uses the
     * whole image, true allows backup, and FLAG_LOCK limits the change to the lock screen. Below N
     * there is no lock flag, and the one-argument call replaces the single device wallpaper.
     */
    override fun onClickToLockScreen() {
        object : AsyncTask<Void, Void, Void>() {
            // Set once the wallpaper is in place; a failed call shows no success toast.
            private var done = false

            override fun onPostExecute(unused: Void?) {
                super.onPostExecute(unused)
                if (done) Toast.makeText(
                    this@SlideImageActivity,
                    getString(R.string.set_image_as_lock_screen_successfully),
                    LENGTH_LONG
                ).show()
            }

            override fun doInBackground(vararg p0: Void?): Void? {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Image.bitmap is passed as it is. If the page has not loaded yet, it may
                        // be null, and any exception from the call ends in the empty catch with
                        // done still false.
                        wallpaperManager!!.setBitmap(
                            images!![vpContent.currentItem].bitmap,
                            null,
                            true,
                            WallpaperManager.FLAG_LOCK
                        )
                    } else {
                        wallpaperManager!!.setBitmap(images!![vpContent.currentItem].bitmap)
                    }
                    // This runs on the background thread, so insertToRecent does its database
                    // insert and EventBus post from there.
                    done = true
                    // Recent is recorded only after setBitmap returns; any exception skips it and
                    // the success toast.
                    insertToRecent();
                } catch (e: Exception) {

                }
                return null
            }
        }.execute()
    }

    /**
     * Sets home and lock screens with two separate calls. On N and above, if the FLAG_SYSTEM call
     * succeeds and the FLAG_LOCK call throws, the home screen has changed but done stays false, so
     * there is no toast and no recent entry. Below N, both branches make the same one-argument
     * call twice.
     */
    override fun onClickToBoth() {
        object : AsyncTask<Void, Void, Void>() {
            // Set once the wallpaper is in place; a failed call shows no success toast.
            private var done = false

            override fun onPostExecute(unused: Void?) {
                super.onPostExecute(unused)
                if (done) Toast.makeText(this@SlideImageActivity, getString(R.string.set_as_both_success), LENGTH_LONG).show()
            }

            override fun doInBackground(vararg p0: Void?): Void? {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        wallpaperManager!!.setBitmap(
                            images!![vpContent.currentItem].bitmap,
                            null,
                            true,
                            WallpaperManager.FLAG_SYSTEM
                        )
                    } else {
                        wallpaperManager!!.setBitmap(images!![vpContent.currentItem].bitmap)
                    }

                    // The lock call runs only after the home call returns, so a failure in the
                    // home call skips both the lock call and the recent entry.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        wallpaperManager!!.setBitmap(
                            images!![vpContent.currentItem].bitmap,
                            null,
                            true,
                            WallpaperManager.FLAG_LOCK
                        )
                    } else {
                        wallpaperManager!!.setBitmap(images!![vpContent.currentItem].bitmap)
                    }
                    done = true
                    insertToRecent();
                } catch (e: Exception) {
                    Log.e("", "")
                }
                return null
            }
        }.execute()
    }

    /**
     * Sets the home screen only. On N and above, FLAG_SYSTEM leaves a separate lock-screen
     * wallpaper unchanged.
     */
    override fun onClickToMainScreen() {
        object : AsyncTask<Void, Void, Void>() {
            // Set once the wallpaper is in place; a failed call shows no success toast.
            private var done = false

            override fun onPostExecute(unused: Void?) {
                super.onPostExecute(unused)
                if (done) Toast.makeText(
                    this@SlideImageActivity,
                    getString(R.string.set_image_as_main_screen_success),
                    LENGTH_LONG
                ).show()
            }

            override fun doInBackground(vararg p0: Void?): Void? {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        wallpaperManager!!.setBitmap(
                            images!![vpContent.currentItem].bitmap,
                            null,
                            true,
                            WallpaperManager.FLAG_SYSTEM
                        )
                    } else {
                        wallpaperManager!!.setBitmap(images!![vpContent.currentItem].bitmap)
                    }
                    done = true
                    insertToRecent();
                } catch (e: Exception) {
                    Log.e("", "")
                }
                return null
            }
        }.execute()
    }

    /**
     * Builds the same fields as the favorite record in setClick: link only for "special", and
     * imageId as cat+id. It reads the page index when the background task runs, not when the
     * option was chosen.
     */
    private fun insertToRecent() {
        val recent = Recent()
        recent.id = images!![vpContent.currentItem].id
        recent.cat = images!![vpContent.currentItem].cat
        if (recent.cat == "special") {
            recent.link = images!![vpContent.currentItem].link
        }
        recent.imageId = images!![vpContent.currentItem].cat + images!![vpContent.currentItem].id
        // Any exception here is caught by the calling task's catch. The wallpaper is already set
        // and done is already true, so the success toast still shows.
        MyApplication.getAppDatabase().imageDao().insertRecent(recent)
        EventBus.getDefault().post(OnHaveRecent())
    }
}
