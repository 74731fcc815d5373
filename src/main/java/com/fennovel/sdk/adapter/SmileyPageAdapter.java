/*
 * Splits a list of smiley items into ViewPager pages of grids, with a row of page dots. The
 * constructor runs init, which derives how many faces fit on a page from the screen width and a
 * 240 dp panel height. init then computes the page count, inflates one grid page per page, and
 * adds one dot per page to both the dots list and the dot layout. instantiateItem later fills a
 * cached page's grid with that page's slice plus a trailing delete entry, and attaches a
 * SmileyItemClickListener built on that slice.
 */
package com.fennovel.sdk.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.SmileyParser;

import java.util.ArrayList;
import java.util.List;

public class SmileyPageAdapter extends PagerAdapter {
	private List<Object> items;// 表情对象模型数据
	private Context context;// 上下文环境
	private int style;// 表情样式
	private LinearLayout layout_dot;// 表情分页指示器显示布局
	private ArrayList<ImageView> dots;// 表情分页指示器数据
	/**
	 * The 44 set in the constructor is always replaced by the value init computes.
	 */
	private int perPage;// 每页表情序列的表情数量
	private int pageCount;// 分页总数量
	private GridView gridView;// 表情显示表格视图
	private ArrayList<View> pageViews = new ArrayList<View>();// 表情页视图数据
	/**
	 * Width and height of one face cell, in dp.
	 */
	private float[] itemSize;

	/**
	 * @param context
	 * @param faces
	 * @param layout_dot
	 * @param dots
	 */
	public SmileyPageAdapter(Context context, List<Object> faces, LinearLayout layout_dot, ArrayList<ImageView> dots) {
		this.perPage = 44;
		this.context = context;
		this.items = faces;
		this.dots = dots;
		this.layout_dot = layout_dot;
		itemSize=new float[]{49.5f,49.5f};
		// Style is fixed at 0 here, so init inflates the small grid layout for every page.
		this.style=0;
		init();
	}
	
	private void init() {
		int screenWidth = JimiSession.getInstance().getScreenWidth();
		int screenHeight = DimensionHelper.dpToPx(context, 240);
		// Page capacity is found by area: panel pixels divided by cell pixels. At density 2.0 on a
		// 720 px wide screen, the panel is 720*480 = 345600 and a cell is 99*99 = 9801, so the
		// result is 35.
		int faceLayoutSize = screenWidth * screenHeight;
		int faceSize = DimensionHelper.dpToPx(context, itemSize[0])* DimensionHelper.dpToPx(context, itemSize[1]);
		perPage = faceLayoutSize / faceSize;
		perPage = faceLayoutSize / faceSize;
		// One slot per page is kept for the delete entry that instantiateItem appends, so 35
		// becomes 34.
		perPage = perPage - 1;
		// For example, 100 faces at 34 per page need ceil(100/34) = 3 pages. An empty list gives 0
		// pages and no dots.
		pageCount = (int) Math.ceil(items.size() / (double) perPage);
		// The dot layout and pageViews are cleared before rebuilding, while the dots list passed
		// in is only appended to.
		layout_dot.removeAllViews();
		pageViews.clear();
		for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
			View pageView = null;
			if (0 == style) {
				pageView = LayoutInflater.from(context).inflate(R.layout.activity_main_smily_small_gridview, null);
			} else if (1 == style) {
				pageView = LayoutInflater.from(context).inflate(R.layout.activity_main_smily_big_gridview, null);
			}
			pageViews.add(pageView);
			ImageView dot = new ImageView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(5, 0, 5, 0);
			dot.setLayoutParams(layoutParams);
			dot.setPadding(0, 0, 5, 0);
			// The first page's dot starts in the pressed image and all others in the normal one.
			if (pageIndex == 0) {
				dot.setImageResource(R.drawable.chatting_smily_page_tag_pressed);
			} else {
				dot.setImageResource(R.drawable.chatting_smily_page_tag_normol);
			}
			dots.add(dot);
			layout_dot.addView(dot);
		}
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(pageViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = pageViews.get(position);
		((ViewPager) container).addView(view);
		gridView = (GridView) view.findViewById(R.id.chatting_smily_gridview);
		gridView.setFocusable(false);
		// Slice example with 34 per page and 100 faces: page 2 gives start 68 and temp 102, which
		// is past 99, so end is 100. The page then shows 32 faces plus the delete entry.
		int start = position * perPage;
		int temp = (position + 1) * perPage;
		int end = temp > items.size() - 1 ? items.size() : temp;// 防止越界且保证最后一页显示完整
		ArrayList<Object> subList = new ArrayList<Object>();
		subList.addAll(items.subList(start, end));
		// Delete entry appended at the end of every page's slice.
		SmileyParser.SmileyEntry unit = new SmileyParser.SmileyEntry();
		unit.resId = R.drawable.icon_delete;
		unit.name="删除";
		unit.text="#E-删除";
		subList.add(unit);// 删除按钮
		// A new SmileyAdapter and click listener are made each time a page is instantiated; the
		// gridView field holds only the latest page's grid.
		SmileyAdapter adapter = new SmileyAdapter(context, style);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new SmileyItemClickListener(this, subList));
		adapter.setItems(subList);
		return view;
	}

	public interface OnSmileyClickListener {
		/**
		 * 表情选择回调.
		 * 
		 */
		void onSmileyClick(int position, List<Object> itemsList);
	}
	
	OnSmileyClickListener onSmileyClickListener;
	
	public final void setOnSmileyClickListener(OnSmileyClickListener listener){
		this.onSmileyClickListener=listener;
	}
	
	private static final class DimensionHelper{
		
		
		/**  
	     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)  
	     * @param context
	     * @param value
	     * @return  
	     */  
	    public static int dpToPx(Context context, float value) {
	    	// 获取屏幕密度
	    	final float scale = context.getResources().getDisplayMetrics().density;
	    	// Adding 0.5 before truncating rounds to the nearest pixel. For example, 49.5 dp at
	    	// density 1.5 is 74.25, plus 0.5 truncates to 74.
	    	return (int)(value * scale + 0.5f);  
	    }
	}
}
