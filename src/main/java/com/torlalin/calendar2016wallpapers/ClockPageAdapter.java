/*
 * Supplies a ViewPager with two pages built from the same pager_items layout. Page 1 shows a
 * clock, the current date, a slide-to-unlock label and an arrow. Page 0 inflates the same views
 * but hides all four, so it is an empty page. The view fields are reassigned on every
 * instantiateItem call, so they point at whichever page was built last.
 */
package com.torlalin.calendar2016wallpapers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class ClockPageAdapter extends PagerAdapter {
	Context context;
	TextView clockText, dateText, unlockText;
	ImageView arrowImage;

	public ClockPageAdapter(Context context) {
		this.context = context;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pager_items, container, false);

		clockText = (TextView) view.findViewById(R.id.digitalClock1);

		dateText = (TextView) view.findViewById(R.id.tvDate);
		arrowImage = (ImageView) view.findViewById(R.id.IvArrowImg);

		// The date is read once, when the page is built, so the text does not change while the
		// page stays alive.
		Date date = new Date();

		// The pattern gives the abbreviated weekday, a comma, the abbreviated month and a
		// two-digit day, with a trailing space. The English locale keeps the names in English
		// whatever the device language is.
		SimpleDateFormat dateFormat = new SimpleDateFormat("EE, MMM dd ", Locale.ENGLISH);

		dateText.setText(dateFormat.format(date));

		unlockText = (TextView) view.findViewById(R.id.TvSlidetoUnlock);

		if (position == 0) {
			dateText.setVisibility(View.GONE);
			clockText.setVisibility(View.GONE);
			unlockText.setVisibility(View.GONE);
			arrowImage.setVisibility(View.GONE);

		}

		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// The cast needs the root view of pager_items to be a RelativeLayout; any other root type
		// throws ClassCastException here.
		container.removeView((RelativeLayout) object);
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
