/*
 * Builds, entirely in code, the view tree for one list entry: a white vertical container with a
 * horizontal banner row above a horizontal item row. buildItemView calls the create methods in a
 * fixed order, stores each result in an ItemViews holder, attaches it to its parent, and returns
 * only the root. Sizes come from SdkConstants.screenWidth and from the bitmaps ImageResources
 * returns, passed through AppDriverUtils scaling, so both must be ready before building. Each view
 * carries a string tag, and the two bottom-bar views that others are positioned against also carry
 * fixed ids. applyLineMode and applyWeight adjust a TextView after it has been built.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemViewFactory {
    /**
     * Colours are packed ARGB ints with alpha 0xff, so each is fully opaque.
     */
    public static final int titleColor = 0xff242424;
    public static final int subtitleColor = 0xff535353;
    public static final int auxTextColor = 0xff4185f4;
    public static final int smallIconId = 88833332;
    /**
     * These ids are what the RIGHT_OF rules in createNameView and createSubTextView refer to; if
     * one changes, the rule that names it changes with it because both read the same constant.
     */
    public static final int nameViewId = 88833333;
    /**
     * Tags are attached with setTag, so views of a built tree can be found again with
     * findViewWithTag; smallIconTag and nameViewTag spell the same digits as the matching ids.
     */
    public static final String smallIconTag = "88833332";
    public static final String nameViewTag = "88833333";
    public static final String largeIconTag = "88833334";
    public static final String subTextTag = "88833335";
    public static final String primaryImageTag = "88833336";
    public static final String secondaryImageTag = "88833337";
    public static final String titleViewTag = "88833338";
    public static final String descriptionViewTag = "88833339";
    public static final String bottomBarTag = "88833340";
    public static final String captionViewTag = "88833341";
    public static final String centeredLabelTag = "88833342";
    public static final String bannerLayoutTag = "88833343";
    public static final String itemLayoutTag = "88833344";
    /**
     * Shared size templates. Each creator copies one into a fresh LayoutParams through the copy
     * constructor, so setting weight, margins or rules on the copy never changes the template used
     * by the next view.
     */
    ViewGroup.LayoutParams wrapParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    ViewGroup.LayoutParams matchParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    ViewGroup.LayoutParams matchWrapParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    ViewGroup.LayoutParams wrapMatchParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Used by buildItemView for every view it creates; the individual create methods take their
     * own context argument instead.
     */
    public Context context;

    public ItemViewFactory(Context context) {
        this.context = context;
    }

    /**
     * Vertical, so the banner row added at index 0 sits above the item row added at index 1.
     */
    public LinearLayout createContainer(Context context) {
        LinearLayout container = new LinearLayout(context);

        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        return container;
    }

    private LinearLayout createBannerLayout(Context context) {
        /* Set up size of banner layout */
        int width = SdkConstants.screenWidth;
        // Full screen width and the banner bitmap's height after scaling; if screenWidth is still
        // 0 the row is laid out zero pixels wide.
        int height = AppDriverUtils.scaleByDensity(ImageResources.getBanner().getHeight());

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        // Wrapped as LinearLayout.LayoutParams because this row is a child of the vertical root
        // LinearLayout.
        LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(layoutParams);

        /* Create Horizontal Linear Layout */
        LinearLayout bannerLayout = new LinearLayout(context);
        // Horizontal, so the four columns buildItemView adds (content wrapper, middle column,
        // right column, spacer) sit left to right in that order.
        bannerLayout.setOrientation(LinearLayout.HORIZONTAL);

        /* Decide the item sub_container's padding coordinates to left, top, right, bottom */
        int left = 0;
        int top = AppDriverUtils.scaleByDensity(20);
        int right = 0;
        int bottom = AppDriverUtils.scaleByDensity(20);

        bannerLayout.setPadding(left, top, right, bottom);

        // The row height above comes from the same bitmap, so the background and the row share one
        // scaled height.
        bannerLayout.setBackgroundDrawable(ImageResources.getBanner().getDrawable());
        bannerLayout.setLayoutParams(bannerLayoutParams);
        bannerLayout.setTag(bannerLayoutTag);

        return bannerLayout;
    }

    private LinearLayout createItemLayout(Context context) {
        /* Set up banner layout size */
        int width = SdkConstants.screenWidth;
        // Height follows the list background bitmap, scaled the same way as the banner's; the
        // width is again the whole screen width.
        int height = AppDriverUtils.scaleByDensity(ImageResources.getListBackground().getHeight());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(layoutParams);

        LinearLayout itemLayout = new LinearLayout(context);
        int paddingX = AppDriverUtils.scaleByDensity(15);
        int paddingY = 0;
        // 15 scaled units of side padding and none vertically keep the caption inside clear of
        // both edges.
        itemLayout.setPadding(paddingX, paddingY, paddingX, paddingY);

        itemLayout.setBackgroundDrawable(ImageResources.getListBackground().getDrawable());
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setLayoutParams(bannerLayoutParams);
        itemLayout.setTag(itemLayoutTag);
        return itemLayout;
    }

    public RelativeLayout createContentWrapper(Context context) {
        RelativeLayout contentWrapper = new RelativeLayout(context);
        // A quarter of the screen width. With the middle column (0.45), right column (0.25) and
        // spacer (0.05) the banner's four columns add up to the full width: for screenWidth 1080
        // that is 270 + 486 + 270 + 54 = 1080. The int casts truncate, so for 1079 the sum is 269
        // + 485 + 269 + 53 = 1076, leaving 3 pixels unused.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (SdkConstants.screenWidth * 0.25), ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(layoutParams);
        contentWrapper.setLayoutParams(linearLayoutParams);
        // Side padding narrows the area the large icon sits in, inside the quarter-width column.
        contentWrapper.setPadding(AppDriverUtils.scaleByDensity(15), 0, AppDriverUtils.scaleByDensity(15), 0);
        return contentWrapper;
    }

    public ImageView createLargeIcon(Context context) {
       /* Create and set up the default icon image view's tag, layout params, and bitmap */

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wrapParams);
        // A fixed 96 by 96 scaled size replaces the wrap-content template; the default icon bitmap
        // is set here, so the view has an image as soon as it is built.
        layoutParams.height = AppDriverUtils.scaleByDensity(96);
        layoutParams.width = AppDriverUtils.scaleByDensity(96);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
        ImageView iconView = new ImageView(context);
        iconView.setTag(largeIconTag);
        iconView.setLayoutParams(layoutParams);
        iconView.setImageBitmap(ImageResources.getIconDefault());

        return iconView;
    }

    public LinearLayout createMiddleColumn(Context context) {
        LinearLayout middleColumn = new LinearLayout(context);
        // 45% of the screen width, the widest banner column; vertical, so title, description and
        // bottom bar stack top to bottom in the order buildItemView adds them.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (SdkConstants.screenWidth * 0.45), ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(layoutParams);

        middleColumn.setOrientation(LinearLayout.VERTICAL);
        middleColumn.setLayoutParams(linearLayoutParams);

        return middleColumn;
    }

    public TextView createTitleView(Context context) {
        LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(matchParams);
        // Weights 1.0 here, 1.2 on the description and 1.0 on the bottom bar set how the middle
        // column's height is shared among its three rows, which all start from MATCH_PARENT
        // height.
        titleViewLayoutParams.weight = 1.0f;
        TextView titleView = new TextView(context);
        // Single line with an end ellipsis, so a long title is cut at the right edge instead of
        // making the row taller.
        titleView.setSingleLine(true);
        titleView.setTextColor(titleColor);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Fake bold sets a paint flag to thicken the glyphs instead of loading a bold typeface.
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(AppDriverUtils.scaleForHighDensity(17));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setLayoutParams(titleViewLayoutParams);
        titleView.setTag(titleViewTag);
        return titleView;
    }

    public TextView createDescriptionView(Context context) {
        LinearLayout.LayoutParams descriptionLayoutParams = new LinearLayout.LayoutParams(matchParams);
        // Slightly heavier weight than the title and bottom bar, see createTitleView.
        descriptionLayoutParams.weight = 1.2f;
        TextView descriptionView = new TextView(context);
        descriptionView.setSingleLine(true);
        descriptionView.setTextColor(subtitleColor);
        descriptionView.setTextSize(AppDriverUtils.scaleForHighDensity(12));
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView.setGravity(Gravity.CENTER_VERTICAL);
        descriptionView.setLayoutParams(descriptionLayoutParams);
        descriptionView.setTag(bottomBarTag);

        return descriptionView;
    }

    public RelativeLayout createBottomBar(Context context) {
        RelativeLayout bottomBar = new RelativeLayout(context);
        LinearLayout.LayoutParams bottomBarLayoutParams = new LinearLayout.LayoutParams(matchParams);
        bottomBarLayoutParams.weight = 1.f;
        // Bottom gravity plus 3 scaled units of top padding place the icon, name and subtext line
        // toward the lower edge of the bar.
        bottomBar.setGravity(Gravity.BOTTOM);
        bottomBar.setPadding(0, AppDriverUtils.scaleByDensity(3), 0, 0);
        bottomBar.setLayoutParams(bottomBarLayoutParams);
        bottomBar.setTag(captionViewTag);

        return bottomBar;
    }

    public ImageView createSmallIcon(Context context) {


        // The size copies the point bitmap's own scaled dimensions, so the view matches the image
        // it shows.
        int smallWidth = AppDriverUtils.scaleByDensity(ImageResources.getPoint().getWidth());
        int smallHeight = AppDriverUtils.scaleByDensity(ImageResources.getPoint().getHeight());
        ViewGroup.LayoutParams tempLayoutParams = new ViewGroup.LayoutParams(smallWidth, smallHeight);
        RelativeLayout.LayoutParams smallLayoutParams = new RelativeLayout.LayoutParams(tempLayoutParams);
        // Anchored to the bottom-left of the bottom bar; the 3-unit right margin is the gap before
        // the name view, and the 8-unit bottom margin lifts the icon off the edge.
        smallLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        smallLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        smallLayoutParams.setMargins(0, 0, AppDriverUtils.scaleByDensity(3), AppDriverUtils.scaleByDensity(8));

        ImageView smallIconView = new ImageView(context);
        // The id must be set for the name view's RIGHT_OF rule to find this view, and both must
        // share one RelativeLayout parent, which buildItemView ensures by adding both to
        // bottomBar.
        smallIconView.setId(smallIconId);
        smallIconView.setTag(smallIconTag);
        smallIconView.setLayoutParams(smallLayoutParams);
        smallIconView.setImageBitmap(ImageResources.getPoint());

        return smallIconView;
    }

    public TextView createNameView(Context context) {
        TextView nameView = new TextView(context);
        nameView.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wrapParams);
        // No text size or colour is set, so apart from fake bold the name keeps TextView defaults.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, smallIconId);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // This id is what the subtext view's RIGHT_OF rule points at.
        nameView.setId(nameViewId);
        nameView.setTag(nameViewTag);
        nameView.setLayoutParams(layoutParams);

        return nameView;
    }

    public TextView createSubTextView(Context context) {
        TextView subTextView = new TextView(context);
        subTextView.getPaint().setFakeBoldText(true);
        subTextView.setTextSize(AppDriverUtils.scaleForHighDensity(15));
        subTextView.setTextColor(auxTextColor);
        RelativeLayout.LayoutParams layoutParmas = new RelativeLayout.LayoutParams(wrapParams);
        layoutParmas.setMargins(AppDriverUtils.scaleByDensity(5), 0, 0, 0);
        layoutParmas.addRule(RelativeLayout.CENTER_VERTICAL);
        // Chained after the name view: RIGHT_OF nameViewId plus the 5-unit left margin gives icon,
        // name and subtext left to right on one vertically centred line.
        layoutParmas.addRule(RelativeLayout.RIGHT_OF, nameViewId);

        subTextView.setLayoutParams(layoutParmas);
        subTextView.setTag(subTextTag);

        return subTextView;
    }

    public LinearLayout createRightColumn(Context context) {
        // A quarter of the screen width, matching the content wrapper on the left.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (SdkConstants.screenWidth * 0.25), ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutParmas = new LinearLayout.LayoutParams(layoutParams);
        LinearLayout rightColumn = new LinearLayout(context);
        rightColumn.setOrientation(LinearLayout.VERTICAL);
        rightColumn.setPadding(0, 0, AppDriverUtils.scaleByDensity(5), 0);
        // Right-aligned and vertically centred, so the two images and the label added by
        // buildItemView stack against the right edge in the middle of the row.
        rightColumn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        rightColumn.setLayoutParams(layoutParmas);

        return rightColumn;
    }

    public TextView createCaptionView(Context context) {
        LinearLayout.LayoutParams captionLayoutParams = new LinearLayout.LayoutParams(matchParams);

        TextView captionView = new TextView(context);
        // These 10-unit side margins come on top of the item row's own 15-unit padding.
        captionLayoutParams.setMargins(AppDriverUtils.scaleByDensity(10), 0, AppDriverUtils.scaleByDensity(10), 0);
        captionView.setSingleLine(true);
        captionView.setTextColor(Color.GRAY);
        captionView.setTextSize(AppDriverUtils.scaleForHighDensity(15));
        captionView.setGravity(Gravity.CENTER_VERTICAL);
        captionView.setLayoutParams(captionLayoutParams);
        captionView.setTag(centeredLabelTag);

        return captionView;
    }


    public ImageView createPrimaryImage(Context context) {

        // The scaled width and height of the app download bitmap fix this view's size.
        int width = AppDriverUtils.scaleByDensity(ImageResources.getAppDownload().getWidth());
        int height = AppDriverUtils.scaleByDensity(ImageResources.getAppDownload().getHeight());

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        LinearLayout.LayoutParams primaryLayoutParams = new LinearLayout.LayoutParams(layoutParams);

        ImageView primaryImage = new ImageView(context);
        primaryImage.setLayoutParams(primaryLayoutParams);

        primaryImage.setImageBitmap(ImageResources.getAppDownload());
        primaryImage.setTag(primaryImageTag);

        return primaryImage;
    }


    public ImageView createSecondaryImage(Context context) {

        // Uses the same slot size as the primary image, so the two images take equal space in the
        // right column.
        int width = AppDriverUtils.scaleByDensity(ImageResources.getAppDownload().getWidth());
        int height = AppDriverUtils.scaleByDensity(ImageResources.getAppDownload().getHeight());

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        LinearLayout.LayoutParams primaryLayoutParams = new LinearLayout.LayoutParams(layoutParams);

        ImageView secondaryImage = new ImageView(context);
        secondaryImage.setLayoutParams(primaryLayoutParams);

        secondaryImage.setImageBitmap(ImageResources.getWebImg());
        secondaryImage.setTag(secondaryImageTag);

        return secondaryImage;
    }

    public TextView createCenteredLabel(Context context) {

        // Sized like the two images above it, so the label fills a slot of the same footprint.
        int width = AppDriverUtils.scaleByDensity(ImageResources.getAppDownload().getWidth());
        int height = AppDriverUtils.scaleByDensity(ImageResources.getAppDownload().getHeight());

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(layoutParams);

        TextView description = new TextView(context);
        description.setLayoutParams(labelLayoutParams);
        description.setTextColor(subtitleColor);
        description.setTextSize(AppDriverUtils.scaleForHighDensity(12));
        // Horizontally centred with 5 scaled units of top padding, so the text sits just under the
        // images.
        description.setGravity(Gravity.CENTER_HORIZONTAL);
        description.setPadding(0, AppDriverUtils.scaleByDensity(5), 0, 0);
        description.setTag(descriptionViewTag);
        return description;
    }


    public LinearLayout createSpacer(Context context) {
        // 5% of the screen width, the last of the four banner columns.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (SdkConstants.screenWidth * 0.05), ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams spacerLayoutParams = new LinearLayout.LayoutParams(layoutParams);
        LinearLayout spacer = new LinearLayout(context);
        // Centre gravity places the single arrow image in the middle of this narrow column.
        spacer.setGravity(Gravity.CENTER);
        spacer.setPadding(AppDriverUtils.scaleByDensity(5), 0, 0, 0);
        spacer.setOrientation(LinearLayout.VERTICAL);
        spacer.setLayoutParams(spacerLayoutParams);

        return spacer;
    }


    public ImageView createAuxImage(Context context) {
        // The arrow bitmap's scaled dimensions fix the view's size.
        int width = AppDriverUtils.scaleByDensity(ImageResources.getIconArrow().getWidth());
        int height = AppDriverUtils.scaleByDensity(ImageResources.getIconArrow().getHeight());

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        LinearLayout.LayoutParams auxIconLayoutParams = new LinearLayout.LayoutParams(layoutParams);

        ImageView auxImage = new ImageView(context);
        auxImage.setLayoutParams(auxIconLayoutParams);
        auxImage.setImageBitmap(ImageResources.getIconArrow());

        return auxImage;
    }


    public LinearLayout buildItemView() {
        // The holder collects references while building, but only root leaves this method, so
        // later access to inner views has to go through the returned tree itself, for example by
        // tag or id.
        ItemViews views = new ItemViews(this);

        views.root = createContainer(context);

        // Both rows exist before being added so they can be inserted at explicit indexes, banner
        // at 0 and item row at 1.
        views.itemLayout = createItemLayout(context);
        views.bannerLayout = createBannerLayout(context);

        views.root.addView(views.bannerLayout, 0);
        views.root.addView(views.itemLayout, 1);

        views.captionView = createCaptionView(context);
        // The caption is the item row's only child.
        views.itemLayout.addView(views.captionView);

        views.contentWrapper = createContentWrapper(context);
        // Banner columns are added in left-to-right order; each column's width is a fraction of
        // screenWidth.
        views.bannerLayout.addView(views.contentWrapper);

        views.largeIcon = createLargeIcon(context);

        views.contentWrapper.addView(views.largeIcon);


        views.middleColumn = createMiddleColumn(context);
        views.bannerLayout.addView(views.middleColumn);

        views.titleView = createTitleView(context);
        views.middleColumn.addView(views.titleView);

        views.descriptionView = createDescriptionView(context);
        views.middleColumn.addView(views.descriptionView);

        views.bottomBar = createBottomBar(context);
        views.middleColumn.addView(views.bottomBar);

        views.smallIcon = createSmallIcon(context);
        // The icon, name and subtext all go into the same RelativeLayout, which their RIGHT_OF
        // rules need to resolve one another by id.
        views.bottomBar.addView(views.smallIcon);

        views.nameView = createNameView(context);
        views.bottomBar.addView(views.nameView);

        views.subTextView = createSubTextView(context);
        views.bottomBar.addView(views.subTextView);

        views.rightColumn = createRightColumn(context);
        views.bannerLayout.addView(views.rightColumn);

        views.primaryImage = createPrimaryImage(context);
        // The right column stacks the primary image, the secondary image and the centred label
        // from top to bottom.
        views.rightColumn.addView(views.primaryImage);

        views.secondaryImage = createSecondaryImage(context);
        views.rightColumn.addView(views.secondaryImage);

        views.centeredLabel = createCenteredLabel(context);
        views.rightColumn.addView(views.centeredLabel);
        views.spacer = createSpacer(context);
        views.bannerLayout.addView(views.spacer);

        views.auxImage = createAuxImage(context);
        // The arrow is the spacer's only child.
        views.spacer.addView(views.auxImage);

        return views.root;
    }

    /**
     * Mode 0 only turns single-line on again; it does not restore text shortened by mode 1. Any
     * mode other than 0 or 1 leaves the view untouched.
     */
    public void applyLineMode(TextView textView, int mode) {
        if (mode == 0) {/* Line mode 0 keeps the text on a single line */
            textView.setSingleLine(true);
        }
        if (mode == 1) {
            textView.setSingleLine(false);
        /* Cut off text longer than 26 characters and append an ellipsis */
            String text = textView.getText().toString();
            // Example: a 30-character text keeps its first 26 characters plus three dots, 29
            // characters in all; a text of exactly 26 characters is left as it is.
            if (text.length() > 26)
            {
                text = text.substring(0, 26);
                text += "...";
            }
            textView.setText(text);
        }
    }


    public void applyWeight(TextView textView, int mode) {
        // A fresh params object from matchParams replaces the view's old one, so earlier margins
        // are dropped; a mode other than 0 or 1 leaves the weight at the LinearLayout default of
        // 0.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(matchParams);
        if (mode == 0) {
            layoutParams.weight = 1.0f;
        }
        if (mode == 1) {
            layoutParams.weight = 1.80f;
        }
        textView.setLayoutParams(layoutParams);
    }
}
