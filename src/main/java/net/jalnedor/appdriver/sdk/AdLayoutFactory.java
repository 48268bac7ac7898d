package net.jalnedor.appdriver.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.View;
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
 * Static factory for the SDK's views, built in code rather than from XML. Many factories wrap a
 * LinearLayout.LayoutParams in a RelativeLayout.LayoutParams. Only width, height and margins carry
 * over; gravity and weight are dropped. Those views therefore belong inside a RelativeLayout.
 * Sizes taken from ImageResources read the bitmap's width and height at call time, so those
 * bitmaps must be loadable before any such factory runs.
 */
public class AdLayoutFactory
{
    /**
     * Base gap, passed through AppDriverUtils.scaleByDensity wherever it is used. It is non-final
     * and shared by every caller, so changing it moves all padded views at once.
     */
    static int spacing = 18;
    /**
     * Fixed view ids. RelativeLayout rules anchored to them resolve only among children of the
     * same RelativeLayout. If two views with the same id share one parent, an anchor can bind to
     * either.
     */
    static int imageViewId = 3533;
    static int buttonId = 3534;
    static int layoutId = 3535;
    static int extraId = 3536;
    static int editTextId = 3537;
    /**
     * The same two numbers appear as literals in createCopyrightText, createTitleLabel and
     * createBannerView. Editing these constants alone does not move those views.
     */
    private static final int titleId = 4775;
    private static final int subtitleId = 4776;

    /**
     * Left offset that centres a block of scaled width 444 on the screen. The result is negative
     * when that width exceeds the screen. For example, a screen of 480 with a scaled width of 444
     * gives (480 - 444) / 2 = 18.
     */
    public static int getCenteredOffset(Context paramContext)
    {
        int i = AppDriverUtils.scaleByDensity(444);
        return (SdkConstants.screenWidth - i) / 2;
    }

    /**
     * Screen width minus one scaled spacing on each side. The literal subtracted before scaling is
     * 18 * 2 = 36.
     */
    public static int getContentWidth()
    {
        return SdkConstants.screenWidth - AppDriverUtils.scaleByDensity(spacing * 2);
    }

    // Scales a value according to the screen width bucket.
    public static float scaleByDensity(float f) {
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
     * Full-width horizontal row, vertically centred, placed to the left of the view whose id is
     * imageViewId. That anchor is set only by createRightIconImage, so the row needs that image as
     * a sibling in the same RelativeLayout.
     */
    public static LinearLayout createAlignedRow(Context paramContext)
    {
        LinearLayout localLinearLayout = new LinearLayout(paramContext);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(-1, -2));
        localLayoutParams.addRule(0, imageViewId);
        localLayoutParams.addRule(15);
        localLinearLayout.setOrientation(0);
        localLinearLayout.setLayoutParams(localLayoutParams);
        return localLinearLayout;
    }

