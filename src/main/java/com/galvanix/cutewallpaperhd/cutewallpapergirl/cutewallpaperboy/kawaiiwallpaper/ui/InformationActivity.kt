/*
 * Runs an information screen with a back button, a rate button that opens this app's store
 * listing, and a version label. All wiring happens in doAfterOnCreate. The rate handler first
 * tries a market: link and, if no activity can take it, falls back to the web store page for the
 * same package name. The layout and frame ids are handed to BaseActivity through the overrides,
 * and no fragment is supplied.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.LinearLayout
import android.widget.TextView

import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseActivity
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.databinding.InfomationActivityBinding

class InformationActivity : BaseActivity<InfomationActivityBinding>() {
    override fun doAfterOnCreate() {
        findViewById<LinearLayout>(R.id.btnBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.btnRateUs).setOnClickListener {
            val uri: Uri = Uri.parse("market://details?id=" + packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Both branches set the same three flags: FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET is the
            // older name of the flag that Lollipop calls FLAG_ACTIVITY_NEW_DOCUMENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
            }
            try {
                startActivity(intent)
            } catch (e: java.lang.Exception) {
                // Reached when no installed app handles the market link, so a browser opens the
                // same listing instead.
                startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)
                ))
            }

        }
        // If the lookup of this app's own package fails, the version label keeps whatever text the
        // layout gave it.
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName
            findViewById<TextView>(R.id.tvVersion).text = "Version: $version"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun getLayoutRes(): Int = R.layout.infomation_activity

    override fun getFrame(): Int = R.id.mainFrame

    /**
     * Returns null, so this screen supplies no fragment for mainFrame.
     */
    override fun initFragment(): BaseFragment<*>? = null

    override fun getDataFromIntent() {

    }

    companion object {
        fun startScreen(context: Context) {
            context.startActivity(Intent(context, InformationActivity::class.java))
        }
    }
}
