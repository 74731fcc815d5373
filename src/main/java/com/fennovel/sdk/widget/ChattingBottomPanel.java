/*
 * Builds the chat input bar and switches it among text entry with the soft keyboard, an audio
 * recording layout, a smiley pager and a grid of extension features. The two-argument constructor
 * inflates the layout and initView wires the children. onClick then routes each bar button: it
 * shows one layout or panel, hides the others, hides or requests the keyboard and asks
 * recycleViewListener to scroll the chat list. JimiSession's lastBottomStyle records 1 after a
 * switch to audio and 0 after the other switches, and initView reads it to pick the starting
 * layout.
 */
package com.fennovel.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.R;
import com.fennovel.sdk.adapter.SmileyPageAdapter;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SmileyParser;

import java.util.ArrayList;
import java.util.Arrays;

public class ChattingBottomPanel extends LinearLayout implements
		View.OnClickListener {
	/**
	 * Fetched by hideInputMethod on its first call and reused by later calls.
	 */
	InputMethodManager inputMethodManager = null;
	private ImageButton leftAudioButton;
	private ImageButton leftKeyboardButton;
	LinearLayout inputLayout;
	LinearLayout audioLayout;
	private ImageButton rightSmileyButton;
	private ImageButton extButton;
	EditTextWithPastSmiley inputEditText;
	private ChattingInputControlView inputControlView;
	private ImageButton sendButton;
	View extFileContainer;
	View smileyContainer;
	private LinearLayout smileyIndicatorLayout;
	private ViewPager smileyPager;
	AudioButton audioButton;

	/**
	 * Page indicator dots handed to SmileyPageAdapter. When the lists already exist,
	 * initSmileyData2 empties them in place, so each rebuilt adapter receives the same list
	 * object.
	 */
	ArrayList<ImageView> smileyDots;
	ArrayList<ImageView> smileyDotsAlt;
	private SmileyPageAdapter smileyPageAdapter;
	private ExtendedFunctionAdapter extFunctionAdapter;
	private RecyclerView extRecyclerView;

	public long timestamp;

	Context context;

	// 输入框模式分类
	private final int modeAudio = 1;
	private final int modeSmiley = 2;
	int inputMode = 0;
	// 是否已经准备好了调用键盘
	boolean keyboardRequested = false;
	// 界面UI事件处理Handler
	Handler uiHandler = new PanelMessageHandler(this);
	// 录音回调函数
	RecordCallback recordCallback = null;
	// 取消录音
	private CancelCallback cancelCallback;
	ExtPanelListener extPanelListener;
	// 滚动Content列表通知回调
	private RecycleViewListener recycleViewListener;

	/**
	 * Both parser fields hold what SmileyParser.getInstance() returns; only chatHelper is read in
	 * this class, to supply the smiley list.
	 */
	SmileyParser sessionHelper;

	SmileyParser chatHelper = null;

	/**
	 * Sets keyboardRequested so that later smiley and extension clicks post their panel through
	 * uiHandler instead of showing it at once; the return value is always true.
	 */
	static boolean markKeyboardRequested(ChattingBottomPanel panel) {
		panel.keyboardRequested = true;
		return true;
	}

	/**
	 * Uses the same 200 delay as the audio and keyboard branches of onClick.
	 */
	static void scrollRecycleViewDefault(ChattingBottomPanel panel) {
		panel.scrollRecycleView(200);
	}

	/**
	 * Static helpers for FocusChangeListener and TouchListener: close the extension or smiley panel,
	 * or refresh the send/extension buttons.
	 */
	static void hideExtPanel(ChattingBottomPanel panel) {
		panel.extFileContainer.setVisibility(View.GONE);
	}

	static void hideSmileyPanel(ChattingBottomPanel panel) {
		panel.smileyContainer.setVisibility(View.GONE);
	}

	static void refreshSendButtons(ChattingBottomPanel panel) {
		panel.refreshSendButtons();
	}

	// 切换到键盘输入界面
	static void switchToKeyboardUI(ChattingBottomPanel panel) {
		// Repeats the keyboard branch of onClick except the chat list scroll. It records style 0,
		// shows the text row, closes the audio layout and both panels, then requests the keyboard
		// and refreshes the send and extension buttons.
		Logger.debug("ChattingBottomPanel", "------ showKeyboardUI() ------>");
		JimiSession.getInstance().lastBottomStyle = 0;
		if (!panel.inputLayout.isShown()) {
			panel.inputLayout.setVisibility(View.VISIBLE);
		}
		if (panel.audioLayout.isShown()) {
			panel.audioLayout.setVisibility(View.GONE);
		}
		if (panel.extFileContainer.isShown()) {
			panel.extFileContainer.setVisibility(View.GONE);
		}
		if (panel.smileyContainer.isShown()) {
			panel.smileyContainer.setVisibility(View.GONE);
		}
		panel.showKeyboardUI2();
		panel.refreshSendButtons();
	}

	/**
	 * One extension grid cell. iconRes is bound to the cell icon and label to its text. key is the
	 * feature name matched in buildExtFeatureList, for example "weather".
	 */
	public static final class ExtFeatureItem {
		int iconRes;
		String key;
		String label;
	}

	public static final class PendingExtItem {
		ExtFeatureItem item;
		int index;
	}

	/**
	 * Inflates activity_main_extended_function_item for each ExtFeatureItem. Click and long-click
	 * handlers are attached per cell only when a listener was set before binding. The list is held
	 * by reference, so notifyDataSetChanged reflects later changes to it.
	 */
	public static class ExtendedFunctionAdapter extends
			RecyclerView.Adapter<ExtendedFunctionAdapter.ExtendedFunctionViewHolder> {
		ArrayList<ExtFeatureItem> items;
		ItemClickListener itemClickListener;

		public final void setItemClickListener(ItemClickListener l) {
			itemClickListener = l;
		}

		public ExtendedFunctionAdapter(ArrayList<ExtFeatureItem> items) {
			this.items = items;
		}

		@Override
		public int getItemCount() {
			// A null or empty list counts as zero items, so binding never reads from a null list.
			return items != null && !items.isEmpty() ? items.size() : 0;
		}

		@Override
		public ExtendedFunctionViewHolder onCreateViewHolder(ViewGroup viewGroup,
				int i) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.activity_main_extended_function_item, viewGroup,
					false);
			return new ExtendedFunctionViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ExtendedFunctionViewHolder holder, int position) {
			Log.e("TAG", "------ onBindViewHolder() ------>");
			// When the cell layout lacks the text view, neither icon nor label is set, but click
			// handlers are still attached below.
			if (null == holder.labelView) {
				Logger.warn("TAG", "null == TextViewHolder.textView");
			} else {
				holder.iconView.setImageResource(items.get(position).iconRes);
				holder.labelView.setText(items.get(position).label);
			}

			// The listener has to be set before the adapter is attached, or cells bound earlier
			// get no handlers. Each click handler captures this cell's position at bind time.
			if (null != itemClickListener) {
				holder.itemView.setOnClickListener(new ExtendedFunctionClickListener(this, position, holder));
				holder.itemView.setOnLongClickListener(new ExtendedFunctionLongClickListener(this, holder));
			}
		}

		/**
		 * Looks up the text and icon views once per inflated cell; findViewById yields null for an
		 * id the layout lacks.
		 */
		public class ExtendedFunctionViewHolder extends
				RecyclerView.ViewHolder {
			TextView labelView;
			ImageView iconView;

			ExtendedFunctionViewHolder(View view) {
				super(view);
				labelView = (TextView) view.findViewById(R.id.extend_function_text);
				iconView = (ImageView) view.findViewById(R.id.extend_function_icon);
				Logger.warn("TAG", " TextViewHolder.textView:" + labelView);
			}
		}

		public interface ItemClickListener {
			void onItemClick(View clickView);
		}
	}

	/**
	 * delay is passed on unchanged from scrollRecycleView: 200 after an audio or keyboard switch,
	 * 400 after a smiley or extension toggle.
	 */
	public interface RecycleViewListener {
		void onFreshRecycleView(int delay);
	}

	public interface CancelCallback {
		void cancel();
	}

	/**
	 * Sets only the context and the parser references; no layout is inflated and initView is not
	 * called, so the view fields stay null.
	 */
	public ChattingBottomPanel(Context context) {
		super(context);
		// instance the session helper.
		if (null == chatHelper) {
			chatHelper = SmileyParser.getInstance();
		}
		Logger.debug("ChattingBottomPanel", "------ ChattingBottomPanel(Context context) ------>");
		this.context = context;
		sessionHelper = SmileyParser.getInstance();
		Logger.debug("ChattingBottomPanel", "<------ ChattingBottomPanel(Context context) ------");
	}

	/**
	 * This is the only constructor that inflates and wires the bar. SmileyParser.init is called
	 * with the context before getInstance is read.
	 */
	public ChattingBottomPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		Logger.debug("ChattingBottomPanel", "------ ChattingBottomPanel(Context context, AttributeSet attrs) ------>");
		this.context = context;
		SmileyParser.init(context);
		// chatHelper is always null at this point because field initializers run first. The null
		// check therefore always takes the new parser here.
		if (null == chatHelper) {
			chatHelper = SmileyParser.getInstance();
		}

		// instance the session helper.
		sessionHelper = SmileyParser.getInstance();

		// Inflated with a null root, so the layout's own layout_* attributes are dropped and
		// addView gives it default params. It must be added before initView runs, because initView
		// finds some children through this panel's findViewById.
		View inputPanelLayout = LayoutInflater.from(context).inflate(
				R.layout.activity_main_bottom_panel, null);
		addView(inputPanelLayout);
		initView(inputPanelLayout);
	}

	/**
	 * Like the one-argument form, this sets only the context and parsers and inflates nothing.
	 */
	@SuppressLint("NewApi")
	public ChattingBottomPanel(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Logger.debug("ChattingBottomPanel", "------ ChattingBottomPanel() ------>");
		this.context = context;
		SmileyParser.init(context);
		if (null == chatHelper) {
			chatHelper = SmileyParser.getInstance();
		}

		// instance the session helper.
		sessionHelper = SmileyParser.getInstance();
		Logger.debug("ChattingBottomPanel", "<------ ChattingBottomPanel() ------");
	}

	/**
	 * The order of lookups matters: initExtPanelRecyclerView needs extFileContainer and
	 * extRecyclerView, and initSmileyData2 needs smileyPager and smileyIndicatorLayout to be found
	 * first.
	 */
	private void initView(View view) {
		Logger.debug("ChattingBottomPanel", "------ initView() ------>");
		// 总体输入区域
		inputLayout = (LinearLayout) view
				.findViewById(R.id.chatting_bar_input_layout);
		audioLayout = (LinearLayout) view
				.findViewById(R.id.chatting_bar_audio_layout);
		// 功能扩展区
		extFileContainer = view
				.findViewById(R.id.chatting_bottom_ext_file_ext_fl);
		// 文件扩展模块
		extRecyclerView = (RecyclerView) extFileContainer
				.findViewById(R.id.chatting_bottom_ext_file_ext_flowlayout);
		initExtPanelRecyclerView();
		// 表情扩展模块
		smileyContainer = view
				.findViewById(R.id.chatting_bottom_ext_smiley_ll);
		// 输入区域_语音按钮
		leftAudioButton = (ImageButton) view
				.findViewById(R.id.chatting_bar_left_audio_ib);
		leftAudioButton.setOnClickListener(this);
		// 输入区域_键盘按钮
		leftKeyboardButton = (ImageButton) view
				.findViewById(R.id.chatting_bar_left_keyboard_ib);
		leftKeyboardButton.setOnClickListener(this);
		// 输入区域_表情按钮
		rightSmileyButton = (ImageButton) view
				.findViewById(R.id.chatting_bar_right_smiley_ib);
		rightSmileyButton.setOnClickListener(this);
		// 输入区域_扩展按钮
		extButton = (ImageButton) view.findViewById(R.id.chatting_bar_ext_ib);
		extButton.setOnClickListener(this);
		// 输入区域_发送按钮
		sendButton = (ImageButton) view
				.findViewById(R.id.chatting_bar_send_ib);

		inputControlView = (ChattingInputControlView) view
				.findViewById(R.id.chatting_bottom_input_control_view);
		// InputControlAdapter is given this panel, so actions from the input control view reach
		// it.
		inputControlView.actionListener = new InputControlAdapter(this);

		// 输入文字区域
		inputEditText = (EditTextWithPastSmiley) findViewById(R.id.chatting_custom_et);
		inputEditText.setOnFocusChangeListener(new FocusChangeListener(this));
		inputEditText.setOnTouchListener(new TouchListener(this));

		// 表情模块
		smileyPager = (ViewPager) findViewById(R.id.chatting_bottom_ext_smiley_vp);
		smileyIndicatorLayout = (LinearLayout) findViewById(R.id.chatting_bottom_ext_smiley_show_ll);
		initSmileyData2();
		// 语音按钮和键盘输入状态的区分逻辑
		if (JimiSession.getInstance().showVoice) {
			if (1 == JimiSession.getInstance().defaultBottomStyle) {
				if (1 == JimiSession.getInstance().lastBottomStyle) {
					// 初始化为录音界面
					inputLayout.setVisibility(View.GONE);
					audioLayout.setVisibility(View.VISIBLE);
				}
			} else if (2 == JimiSession.getInstance().defaultBottomStyle) {
				// 初始化为录音界面
				inputLayout.setVisibility(View.GONE);
				audioLayout.setVisibility(View.VISIBLE);
			}
		} else {
			leftAudioButton.setVisibility(View.GONE);
		}
		// The audio button reports recording events to AudioPanelCallbacks, which is given this
		// panel.
		audioButton = (AudioButton) view.findViewById(R.id.chatting_bottom_audiobtn);
		audioButton.setCallback(new AudioPanelCallbacks(this));
		Logger.debug("ChattingBottomPanel", "<------ initView() ------");
	}

	/**
	 * Builds a new smiley adapter from chatHelper's smiley list. onClick calls this again when the
	 * pager has no pages.
	 */
	private void initSmileyData2() {
		Logger.debug("ChattingBottomPanel", "------ initSmileyData() ------>");
		if (null != smileyDots) {
			smileyDots.clear();
			smileyDotsAlt.clear();
		} else {
			smileyDots = new ArrayList<>();
			smileyDotsAlt = new ArrayList<>();
		}
		if (null == chatHelper) {
			chatHelper = SmileyParser.getInstance();
		}
		smileyPageAdapter = new SmileyPageAdapter(context, chatHelper.getSmileys(),
				smileyIndicatorLayout, smileyDots);
		smileyPageAdapter.setOnSmileyClickListener(smileyClickListener);
		smileyPager.setAdapter(smileyPageAdapter);
		smileyPager.addOnPageChangeListener(pageChangeListener);
		Logger.debug("ChattingBottomPanel", "<------ initSmileyData() ------");
	}

	/**
	 * Field initializers run before any constructor body, so this listener and smileyClickListener
	 * are non-null when initView hands them on, even though they are declared below it.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new SmileyPageChangeListener(this);

	private SmileyPageAdapter.OnSmileyClickListener smileyClickListener = new SmileyItemSelectListener(this);

	/**
	 * When context is null this returns before creating an adapter, so extFunctionAdapter keeps
	 * its previous value.
	 */
	private void initExtPanelRecyclerView() {
		Logger.warn("ChattingBottomPanel", "------ initExtPanelRecyclerView ------>");
		if (null == context) {
			Logger.warn("ChattingBottomPanel", "<------ initExtPanelRecyclerView ------ mContext is null");
			return;
		} else if (null == extRecyclerView) {
			extRecyclerView = (RecyclerView) extFileContainer
					.findViewById(R.id.chatting_bottom_ext_file_ext_flowlayout);
		}

		// 设置分割线
		extRecyclerView.addItemDecoration(new DividerGridItemDecoration(context, R.drawable.divider_transparent));
		// 设置固定大小
		extRecyclerView.setHasFixedSize(true);
		// 创建布局管理器
		ExtendFunctionGridLayoutManager mLayoutManager = new ExtendFunctionGridLayoutManager(context);
		// 设置布局管理器
		extRecyclerView.setLayoutManager(mLayoutManager);
		Resources resources = getResources();
		String[] extendFunction = resources
				.getStringArray(R.array.chat_ui_ext_feature);
		String[] extendFunctionLable = resources
				.getStringArray(R.array.chat_ui_ext_feature_lable);

		// 获取配置的扩展功能模块
		ArrayList<ExtFeatureItem> extFeatureItems = new ArrayList<>();
		// The feature list comes from the session's componentList when that is non-empty.
		// Otherwise it comes from the chat_ui_ext_feature resource, provided both it and the label
		// array are non-empty. Failing both, the list is empty and the grid shows nothing. The
		// label array only gates the second branch; cell labels come from buildExtFeatureList.
		// Example: a componentList of {"weather","joke"} gives two cells in that order.
		if (null != JimiSession.getInstance().componentList && JimiSession.getInstance().componentList.length > 0) {
			Logger.debug("ChattingBottomPanel", "------ mComponentList: ------" + Arrays.toString(JimiSession.getInstance().componentList));
			extFeatureItems = buildExtFeatureList(JimiSession.getInstance().componentList, extFeatureItems);
		} else if (null != extendFunction && extendFunction.length > 0 && null != extendFunctionLable && extendFunctionLable.length > 0) {
			Logger.debug("ChattingBottomPanel", "------ extendFunction: ------" + Arrays.toString(extendFunction));
			Logger.debug("ChattingBottomPanel", "------ extendFunctionLable: ------" + Arrays.toString(extendFunctionLable));
			extFeatureItems = buildExtFeatureList(extendFunction, extFeatureItems);
		}

		extFunctionAdapter = new ExtendedFunctionAdapter(extFeatureItems);
		extFunctionAdapter.setItemClickListener(new ExtItemClickHandler(this));

		// 设置Adapter
		extRecyclerView.setAdapter(extFunctionAdapter);

		Logger.warn("ChattingBottomPanel", "<------ initExtPanelRecyclerView ------");
	}

	@Override
	public void onClick(View view) {
		// Every button press first cancels a pending recording through cancelCallback. That call
		// has no null check, so setCancelCallback must be called before the first click.
		Logger.debug("ChattingBottomPanel", "------ onClick() ------>");
		// 终止准备好的起录语音
		cancelCallback.cancel();

		// The voice setting is reapplied on each click, so the audio switch stays hidden if
		// showVoice was turned off after initView.
		if (!JimiSession.getInstance().showVoice) {
			leftAudioButton.setVisibility(View.GONE);
		}

		// 路由输入按钮
		if (R.id.chatting_bar_left_audio_ib == view.getId()) {
			// 切换到语音模式
			JimiSession.getInstance().lastBottomStyle = 1;
			// In audio mode the text row and both panels close and the keyboard is hidden by
			// window token. The buttons are reset to extension shown and send hidden, whatever
			// text is typed.
			if (inputLayout.isShown()) {
				inputLayout.setVisibility(View.GONE);
			}
			if (!audioLayout.isShown()) {
				audioLayout.setVisibility(View.VISIBLE);
			}
			if (inputEditText.isFocused()) {
				inputEditText.clearFocus();
			}
			hideInputMethod(view.getContext(), view);
			if (extFileContainer.isShown()) {
				extFileContainer.setVisibility(View.GONE);
			}
			if (smileyContainer.isShown()) {
				smileyContainer.setVisibility(View.GONE);
			}
			if (!extButton.isShown()) {
				extButton.setVisibility(View.VISIBLE);
			}
			if (sendButton.isShown()) {
				sendButton.setVisibility(View.GONE);
			}
			scrollRecycleView(200);
		}

		// Each id is tested in its own if; only one branch can run because the ids differ.
		if (R.id.chatting_bar_left_keyboard_ib == view.getId()) {
			// 切换到键盘模式
			JimiSession.getInstance().lastBottomStyle = 0;
			if (!inputLayout.isShown()) {
				inputLayout.setVisibility(View.VISIBLE);
			}
			if (audioLayout.isShown()) {
				audioLayout.setVisibility(View.GONE);
			}
			if (extFileContainer.isShown()) {
				extFileContainer.setVisibility(View.GONE);
			}
			if (smileyContainer.isShown()) {
				smileyContainer.setVisibility(View.GONE);
			}
			// showKeyboardUI2 sets keyboardRequested, so a later smiley or extension click posts
			// its panel through uiHandler.
			showKeyboardUI2();
			// 刷新发送和扩展按钮状态
			refreshSendButtons();
			scrollRecycleView(200);
		}

		if (R.id.chatting_bar_right_smiley_ib == view.getId()) {
			// 切换到表情模式
			JimiSession.getInstance().lastBottomStyle = 0;
			if (!inputLayout.isShown()) {
				inputLayout.setVisibility(View.VISIBLE);
			}
			if (audioLayout.isShown()) {
				audioLayout.setVisibility(View.GONE);
			}
			if (inputEditText.isFocused()) {
				inputEditText.clearFocus();
			}
			refreshSendButtons();
			hideInputMethod(view.getContext(), view);
			if (extFileContainer.isShown()) {
				extFileContainer.setVisibility(View.GONE);
			}
			// This is a toggle. A visible smiley panel is closed; otherwise it opens, either at
			// once or through uiHandler message 1 after 200 when keyboardRequested is set.
			if (smileyContainer.isShown()) {
				smileyContainer.setVisibility(View.GONE);
			} else {
				// 已经请求显示键盘
				if (keyboardRequested) {
					// 延时显示表情区
					uiHandler.sendEmptyMessageDelayed(1, 200L);
				} else {
					smileyContainer.setVisibility(View.VISIBLE);
				}
				// A pager with no pages is rebuilt. initSmileyData2 always assigns a new adapter,
				// so smileyPageAdapter is non-null at the notify call.
				if (null == smileyPageAdapter || smileyPageAdapter.getCount() <= 0) {
					initSmileyData2();
					smileyPageAdapter.notifyDataSetChanged();
				}
			}
			// Scrolls with a delay of 400 whether the panel was just opened or closed.
			scrollRecycleView(400);
		}

		// 切换到文件扩展模式
		if (R.id.chatting_bar_ext_ib == view.getId()) {
			JimiSession.getInstance().lastBottomStyle = 0;
			if (!inputLayout.isShown()) {
				inputLayout.setVisibility(View.VISIBLE);
			}
			if (audioLayout.isShown()) {
				audioLayout.setVisibility(View.GONE);
			}
			if (inputEditText.isFocused()) {
				inputEditText.clearFocus();
			}
			hideInputMethod(view.getContext(), view);
			if (smileyContainer.isShown()) {
				smileyContainer.setVisibility(View.GONE);
			}
			// Same toggle as the smiley branch, posting message 2 for the delayed show.
			if (extFileContainer.isShown()) {
				extFileContainer.setVisibility(View.GONE);
			} else {
				// 已经请求显示键盘
				if (keyboardRequested) {
					// 延时显示扩展区
					uiHandler.sendEmptyMessageDelayed(2, 200L);
				} else {
					extFileContainer.setVisibility(View.VISIBLE);
				}
				// An empty grid, for example after an empty feature configuration, is rebuilt from
				// the current session list each time the panel opens.
				if (null == extFunctionAdapter
						|| extFunctionAdapter.getItemCount() <= 0) {
					initExtPanelRecyclerView();
					extFunctionAdapter.notifyDataSetChanged();
				}
			}
			scrollRecycleView(400);
		}
		Logger.debug("ChattingBottomPanel", "<------ onClick() ------");
	}

	/**
	 * keyboardRequested is set in every case, but the field is focused and the soft input toggled
	 * only when the field lacks focus. toggleSoftInput flips the current keyboard state rather
	 * than forcing it open.
	 */
	final void showKeyboardUI2() {
		Logger.debug("ChattingBottomPanel", "------ showKeyboardUI() ------>");
		keyboardRequested = true;
		if (!inputEditText.isFocused()) {
			inputEditText.setFocusable(true);
			inputEditText.setFocusableInTouchMode(true);
			inputEditText.requestFocus();
			if (null != inputEditText.getText()) {
				String data = inputEditText.getText().toString();
				if (!TextUtils.isEmpty(data)) {
				}
			}
			InputMethodManager im = (InputMethodManager) inputEditText
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		Logger.debug("ChattingBottomPanel", "<------ showKeyboardUI() ------");
	}

	/**
	 * With a view, hides the keyboard for that view's window. With null, it falls back to
	 * toggling, which shows the keyboard if it was hidden.
	 */
	private void hideInputMethod(Context context, View view) {
		Logger.info("ChattingBottomPanel", "------ hidImm() ------>");
		if (null == inputMethodManager) {
			Logger.info("ChattingBottomPanel", "------ hidImm() ------, im is null");
			inputMethodManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if (null != view) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			inputMethodManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		Logger.info("ChattingBottomPanel", "<------ hidImm() ------");
	}

	/**
	 * Empty or missing text shows the extension button and hides send; any text, such as "a",
	 * swaps them. isShown is also false while an ancestor is hidden, so setVisibility may repeat
	 * the current value, which changes nothing.
	 */
	final void refreshSendButtons() {
		if (inputEditText == null || inputEditText.getEditableText() == null
				|| TextUtils.isEmpty(inputEditText.getEditableText().toString())) {
			if (!extButton.isShown()) {
				extButton.setVisibility(View.VISIBLE);
			}
			if (sendButton.isShown()) {
				sendButton.setVisibility(View.GONE);
			}
		} else {
			if (extButton.isShown()) {
				extButton.setVisibility(View.GONE);
			}
			if (!sendButton.isShown()) {
				sendButton.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void setRecordCallback(RecordCallback recordCallback) {
		this.recordCallback = recordCallback;
	}

	public final void setCancelCallback(CancelCallback cancelCallback) {
		this.cancelCallback = cancelCallback;
	}

	public interface ExtPanelListener {
		void onExtPanelItemClick(String key);
	}

	/**
	 * recycleViewListener must be set before any path that reaches here, including onClick and
	 * scrollRecycleViewDefault, since it is called without a null check.
	 */
	private void scrollRecycleView(int delay) {
		Logger.debug("ChattingBottomPanel", "------ scrollRecycleViewEvent() ------>");
		recycleViewListener.onFreshRecycleView(delay);
		Logger.debug("ChattingBottomPanel", "<------ scrollRecycleViewEvent() ------");
	}

	/**
	 * 根据扩展功能列表构建对应的列表item
	 */
	private final ArrayList<ExtFeatureItem> buildExtFeatureList(String[] extendFunction, ArrayList<ExtFeatureItem> extFeatureItems) {
		// A missing or empty array is replaced by the resource list. A single configured
		// component such as {"poem"} shows just that one item.
		if (null == extendFunction || extendFunction.length < 1) {
			extendFunction = getResources().getStringArray(R.array.chat_ui_ext_feature);
		}
		// Keys are matched exactly and case-sensitively. Empty strings and unknown keys add
		// nothing, and a repeated key adds a repeated cell. Example: {"joke", "", "foo", "order"}
		// yields a joke cell then an order cell.
		for (int i = 0; i < extendFunction.length; i++) {
			String extFuncItem = extendFunction[i];
			if (!TextUtils.isEmpty(extFuncItem)) {
				if (extFuncItem.equals("order")) {
					// 添加订单跟踪
					ExtFeatureItem orderItem = new ExtFeatureItem();
					orderItem.iconRes = R.drawable.jimiicon_delivery_normal;
					orderItem.key = "order";
					orderItem.label = "订单跟踪";
					extFeatureItems.add(orderItem);
				} else if (extFuncItem.equals("delivery")) {
					// 添加配送服务
					ExtFeatureItem poemItem = new ExtFeatureItem();
					poemItem.iconRes = R.drawable.jimiicon_logistics_normal;
					poemItem.key = "delivery";
					poemItem.label = "配送服务";
					extFeatureItems.add(poemItem);
				} else if (extFuncItem.equals("poem")) {
					// 添加JIMI对诗
					ExtFeatureItem poemItem = new ExtFeatureItem();
					poemItem.iconRes = R.drawable.jimiicon_duishi_normal;
					poemItem.key = "poem";
					poemItem.label = "JIMI对诗";
					extFeatureItems.add(poemItem);
				} else if (extFuncItem.equals("weather")) {
					// 添加知天气
					ExtFeatureItem weatherItem = new ExtFeatureItem();
					weatherItem.iconRes = R.drawable.jimiicon_weather_normal;
					weatherItem.key = "weather";
					weatherItem.label = "知天气";
					extFeatureItems.add(weatherItem);
				} else if (extFuncItem.equals("joke")) {
					// 添加讲笑话
					ExtFeatureItem jokeItem = new ExtFeatureItem();
					jokeItem.iconRes = R.drawable.jimiicon_joke_normal;
					jokeItem.key = "joke";
					jokeItem.label = "讲笑话";
					extFeatureItems.add(jokeItem);
				} else if (extFuncItem.equals("myJimi")) {
					// 添加我的JIMI
					ExtFeatureItem myJimiItem = new ExtFeatureItem();
					myJimiItem.iconRes = R.drawable.my_jimi_normal;
					myJimiItem.key = "myJimi";
					myJimiItem.label = "我的JIMI";
					extFeatureItems.add(myJimiItem);
				} else if (extFuncItem.equals("fortune")) {
					// 添加今日运势入口
					ExtFeatureItem fortuneItem = new ExtFeatureItem();
					fortuneItem.iconRes = R.drawable.today_lucky_normal;
					fortuneItem.key = "fortune";
					fortuneItem.label = "今日运势";
					extFeatureItems.add(fortuneItem);
				} else if (extFuncItem.equals("satisfy")) {
					// 添加满意度入口
					ExtFeatureItem fortuneItem = new ExtFeatureItem();
					fortuneItem.iconRes = R.drawable.jimiicon_invit_normal;
					fortuneItem.key = "satisfy";
					fortuneItem.label = "满意度";
					extFeatureItems.add(fortuneItem);
				}
			}
		}
		// Returns the same list that was passed in, with the new cells appended.
		return extFeatureItems;
	}

	public final void setRecycleViewListener(RecycleViewListener recycleViewListener) {
		this.recycleViewListener = recycleViewListener;
	}

	public final void setExtPanelListener(ExtPanelListener extPanelListener) {
		this.extPanelListener = extPanelListener;
	}

	public interface RecordCallback {
		void onError(String message);

		void onStarted();

		void onResult(String message);

		void onEnd();

		void onChangeUi();

		void onTouchChange(boolean cancel);
	}
}