    /**
     * Sized exactly to the scaled price-background bitmap, which it also uses as its background.
     */
    public static RelativeLayout createBackgroundLayout(Context paramContext)
    {
        RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
        localRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(AppDriverUtils.scaleByDensity(ImageResources.getPriceBg().getWidth()), AppDriverUtils.scaleByDensity(ImageResources.getPriceBg().getHeight()))));
        localRelativeLayout.setBackgroundDrawable(new BitmapDrawable(ImageResources.getPriceBg()));
        return localRelativeLayout;
    }

    public static RelativeLayout createEmptyRelativeLayout(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(-1, -1));
        RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
        localRelativeLayout.setLayoutParams(localLayoutParams);
        return localRelativeLayout;
    }

    /**
     * Fixed-size row: getContentWidth() wide and scaled 110 high, centred, with one scaled spacing
     * above it.
     */
    public static LinearLayout createButtonRow(Context paramContext)
    {
        LinearLayout localLinearLayout = new LinearLayout(paramContext);
        localLinearLayout.setOrientation(0);
        int i = getContentWidth();
        int j = AppDriverUtils.scaleByDensity(110);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(i, j));
        localLayoutParams.gravity = 17;
        localLayoutParams.setMargins(0, AppDriverUtils.scaleByDensity(spacing), 0, 0);
        localLinearLayout.setLayoutParams(localLayoutParams);
        return localLinearLayout;
    }

    public static RelativeLayout createCenteredBannerLayout(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(-1, -2));
        localLayoutParams.gravity = 17;
        RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
        localRelativeLayout.setLayoutParams(localLayoutParams);
        localRelativeLayout.setBackgroundDrawable(DrawableHelper.toDrawable(ImageResources.getDetailsBg2()));
        return localRelativeLayout;
    }

    public static RelativeLayout createCenteredBarLayout(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(-1, -2));
        localLayoutParams.gravity = 17;
        RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
        localRelativeLayout.setBackgroundDrawable(DrawableHelper.toDrawable(ImageResources.getDetailsBg3()));
        localRelativeLayout.setLayoutParams(localLayoutParams);
        return localRelativeLayout;
    }

    /**
     * Wraps its content, centred in a LinearLayout parent, with a scaled top padding of 10.
     */
    public static RelativeLayout createCenteredRelativeLayout(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(localLayoutParams1);
        RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
        localLayoutParams2.gravity = 17;
        localRelativeLayout.setLayoutParams(localLayoutParams2);
        localRelativeLayout.setPadding(0, AppDriverUtils.scaleByDensity(10), 0, 0);
        return localRelativeLayout;
    }

    /**
     * Black text, centred in its RelativeLayout parent and centred within its own bounds. For
     * boolean rules such as CENTER_IN_PARENT (13), any nonzero value turns the rule on, so 1 works
     * here.
     */
    public static TextView createCenteredTextView(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        TextView localTextView = new TextView(paramContext);
        localTextView.setTextSize(AppDriverUtils.scaleForHighDensity(18));
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(localLayoutParams);
        localLayoutParams1.addRule(13, 1);
        localTextView.setLayoutParams(localLayoutParams1);
        localTextView.setTextColor(-16777216);
        localTextView.setGravity(17);
        return localTextView;
    }

    public static LinearLayout createCenteredRowLayout(Context paramContext)
    {
        LinearLayout localLinearLayout = new LinearLayout(paramContext);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(-2, -1));
        localLayoutParams.gravity = 17;
        localLinearLayout.setOrientation(0);
        localLinearLayout.setLayoutParams(localLayoutParams);
        return localLinearLayout;
    }

    /**
     * Left-aligned and vertically centred. The scaled bottom margin of 10 lifts it slightly above
     * the true centre.
     */
    public static TextView createCaptionText(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        TextView localTextView = new TextView(paramContext);
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(localLayoutParams);
        localLayoutParams1.addRule(9, 1);
        localLayoutParams1.addRule(15, 1);
        localLayoutParams1.setMargins(AppDriverUtils.scaleByDensity(25), 0, 0, AppDriverUtils.scaleByDensity(10));
        localTextView.setLayoutParams(localLayoutParams1);
        localTextView.setTextSize(AppDriverUtils.scaleForHighDensity(12));
        return localTextView;
    }

    /**
     * Pinned to the parent's bottom-right corner and given the id 4776. createTitleLabel places
     * itself to the left of id 4776, so the two views must share one RelativeLayout parent.
     */
    public static TextView createCopyrightText(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(localLayoutParams);
        localLayoutParams1.addRule(11, 1);
        localLayoutParams1.addRule(12, 1);
        localLayoutParams1.setMargins(0, 0, AppDriverUtils.scaleByDensity(8), AppDriverUtils.scaleByDensity(22));
        TextView localTextView = new TextView(paramContext);
        localTextView.setId(4776);
        // Packed ARGB colour with a full-alpha top byte.
        localTextView.setTextColor(-12483084);
        localTextView.setTextSize(AppDriverUtils.scaleForHighDensity(10));
        // Synthetic bold drawn by the paint, so no bold font face is needed.
        localTextView.getPaint().setFakeBoldText(true);
        localTextView.setText(RegionStrings.getText());
        localTextView.setLayoutParams(localLayoutParams1);
        return localTextView;
    }

    public static RelativeLayout createFillRelativeLayout(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -1);
        RelativeLayout localRelativeLayout1 = new RelativeLayout(paramContext);
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(localLayoutParams);
        RelativeLayout localRelativeLayout2 = localRelativeLayout1;
        RelativeLayout.LayoutParams localLayoutParams2 = localLayoutParams1;
        localRelativeLayout2.setLayoutParams(localLayoutParams2);
        return localRelativeLayout1;
    }

    public static TextView createGrayText(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(localLayoutParams);
        localLayoutParams1.addRule(9, 1);
        localLayoutParams1.addRule(15, 1);
        TextView localTextView = new TextView(paramContext);
        localTextView.setTextColor(-7829368);
        localTextView.setTextSize(AppDriverUtils.scaleForHighDensity(25));
        localTextView.setLayoutParams(localLayoutParams1);
        return localTextView;
    }

    /**
     * Full-size WebView with JavaScript and plugin content turned on.
     */
    public static WebView createWebView(Context paramContext)
    {
        WebView localWebView = new WebView(paramContext);
        localWebView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        localWebView.getSettings().setJavaScriptEnabled(true);
        localWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        localWebView.getSettings().setPluginsEnabled(true);
        return localWebView;
    }

    /**
     * Fixed scaled size from the next-button bitmap plus weight 0.5. In a LinearLayout, any
     * leftover space is shared by weight on top of that size. For example, beside a sibling with
     * weight 1.0, this button gets one third of the extra space.
     */
    public static ImageButton createWeightedImageButton(Context paramContext)
    {
        ImageButton localImageButton = new ImageButton(paramContext);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getWebviewBtnNext().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getWebviewBtnNext().getHeight());
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(i, j));
        localLayoutParams.weight = 0.5F;
        localImageButton.setLayoutParams(localLayoutParams);
        return localImageButton;
    }

    /**
     * Both notes are wrapped in white font tags. Html.fromHtml turns those tags into colour spans
     * that override the black setTextColor below for the wrapped text. Any markup inside the note
     * strings is rendered as well, not shown literally.
     */
    public static TextView createHtmlText(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(localLayoutParams);
        localLayoutParams1.addRule(9, 1);
        localLayoutParams1.addRule(10, 1);
        TextView localTextView = new TextView(paramContext);
        localTextView.setPadding(AppDriverUtils.scaleByDensity(spacing), AppDriverUtils.scaleByDensity(spacing), AppDriverUtils.scaleByDensity(spacing), AppDriverUtils.scaleByDensity(spacing));
        // Two line breaks separate the install note from the condition note.
        String str = new StringBuilder("<font color=#ffffff>").append(RegionStrings.getRewardInstallNote()).append("</font>")
                .append("<font color=#ffffff>").append("<br><br>").append(RegionStrings.getRewardConditionNote()).append("</font>").toString();
        localTextView.setText(Html.fromHtml(str));
        localTextView.setTextColor(-16777216);
        localTextView.setTextSize(AppDriverUtils.scaleForHighDensity(20));
        localTextView.setLayoutParams(localLayoutParams1);
        return localTextView;
    }

    /**
     * Square icon, scaled 84 on each side, pinned to the parent's top with a scaled top margin of
     * 12.
     */
    public static ImageView createIconImageView(Context paramContext)
    {
        ImageView localImageView = new ImageView(paramContext);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(AppDriverUtils.scaleByDensity(84), AppDriverUtils.scaleByDensity(84)));
        localLayoutParams.addRule(10, 1);
        localLayoutParams.setMargins(0, AppDriverUtils.scaleByDensity(12), 0, 0);
        localImageView.setLayoutParams(localLayoutParams);
        return localImageView;
    }

    public static RelativeLayout createBannerContainer(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(-1, -2));
        localLayoutParams.setMargins(0, AppDriverUtils.scaleByDensity(25), 0, 0);
        localLayoutParams.gravity = 17;
        RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
        localRelativeLayout.setLayoutParams(localLayoutParams);
        localRelativeLayout.setBackgroundDrawable(DrawableHelper.toDrawable(ImageResources.getDetailsBg2()));
        return localRelativeLayout;
    }

    public static ImageView createImageView(Context paramContext)
    {
        ImageView localImageView = new ImageView(paramContext);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getSearchBtn().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getSearchBtn().getHeight());
        localImageView.setLayoutParams(new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(i, j)));
        return localImageView;
    }

    public static ListView createListView(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        ListView localListView = new ListView(paramContext);
        localListView.setLayoutParams(localLayoutParams);
        return localListView;
    }

    /**
     * Carries layoutId so sibling rules can anchor to it. Wraps its width and fills its height.
     */
    public static RelativeLayout createIdRelativeLayout(Context paramContext)
    {
        RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
        localRelativeLayout.setId(layoutId);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(-2, -1));
        localRelativeLayout.setLayoutParams(localLayoutParams);
        return localRelativeLayout;
    }

    /**
     * The freeApp bitmap size is scaled once into i and j and then passed through scaleByDensity
     * again when the params are built.
     */
    public static ImageView createLeftIconImage(Context paramContext)
    {
        ImageView localImageView = new ImageView(paramContext);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getFreeApp().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getFreeApp().getHeight());
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(AppDriverUtils.scaleByDensity(i), AppDriverUtils.scaleByDensity(j)));
        localLayoutParams.addRule(9, 1);
        localLayoutParams.addRule(15, 1);
        localImageView.setLayoutParams(localLayoutParams);
        return localImageView;
    }

    public static LinearLayout createRowLayout(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout localLinearLayout = new LinearLayout(paramContext);
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(localLayoutParams);
        localLinearLayout.setOrientation(0);
        localLinearLayout.setLayoutParams(localLayoutParams1);
        return localLinearLayout;
    }

    public static LinearLayout createRowLinearLayout(Context paramContext)
    {
        LinearLayout localLinearLayout = new LinearLayout(paramContext);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(-1, -1));
        localLinearLayout.setOrientation(0);
        localLinearLayout.setLayoutParams(localLayoutParams);
        return localLinearLayout;
    }

    /**
     * The ranges overlap. Any scale in [1.0, 1.5) is caught by the first branch, so the second
     * branch runs only when scale is exactly 1.5. Every other scale, including values below 1.0
     * and above 1.5, gets a zero margin.
     */
    public static RelativeLayout createMarginRelativeLayout(Context paramContext)
    {
        RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        if ((SdkConstants.scale >= 1.0D) && (SdkConstants.scale < 1.5D))  
        {
        	// A negative left margin pulls the layout past its parent's left edge.
        	localLayoutParams.setMargins(AppDriverUtils.scaleByDensity(-20), 0, 0, 0);
        }
        else if ((SdkConstants.scale > 1.0D) && (SdkConstants.scale <= 1.5D))
        {
        	localLayoutParams.setMargins(AppDriverUtils.scaleByDensity(5), AppDriverUtils.scaleByDensity(5), 0, 0);
        }
        else 
        {
            localLayoutParams.setMargins(AppDriverUtils.scaleByDensity(0), 0, 0, 0);
        }
        localRelativeLayout.setLayoutParams(localLayoutParams);
        return localRelativeLayout;
    }

    /**
     * Horizontal bar across the full width, scaled 10 high and pinned to the parent's top. With a
     * maximum of 100, progress values read as percent.
     */
    public static ProgressBar createProgressTrack(Context paramContext)
    {
    	ProgressBar localProgressBar = new ProgressBar(paramContext, null, android.R.attr.progressBarStyleHorizontal);
    	RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, AppDriverUtils.scaleByDensity(10));
        localLayoutParams.addRule(10);
        localProgressBar.setLayoutParams(localLayoutParams);
        localProgressBar.setMax(100);
        return localProgressBar;
    }

    /**
     * Sized to the scaled point-number bitmap, with weight 1 in a LinearLayout. Margins and
     * padding depend on the scale band: [1.0, 1.5), [1.5, 2.0), and everything else, which
     * includes scales below 1.0.
     */
    public static Button createPhoneButton(Context paramContext)
    {
        Button localButton = new Button(paramContext);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getPointnumBg().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getPointnumBg().getHeight());
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(i, j);
        if ((SdkConstants.scale >= 1.0D) && (SdkConstants.scale < 1.5D))  
        {
            localLayoutParams.setMargins(AppDriverUtils.scaleForHighDensity(25), AppDriverUtils.scaleForHighDensity(5), 0, 0);
            // Padding values here are raw pixels and are not density-scaled.
            localButton.setPadding(5, 0, 5, 5);
        }
        else if ((SdkConstants.scale >= 1.5D) && (SdkConstants.scale < 2.0D)) 
        {
            localLayoutParams.setMargins(AppDriverUtils.scaleForHighDensity(40), AppDriverUtils.scaleForHighDensity(5), 0, 0);
            localButton.setPadding(5, 0, 5, 5);
        }
        else
        {
            localLayoutParams.setMargins(AppDriverUtils.scaleForHighDensity(30), AppDriverUtils.scaleForHighDensity(5), 0, 0);
            localButton.setPadding(0, 2, 0, 2);
        }
        localLayoutParams.weight = 1.0F;
        // Starts with the literal text "4000". Callers that need another value must set it.
        localButton.setText("4000");
        localButton.setTextColor(-1);
        localButton.setSingleLine();
        // Unit 2 is scaled pixels (sp), on top of the scaleForHighDensity adjustment.
        localButton.setTextSize(2, AppDriverUtils.scaleForHighDensity(10));
        localButton.setLayoutParams(localLayoutParams);
        // Gravity 1 centres the text horizontally only.
        localButton.setGravity(1);
        return localButton;
    }

    /**
     * Same sizing as createPhoneButton, but with RelativeLayout params and larger, band-dependent
     * offsets.
     */
    public static Button createPhoneButtonOffset(Context paramContext)
    {
        Button localButton = new Button(paramContext);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getPointnumBg().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getPointnumBg().getHeight());
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(i, j);
        if ((SdkConstants.scale >= 1.0D) && (SdkConstants.scale < 1.5D))  
        {
            localLayoutParams.setMargins(AppDriverUtils.scaleForHighDensity(45), AppDriverUtils.scaleForHighDensity(15), 0, 0);
        }
        else if ((SdkConstants.scale >= 1.5D) && (SdkConstants.scale < 2.0D)) 
        {
            localLayoutParams.setMargins(AppDriverUtils.scaleForHighDensity(40), AppDriverUtils.scaleForHighDensity(20), 0, 0);
        }
        else
        {
            localLayoutParams.setMargins(AppDriverUtils.scaleForHighDensity(70), AppDriverUtils.scaleForHighDensity(30), 0, 0);
        }
        // ALIGN_RIGHT with anchor id 1 lines its right edge up with the sibling whose id is 1.
        // createToolbarLayout gives that id to its first button. Without such a sibling in the
        // same RelativeLayout, the rule has no anchor.
        localLayoutParams.addRule(7, 1);
        localButton.setTextColor(-1);
        localButton.setSingleLine();
        localButton.setTextSize(2, AppDriverUtils.scaleForHighDensity(10));
        localButton.setLayoutParams(localLayoutParams);
        localButton.setPadding(5, 0, 5, 5);
        return localButton;
    }

    /**
     * Vertical column whose params are FrameLayout params, matching a FrameLayout parent.
     */
    public static LinearLayout createFrameColumnLayout(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -1);
        LinearLayout localLinearLayout = new LinearLayout(paramContext);
        LinearLayout.LayoutParams localLayoutParams2 = localLayoutParams1;
        localLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(localLayoutParams2));
        localLinearLayout.setOrientation(1);
        return localLinearLayout;
    }

    /**
     * Close image sized from its bitmap and pinned to the right, vertically centred. It takes
     * imageViewId so createAlignedRow can sit to its left.
     */
    public static ImageView createRightIconImage(Context paramContext)
    {
        int i = AppDriverUtils.scaleByDensity(ImageResources.getSearchBtn1().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getSearchBtn1().getHeight());
        ImageView localImageView = new ImageView(paramContext);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(i, j);
        // Horizontal margins go through dpToPx, not scaleByDensity like most other factories.
        localLayoutParams.setMargins(AppDriverUtils.dpToPx(paramContext, 5.0F), 0, AppDriverUtils.dpToPx(paramContext, 5.0F), 0);
        localLayoutParams.addRule(11);
        localLayoutParams.addRule(15);
        localImageView.setBackgroundDrawable(DrawableHelper.createStateListFromBitmaps(ImageResources.getSearchBtn1(), ImageResources.getSearchBtn1On(), ImageResources.getSearchBtn1On()));
        localImageView.setLayoutParams(localLayoutParams);
        localImageView.setId(imageViewId);
        return localImageView;
    }

    /**
     * Wrapped row pinned to the parent's top, with its children centred. For scales in [1.0, 2.0)
     * it gets a scaled left margin of -20; all other scales get 0.
     */
    public static LinearLayout createTopRowLayout(Context paramContext)
    {
        LinearLayout localLinearLayout = new LinearLayout(paramContext);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams.addRule(10, 1);
        if ((SdkConstants.scale >= 1.0D) && (SdkConstants.scale < 2.0D))  
        {
            localLayoutParams.setMargins(AppDriverUtils.scaleByDensity(-20), 0, 0, 0);
        }
        else
        {
            localLayoutParams.setMargins(AppDriverUtils.scaleByDensity(0), 0, 0, 0);
        }
        localLinearLayout.setLayoutParams(localLayoutParams);
        localLinearLayout.setOrientation(0);
        localLinearLayout.setGravity(17);
        localLinearLayout.setPadding(AppDriverUtils.scaleByDensity(5), 0, 0, 0);
        return localLinearLayout;
    }

    public static ImageButton createLeftIconButton(Context paramContext)
    {
        ImageButton localImageButton = new ImageButton(paramContext);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getButtonBack01().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getButtonBack01().getHeight());
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(i, j));
        localLayoutParams.addRule(15, 1);
        localLayoutParams.setMargins(AppDriverUtils.scaleByDensity(6), 0, 0, 0);
        localImageButton.setLayoutParams(localLayoutParams);
        return localImageButton;
    }

    public static ImageButton createSmallImageButton(Context paramContext)
    {
        ImageButton localImageButton = new ImageButton(paramContext);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getDownloadAppOn().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getDownloadAppOn().getHeight());
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(i, j));
        localImageButton.setLayoutParams(localLayoutParams);
        return localImageButton;
    }

    /**
     * Same size and vertical centring as createLeftIconButton, but pinned right. It starts GONE,
     * so it takes no space until made visible.
     */
    public static ImageButton createHiddenRightButton(Context paramContext)
    {
        ImageButton localImageButton = new ImageButton(paramContext);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getButtonBack01().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getButtonBack01().getHeight());
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(i, j));
        localLayoutParams.addRule(15, 1);
        localLayoutParams.addRule(11, 1);
        localLayoutParams.setMargins(AppDriverUtils.scaleByDensity(6), 0, AppDriverUtils.scaleByDensity(6), 0);
        localImageButton.setLayoutParams(localLayoutParams);
        localImageButton.setVisibility(8);
        return localImageButton;
    }

    public static ImageButton createRelativeImageButton(Context paramContext)
    {
        ImageButton localImageButton = new ImageButton(paramContext);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getWebviewBtnNext().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getWebviewBtnNext().getHeight());
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(i, j));
        localImageButton.setLayoutParams(localLayoutParams);
        return localImageButton;
    }

    public static RelativeLayout createPaddedRelativeLayout(Context paramContext)
    {
        RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(-2, -1));
        localRelativeLayout.setLayoutParams(localLayoutParams);
        localRelativeLayout.setPadding(AppDriverUtils.scaleByDensity(20), 0, AppDriverUtils.scaleByDensity(20), 0);
        return localRelativeLayout;
    }

    /**
     * Text size 20 is in sp and is not passed through scaleForHighDensity, unlike most text here.
     */
    public static TextView createLabelText(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-2, -2);
        TextView localTextView = new TextView(paramContext);
        RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(localLayoutParams1);
        localTextView.setLayoutParams(localLayoutParams2);
        localTextView.setTextSize(20.0F);
        localTextView.setGravity(16);
        localTextView.setTextColor(-16777216);
        return localTextView;
    }

    /**
     * Sits to the left of the view with editTextId, which only createInputEditText sets. Both
     * views must share one RelativeLayout.
     */
    public static ImageView createLeftIconView(Context paramContext)
    {
        int i = AppDriverUtils.scaleByDensity(ImageResources.getSearchBtn().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getSearchBtn().getHeight());
        ImageView localImageView = new ImageView(paramContext);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(i, j);
        localLayoutParams.setMargins(AppDriverUtils.dpToPx(paramContext, 20.0F), 0, AppDriverUtils.dpToPx(paramContext, 5.0F), 0);
        localLayoutParams.addRule(0, editTextId);
        localLayoutParams.addRule(15);
        localImageView.setLayoutParams(localLayoutParams);
        return localImageView;
    }

    public static Button createFullWidthButton(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -2);
        Button localButton = new Button(paramContext);
        RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(localLayoutParams1);
        localButton.setTextSize(20.0F);
        localButton.setBackgroundColor(-1);
        localButton.setTextColor(-16777216);
        localButton.setGravity(17);
        localButton.setLayoutParams(localLayoutParams2);
        return localButton;
    }

    public static Button createLeftButton(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-2, -2);
        Button localButton = new Button(paramContext);
        RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(localLayoutParams1);
        localLayoutParams2.addRule(9);
        localButton.setTextSize(15.0F);
        localButton.setBackgroundColor(-1);
        localButton.setTextColor(-16777216);
        localButton.setText(RegionStrings.getHelpTitle());
        localButton.setTypeface(Typeface.DEFAULT_BOLD);
        localButton.setLayoutParams(localLayoutParams2);
        return localButton;
    }

    public static Button createRightButton(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-2, -2);
        Button localButton = new Button(paramContext);
        RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(localLayoutParams1);
        localLayoutParams2.addRule(11);
        localButton.setTextSize(15.0F);
        localButton.setBackgroundColor(-1);
        localButton.setTextColor(-16777216);
        localButton.setText(RegionStrings.getFeedbackTitle());
        localButton.setTypeface(Typeface.DEFAULT_BOLD);
        localButton.setLayoutParams(localLayoutParams2);
        return localButton;
    }

    /**
     * Full width, vertically centred and carrying editTextId, which createLeftIconView anchors to.
     */
    public static EditText createInputEditText(Context paramContext)
    {
        EditText localEditText = new EditText(paramContext);
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-1, -2);
        localEditText.setTextSize(15.0F);
        // A null background removes the platform's default field frame.
        localEditText.setBackgroundDrawable(null);
        localLayoutParams1.addRule(15);
        localEditText.setTextColor(-16777216);
        localEditText.setLayoutParams(localLayoutParams1);
        localEditText.setId(editTextId);
        return localEditText;
    }

    /**
     * No layout params are set, so the parent's defaults apply.
     */
    public static ProgressBar createSpinner(Context paramContext)
    {
        ProgressBar localProgressBar = new ProgressBar(paramContext, null, android.R.attr.progressBarStyleLarge);
        // A top padding of one third of the screen height pushes the spinner down. Integer
        // division truncates, so 800 gives 266.
        localProgressBar.setPadding(0, SdkConstants.screenHeight / 3, 0, 0);
        return localProgressBar;
    }

    /**
     * Same size as createHeaderLayout: the full screen width in pixels and the scaled
     * header-bitmap height. This variant carries RelativeLayout params, for a RelativeLayout
     * parent.
     */
    public static RelativeLayout createTopBarLayout(Context paramContext)
    {
        int i = SdkConstants.screenWidth;
        int j = AppDriverUtils.scaleByDensity(ImageResources.getPointheaderBg().getHeight());
        RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(i, j));
        localRelativeLayout.setLayoutParams(localLayoutParams);
        return localRelativeLayout;
    }

    /**
     * Fills the available space with weight 1.5 and a scaled top margin of 15. Beside a sibling of
     * weight 1.0, it takes 60% of the leftover space.
     */
    public static RelativeLayout createWeightedRelativeLayout(Context paramContext)
    {
        RelativeLayout localRelativeLayout1 = new RelativeLayout(paramContext);
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(-1, -1));
        localLayoutParams1.setMargins(0, AppDriverUtils.scaleByDensity(15), 0, 0);
        localLayoutParams1.weight = 1.5F;
        RelativeLayout localRelativeLayout2 = localRelativeLayout1;
        LinearLayout.LayoutParams localLayoutParams2 = localLayoutParams1;
        localRelativeLayout2.setLayoutParams(localLayoutParams2);
        return localRelativeLayout1;
    }

    /**
     * Same as createWeightedRelativeLayout, but with weight 1.2 and no top margin.
     */
    public static RelativeLayout createWeightedRelativeLayoutAlt(Context paramContext)
    {
        RelativeLayout localRelativeLayout1 = new RelativeLayout(paramContext);
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(-1, -1));
        localLayoutParams1.weight = 1.2F;
        RelativeLayout localRelativeLayout2 = localRelativeLayout1;
        LinearLayout.LayoutParams localLayoutParams2 = localLayoutParams1;
        localRelativeLayout2.setLayoutParams(localLayoutParams2);
        return localRelativeLayout1;
    }

    /**
     * Weight 1, a scaled bottom margin of 10, and a scaled left padding of 50 for its children.
     */
    public static RelativeLayout createPaddedWeightLayout(Context paramContext)
    {
        RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(-1, -1));
        localLayoutParams.weight = 1.0F;
        localLayoutParams.setMargins(0, 0, 0, AppDriverUtils.scaleByDensity(10));
        localRelativeLayout.setLayoutParams(localLayoutParams);
        localRelativeLayout.setPadding(AppDriverUtils.scaleByDensity(50), 0, 0, 0);
        return localRelativeLayout;
    }

    public static TextView createSideText(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(localLayoutParams);
        localLayoutParams1.addRule(9, 1);
        localLayoutParams1.addRule(15, 1);
        TextView localTextView = new TextView(paramContext);
        localTextView.setLayoutParams(localLayoutParams1);
        localTextView.setTextColor(-7829368);
        localTextView.setTextSize(AppDriverUtils.scaleForHighDensity(25));
        return localTextView;
    }

    /**
     * The view is INVISIBLE, so it still occupies the space its "123456" text measures, unlike
     * GONE. With weight 1 it also takes a share of the row's leftover width.
     */
    public static TextView createMeasureText(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -2);
        TextView localTextView = new TextView(paramContext);
        localTextView.setText("123456");
        localTextView.setTextColor(-1);
        localTextView.setVisibility(4);
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(localLayoutParams1);
        localLayoutParams2.weight = 1.0F;
        localTextView.setTextSize(10.0F);
        localTextView.setLayoutParams(localLayoutParams2);
        return localTextView;
    }

    public static RelativeLayout createFullWidthRelativeLayout(Context paramContext)
    {
        int i = AppDriverUtils.scaleByDensity(ImageResources.getListFooterBg().getHeight());
        RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, i);
        localRelativeLayout.setLayoutParams(localLayoutParams);
        return localRelativeLayout;
    }

    public static ProgressBar createCenteredProgressBar(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-2, -2);
        ProgressBar localProgressBar = new ProgressBar(paramContext, null, android.R.attr.progressBarStyle);
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(localLayoutParams1);
        localLayoutParams2.gravity = 17;
        localProgressBar.setLayoutParams(localLayoutParams2);
        return localProgressBar;
    }

    /**
     * Same size as createTopBarLayout, but with LinearLayout params, for a LinearLayout parent.
     */
    public static RelativeLayout createHeaderLayout(Context paramContext)
    {
        int i = SdkConstants.screenWidth;
        int j = AppDriverUtils.scaleByDensity(ImageResources.getPointheaderBg().getHeight());
        RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(i, j));
        localRelativeLayout.setLayoutParams(localLayoutParams);
        return localRelativeLayout;
    }

    /**
     * Full-width band pinned to the parent's bottom.
     */
    public static RelativeLayout createBottomLayout(Context paramContext)
    {
        int i = AppDriverUtils.scaleByDensity(ImageResources.getAct2Label02().getHeight());
        // The label height is scaled once into i, scaled again here, multiplied by 1.5 and
        // truncated to int.
        int j = (int)(AppDriverUtils.scaleByDensity(i) * 1.5D);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, j);
        RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(localLayoutParams);
        localLayoutParams1.addRule(12);
        localRelativeLayout.setLayoutParams(localLayoutParams1);
        return localRelativeLayout;
    }

    public static ImageButton createSizedButton(Context paramContext)
    {
        ImageButton localImageButton = new ImageButton(paramContext);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getWebviewBtnNext().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getWebviewBtnNext().getHeight());
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(i, j));
        localImageButton.setLayoutParams(localLayoutParams);
        return localImageButton;
    }

    /**
     * Centred image whose top margin depends on the scale band: scaled -20 for [1.0, 1.5), 0 for
     * [1.5, 2.0), and 20 for every other scale.
     */
    public static ImageView createMarginImageView(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-2, -2);
        ImageView localImageView = new ImageView(paramContext);
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(localLayoutParams1);
        if ((SdkConstants.scale >= 1.0D) && (SdkConstants.scale < 1.5D))
        {
            localLayoutParams2.setMargins(0, AppDriverUtils.scaleByDensity(-20), 0, 0);
        }
        else if ((SdkConstants.scale >= 1.5D) && (SdkConstants.scale < 2.0D))
        {
            localLayoutParams2.setMargins(0, AppDriverUtils.scaleByDensity(0), 0, 0);
        }
        else
        {
            localLayoutParams2.setMargins(0, AppDriverUtils.scaleByDensity(20), 0, 0);
        }
        localLayoutParams2.gravity = 17;
        localImageView.setLayoutParams(localLayoutParams2);
        return localImageView;
    }

    public static ImageView createFitImageView(Context paramContext)
    {
        ImageView localImageView = new ImageView(paramContext);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(-1, -1));
        localImageView.setLayoutParams(localLayoutParams);
        localImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return localImageView;
    }

    /**
     * Fixed scaled size from the app-button bitmap, centred, with weight 0.5 for sharing any
     * leftover row space.
     */
    public static ImageButton createCenteredImageButton(Context paramContext)
    {
        int i = AppDriverUtils.scaleByDensity(ImageResources.getAppBtn().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getAppBtn().getHeight());
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(i, j));
        ImageButton localImageButton = new ImageButton(paramContext);
        localLayoutParams.weight = 0.5F;
        localLayoutParams.gravity = 17;
        localImageButton.setLayoutParams(localLayoutParams);
        return localImageButton;
    }

    public static LinearLayout createFillVerticalLayout(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -1);
        LinearLayout localLinearLayout = new LinearLayout(paramContext);
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(localLayoutParams1);
        localLinearLayout.setOrientation(1);
        localLinearLayout.setLayoutParams(localLayoutParams2);
        return localLinearLayout;
    }

    public static LinearLayout createVerticalWrapLayout(Context paramContext)
    {
        LinearLayout localLinearLayout = new LinearLayout(paramContext);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(-2, -1));
        localLinearLayout.setLayoutParams(localLayoutParams);
        localLinearLayout.setOrientation(1);
        return localLinearLayout;
    }

    /**
     * Returns a GONE ImageButton that takes no layout space.
     */
    public static View createHiddenView(Context paramContext)
    {
        ImageButton localImageButton = new ImageButton(paramContext);
        localImageButton.setVisibility(8);
        return localImageButton;
    }

    /**
     * Sized to the scaled point-number bitmap, which is also its background.
     */
    public static TextView createBannerView(Context paramContext)
    {
        int i = AppDriverUtils.scaleByDensity(ImageResources.getPointnumBg().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getPointnumBg().getHeight());
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(i, j));
        // PARENT_TOP (10) is a boolean rule. The value 4775 only acts as a nonzero flag here, not
        // as an anchor id.
        localLayoutParams.addRule(10, 4775);
        TextView localTextView = new TextView(paramContext);
        localTextView.setLayoutParams(localLayoutParams);
        localTextView.setBackgroundDrawable(new BitmapDrawable(ImageResources.getPointnumBg()));
        return localTextView;
    }

    /**
     * Bold label pinned to the bottom and placed left of id 4776, the view built by
     * createCopyrightText. It takes id 4775 itself.
     */
    public static TextView createTitleLabel(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(localLayoutParams);
        localLayoutParams1.addRule(0, 4776);
        localLayoutParams1.addRule(12, 1);
        localLayoutParams1.setMargins(0, 0, AppDriverUtils.scaleByDensity(5), AppDriverUtils.scaleByDensity(16));
        TextView localTextView = new TextView(paramContext);
        localTextView.setId(4775);
        localTextView.setTextSize(AppDriverUtils.scaleForHighDensity(18));
        localTextView.getPaint().setFakeBoldText(true);
        localTextView.setLayoutParams(localLayoutParams1);
        return localTextView;
    }

    /**
     * Vertical column whose width is the raw screen width in pixels, regardless of any padding on
     * its parent.
     */
    public static LinearLayout createScreenWidthColumn(Context paramContext)
    {
        LinearLayout localLinearLayout = new LinearLayout(paramContext);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(SdkConstants.screenWidth, -2));
        localLinearLayout.setOrientation(1);
        localLinearLayout.setLayoutParams(localLayoutParams);
        return localLinearLayout;
    }

    public static ImageButton createSizedImageButton(Context paramContext)
    {
        ImageButton localImageButton = new ImageButton(paramContext);
        int i = AppDriverUtils.scaleByDensity(ImageResources.getWebviewBtnNext().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getWebviewBtnNext().getHeight());
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(i, j));
        localImageButton.setLayoutParams(localLayoutParams);
        return localImageButton;
    }

    /**
     * Style 0 is the spinner style. The dialog is cancelable, so the back key dismisses it.
     */
    public static ProgressDialog createProgressDialog(Context paramContext)
    {
        ProgressDialog localProgressDialog = new ProgressDialog(paramContext);
        localProgressDialog.setProgressStyle(0);
        localProgressDialog.setTitle(RegionStrings.getHint());
        localProgressDialog.setMessage(RegionStrings.getLoadingMessage());
        localProgressDialog.setIndeterminate(false);
        localProgressDialog.setCancelable(true);
        return localProgressDialog;
    }

    public static RelativeLayout createWrapRelativeLayout(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -1);
        RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
        localRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(localLayoutParams));
        return localRelativeLayout;
    }

    public static LinearLayout createHorizontalRowLayout(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout localLinearLayout = new LinearLayout(paramContext);
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(localLayoutParams);
        localLinearLayout.setOrientation(0);
        localLinearLayout.setLayoutParams(localLayoutParams1);
        return localLinearLayout;
    }

    /**
     * Sized to the scaled right-panel bitmap. PARENT_RIGHT (11) is a boolean rule, so screenWidth
     * only acts as an on/off flag. The rule is off when that value is 0.
     */
    public static LinearLayout createRightAlignedLayout(Context paramContext)
    {
        int i = AppDriverUtils.scaleByDensity(ImageResources.getPointheaderRightBg().getWidth());
        int j = AppDriverUtils.scaleByDensity(ImageResources.getPointheaderRightBg().getHeight());
        LinearLayout localLinearLayout = new LinearLayout(paramContext);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(i, j));
        localLayoutParams.addRule(11, SdkConstants.screenWidth);
        localLinearLayout.setLayoutParams(localLayoutParams);
        return localLinearLayout;
    }

    public static LinearLayout createFillColumnLayout(Context paramContext)
    {
        LinearLayout localLinearLayout = new LinearLayout(paramContext);
        localLinearLayout.setOrientation(1);
        localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(-1, -1)));
        return localLinearLayout;
    }

    public static TextView createCenterVerticalText(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        TextView localTextView = new TextView(paramContext);
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(localLayoutParams);
        localLayoutParams1.addRule(15, 1);
        localTextView.setLayoutParams(localLayoutParams1);
        localTextView.setTextSize(AppDriverUtils.scaleForHighDensity(20));
        localTextView.setTextColor(-16777216);
        return localTextView;
    }

    public static RelativeLayout createEqualWeightRelativeLayout(Context paramContext)
    {
        RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(-1, -1));
        localLayoutParams.weight = 1.0F;
        localRelativeLayout.setLayoutParams(localLayoutParams);
        return localRelativeLayout;
    }

    public static TextView createCenteredWhiteText(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        TextView localTextView = new TextView(paramContext);
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(localLayoutParams);
        localLayoutParams1.addRule(13, 1);
        localTextView.setTextSize(AppDriverUtils.scaleForHighDensity(16));
        localTextView.setLayoutParams(localLayoutParams1);
        localTextView.setTextColor(-1);
        return localTextView;
    }

    /**
     * Vertical panel that fills its parent, centred, with the details background.
     */
    public static LinearLayout createDetailsPanelLayout(Context paramContext)
    {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(-1, -1));
        localLayoutParams.gravity = 17;
        LinearLayout localLinearLayout = new LinearLayout(paramContext);
        localLinearLayout.setOrientation(1);
        localLinearLayout.setBackgroundDrawable(DrawableHelper.toDrawable(ImageResources.getDetailsBg4()));
        localLinearLayout.setLayoutParams(localLayoutParams);
        return localLinearLayout;
    }

    public static TextView createPaddedText(Context paramContext)
    {
        TextView localTextView = new TextView(paramContext);
        localTextView.setPadding(AppDriverUtils.scaleByDensity(spacing), AppDriverUtils.scaleByDensity(spacing), AppDriverUtils.scaleByDensity(spacing), AppDriverUtils.scaleByDensity(spacing));
        localTextView.setTextColor(-16777216);
        localTextView.setTextSize(AppDriverUtils.scaleForHighDensity(20));
        return localTextView;
    }

    /**
     * Bottom band holding three buttons in a row. Their ids 1, 2 and 3 must be set before the
     * getId() calls below that anchor the rules.
     */
    public static RelativeLayout createToolbarLayout(Context paramContext)
    {
        RelativeLayout localRelativeLayout = createBottomLayout(paramContext);
        ImageButton localImageButton1 = createSizedImageButton(paramContext);
        localImageButton1.setId(1);
        localImageButton1.setBackgroundDrawable(DrawableHelper.toDrawable(ImageResources.getWebviewBtnPrev()));
        ImageButton localImageButton2 = createSizedButton(paramContext);
        localImageButton2.setId(2);
        localImageButton2.setBackgroundDrawable(DrawableHelper.toDrawable(ImageResources.getWebviewBtnNext()));
        ImageButton localImageButton3 = createRelativeImageButton(paramContext);
        localImageButton3.setId(3);
        localImageButton3.setBackgroundResource(17301581);
        // Both copies are made before any rule is added. Each copy therefore carries only the
        // rules and margins set on it below, not those of localLayoutParams1.
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
        RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(localLayoutParams1);
        RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(localLayoutParams1);
        localLayoutParams1.addRule(9);
        localLayoutParams1.addRule(15);
        // These 50-pixel margins are raw pixels and are not density-scaled.
        localLayoutParams1.setMargins(50, 0, 0, 0);
        localLayoutParams2.addRule(1, localImageButton1.getId());
        localLayoutParams2.addRule(15);
        localLayoutParams2.setMargins(50, 0, 0, 0);
        // Button 2 also shares button 1's top edge, on top of its own vertical centring.
        localLayoutParams2.addRule(6, localImageButton1.getId());
        localLayoutParams3.addRule(1, localImageButton2.getId());
        localLayoutParams3.addRule(15);
        localLayoutParams3.setMargins(50, 0, 0, 0);
        // Passing params to addView replaces the scaled sizes the factories gave these buttons.
        // All three are laid out with wrap_content.
        localRelativeLayout.addView(localImageButton1, localLayoutParams1);
        localRelativeLayout.addView(localImageButton2, localLayoutParams2);
        localRelativeLayout.addView(localImageButton3, localLayoutParams3);
        return localRelativeLayout;
    }
}
