/*
 * Splits the smiley list into pages for a ViewPager. The constructor works out how many smileys
 * fit on a page, inflates one grid page per chunk and adds a page dot to tagContainer and tagViews
 * for each. instantiateItem attaches the cached page and fills its grid with that page's slice
 * plus a delete entry. Taps go through SmileyItemClickListener to the listener set by setListener.
 * Page views stay in pages and are only attached or detached.
 */
package com.fennovel.sdk.message;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.SmileyParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板适配器
 */
public final class SmileyPagerAdapter
        extends PagerAdapter {
    public interface OnSmileyClickListener {
        void onSmileyClick(int position, List<Object> items);
    }

    public SmileyPagerAdapter(Context context, List<Object> items, LinearLayout tagContainer, ArrayList<ImageView> tagViews) {
        this.context = context;
        this.items = items;
        this.tagViews = tagViews;
        this.tagContainer = tagContainer;

        this.iconSize = new float[]{49.5F, 49.5F};
        // type is fixed at 0 here, so every page uses the small grid layout and the small cells.
        this.type = 0;

        int screenWidth = AppConfig.getInstance().getScreenWidth();
        int maxWidth = DensityHelper.dpToPx(this.context, 240.0F);// 表情展示区域的高度
        // pageSize is the screen width times 240 dp, divided by the pixel area of one 49.5 dp
        // icon. At density 2 and width 1080 this is 1080 × 480 / (99 × 99) = 52.
        this.pageSize = (screenWidth * maxWidth / (DensityHelper.dpToPx(this.context, this.iconSize[0]) * DensityHelper.dpToPx(this.context, this.iconSize[1])));

        this.pageSize = (screenWidth * maxWidth / (DensityHelper.dpToPx(this.context, this.iconSize[0]) * DensityHelper.dpToPx(this.context, this.iconSize[1])));
        // The one slot subtracted is filled by the delete entry, so each page holds pageSize
        // smileys plus that entry; the example above gives 51 smileys.
        this.pageSize -= 1;

        // Example: 100 smileys at 51 per page give ceil(1.96) = 2 pages, and an empty list gives
        // no pages and no dots.
        this.pageCount = ((int) Math.ceil((double) items.size() / this.pageSize));
        this.tagContainer.removeAllViews();
        this.pages.clear();
        for (int i = 0; i < this.pageCount; i++) {
            // 新建表情区域View
            this.pages.add(this.type == 0 ? LayoutInflater.from(this.context).inflate(R.layout.activity_main_smily_small_gridview, null) : this.type == 1 ? LayoutInflater.from(this.context).inflate(R.layout.activity_main_smily_big_gridview, null) : null);

            // 新建部分标记View
            ImageView imageView = new ImageView(this.context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
            imageView.setPadding(0, 0, 5, 0);
            if (i == 0) {
                imageView.setImageResource(R.drawable.chatting_smily_page_tag_pressed);
            } else {
                imageView.setImageResource(R.drawable.chatting_smily_page_tag_normol);
            }
            this.tagViews.add(imageView);
            this.tagContainer.addView(imageView);
        }
    }

    private static final class DensityHelper {
        public static int dpToPx(Context paramContext, float paramFloat) {
            // Adding 0.5 before the cast rounds to the nearest pixel: 49.5 dp at density 3 is
            // 148.5, which becomes 149.
            return (int) (0.5F + paramFloat * paramContext.getResources().getDisplayMetrics().density);
        }
    }

    public final int getCount() {
        return this.pageCount;
    }

    public final boolean isViewFromObject(View paramView, Object paramObject) {
        // instantiateItem returns the page view itself, so an identity check matches a page to its
        // key.
        return paramView == paramObject;
    }

    public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        // 销毁部分表情区域view
        ((ViewPager) paramViewGroup).removeView(this.pages.get(paramInt));
    }

    public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
        View view = this.pages.get(paramInt);// 获取表情区域view
        ((ViewPager) paramViewGroup).addView(view);// 解析一页表情为界面
        this.gridView = ((GridView) view.findViewById(R.id.chatting_smily_gridview));
        this.gridView.setFocusable(false);
        int start = paramInt * this.pageSize;// 开始解析表情的位置
        int end = (paramInt + 1) * this.pageSize;// 结束解析表情的位置
        int stop;
        // stop is clipped to the list size on the last page: with 100 smileys and 51 per page,
        // page 1 covers indices 51 to 100, which is 49 smileys.
        if (end > -1 + this.items.size()) {
            stop = this.items.size();
        } else {
            stop = end;
        }
        ArrayList tmp = new ArrayList();
        tmp.addAll(this.items.subList(start, stop));

        SmileyParser.SmileyEntry deleEntry = new SmileyParser.SmileyEntry();
        deleEntry.resId = R.drawable.chatting_smily_delete_btn_seletor;
        deleEntry.name = "删除";
        deleEntry.text = "#E-删除";
        tmp.add(deleEntry);

        SmileyAdapter localSmileyAdapter = new SmileyAdapter(this.context, this.type);
        this.gridView.setAdapter(localSmileyAdapter);
        this.gridView.setOnItemClickListener(new SmileyItemClickListener(this, tmp));
        // The click listener holds the same tmp list the adapter receives, so a tapped position
        // points at the entry shown in that cell.
        localSmileyAdapter.setItems(tmp);
        return view;
    }

    public final void setListener(OnSmileyClickListener paramOnSmileyClickListener) {
        this.listener = paramOnSmileyClickListener;
    }

    private ArrayList<View> pages = new ArrayList();// 存放表情区域每一个页的界面
    private int type;
    OnSmileyClickListener listener;
    private Context context;
    private int pageSize = 44;
    private int pageCount;
    private List<Object> items;
    private float[] iconSize;
    private LinearLayout tagContainer;
    private ArrayList<ImageView> tagViews;
    private GridView gridView;
}
