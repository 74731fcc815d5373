package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.adapter.PagerAdapterPictureBrowsing;
import com.fennovel.sdk.utils.Logger;

import java.util.ArrayList;

/**
 * 作用: 图片查看器. Pages through the answer's large pictures (ActivityLauncher.showPictureBrowsing2
 * puts "picture" and "index" under the extra "bundle") with an "n/N" counter.
 */
public class ActivityPictureBrowsing extends FragmentActivity {

    static final String TAG = ActivityPictureBrowsing.class.getName();
    TextView pageIndicator;
    int pictureCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "------ onCreate() ------>");
        setContentView(R.layout.activity_picture_browsing);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        ArrayList<String> pictures = null;
        int index = 0;
        if (null != bundle) {
            pictures = bundle.getStringArrayList("picture");
            index = bundle.getInt("index", 0);
        } else {
            Logger.warn(TAG, "------ onCreate() ------ bundle is null");
        }
        pictureCount = null == pictures ? 0 : pictures.size();

        pageIndicator = (TextView) findViewById(R.id.activity_picture_browsing_tv);
        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_picture_browsing_vp);
        viewPager.setAdapter(new PagerAdapterPictureBrowsing(this, pictures));
        viewPager.addOnPageChangeListener(new PictureBrowsingPageListener(this));
        viewPager.setCurrentItem(index);
        // setCurrentItem(0) on a new pager selects no page, so the counter is set here.
        pageIndicator.setText((viewPager.getCurrentItem() + 1) + "/" + pictureCount);
        Logger.debug(TAG, "<------ onCreate() ------");
    }
}
