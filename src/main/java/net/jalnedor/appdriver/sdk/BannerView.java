/*
 * Builds an ad banner: a header container with a close button, a centered title, a right-hand box
 * holding an action button, and an empty spacer. setTitle, setButtonText and setDetailText change
 * no view themselves. They post a message to a BannerHandler, whose handleMessage calls updateText
 * on that handler's thread. A tap on the close button goes through BannerClickListener, which
 * sends a message to eventHandler.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 광고 배너 View 객체
 */
class BannerView extends LinearLayout {

    public BannerView(Context context, Handler eventHandler) {
        super(context);
        initialize(context, eventHandler);
    }

    /**
     * applyBackgrounds must follow buildLayout, because it sets backgrounds on closeButton and
     * container, which buildLayout creates.
     */
    private void initialize(Context c, Handler eventHandler) {
        this.eventHandler = eventHandler;
        buildLayout(c);
        this.addView(container);
        applyBackgrounds(c);
    }

    private void applyBackgrounds(Context c) {
        // The close button shows the first bitmap normally and the second when focused or pressed.
        closeButton.setBackgroundDrawable(DrawableHelper.createStateListFromBitmaps(ImageResources.getButtonBack01(), ImageResources.getButtonBack02(), ImageResources.getButtonBack02()));
        container.setBackgroundDrawable(DrawableHelper.toDrawable(ImageResources.getPointheaderBg()));
    }

    private void buildLayout(Context c) {

        container = AdLayoutFactory.createHeaderLayout(c);
        RelativeLayout customLayout = AdLayoutFactory.createWrapRelativeLayout(c);
        container.addView(customLayout);

        closeButton = AdLayoutFactory.createLeftIconButton(c);
        closeButton.setOnClickListener(new BannerClickListener(this));
        customLayout.addView(closeButton);

        RelativeLayout customBodyRelativeLayout = AdLayoutFactory.createFillRelativeLayout(c);
        container.addView(customBodyRelativeLayout);

        titleView = AdLayoutFactory.createCenteredTextView(c);
        titleView.setText(RegionStrings.getEmptyText());
        customBodyRelativeLayout.addView(titleView);

        LinearLayout customRightLayout = AdLayoutFactory.createRightAlignedLayout(c);
        customRightLayout.setBackgroundDrawable(DrawableHelper.toDrawable(ImageResources.getPointheaderRightBg()));
        container.addView(customRightLayout);

        RelativeLayout boxRelativeLayout = AdLayoutFactory.createMarginRelativeLayout(c);
        customRightLayout.addView(boxRelativeLayout);

        // Inserted at index 0, so the action button comes first in its box.
        actionButton = AdLayoutFactory.createPhoneButtonOffset(c);
        actionButton.setBackgroundDrawable(DrawableHelper.toDrawable(ImageResources.getPointnumBg()));
        boxRelativeLayout.addView(actionButton, 0);

        // An empty wrapping layout closes the header row.
        RelativeLayout relativeLayout1 = AdLayoutFactory.createWrapRelativeLayout(c);
        container.addView(relativeLayout1);
    }

    public void setTitle(String title) {
        // The title travels in obj and is applied later by updateText, so the view still shows the
        // old text when this returns.
        Message msg = this.messageHandler.obtainMessage();
        msg.what = MSG_TITLE;
        msg.obj = title;
        this.messageHandler.sendMessage(msg);
    }


    public void setButtonText(String text) {
        Message msg = this.messageHandler.obtainMessage();
        msg.what = MSG_BUTTON;
        msg.obj = text;
        this.messageHandler.sendMessage(msg);
    }

    public void setDetailText(String text) {
        Message msg = this.messageHandler.obtainMessage();
        msg.what = MSG_DETAIL;
        msg.obj = text;
        this.messageHandler.sendMessage(msg);
    }

    /**
     * Runs on messageHandler's thread; MSG_DETAIL and any unknown code change no view.
     */
    void updateText(int what, String text) {
        switch (what) {
            case MSG_TITLE:
                this.titleView.setText(text);
                break;

            case MSG_BUTTON:
                this.actionButton.setText(text);
                break;

            case MSG_DETAIL:
                break;
        }
    }

    private TextView titleView;
    private ImageButton closeButton;
    private Button actionButton;
    private RelativeLayout container;
    /**
     * Target of the close button's message; package-visible because BannerClickListener reads it.
     */
    Handler eventHandler;

    /**
     * Created while the view is constructed, so it binds to the Looper of the constructing thread.
     */
    private final Handler messageHandler = new BannerHandler(this);

    /**
     * Message codes that updateText switches on.
     */
    public final static int MSG_TITLE = 0;
    public final static int MSG_BUTTON = 1;
    public final static int MSG_DETAIL = 2;
}
