/*
 * Builds Android widgets and layout containers in code for the SDK's screens, one static method
 * per widget, each returning a new view with its layout params already set. Sizes come from
 * ImageResources bitmap dimensions passed through AppDriverUtils scaling, from
 * SdkConstants.screenWidth, or from fixed values, and some branches depend on SdkConstants.scale.
 * All of these are read at each call, so SdkConstants must hold its values before any view is
 * built. The id fields link views across methods: a view that carries an id and a view whose
 * RelativeLayout rule names that id must be added to the same RelativeLayout. createToolbarLayout
 * is the one method that combines other factories into a finished bar.
 */
package net.jalnedor.appdriver.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds only static members. Each create method returns a new view, so calls never share widgets,
 * but any method that sets an id gives every view it returns that same id.
 */
public class AdLayoutFactory
{
    /**
     * Base gap before scaling. getContentWidth takes it once per side (36 in all); createButtonRow
     * uses it as a top margin and createHtmlText and createPaddedText as padding. It is non-final,
     * so a new value changes every later call.
     */
    static int spacing = 18;
    /**
     * Read by createAlignedRow's LEFT_OF rule and set by createRightIconImage; the two views must
     * be children of one RelativeLayout, since rules look ids up only among siblings. Being
     * non-final, reassigning it changes both sides on later calls.
     */
    static int imageViewId = 3533;
    static int buttonId = 3534;
    /**
     * Set by createIdRelativeLayout, so every layout that method returns shares this id.
     */
    static int layoutId = 3535;
    static int extraId = 3536;
    /**
     * Set by createInputEditText and named by createLeftIconView's LEFT_OF rule; as with the other
     * ids, both views need the same RelativeLayout parent.
     */
    static int editTextId = 3537;
    /**
     * titleId goes on the label from createTitleLabel, and subtitleId on the text from
     * createCopyrightText, which the title is placed LEFT_OF.
     */
    private static final int titleId = 4775;
    private static final int subtitleId = 4776;

    /**
     * Returns half the space left beside a block of 444 units after scaling. For a 720-pixel
     * screen where the scaled block is 666, the result is (720 - 666) / 2 = 27. Integer division
     * drops an odd remainder, and the result is negative when the scaled block is wider than the
     * screen.
     */
    public static int getCenteredOffset(Context context)
    {
        int i = AppDriverUtils.scaleByDensity(444);
        return (SdkConstants.screenWidth - i) / 2;
    }

    /**
     * Screen width minus the scaled sum of two spacings. The 36 is scaled as one value, not per
     * side, so any rounding in the scaling happens once. With a 480 screen and 36 scaling to 54,
     * the result is 426.
     */
    public static int getContentWidth()
    {
        return SdkConstants.screenWidth - AppDriverUtils.scaleByDensity(spacing * 2);
    }

    // Scales a value according to the screen width bucket.
    public static float scaleByDensity(float f) {
        // The thresholds are tested from the widest down, so the first width reached wins: 800 or
        // 480 multiplies by 1.5, 360 multiplies by 1.0 and so leaves f as it is, 240 multiplies by
        // 0.75, and any width under 240 returns f untouched. For example, f = 10 on a 600-wide
        // screen returns 15.
        if (SdkConstants.screenWidth >= 480) {
            f *= 1.5F;
        } else if (SdkConstants.screenWidth >= 320) {
            f *= 1.0F;
        } else if (SdkConstants.screenWidth >= 240) {
            f *= 0.75F;
        }
        return f;
    }

