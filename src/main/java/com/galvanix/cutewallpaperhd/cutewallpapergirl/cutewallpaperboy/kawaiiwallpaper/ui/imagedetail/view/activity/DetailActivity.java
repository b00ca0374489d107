/*
 * Hosts one DetailFragment and configures it from one of two launch paths. startScreen sends a
 * link string and an Image, and startScreenWithUri sends a Uri; both also send a DETAIL_TYPE int.
 * getDataFromIntent reads all four extras back, and initFragment needs those fields filled first
 * so it can choose which setData overload to call. onActivityResult passes results on to every
 * attached fragment.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.imagedetail.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseActivity;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseFragment;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.databinding.ActivityDetailBinding;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Image;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.imagedetail.view.fragment.DetailFragment;

import java.util.List;

public class DetailActivity extends BaseActivity<ActivityDetailBinding> {
    private String linkImage;
    private Image image;
    private Uri uri;
    public static final int NORMAL_TYPE = 0;
    public static final int URI_TYPE = 1;
    /**
     * Starts as NORMAL_TYPE. Any other value, not just URI_TYPE, sends initFragment to the Uri
     * branch.
     */
    private int type = NORMAL_TYPE;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_detail;
    }

    @Override
    public int getFrame() {
        return R.id.mainFrame;
    }

    @Override
    public void getDataFromIntent() {
        // These keys must match the ones written in startScreen and startScreenWithUri. A missing
        // extra reads as null, and a missing DETAIL_TYPE falls back to NORMAL_TYPE.
        linkImage = getIntent().getStringExtra("link");
        image = (Image) getIntent().getSerializableExtra("image");
        uri = getIntent().getParcelableExtra("DATA");
        type = getIntent().getIntExtra("DETAIL_TYPE", NORMAL_TYPE);
    }

    @Override
    public void doAfterOnCreate() {

    }

    @Override
    public BaseFragment initFragment() {
        DetailFragment detailFragment = new DetailFragment();
        // For example, startScreenWithUri(ctx, uri, URI_TYPE) leaves type at 1, so the fragment
        // gets the Uri while link and image stay null. startScreen(ctx, link, image, NORMAL_TYPE)
        // leaves type at 0, so the fragment gets link and image.
        if (type == NORMAL_TYPE) {
            detailFragment.setData(linkImage, image, NORMAL_TYPE);
        } else {
            detailFragment.setData(uri, URI_TYPE);
        }
        return detailFragment;
    }

    public static void startScreen(Context context, String linkImage, Image image, int type) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("link", linkImage);
        // getDataFromIntent reads this back with getSerializableExtra and casts it to Image.
        intent.putExtra("image", image);
        intent.putExtra("DETAIL_TYPE", type);
        context.startActivity(intent);
    }

    public static void startScreenWithUri(Context context, Uri uri,int type){
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("DATA", uri);
        intent.putExtra("DETAIL_TYPE", type);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment the support manager holds receives the same request code, result code and
        // data.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
