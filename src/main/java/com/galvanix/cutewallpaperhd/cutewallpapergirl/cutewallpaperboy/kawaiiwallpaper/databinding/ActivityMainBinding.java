/*
 * Binding for the main screen's layout. The constructor looks up each view by id once and keeps it
 * in a final field, typed the way the code uses it; for example, the menu, timer and new controls
 * are TextViews.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R;

/**
 * Binding of activity_main: one field a view that the code reads.
 */
public class ActivityMainBinding extends ViewDataBinding {
  public final DrawerLayout drawerLayout;

  public final TextView imgMenu;

  public final View imgMenuRipple;

  public final TextView imgTimer;

  public final TextView imgNew;

  public final ViewPager vpContent;

  public final TabLayout tabLayout;

  public final RecyclerView rclMenu;

  /**
   * findViewById returns null for an id the layout lacks, and the matching field then stays null
   * for the life of the binding.
   */
  public ActivityMainBinding(View root) {
    super(root);
    this.drawerLayout = root.findViewById(R.id.drawerLayout);
    this.imgMenu = root.findViewById(R.id.imgMenu);
    this.imgMenuRipple = root.findViewById(R.id.imgMenuRipple);
    this.imgTimer = root.findViewById(R.id.imgTimer);
    this.imgNew = root.findViewById(R.id.imgNew);
    this.vpContent = root.findViewById(R.id.vpContent);
    this.tabLayout = root.findViewById(R.id.tabLayout);
    this.rclMenu = root.findViewById(R.id.rclMenu);
  }
}