    /**
     * Horizontal row placed LEFT_OF the view holding imageViewId and centered vertically. The size
     * is copied from LinearLayout params into RelativeLayout.LayoutParams because only that type
     * holds rules. The MATCH_PARENT width ends at the anchor's left edge only when the icon from
     * createRightIconImage is a sibling in the same RelativeLayout.
     */
    public static LinearLayout createAlignedRow(Context context)
    {
        LinearLayout linearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutParams.addRule(RelativeLayout.LEFT_OF, imageViewId);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    /**
     * The box is sized to the price background bitmap after scaling, and the same bitmap becomes
     * its background, so the image is stretched by the scaling factor. getPriceBg is called three
     * times, so it must return a bitmap of the same size each time for the box and the image to
     * match.
     */
    public static RelativeLayout createBackgroundLayout(Context context)
    {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(AppDriverUtils.scaleByDensity(ImageResources.getPriceBg().getWidth()), AppDriverUtils.scaleByDensity(ImageResources.getPriceBg().getHeight()))));
        relativeLayout.setBackgroundDrawable(new BitmapDrawable(ImageResources.getPriceBg()));
        return relativeLayout;
    }

    /**
     * Fills its parent both ways. The params are LinearLayout's, so they are meant for a
     * LinearLayout parent.
     */
    public static RelativeLayout createEmptyRelativeLayout(Context context)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(layoutParams);
        return relativeLayout;
    }

    /**
     * Fixed-size horizontal row: getContentWidth() wide and a scaled 110 high, centered, and
     * pushed down by one scaled spacing. The width is a pixel count taken from screenWidth at call
     * time, not MATCH_PARENT, so it does not follow later parent resizes.
     */
    public static LinearLayout createButtonRow(Context context)
    {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        int i = getContentWidth();
        int j = AppDriverUtils.scaleByDensity(110);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(i, j));
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(0, AppDriverUtils.scaleByDensity(spacing), 0, 0);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    /**
     * Full-width, wrap-height box with the second details background. Its CENTER gravity takes
     * effect only inside a LinearLayout parent. createBannerContainer builds the same box plus a
     * scaled top margin of 25.
     */
    public static RelativeLayout createCenteredBannerLayout(Context context)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutParams.gravity = Gravity.CENTER;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setBackgroundDrawable(DrawableHelper.toDrawable(ImageResources.getDetailsBg2()));
        return relativeLayout;
    }

    /**
     * Same shape as createCenteredBannerLayout but with the third details background. Setting the
     * background before the params does not change the result.
     */
    public static RelativeLayout createCenteredBarLayout(Context context)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutParams.gravity = Gravity.CENTER;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundDrawable(DrawableHelper.toDrawable(ImageResources.getDetailsBg3()));
        relativeLayout.setLayoutParams(layoutParams);
        return relativeLayout;
    }

    /**
     * Wraps its content and is centered when the parent is a LinearLayout. The scaled top padding
     * of 10 lies inside the box, so children start below it.
     */
    public static RelativeLayout createCenteredRelativeLayout(Context context)
    {
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(layoutParams1);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        layoutParams2.gravity = Gravity.CENTER;
        relativeLayout.setLayoutParams(layoutParams2);
        relativeLayout.setPadding(0, AppDriverUtils.scaleByDensity(10), 0, 0);
        return relativeLayout;
    }

    /**
     * Black text centered both ways by CENTER_IN_PARENT. RelativeLayout treats any non-zero
     * subject of a parent rule as on, so the 1 used here and in the other methods acts like
     * RelativeLayout.TRUE. The size 18 goes through scaleForHighDensity, and setTextSize reads the
     * result as sp.
     */
    public static TextView createCenteredTextView(Context context)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        textView.setTextSize(AppDriverUtils.scaleForHighDensity(18));
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(layoutParams);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
        textView.setLayoutParams(layoutParams1);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Horizontal row as wide as its content and as tall as its parent, centered when added to a
     * LinearLayout.
     */
    public static LinearLayout createCenteredRowLayout(Context context)
    {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    /**
     * Caption pinned to the parent's left edge and centered vertically. It has a scaled 25 left
     * margin and a scaled 10 bottom margin. The text size is 12 through scaleForHighDensity, and
     * no color is set, so it keeps the theme default.
     */
    public static TextView createCaptionText(Context context)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(layoutParams);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL, 1);
        layoutParams1.setMargins(AppDriverUtils.scaleByDensity(25), 0, 0, AppDriverUtils.scaleByDensity(10));
        textView.setLayoutParams(layoutParams1);
        textView.setTextSize(AppDriverUtils.scaleForHighDensity(12));
        return textView;
    }

    /**
     * Bottom-right text that carries subtitleId, which createTitleLabel anchors to. The text comes
     * from RegionStrings.getText when the view is built. The color literal is a packed ARGB int,
     * as setTextColor expects. setFakeBoldText thickens the strokes through the paint instead of
     * switching to a bold typeface.
     */
    public static TextView createCopyrightText(Context context)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(layoutParams);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        layoutParams1.setMargins(0, 0, AppDriverUtils.scaleByDensity(8), AppDriverUtils.scaleByDensity(22));
        TextView textView = new TextView(context);
        textView.setId(subtitleId);
        textView.setTextColor(-12483084);
        textView.setTextSize(AppDriverUtils.scaleForHighDensity(10));
        textView.getPaint().setFakeBoldText(true);
        textView.setText(RegionStrings.getText());
        textView.setLayoutParams(layoutParams1);
        return textView;
    }

    /**
     * Full-size RelativeLayout whose params are RelativeLayout.LayoutParams, for use inside
     * another RelativeLayout. relativeLayout2 and layoutParams2 refer to the same objects as
     * relativeLayout1 and layoutParams1, so the returned layout carries layoutParams1.
     */
    public static RelativeLayout createFillRelativeLayout(Context context)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout relativeLayout1 = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(layoutParams);
        RelativeLayout relativeLayout2 = relativeLayout1;
        RelativeLayout.LayoutParams layoutParams2 = layoutParams1;
        relativeLayout2.setLayoutParams(layoutParams2);
        return relativeLayout1;
    }

    /**
     * Gray text at the parent's left edge, centered vertically, size 25 through
     * scaleForHighDensity. createSideText sets the same rules, color and size.
     */
    public static TextView createGrayText(Context context)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(layoutParams);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL, 1);
        TextView textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(AppDriverUtils.scaleForHighDensity(25));
        textView.setLayoutParams(layoutParams1);
        return textView;
    }

    /**
     * Full-size WebView for a LinearLayout parent, with JavaScript and plugin settings turned on.
     * The settings apply to every page the caller later loads into this instance.
     */
    public static WebView createWebView(Context context)
    {
        WebView webView = new WebView(context);
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setPluginsEnabled(true);
        return webView;
    }

    /**
     * Button sized to the scaled next-page bitmap with weight 0.5. In a horizontal LinearLayout,
     * weight shares only the width left after fixed sizes. Two such buttons with no other weighted
     * sibling each get half of that leftover width.
     */
    public static ImageButton createWeightedImageButton(Context context)
    {
        ImageButton imageButton = new ImageButton(context);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getWebviewBtnNext().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getWebviewBtnNext().getHeight());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(i, j));
        layoutParams.weight = 0.5F;
        imageButton.setLayoutParams(layoutParams);
        return imageButton;
    }

    /**
     * Text pinned to the parent's top-left corner, with one scaled spacing of padding on every
     * side and size 20 through scaleForHighDensity.
     */
    public static TextView createHtmlText(Context context)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(layoutParams);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        TextView textView = new TextView(context);
        textView.setPadding(AppDriverUtils.scaleByDensity(spacing), AppDriverUtils.scaleByDensity(spacing), AppDriverUtils.scaleByDensity(spacing), AppDriverUtils.scaleByDensity(spacing));
        // Each region string is wrapped in a white font tag, and two line breaks separate them.
        // Html.fromHtml turns the tags into spans, and a color span overrides the black from
        // setTextColor, so the text shows white. The strings are inserted without escaping, so any
        // tags inside them are parsed as markup too.
        String str = new StringBuilder("<font color=#ffffff>").append(RegionStrings.getRewardInstallNote()).append("</font>")
                .append("<font color=#ffffff>").append("<br><br>").append(RegionStrings.getRewardConditionNote()).append("</font>").toString();
        textView.setText(Html.fromHtml(str));
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(AppDriverUtils.scaleForHighDensity(20));
        textView.setLayoutParams(layoutParams1);
        return textView;
    }

    /**
     * Image box, 84 by 84 before scaling, at the parent's top with a scaled 12 top margin. No
     * image is set here.
     */
    public static ImageView createIconImageView(Context context)
    {
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(AppDriverUtils.scaleByDensity(84), AppDriverUtils.scaleByDensity(84)));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        layoutParams.setMargins(0, AppDriverUtils.scaleByDensity(12), 0, 0);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Same background and size as createCenteredBannerLayout, plus a scaled 25 top margin, which
     * takes effect inside a LinearLayout parent.
     */
    public static RelativeLayout createBannerContainer(Context context)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutParams.setMargins(0, AppDriverUtils.scaleByDensity(25), 0, 0);
        layoutParams.gravity = Gravity.CENTER;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setBackgroundDrawable(DrawableHelper.toDrawable(ImageResources.getDetailsBg2()));
        return relativeLayout;
    }

    /**
     * Image box sized to the scaled search-button bitmap. The size is fixed when the view is
     * built, so any image set later is fitted into this box.
     */
    public static ImageView createImageView(Context context)
    {
        ImageView imageView = new ImageView(context);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getSearchBtn().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getSearchBtn().getHeight());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(i, j)));
        return imageView;
    }

    /**
     * Full-width list whose height wraps its content, for a LinearLayout parent.
     */
    public static ListView createListView(Context context)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView listView = new ListView(context);
        listView.setLayoutParams(layoutParams);
        return listView;
    }

    /**
     * Carries layoutId and is as wide as its content and as tall as its parent. The LinearLayout
     * size is copied into RelativeLayout params for a RelativeLayout parent.
     */
    public static RelativeLayout createIdRelativeLayout(Context context)
    {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(layoutId);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayout.setLayoutParams(layoutParams);
        return relativeLayout;
    }

    /**
     * Image pinned to the parent's left edge and centered vertically, sized from the free-app
     * bitmap. The width and height are scaled once when read and again when passed to the params.
     * With a factor of 1.5, a 40-wide bitmap becomes 60 and then 90.
     */
    public static ImageView createLeftIconImage(Context context)
    {
        ImageView imageView = new ImageView(context);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getFreeApp().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getFreeApp().getHeight());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(AppDriverUtils.scaleByDensity(i), AppDriverUtils.scaleByDensity(j)));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Full-width horizontal row that wraps its height, for a LinearLayout parent.
     * createHorizontalRowLayout builds the same row.
     */
    public static LinearLayout createRowLayout(Context context)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams1);
        return linearLayout;
    }

    /**
     * Horizontal row that fills a RelativeLayout parent. It has no rules, so it sits at the
     * parent's top-left corner and overlaps any sibling that does not place itself against it.
     */
    public static LinearLayout createRowLinearLayout(Context context)
    {
        LinearLayout linearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    public static RelativeLayout createMarginRelativeLayout(Context context)
    {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The branches overlap, so their order decides. A scale from 1.0 up to just under 1.5
        // takes the first branch, and its scaled −20 left margin pulls the box left. Exactly 1.5
        // fails the first test and takes the second, with scaled 5 left and top margins. A scale
        // below 1.0 or above 1.5 gets a zero margin.
        if ((SdkConstants.scale >= 1.0D) && (SdkConstants.scale < 1.5D))  
        {
        	layoutParams.setMargins(AppDriverUtils.scaleByDensity(-20), 0, 0, 0);
        }
        else if ((SdkConstants.scale > 1.0D) && (SdkConstants.scale <= 1.5D))
        {
        	layoutParams.setMargins(AppDriverUtils.scaleByDensity(5), AppDriverUtils.scaleByDensity(5), 0, 0);
        }
        else 
        {
            layoutParams.setMargins(AppDriverUtils.scaleByDensity(0), 0, 0, 0);
        }
        relativeLayout.setLayoutParams(layoutParams);
        return relativeLayout;
    }

    /**
     * Horizontal bar, full width and a scaled 10 high, pinned to the top of a RelativeLayout. With
     * a max of 100, setProgress(50) fills half the bar. The style goes into the three-argument
     * constructor because a ProgressBar's style is fixed at construction.
     */
    public static ProgressBar createProgressTrack(Context context)
    {
    	ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppDriverUtils.scaleByDensity(10));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        progressBar.setLayoutParams(layoutParams);
        progressBar.setMax(100);
        return progressBar;
    }

    public static Button createPhoneButton(Context context)
    {
        Button button = new Button(context);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getPointnumBg().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getPointnumBg().getHeight());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i, j);
        // Left margin by scale: from 1.0 up to below 1.5 uses 25, from 1.5 up to below 2.0 uses
        // 40, and any other scale, below 1.0 or from 2.0 up, uses 30. All of these and the top
        // margin of 5 go through scaleForHighDensity.
        if ((SdkConstants.scale >= 1.0D) && (SdkConstants.scale < 1.5D))  
        {
            layoutParams.setMargins(AppDriverUtils.scaleForHighDensity(25), AppDriverUtils.scaleForHighDensity(5), 0, 0);
            // Padding values are raw pixels; only the margins are scaled.
            button.setPadding(5, 0, 5, 5);
        }
        else if ((SdkConstants.scale >= 1.5D) && (SdkConstants.scale < 2.0D)) 
        {
            layoutParams.setMargins(AppDriverUtils.scaleForHighDensity(40), AppDriverUtils.scaleForHighDensity(5), 0, 0);
            button.setPadding(5, 0, 5, 5);
        }
        else
        {
            layoutParams.setMargins(AppDriverUtils.scaleForHighDensity(30), AppDriverUtils.scaleForHighDensity(5), 0, 0);
            button.setPadding(0, 2, 0, 2);
        }
        // Weight 1 lets the button take leftover width in a horizontal LinearLayout beyond the
        // bitmap-based width.
        layoutParams.weight = 1.0F;
        button.setText("4000");
        button.setTextColor(Color.WHITE);
        button.setSingleLine();
        // COMPLEX_UNIT_SP makes the scaled 10 an sp size, so it also follows the user's font-size
        // setting.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDriverUtils.scaleForHighDensity(10));
        button.setLayoutParams(layoutParams);
        // Centres the text horizontally only.
        button.setGravity(Gravity.CENTER_HORIZONTAL);
        return button;
    }

    /**
     * Like createPhoneButton but with RelativeLayout params and no text. Margins are chosen by the
     * same scale ranges: 45/15, then 40/20, then 70/30 for any other scale.
     */
    public static Button createPhoneButtonOffset(Context context)
    {
        Button button = new Button(context);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getPointnumBg().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getPointnumBg().getHeight());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i, j);
        if ((SdkConstants.scale >= 1.0D) && (SdkConstants.scale < 1.5D))  
        {
            layoutParams.setMargins(AppDriverUtils.scaleForHighDensity(45), AppDriverUtils.scaleForHighDensity(15), 0, 0);
        }
        else if ((SdkConstants.scale >= 1.5D) && (SdkConstants.scale < 2.0D)) 
        {
            layoutParams.setMargins(AppDriverUtils.scaleForHighDensity(40), AppDriverUtils.scaleForHighDensity(20), 0, 0);
        }
        else
        {
            layoutParams.setMargins(AppDriverUtils.scaleForHighDensity(70), AppDriverUtils.scaleForHighDensity(30), 0, 0);
        }
        // ALIGN_RIGHT takes a sibling id, so the 1 names the sibling with id 1, such as the
        // previous-page button in createToolbarLayout. The rule has an effect only when that
        // sibling shares the parent.
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 1);
        button.setTextColor(Color.WHITE);
        button.setSingleLine();
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDriverUtils.scaleForHighDensity(10));
        button.setLayoutParams(layoutParams);
        button.setPadding(5, 0, 5, 5);
        return button;
    }

    /**
     * Vertical column whose params are FrameLayout.LayoutParams copied from a full-size
     * LinearLayout set, so it fills a FrameLayout parent.
     */
    public static LinearLayout createFrameColumnLayout(Context context)
    {
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams2 = layoutParams1;
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(layoutParams2));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    /**
     * Search icon pinned to the parent's right edge and centered vertically, sized from the scaled
     * first search bitmap, with 5 dp side margins through dpToPx. Its background is a state list
     * that DrawableHelper builds from the plain bitmap and its "On" bitmap. It carries imageViewId
     * for createAlignedRow's LEFT_OF rule.
     */
    public static ImageView createRightIconImage(Context context)
    {
        int i = AppDriverUtils.scaleByDensity(ImageResources.getSearchBtn1().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getSearchBtn1().getHeight());
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i, j);
        layoutParams.setMargins(AppDriverUtils.dpToPx(context, 5.0F), 0, AppDriverUtils.dpToPx(context, 5.0F), 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setBackgroundDrawable(DrawableHelper.createStateListFromBitmaps(ImageResources.getSearchBtn1(), ImageResources.getSearchBtn1On(), ImageResources.getSearchBtn1On()));
        imageView.setLayoutParams(layoutParams);
        imageView.setId(imageViewId);
        return imageView;
    }

    /**
     * Horizontal row at the top of a RelativeLayout, with children centered and a scaled 5 left
     * padding.
     */
    public static LinearLayout createTopRowLayout(Context context)
    {
        LinearLayout linearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        // A scale from 1.0 up to below 2.0 pulls the row left by a scaled 20 through a negative
        // margin. Any other scale, for example 0.75 or 2.0, leaves it at the edge.
        if ((SdkConstants.scale >= 1.0D) && (SdkConstants.scale < 2.0D))  
        {
            layoutParams.setMargins(AppDriverUtils.scaleByDensity(-20), 0, 0, 0);
        }
        else
        {
            layoutParams.setMargins(AppDriverUtils.scaleByDensity(0), 0, 0, 0);
        }
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setPadding(AppDriverUtils.scaleByDensity(5), 0, 0, 0);
        return linearLayout;
    }

    /**
     * Back-style button sized from the scaled back bitmap, centered vertically, with a scaled 6
     * left margin. No horizontal rule is set, so it sits at the parent's left edge.
     */
    public static ImageButton createLeftIconButton(Context context)
    {
        ImageButton imageButton = new ImageButton(context);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getButtonBack01().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getButtonBack01().getHeight());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(i, j));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
        layoutParams.setMargins(AppDriverUtils.scaleByDensity(6), 0, 0, 0);
        imageButton.setLayoutParams(layoutParams);
        return imageButton;
    }

    /**
     * Button sized to the scaled download bitmap, for a LinearLayout parent.
     */
    public static ImageButton createSmallImageButton(Context context)
    {
        ImageButton imageButton = new ImageButton(context);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getDownloadAppOn().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getDownloadAppOn().getHeight());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(i, j));
        imageButton.setLayoutParams(layoutParams);
        return imageButton;
    }

    /**
     * Right-aligned counterpart of createLeftIconButton, with scaled 6 margins on both sides. GONE
     * takes no space, so it affects layout only after the caller makes it VISIBLE.
     */
    public static ImageButton createHiddenRightButton(Context context)
    {
        ImageButton imageButton = new ImageButton(context);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getButtonBack01().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getButtonBack01().getHeight());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(i, j));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        layoutParams.setMargins(AppDriverUtils.scaleByDensity(6), 0, AppDriverUtils.scaleByDensity(6), 0);
        imageButton.setLayoutParams(layoutParams);
        imageButton.setVisibility(View.GONE);
        return imageButton;
    }

    /**
     * Sized from the scaled next-page bitmap with RelativeLayout params. createSizedButton and
     * createSizedImageButton build the same button.
     */
    public static ImageButton createRelativeImageButton(Context context)
    {
        ImageButton imageButton = new ImageButton(context);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getWebviewBtnNext().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getWebviewBtnNext().getHeight());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(i, j));
        imageButton.setLayoutParams(layoutParams);
        return imageButton;
    }

    /**
     * As wide as its content and as tall as its parent, with a scaled 20 of padding on the left
     * and right, for a LinearLayout parent.
     */
    public static RelativeLayout createPaddedRelativeLayout(Context context)
    {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setPadding(AppDriverUtils.scaleByDensity(20), 0, AppDriverUtils.scaleByDensity(20), 0);
        return relativeLayout;
    }

    /**
     * Has no rules, so it sits at the top-left corner of a RelativeLayout parent. The 20 goes
     * straight to setTextSize as sp, without the scaleForHighDensity step most text here uses.
     */
    public static TextView createLabelText(Context context)
    {
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(layoutParams1);
        textView.setLayoutParams(layoutParams2);
        textView.setTextSize(20.0F);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.BLACK);
        return textView;
    }

    /**
     * Placed LEFT_OF the view holding editTextId, so it needs the field from createInputEditText
     * in the same RelativeLayout. Its margins are 20 dp on the left and 5 dp on the right through
     * dpToPx, and its size comes from the scaled search bitmap.
     */
    public static ImageView createLeftIconView(Context context)
    {
        int i = AppDriverUtils.scaleByDensity(ImageResources.getSearchBtn().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getSearchBtn().getHeight());
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i, j);
        layoutParams.setMargins(AppDriverUtils.dpToPx(context, 20.0F), 0, AppDriverUtils.dpToPx(context, 5.0F), 0);
        layoutParams.addRule(RelativeLayout.LEFT_OF, editTextId);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Full-width white button with black, centered text of size 20 sp. It has no rules, so it sits
     * at the top of a RelativeLayout parent.
     */
    public static Button createFullWidthButton(Context context)
    {
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button button = new Button(context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(layoutParams1);
        button.setTextSize(20.0F);
        button.setBackgroundColor(Color.WHITE);
        button.setTextColor(Color.BLACK);
        button.setGravity(Gravity.CENTER);
        button.setLayoutParams(layoutParams2);
        return button;
    }

    /**
     * Bold help button pinned to the parent's left edge. Its label is read from RegionStrings when
     * the button is built.
     */
    public static Button createLeftButton(Context context)
    {
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button button = new Button(context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(layoutParams1);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        button.setTextSize(15.0F);
        button.setBackgroundColor(Color.WHITE);
        button.setTextColor(Color.BLACK);
        button.setText(RegionStrings.getHelpTitle());
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setLayoutParams(layoutParams2);
        return button;
    }

    /**
     * Mirror of createLeftButton, pinned to the right edge and labeled with the feedback title.
     */
    public static Button createRightButton(Context context)
    {
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button button = new Button(context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(layoutParams1);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        button.setTextSize(15.0F);
        button.setBackgroundColor(Color.WHITE);
        button.setTextColor(Color.BLACK);
        button.setText(RegionStrings.getFeedbackTitle());
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setLayoutParams(layoutParams2);
        return button;
    }

    /**
     * A null background removes the default EditText frame, leaving only the text. The field
     * carries editTextId so that createLeftIconView can anchor to it.
     */
    public static EditText createInputEditText(Context context)
    {
        EditText editText = new EditText(context);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editText.setTextSize(15.0F);
        editText.setBackgroundDrawable(null);
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        editText.setTextColor(Color.BLACK);
        editText.setLayoutParams(layoutParams1);
        editText.setId(editTextId);
        return editText;
    }

    /**
     * Large spinner pushed down by a top padding of one third of the screen height. Integer
     * division drops the remainder, so 800 gives 266. Because this is padding rather than a
     * margin, the view itself grows by that amount.
     */
    public static ProgressBar createSpinner(Context context)
    {
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        progressBar.setPadding(0, SdkConstants.screenHeight / 3, 0, 0);
        return progressBar;
    }

    /**
     * Box as wide as the raw screenWidth and as tall as the scaled point-header bitmap, with
     * RelativeLayout params. createHeaderLayout builds the same size with LinearLayout params.
     */
    public static RelativeLayout createTopBarLayout(Context context)
    {
        int i = SdkConstants.screenWidth;
        int j = AppDriverUtils.scaleByDensity(ImageResources.getPointheaderBg().getHeight());
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(i, j));
        relativeLayout.setLayoutParams(layoutParams);
        return relativeLayout;
    }

    /**
     * Fills its parent, adds a scaled 15 top margin, and takes weight 1.5. In a LinearLayout,
     * weight divides the leftover space in proportion. Next to a 1.2-weight box from
     * createWeightedRelativeLayoutAlt, it gets 1.5 / 2.7, about 56%.
     */
    public static RelativeLayout createWeightedRelativeLayout(Context context)
    {
        RelativeLayout relativeLayout1 = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutParams1.setMargins(0, AppDriverUtils.scaleByDensity(15), 0, 0);
        layoutParams1.weight = 1.5F;
        RelativeLayout relativeLayout2 = relativeLayout1;
        LinearLayout.LayoutParams layoutParams2 = layoutParams1;
        relativeLayout2.setLayoutParams(layoutParams2);
        return relativeLayout1;
    }

    /**
     * Same as createWeightedRelativeLayout but with weight 1.2 and no margin. The aliases refer to
     * the same objects, so the returned layout carries layoutParams1.
     */
    public static RelativeLayout createWeightedRelativeLayoutAlt(Context context)
    {
        RelativeLayout relativeLayout1 = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutParams1.weight = 1.2F;
        RelativeLayout relativeLayout2 = relativeLayout1;
        LinearLayout.LayoutParams layoutParams2 = layoutParams1;
        relativeLayout2.setLayoutParams(layoutParams2);
        return relativeLayout1;
    }

    /**
     * Weight 1 and full size, with a scaled 10 bottom margin and a scaled 50 left padding that
     * insets the children.
     */
    public static RelativeLayout createPaddedWeightLayout(Context context)
    {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutParams.weight = 1.0F;
        layoutParams.setMargins(0, 0, 0, AppDriverUtils.scaleByDensity(10));
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setPadding(AppDriverUtils.scaleByDensity(50), 0, 0, 0);
        return relativeLayout;
    }

    /**
     * Same rules, color and size as createGrayText, set in a different order with the same result.
     */
    public static TextView createSideText(Context context)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(layoutParams);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL, 1);
        TextView textView = new TextView(context);
        textView.setLayoutParams(layoutParams1);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(AppDriverUtils.scaleForHighDensity(25));
        return textView;
    }

    /**
     * An INVISIBLE view still takes its measured space, so this text holds its share of the row,
     * weight 1, and the height of one line of size-10 text without being drawn.
     */
    public static TextView createMeasureText(Context context)
    {
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        textView.setText("123456");
        textView.setTextColor(Color.WHITE);
        textView.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(layoutParams1);
        layoutParams2.weight = 1.0F;
        textView.setTextSize(10.0F);
        textView.setLayoutParams(layoutParams2);
        return textView;
    }

    /**
     * Full-width box for a RelativeLayout parent, as tall as the scaled list-footer bitmap.
     */
    public static RelativeLayout createFullWidthRelativeLayout(Context context)
    {
        int i = AppDriverUtils.scaleByDensity(ImageResources.getListFooterBg().getHeight());
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, i);
        relativeLayout.setLayoutParams(layoutParams);
        return relativeLayout;
    }

    /**
     * Default indeterminate spinner, centered when its parent is a LinearLayout.
     */
    public static ProgressBar createCenteredProgressBar(Context context)
    {
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(layoutParams1);
        layoutParams2.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(layoutParams2);
        return progressBar;
    }

    /**
     * Same size as createTopBarLayout, with LinearLayout params for a LinearLayout parent. The
     * width is the raw screen width, not scaled.
     */
    public static RelativeLayout createHeaderLayout(Context context)
    {
        int i = SdkConstants.screenWidth;
        int j = AppDriverUtils.scaleByDensity(ImageResources.getPointheaderBg().getHeight());
        RelativeLayout relativeLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(i, j));
        relativeLayout.setLayoutParams(layoutParams);
        return relativeLayout;
    }

    /**
     * Full-width box pinned to the bottom of a RelativeLayout. createToolbarLayout uses it as the
     * bar's container.
     */
    public static RelativeLayout createBottomLayout(Context context)
    {
        int i = AppDriverUtils.scaleByDensity(ImageResources.getAct2Label02().getHeight());
        // The bitmap height is scaled, scaled again, and then multiplied by 1.5, and the int cast
        // truncates. A twice-scaled height of 41 gives 61.5, which is stored as 61.
        int j = (int)(AppDriverUtils.scaleByDensity(i) * 1.5D);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, j);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(layoutParams);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.setLayoutParams(layoutParams1);
        return relativeLayout;
    }

    /**
     * Same size and params as createRelativeImageButton.
     */
    public static ImageButton createSizedButton(Context context)
    {
        ImageButton imageButton = new ImageButton(context);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getWebviewBtnNext().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getWebviewBtnNext().getHeight());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(i, j));
        imageButton.setLayoutParams(layoutParams);
        return imageButton;
    }

    public static ImageView createMarginImageView(Context context)
    {
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(layoutParams1);
        // Top margin by scale: from 1.0 up to below 1.5 lifts the image by a scaled 20, from 1.5
        // up to below 2.0 uses zero, and any other scale, such as 0.75 or 2.0, pushes it down by a
        // scaled 20.
        if ((SdkConstants.scale >= 1.0D) && (SdkConstants.scale < 1.5D))
        {
            layoutParams2.setMargins(0, AppDriverUtils.scaleByDensity(-20), 0, 0);
        }
        else if ((SdkConstants.scale >= 1.5D) && (SdkConstants.scale < 2.0D))
        {
            layoutParams2.setMargins(0, AppDriverUtils.scaleByDensity(0), 0, 0);
        }
        else
        {
            layoutParams2.setMargins(0, AppDriverUtils.scaleByDensity(20), 0, 0);
        }
        layoutParams2.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams2);
        return imageView;
    }

    /**
     * Fills its parent. FIT_CENTER scales the whole image to fit inside the box while keeping its
     * aspect ratio, and centers it.
     */
    public static ImageView createFitImageView(Context context)
    {
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    /**
     * Sized from the scaled app-button bitmap, with weight 0.5 and centered within a LinearLayout
     * row.
     */
    public static ImageButton createCenteredImageButton(Context context)
    {
        int i = AppDriverUtils.scaleByDensity(ImageResources.getAppBtn().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getAppBtn().getHeight());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(i, j));
        ImageButton imageButton = new ImageButton(context);
        layoutParams.weight = 0.5F;
        layoutParams.gravity = Gravity.CENTER;
        imageButton.setLayoutParams(layoutParams);
        return imageButton;
    }

    /**
     * Vertical column that fills a LinearLayout parent.
     */
    public static LinearLayout createFillVerticalLayout(Context context)
    {
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(layoutParams1);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(layoutParams2);
        return linearLayout;
    }

    /**
     * Vertical column, as wide as its content and as tall as its parent, with RelativeLayout
     * params and no rules.
     */
    public static LinearLayout createVerticalWrapLayout(Context context)
    {
        LinearLayout linearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    /**
     * Gone from the start and returned as a plain View. It takes no space until made visible.
     */
    public static View createHiddenView(Context context)
    {
        ImageButton imageButton = new ImageButton(context);
        imageButton.setVisibility(View.GONE);
        return imageButton;
    }

    /**
     * Text box sized to and backed by the scaled point-number bitmap.
     */
    public static TextView createBannerView(Context context)
    {
        int i = AppDriverUtils.scaleByDensity(ImageResources.getPointnumBg().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getPointnumBg().getHeight());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(i, j));
        // ALIGN_PARENT_TOP is a parent rule, so only the non-zero value of 4775 matters; the rule
        // does not refer to any view by that id.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 4775);
        TextView textView = new TextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundDrawable(new BitmapDrawable(ImageResources.getPointnumBg()));
        return textView;
    }

    /**
     * Bold label that carries titleId and sits LEFT_OF the subtitleId text, aligned to the
     * parent's bottom. Its scaled 5 right margin keeps a gap from that text, and its scaled 16
     * bottom margin lifts it.
     */
    public static TextView createTitleLabel(Context context)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(layoutParams);
        layoutParams1.addRule(RelativeLayout.LEFT_OF, subtitleId);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        layoutParams1.setMargins(0, 0, AppDriverUtils.scaleByDensity(5), AppDriverUtils.scaleByDensity(16));
        TextView textView = new TextView(context);
        textView.setId(titleId);
        textView.setTextSize(AppDriverUtils.scaleForHighDensity(18));
        textView.getPaint().setFakeBoldText(true);
        textView.setLayoutParams(layoutParams1);
        return textView;
    }

    /**
     * Vertical column whose width is the raw screen width in pixels, not MATCH_PARENT, so it is
     * sized once from screenWidth.
     */
    public static LinearLayout createScreenWidthColumn(Context context)
    {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(SdkConstants.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    /**
     * Same size and params as createSizedButton. createToolbarLayout uses it for the previous-page
     * button.
     */
    public static ImageButton createSizedImageButton(Context context)
    {
        ImageButton imageButton = new ImageButton(context);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getWebviewBtnNext().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getWebviewBtnNext().getHeight());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(i, j));
        imageButton.setLayoutParams(layoutParams);
        return imageButton;
    }

    /**
     * Returned without being shown, so the caller must call show(). Cancelable lets the back key
     * dismiss it. The title and message are read from RegionStrings at this point.
     */
    public static ProgressDialog createProgressDialog(Context context)
    {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(0);
        progressDialog.setTitle(RegionStrings.getHint());
        progressDialog.setMessage(RegionStrings.getLoadingMessage());
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        return progressDialog;
    }

    /**
     * As wide as its content and as tall as its parent, with RelativeLayout params and no rules.
     */
    public static RelativeLayout createWrapRelativeLayout(Context context)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams));
        return relativeLayout;
    }

    /**
     * Builds the same row as createRowLayout.
     */
    public static LinearLayout createHorizontalRowLayout(Context context)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams1);
        return linearLayout;
    }

    /**
     * Sized from the scaled right point-header bitmap. ALIGN_PARENT_RIGHT is a parent rule, so it
     * is on whenever screenWidth is non-zero.
     */
    public static LinearLayout createRightAlignedLayout(Context context)
    {
        int i = AppDriverUtils.scaleByDensity(ImageResources.getPointheaderRightBg().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getPointheaderRightBg().getHeight());
        LinearLayout linearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(i, j));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, SdkConstants.screenWidth);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    /**
     * Vertical column that fills a LinearLayout parent. The params are copied once more before
     * use, which gives the same size.
     */
    public static LinearLayout createFillColumnLayout(Context context)
    {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
        return linearLayout;
    }

    /**
     * Black text centered vertically, size 20 through scaleForHighDensity, at the parent's left
     * since no horizontal rule is set.
     */
    public static TextView createCenterVerticalText(Context context)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(layoutParams);
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL, 1);
        textView.setLayoutParams(layoutParams1);
        textView.setTextSize(AppDriverUtils.scaleForHighDensity(20));
        textView.setTextColor(Color.BLACK);
        return textView;
    }

    /**
     * Fills its parent with weight 1, so equal-weight siblings in a LinearLayout split the
     * leftover space evenly.
     */
    public static RelativeLayout createEqualWeightRelativeLayout(Context context)
    {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutParams.weight = 1.0F;
        relativeLayout.setLayoutParams(layoutParams);
        return relativeLayout;
    }

    /**
     * White text centered both ways in a RelativeLayout, size 16 through scaleForHighDensity.
     */
    public static TextView createCenteredWhiteText(Context context)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(layoutParams);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
        textView.setTextSize(AppDriverUtils.scaleForHighDensity(16));
        textView.setLayoutParams(layoutParams1);
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    /**
     * Full-size vertical panel with the fourth details background, centered when its parent is a
     * LinearLayout.
     */
    public static LinearLayout createDetailsPanelLayout(Context context)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutParams.gravity = Gravity.CENTER;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundDrawable(DrawableHelper.toDrawable(ImageResources.getDetailsBg4()));
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    /**
     * No layout params are set, so the parent applies its defaults when the view is added. Padding
     * is one scaled spacing on every side.
     */
    public static TextView createPaddedText(Context context)
    {
        TextView textView = new TextView(context);
        textView.setPadding(AppDriverUtils.scaleByDensity(spacing), AppDriverUtils.scaleByDensity(spacing), AppDriverUtils.scaleByDensity(spacing), AppDriverUtils.scaleByDensity(spacing));
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(AppDriverUtils.scaleForHighDensity(20));
        return textView;
    }

    /**
     * Builds a bar inside the bottom layout with previous, next, and a third button whose
     * background is a platform resource, placed left to right by RIGHT_OF rules on ids 1 and 2.
     * The ids are set before the rules read them through getId, so the rules pick up 1 and 2.
     */
    public static RelativeLayout createToolbarLayout(Context context)
    {
        RelativeLayout relativeLayout = createBottomLayout(context);
        ImageButton imageButton1 = createSizedImageButton(context);
        // Ids 1, 2 and 3 only need to be unique among this bar's children, since RIGHT_OF looks
        // ids up among siblings.
        imageButton1.setId(1);
        imageButton1.setBackgroundDrawable(DrawableHelper.toDrawable(ImageResources.getWebviewBtnPrev()));
        ImageButton imageButton2 = createSizedButton(context);
        imageButton2.setId(2);
        imageButton2.setBackgroundDrawable(DrawableHelper.toDrawable(ImageResources.getWebviewBtnNext()));
        ImageButton imageButton3 = createRelativeImageButton(context);
        imageButton3.setId(3);
        imageButton3.setBackgroundResource(17301581);
        // Both copies are made before any rule is added. Each copy therefore carries only the
        // rules and margins set on it below, not those of layoutParams1.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(layoutParams1);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(layoutParams1);
        // The 50-pixel margins are raw pixels, not scaled, so the gaps look smaller on denser
        // screens.
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams1.setMargins(50, 0, 0, 0);
        layoutParams2.addRule(RelativeLayout.RIGHT_OF, imageButton1.getId());
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams2.setMargins(50, 0, 0, 0);
        // Also ties the next button's top to the previous button's top, on top of the vertical
        // centering.
        layoutParams2.addRule(RelativeLayout.ALIGN_TOP, imageButton1.getId());
        layoutParams3.addRule(RelativeLayout.RIGHT_OF, imageButton2.getId());
        layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams3.setMargins(50, 0, 0, 0);
        // addView with params replaces the params set by the factory methods. The scaled bitmap
        // sizes from createSizedImageButton and the others are dropped, and each button wraps its
        // content instead.
        relativeLayout.addView(imageButton1, layoutParams1);
        relativeLayout.addView(imageButton2, layoutParams2);
        relativeLayout.addView(imageButton3, layoutParams3);
        return relativeLayout;
    }
}
