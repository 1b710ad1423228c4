/*
 * Backs a ViewPager with one full-width page per resource id. Each page inflates pager_item and
 * loads its drawable into ivWallpaper through the base activity's static image loader and display
 * options. Those are set in WallpaperBaseActivity.onCreate, so the adapter works only after that
 * has run.
 */
package com.torlalin.calendar2016wallpapers;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class WallpaperPageAdapter extends PagerAdapter {
	Context context;

	int resIds[];
	ViewPager viewPager;

	public WallpaperPageAdapter(Context context, ViewPager pager, int resources[]) {

		this.context = context;
		this.resIds = resources;
		this.viewPager = pager;
	}

	@Override
	public float getPageWidth(int position) {

		// 1.0 makes each page fill the pager's full width.
		return 1.0F;
	}

	@Override
	public int getCount() {
		// With wallpaperResIds this is 12, giving positions 0 to 11.
		return resIds.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.pager_item, container, false);

		container.addView(itemView, 0);

		final ImageView ivWallpaper = (ImageView) itemView.findViewById(R.id.ivWallpaper);
		WallpaperBaseActivity.imageLoader.displayImage("drawable://" + resIds[position], ivWallpaper,
				WallpaperBaseActivity.displayOptions);
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the adapter keeps no state of its own across a save and restore.
		return null;
	}
}
