/*
 * Runs the app's main screen: a ViewPager of five fragment tabs with an icon-only TabLayout, a
 * side drawer menu, a schedule dialog and an adaptive banner ad. The tab order fixed in
 * doAfterOnCreate (0 category, 1 home list, 2 favorite, 3 recent, 4 downloaded) is repeated as
 * hard-coded indexes in the tab icons, the drawer menu handler, the schedule dialog callback and
 * the page listener. Opening tab 4 checks storage permissions and either refreshes the downloaded
 * fragment at once or waits for onRequestPermissionsResult. doFirstMethod starts the auto-change
 * wallpaper service when the stored schedule flag is set.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.home.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.MyApplication
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseActivity
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.common.util.SharedPrefUtil
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.databinding.ActivityMainBinding
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.menu.ItemMenu
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.menu.MenuType
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.service.AutoChangeWallpaperService
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.allcategory.view.fragment.AllCategoryFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.download.view.DownloadedFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.home.adapter.PageAdapter
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.InformationActivity
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.listimage.view.fragment.ListImageFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.menu.adapter.MenuAdapter
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.newphotos.view.activity.NewPhotoActivity
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.recent.view.fragment.RecentFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.schedule.view.dialog.ScheduleDialog
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.wishlist.view.fragment.WishListFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import javax.inject.Inject
import retrofit2.Retrofit

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * The fragments are kept as fields so the page listener and the permission result can reach
     * downloadedFragment after the adapter owns them.
     */
    private var pageAdapter: PageAdapter? = null
    private var downloadedFragment: DownloadedFragment? = null
    /**
     * Set by the first global layout pass so that loadBanner runs once, even though the layout
     * listener stays registered and fires on every later layout.
     */
    private var initialLayoutComplete = false
    private var allCategoryFragment: AllCategoryFragment? = null
    private var menuAdapter: MenuAdapter? = null
    private var listImageFragment: ListImageFragment? = null
    private var newImageFragment: ListImageFragment? = null
    private var recentFragment: RecentFragment? = null
    private var wishListFragment: WishListFragment? = null

    /**
     * Filled by inject() through the application component; reading either lateinit field before
     * then throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var retrofit: Retrofit

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    private lateinit var adView: AdView

    /**
     * Runs the base setup, then reads the schedule flag from sharedPreferences, so injection has
     * to have happened by this point.
     */
    override fun doFirstMethod() {
        super.doFirstMethod()
        getSwitchSetting()
    }

    override fun getFrame(): Int {
        return R.id.mainFrame
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_main
    }

    override fun doAfterOnCreate() {
        getRandomList()
        binding.imgMenu.setOnClickListener {
            binding.drawerLayout.openDrawer(Gravity.START, true)

            // The ripple hint on the menu button is hidden once the menu has been opened twice
            var countClickMenu =
                SharedPrefUtil.getCountClickTime(sharedPreferences)
            // Worked example: a stored count of 0 becomes 1 and is saved; on the next click 1
            // becomes 2, the ripple is hidden and 2 is saved, so the stored value stops at 2
            // instead of growing.
            countClickMenu += 1

            if (countClickMenu >= 2) {
                binding.imgMenuRipple.visibility = View.GONE
                SharedPrefUtil.insertCountClickTime(
                    sharedPreferences,
                        2
                )
            } else {
                SharedPrefUtil.insertCountClickTime(
                    sharedPreferences,
                        countClickMenu
                )
            }
        }

        binding.imgTimer.setOnClickListener {
            // The dialog's callback moves the pager to index 4, the downloaded tab, which also
            // triggers the permission check in onPageSelected.
            val dialog = ScheduleDialog.newInstance(
                object : ScheduleDialog.Click {
                    override fun onClick() {
                        binding.vpContent.currentItem = 4
                    }
                }, sharedPreferences
            )
            dialog.show(supportFragmentManager, null)
        }
        binding.imgNew.setOnClickListener {
            NewPhotoActivity.startScreen(this)
        }

        // The order of the addFragment calls below defines every tab index used in this class;
        // reordering them means updating the icons, the menu handler, the dialog callback and the
        // check for position 4.
        allCategoryFragment = AllCategoryFragment()

        // This list fragment is the home page at index 1.
        listImageFragment =
        ListImageFragment()

        recentFragment = RecentFragment()
        wishListFragment = WishListFragment()
        downloadedFragment = DownloadedFragment()
        pageAdapter = PageAdapter(supportFragmentManager)
        pageAdapter?.apply {
            addFragment(allCategoryFragment!!, "")
            addFragment(listImageFragment!!, "")
            addFragment(wishListFragment!!, "")
            addFragment(recentFragment!!, "")
            addFragment(downloadedFragment!!, "")
        }
        binding.vpContent.adapter = pageAdapter
        // setupWithViewPager builds one tab per adapter page; the titles are empty strings, so the
        // icons set next are the only labels.
        binding.tabLayout.setupWithViewPager(binding.vpContent)
        binding.tabLayout.getTabAt(0)?.icon =
            resources.getDrawable(R.drawable.ic_baseline_category_24)
        binding.tabLayout.getTabAt(1)?.icon =
            resources.getDrawable(R.drawable.ic_baseline_home_24)
        binding.tabLayout.getTabAt(2)?.icon =
            resources.getDrawable(R.drawable.ic_baseline_favorite_24)
        binding.tabLayout.getTabAt(3)?.icon =
            resources.getDrawable(R.drawable.ic_baseline_access_time_24)
        binding.tabLayout.getTabAt(4)?.icon =
            resources.getDrawable(R.drawable.ic_baseline_download_24)
        // With only five pages, a limit of 5 keeps every page alive once created, so switching
        // tabs does not rebuild fragments.
        binding.vpContent.offscreenPageLimit = 5
        menuAdapter =
            MenuAdapter(this, generateMenuData(), object : MenuAdapter.ClickItemMenu {
                override fun onClickItemMenu(type: MenuType) {
                    // The drawer starts closing first and each tab change is posted 300 ms later,
                    // so the switch happens after the drawer has begun its close animation.
                    binding.drawerLayout.closeDrawer(Gravity.START, true)
                    when (type) {
                        MenuType.DOWNLOADED -> {
                            Handler().postDelayed({
                                binding.vpContent.currentItem = 4
                            }, 300)
                        }
                        MenuType.HOME -> {
                            Handler().postDelayed({
                                binding.vpContent.currentItem = 1
                            }, 300)
                        }
                        MenuType.CATEGORY -> {
                            Handler().postDelayed({
                                binding.vpContent.currentItem = 0
                            }, 300)
                        }
                        MenuType.FAVORITE -> {
                            Handler().postDelayed({
                                binding.vpContent.currentItem = 2
                            }, 300)
                        }
                        MenuType.INFO -> {
                            Handler().postDelayed({
                                InformationActivity.startScreen(this@MainActivity)
                            }, 300)
                        }
                        MenuType.RECENT -> {
                            Handler().postDelayed({
                                binding.vpContent.currentItem = 3
                            }, 300)
                        }
                        else -> {

                        }
                    }
                }


            })
        binding.rclMenu.adapter = menuAdapter
        binding.vpContent.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Index 4 is the downloaded tab, whose content depends on storage access.
                if (position == 4) {
                    // The request runs only when neither permission is granted; if either one is
                    // granted, the else branch calls touchRCL directly.
                    if (ContextCompat.checkSelfPermission(
                            this@MainActivity,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            this@MainActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Both requests share code 789, the value onRequestPermissionsResult
                        // checks. Each request carries one permission, so each result has one
                        // entry.
                        ActivityCompat.requestPermissions(
                            this@MainActivity,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            789
                        )
                        ActivityCompat.requestPermissions(
                            this@MainActivity,
                            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            789
                        )
                    } else {
                        downloadedFragment!!.touchRCL()
                    }
                }
            }

        })
        // The pager opens on the home tab, index 1. The listener is already attached, so this
        // selection reaches onPageSelected, but with position 1 the check does nothing.
        binding.vpContent.currentItem = 1
        adView = AdView(this)
        // The banner is sized from the container's width, so it loads once the first layout is done.
        findViewById<FrameLayout>(R.id.ad_view_container).apply {
            addView(adView)
            // Before the first layout the container width is 0, so waiting for a layout pass lets
            // getAdSize read the real width.
            viewTreeObserver.addOnGlobalLayoutListener {
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true
                    loadBanner()
                }
            }
        }
    }

    /**
     * Builds the six drawer entries. Their order is independent of the tab indexes, because clicks
     * are mapped through MenuType and not through list position.
     */
    private fun generateMenuData(): ArrayList<ItemMenu> {
        val arrayItemMenu: ArrayList<ItemMenu> = arrayListOf()
        arrayItemMenu.add(
            ItemMenu(
                R.drawable.ic_baseline_category_24,
                getString(R.string.all_category),
                false,
                false,
                MenuType.CATEGORY
            )
        )
        arrayItemMenu.add(
            ItemMenu(
                R.drawable.ic_baseline_home_24,
                getString(R.string.home),
                false,
                false,
                MenuType.HOME
            )
        )

        arrayItemMenu.add(
            ItemMenu(
                R.drawable.ic_baseline_favorite_24,
                getString(R.string.favorite),
                false,
                false,
                MenuType.FAVORITE
            )
        )
        arrayItemMenu.add(
            ItemMenu(
                R.drawable.ic_baseline_access_time_24,
                getString(R.string.recent),
                false,
                false,
                MenuType.RECENT
            )
        )
        arrayItemMenu.add(
            ItemMenu(
                R.drawable.ic_baseline_download_24,
                getString(R.string.downloaded),
                false,
                false,
                MenuType.DOWNLOADED
            )
        )

        arrayItemMenu.add(
            ItemMenu(
                R.drawable.ic_baseline_info_24,
                "Information",
                false,
                false,
                MenuType.INFO
            )
        )
        return arrayItemMenu
    }

    override fun getDataFromIntent() {

    }

    override fun initFragment(): BaseFragment<*> {
        return HomeFragment()
    }

    /**
     * The cast assumes the application class is MyApplication; any other application type throws
     * ClassCastException here.
     */
    override fun inject() {
        super.inject()
        (application as MyApplication).applicationComponent.inject(this)
    }

    companion object {
        private const val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
        /**
         * Starts this activity with a plain explicit intent and no extra flags or extras, which
         * fits getDataFromIntent reading nothing.
         */
        fun startScreen(
            context: Context
        ) {
            context.startActivity(
                Intent(
                    context,
                    MainActivity::class.java
                )
            )
        }
    }

    /**
     * Converts the container width to dp for an adaptive banner. Worked example: a 1080 px
     * container at density 2.75 gives 392 dp after truncation. When the container still measures 0
     * px, the screen width in pixels is used instead.
     */
    private fun getAdSize(): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = findViewById<FrameLayout>(R.id.ad_view_container).width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth)
    }

    /**
     * The unit id and size are assigned before loadAd. The layout flag in doAfterOnCreate keeps
     * this method to a single call.
     */
    private fun loadBanner() {
        adView.adUnitId = AD_UNIT_ID
        adView.adSize = getAdSize()
        val adRequest: AdRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    private fun getRandomList() {

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * The service starts only when the stored schedule flag is true. On API 26 and above,
     * startForegroundService is used, and Android then expects the service to call startForeground
     * soon after it starts. Older versions use startService.
     */
    private fun getSwitchSetting() {
        val canSetSchedule: Boolean =
            SharedPrefUtil.getCanSetSchedule(sharedPreferences)
        if (canSetSchedule) {

            val serviceIntent = Intent(this, AutoChangeWallpaperService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent)
            } else {
                startService(serviceIntent)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A cancelled request delivers an empty grantResults array, which the isNotEmpty check
        // handles. Only the first result is read, because each request carries one permission. A
        // grant from either of the two requests reloads the downloaded images.
        if (requestCode == 789 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadedFragment!!.getImage()
        }
    }
}
