/*
 * Builds a search screen: a search bar above a ListView. The list's header holds a button bar, a
 * title row and a divider; its footer holds a load-more button, a loading indicator and two tab
 * buttons. Public setters post their argument to messageHandler, and ListMessageHandler applies it
 * on that handler's thread. Clicks and item taps become AdMessages with status 4190000, sent to
 * the handler passed in. The header, title row and title text are static, so each new instance
 * replaces the ones the handler updates.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SearchListView extends LinearLayout implements
		OnClickListener {

	private Context context;
	/**
	 * Receives every AdMessage from clicks and item taps; the same handler is also given to
	 * ButtonBarView and AdListAdapter.
	 */
	Handler handler;

	ImageView searchButton;
	ButtonBarView topView;
	AdListAdapter adapter;
	ListView listView;
	EditText searchInput;
	Button reloadButton;
	LinearLayout loadingLayout;
	RelativeLayout searchLayout;
	private ImageView leftIcon;
	private LinearLayout inputLayout;

	public static LinearLayout headerLayout;
	private LinearLayout footerLayout;

	private RelativeLayout tabLayout;
	private RelativeLayout buttonLayout;
	private Button firstTabButton;
	private Button secondTabButton;

	public static LinearLayout titleLayout;
	public static TextView titleView;
	View dividerView;

	/**
	 * Index of the selected item in the adapter's numbering, without the header row; -1 means
	 * none, and ItemClickListener ignores taps on it.
	 */
	int selectedPosition = -1;
	private static final int STATE_ONE = 1;
	@SuppressWarnings("unused")
	private static final int STATE_TWO = 2;
	@SuppressWarnings("unused")
	private static final int STATE_THREE = 3;
	@SuppressWarnings("unused")
	private static final int STATE_FOUR = 4;
	@SuppressWarnings("unused")
	private static final int STATE_FIVE = 5;
	@SuppressWarnings("unused")
	private static final int STATE_SIX = 6;

	private int footerState;
	/**
	 * Pixel offset restored when the adapter is reloaded; -1 leaves the scroll position alone.
	 */
	int scrollPosition = -1;
	/**
	 * When true, the next non-blank text shows the search button; SearchTextWatcher clears it and
	 * a search click sets it again.
	 */
	boolean canTriggerSearch = true;

	@SuppressWarnings("deprecation")
	public SearchListView(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		setOrientation(VERTICAL);
		listView = new ListView(context);
		// initViews assigns listView again, so the list added at index 1 is the one it builds with
		// header and footer, not the one created just above.
		initViews();
		addView(searchLayout, 0);
		addView(listView, 1);

		adapter = new AdListAdapter(context, handler, listView, 0);
	}

	private void initViews() {
		searchLayout = AdLayoutFactory.createFullWidthRelativeLayout(context);
		searchLayout.setGravity(Gravity.CENTER_VERTICAL);
		topView = new ButtonBarView(context, handler);
		searchLayout.setBackgroundDrawable(DrawableHelper
				.toDrawable(ImageResources.getListFooterBg()));
		inputLayout = AdLayoutFactory.createAlignedRow(context);
		inputLayout.setGravity(Gravity.CENTER_VERTICAL);
		// Left and right padding are converted from dp, while the top padding of 8 is used as raw
		// pixels.
		inputLayout.setPadding(
				AppDriverUtils.dpToPx(context, 15.0F),
				8,
				AppDriverUtils.dpToPx(context, 5.0F), 0);
		inputLayout.setBackgroundDrawable(DrawableHelper
				.toDrawable(ImageResources.getSearchInput()));

		leftIcon = AdLayoutFactory.createLeftIconView(context);
		leftIcon.setBackgroundDrawable(DrawableHelper
				.toDrawable(ImageResources.getSearchBtn()));
		leftIcon.setOnClickListener(this);
		searchInput = AdLayoutFactory.createInputEditText(context);
		searchButton = AdLayoutFactory.createRightIconImage(context);
		searchButton.setOnClickListener(this);
		// Hidden until text is typed; SearchTextWatcher shows it through message 6.
		searchButton.setVisibility(View.GONE);

		inputLayout.addView(leftIcon, 0);
		inputLayout.addView(searchInput, 1);

		searchLayout.addView(inputLayout, 0);
		searchLayout.addView(searchButton, 1);
		searchInput.setHint("请输入搜索关键词");

		listView = AdLayoutFactory.createListView(context);
		// headerLayout, titleLayout and titleView are static, so building another SearchListView
		// replaces them for every instance.
		headerLayout = new LinearLayout(context);
		headerLayout.setOrientation(VERTICAL);
		titleLayout = new LinearLayout(context);
		titleLayout.setBackgroundColor(Color.WHITE);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout
				.setPadding(AppDriverUtils.scaleByDensity(15), 0,
						AppDriverUtils.scaleByDensity(15), 0);
		titleView = new TextView(context);
		titleView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		titleView.setTextColor(Color.GRAY);
		titleView.setTextSize(AppDriverUtils
				.scaleForHighDensity(15));
		titleLayout.addView(titleView);
		dividerView = new View(context);
		// Spans the screen width from SdkConstants and is one pixel tall; ListMessageHandler swaps
		// it with the title row.
		dividerView.setLayoutParams(new LinearLayout.LayoutParams(
				SdkConstants.screenWidth, 1));
		dividerView.setBackgroundColor(Color.WHITE);

		footerLayout = new LinearLayout(context);
		footerLayout.setBackgroundColor(Color.WHITE);
		footerLayout.setOrientation(LinearLayout.VERTICAL);

		buttonLayout = new RelativeLayout(context);
		buttonLayout.setBackgroundColor(Color.WHITE);
		buttonLayout.setGravity(Gravity.CENTER);

		reloadButton = AdLayoutFactory.createFullWidthButton(context);
		reloadButton.setText(RegionStrings.getMoreLabel());
		reloadButton.setOnClickListener(this);

		tabLayout = AdLayoutFactory.createHeaderLayout(context);
		tabLayout.setGravity(Gravity.CENTER_VERTICAL);
		firstTabButton = AdLayoutFactory.createLeftButton(context);
		secondTabButton = AdLayoutFactory.createRightButton(context);
		firstTabButton.setOnClickListener(this);
		secondTabButton.setOnClickListener(this);
		tabLayout.addView(firstTabButton);
		tabLayout.addView(secondTabButton);

		loadingLayout = AdLayoutFactory.createRowLayout(context);
		loadingLayout.setGravity(Gravity.CENTER);
		ProgressBar progressBar = new ProgressBar(context);
		TextView loadingText = AdLayoutFactory.createLabelText(context);
		loadingText.setText(RegionStrings.getLoadingText());
		loadingLayout.addView(progressBar);
		loadingLayout.addView(loadingText);

		buttonLayout.addView(reloadButton, 0);
		buttonLayout.addView(loadingLayout, 1);
		footerLayout.addView(buttonLayout, 0);
		footerLayout.addView(tabLayout, 1);

		headerLayout.addView(topView, 0);
		headerLayout.addView(titleLayout, 1);
		headerLayout.addView(dividerView, 2);
		// The header becomes list position 0, which ItemClickListener skips and subtracts from
		// every item position.
		listView.addHeaderView(headerLayout);
		// footerState is still 0 here, so the footer starts with the reload button shown and the
		// loading row hidden.
		listView.addFooterView(updateFooter(footerState));
		listView.setOnItemClickListener(new ItemClickListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	public void showRetryButton() {
		reloadButton.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
	}

	public void setSearchBarVisibility(int visibility) {
		Message message = messageHandler.obtainMessage();
		message.what = 3;
		// The int is boxed to an Integer and unboxed by ListMessageHandler, so pass a View
		// visibility constant.
		message.obj = visibility;
		messageHandler.sendMessage(message);
	}

	public void setScrollPosition(int y) {
		this.scrollPosition = y;
	}

	public void setTitle(CharSequence recommend, CharSequence filter) {
		Message message = messageHandler.obtainMessage();
		message.what = 4;
		message.obj = recommend;
		Bundle bundle = new Bundle();
		// Both arguments are cast to String, so callers must pass String instances, and the
		// handler reads both without a null check.
		bundle.putString("title1", (String) recommend);
		bundle.putString("title2", (String) filter);
		message.setData(bundle);
		messageHandler.sendMessage(message);
	}

	public void setTopViewVisibility(int visibility) {
		Message message = messageHandler.obtainMessage();
		message.what = 2;
		message.obj = visibility;
		messageHandler.sendMessage(message);
	}

	/**
	 * set list control to show any content
	 * 
	 * @param items
	 *            AppList of content to be shown
	 * @param selIndex
	 *            index of the selected item
	 */
	public void setItems(AppList items, int selIndex) {
		// Set at once so taps are filtered against the new selection before the message is
		// handled; the handler passes the field's value at handling time, so the latest call wins.
		selectedPosition = selIndex;

		Message message = messageHandler.obtainMessage();
		message.what = 1;
		message.obj = items;
		messageHandler.sendMessage(message);
	}

	final void applyItems(AppList items, int selIndex) {
		selectedPosition = selIndex;
		adapter.setItems(items, selIndex);
	}

	public void loadAdapter(int limit) {
		Message message = messageHandler.obtainMessage();
		// The limit reaches the adapter when message 5 is handled, which also reloads the list and
		// restores scrollPosition.
		message.obj = limit;
		message.what = 5;
		messageHandler.sendMessage(message);
	}

	/**
	 * Field initialisers run after super and before the constructor body, so this handler exists
	 * before initViews and before any setter posts to it.
	 */
	Handler messageHandler = new ListMessageHandler(this);

	public void onClick(View v) {
		AdMessage message = AdMessage.create();
		// Every click sends a message with status 4190000 and type -1; only the code differs, and
		// the left icon or a blank search leaves it unset.
		if (v == reloadButton) {
			message.setCode(4190001);
			// The button hides itself and the loading row appears until showRetryButton or message
			// 5 shows the button again.
			reloadButton.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
		} else if (v == searchButton) {
			String keyword = searchInput.getText().toString().trim();
			if (keyword.length() > 0) {
				canTriggerSearch = true;
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
				message.setMessage(keyword);
				message.setCode(4190003);
			}
		} else if (v == leftIcon) {
			// the left icon sets no code
		} else if (v == firstTabButton) {
			message.setCode(4190005);
		} else if (v == secondTabButton) {
			message.setCode(4190006);
		}

		message.setStatus(4190000);
		message.setType(-1);
		message.send(handler);
	}

	/**
	 * Sets the footer's visibility for a state and returns footerLayout: 1 shows loading, 3 puts a
	 * finished label on the button, 0 shows the button; other states change nothing.
	 */
	private View updateFooter(int state) {
		switch (state) {
		case STATE_ONE:
			loadingLayout.setVisibility(View.VISIBLE);
			reloadButton.setVisibility(View.GONE);
			break;
		case 3:
			loadingLayout.setVisibility(View.GONE);
			reloadButton.setText("数据加载完毕");
			reloadButton.setVisibility(View.VISIBLE);
			break;
		case 0:
			loadingLayout.setVisibility(View.GONE);
			reloadButton.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		return footerLayout;
	}
}
