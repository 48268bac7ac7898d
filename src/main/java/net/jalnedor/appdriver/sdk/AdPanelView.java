/*
 * Builds a scrollable detail panel for one ad item and chooses which parts of it are shown from a
 * display mode. The constructor builds the whole view tree once through AdLayoutFactory, and most
 * optional parts start hidden. show() stores the item and mode, scrolls to the top and posts what
 * 0 with the item to resultHandler, a MessageHandler holding this view. bindAd() fills text and
 * starts asynchronous image loads through SdkConstants.session. layoutByMode() then sets
 * visibilities, the button size and its backgrounds from the stored mode and item, so it needs
 * show() to have run first. showImageDialog() shows the loaded banner bitmap enlarged in a dialog.
 */
package net.jalnedor.appdriver.sdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

class AdPanelView
  extends ScrollView
{
  /**
   * layoutByMode handles the first four values. MODE_HIDDEN, like any other value, reaches its
   * default case and leaves every visibility as it was.
   */
  public static final int MODE_FULL = 0;
  public static final int MODE_COMPACT = 1;
  public static final int MODE_IMAGE_ONLY = 2;
  public static final int MODE_TEXT_ONLY = 3;
  public static final int MODE_HIDDEN = 4;
  /**
   * Item last passed to show(); layoutByMode reads its campaign id and point value, so it must be
   * set before modes FULL and IMAGE_ONLY are laid out.
   */
  AppListItem adData;
  private int mode;
  Handler handler;
  private FrameLayout.LayoutParams layoutParams;
  /**
   * Set by showImageDialog; each call replaces it with a new Dialog.
   */
  Dialog dialog;
  private LinearLayout actionLayout;
  private LinearLayout rootLayout;
  private LinearLayout contentLayout;
  ImageView iconView;
  private TextView titleView;
  private ImageView actionIcon;
  private TextView subtitleView;
  private TextView buttonText;
  private ImageButton closeButton;
  private LinearLayout bottomLayout;
  private RelativeLayout primaryLayout;
  private RelativeLayout secondaryLayout;
  private RelativeLayout tertiaryLayout;
  private RelativeLayout quaternaryLayout;
  private TextView infoText;
  private TextView descriptionText;
  private TextView actionText;
  private TextView bodyText;
  ImageView bannerImage;
  /**
   * Created during field initialisation with this view, so it exists before init runs; it receives
   * the what 0 message that show() posts.
   */
  private final Handler resultHandler = new MessageHandler(this);
  
  public AdPanelView(Context context, Handler handler)
  {
    super(context);
    init(context, handler);
  }
  
  /**
   * Stores the outer handler for the click listeners and callbacks that receive this view, then
   * builds the children.
   */
  private void init(Context context, Handler handler)
  {
    this.handler = handler;
    
    // Fills the parent in both directions and is applied to this ScrollView itself.
    this.layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    
    FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    contentParams.gravity = Gravity.CENTER;
    
    setLayoutParams(this.layoutParams);
    setupViews(context);
  }
  
  private void setupViews(Context context)
  {
    // Stretches the single child to the viewport height when the content is shorter, so the
    // background covers the whole panel.
    setFillViewport(true);
    

    this.rootLayout = AdLayoutFactory.createFrameColumnLayout(context);
    this.rootLayout.setBackgroundDrawable(DrawableHelper.toDrawable(ImageResources.getDetailsBg1()));
    // A ScrollView takes one direct child, so every later section is appended to rootLayout, not
    // to this view.
    addView(this.rootLayout);
    // The order matters because each builder appends to rootLayout: the header comes first, then
    // the centred button row, then the footer blocks.
    buildHeader(context);buildCloseButton(context);buildFooter(context);
  }
  
  private void buildHeader(Context context)
  {
    // Header row: the icon on the left, then a column with the title above a row holding
    // actionIcon, the caption and the point badge.
    this.contentLayout = AdLayoutFactory.createButtonRow(context);
    

    RelativeLayout iconLayout = AdLayoutFactory.createPaddedRelativeLayout(context);
    this.contentLayout.addView(iconLayout);
    this.iconView = AdLayoutFactory.createIconImageView(context);
    iconLayout.addView(this.iconView);
    

    LinearLayout titleLayout = AdLayoutFactory.createFillColumnLayout(context);
    this.contentLayout.addView(titleLayout);
    

    RelativeLayout titleRow = AdLayoutFactory.createWeightedRelativeLayout(context);
    titleLayout.addView(titleRow);
    this.titleView = AdLayoutFactory.createCenterVerticalText(context);
    titleRow.addView(this.titleView);
    
    RelativeLayout subtitleLayout = AdLayoutFactory.createWeightedRelativeLayoutAlt(context);
    titleLayout.addView(subtitleLayout);
    
    LinearLayout subtitleRow = AdLayoutFactory.createRowLinearLayout(context);
    subtitleLayout.addView(subtitleRow);
    

    RelativeLayout primaryRow = AdLayoutFactory.createEqualWeightRelativeLayout(context);
    subtitleRow.addView(primaryRow);
    this.actionIcon = AdLayoutFactory.createLeftIconImage(context);
    // Taps on this icon go to ItemActionClickListener with this panel.
    this.actionIcon.setOnClickListener(new ItemActionClickListener(this));
    primaryRow.addView(this.actionIcon);
    this.subtitleView = AdLayoutFactory.createCaptionText(context);
    primaryRow.addView(this.subtitleView);
    

    this.primaryLayout = AdLayoutFactory.createPaddedWeightLayout(context);
    // INVISIBLE keeps the space reserved; layoutByMode later switches this to VISIBLE
    // or leaves it invisible.
    this.primaryLayout.setVisibility(View.INVISIBLE);
    subtitleRow.addView(this.primaryLayout);
    RelativeLayout primaryContent = AdLayoutFactory.createBackgroundLayout(context);
    this.primaryLayout.addView(primaryContent);
    this.actionLayout = AdLayoutFactory.createTopRowLayout(context);
    this.primaryLayout.addView(this.actionLayout);
    this.buttonText = AdLayoutFactory.createPhoneButton(context);
    this.buttonText.setBackgroundDrawable(DrawableHelper.toDrawable(ImageResources.getPointnumBg()));
    // Index 0 puts the badge first in actionLayout.
    this.actionLayout.addView(this.buttonText, 0);
    
    // Added only after its children are built; the header is rootLayout's first child.
    this.rootLayout.addView(this.contentLayout);
  }
  
  private void buildCloseButton(Context context)
  {
    RelativeLayout closeRow = AdLayoutFactory.createCenteredRelativeLayout(context);
    this.closeButton = AdLayoutFactory.createSmallImageButton(context);
    // Stays hidden until layoutByMode, which makes it visible in all four handled modes.
    this.closeButton.setVisibility(View.INVISIBLE);
    // The same listener type is also attached to bannerImage in MODE_IMAGE_ONLY.
    this.closeButton.setOnClickListener(new ItemDetailClickListener(this));
    closeRow.addView(this.closeButton);
    this.rootLayout.addView(closeRow);
  }
  
  /**
   * Appends four blocks in order: the reward-condition title, the conditions text, the intro
   * title, and the detail body with the banner. The texts in the first three start INVISIBLE,
   * keeping their space until layoutByMode, so bodyText is the only footer text shown from the
   * start.
   */
  private void buildFooter(Context context)
  {
    this.tertiaryLayout = AdLayoutFactory.createBannerContainer(context);
    this.tertiaryLayout.setVisibility(View.INVISIBLE);
    this.infoText = AdLayoutFactory.createSideText(context);
    this.infoText.setVisibility(View.INVISIBLE);
    this.tertiaryLayout.addView(this.infoText);
    this.rootLayout.addView(this.tertiaryLayout);
    
    this.descriptionText = AdLayoutFactory.createHtmlText(context);
    this.descriptionText.setVisibility(View.INVISIBLE);
    this.secondaryLayout = AdLayoutFactory.createCenteredBarLayout(context);
    this.secondaryLayout.setVisibility(View.INVISIBLE);
    this.secondaryLayout.addView(this.descriptionText);
    this.rootLayout.addView(this.secondaryLayout);
    
    this.quaternaryLayout = AdLayoutFactory.createCenteredBannerLayout(context);
    this.actionText = AdLayoutFactory.createGrayText(context);
    this.actionText.setVisibility(View.INVISIBLE);
    this.quaternaryLayout.addView(this.actionText);
    this.rootLayout.addView(this.quaternaryLayout);
    
    this.bottomLayout = AdLayoutFactory.createDetailsPanelLayout(context);
    this.bodyText = AdLayoutFactory.createPaddedText(context);
    this.bottomLayout.addView(this.bodyText);
    this.bannerImage = AdLayoutFactory.createMarginImageView(context);
    this.bannerImage.setVisibility(View.INVISIBLE);
    this.bottomLayout.addView(this.bannerImage);
    this.rootLayout.addView(this.bottomLayout);
  }
  
  /**
   * Each new item resets the scroll to the top. The item stored in adData is the same object sent
   * as the message's obj.
   */
  public void show(AppListItem adData, int mode)
  {
    this.adData = adData;
    scrollTo(0, 0);
    this.mode = mode;
    // The work is queued for resultHandler instead of being done inside show().
    Message msg = this.resultHandler.obtainMessage();
    msg.what = 0;
    msg.obj = adData;
    this.resultHandler.sendMessage(msg);
  }
  
  void bindAd(AppListItem ad)
  {
    // A negative index means the item has no details. Only the no-intro message is set, and every
    // other view keeps what the previous item left there.
    if (ad.getIndex() < 0)
    {
      this.bodyText.setText(RegionStrings.getNoIntroMessage());
    }
    else
    {
      // The default icon is set first so the previous ad's icon is not shown while loadImage
      // fetches the icon URL for MainImageCallback.
      this.iconView.setImageBitmap(ImageResources.getIconDefault());
      SdkConstants.session.loadImage(Integer.valueOf(1), ad.getIconUrl(), new MainImageCallback(this));
      
      // Shrink the title text for longer app names
      int length = ad.getAppName().length();
      // For example, a 12-character name is scaled from 15, a 16-character name from 10, and a
      // name of 10 characters or fewer, including an empty one, from 20.
      if ((length > 10) && (length <= 15))
      {
        this.titleView.setTextSize(AppDriverUtils.scaleForHighDensity(15));
      }
      else if (length > 15)
      {
        this.titleView.setTextSize(AppDriverUtils.scaleForHighDensity(10));
      }
      else
      {
        this.titleView.setTextSize(AppDriverUtils.scaleForHighDensity(20));
      }
      this.titleView.setText(ad.getAppName());
      
      // The confirm-point text goes into the badge, which layoutByMode shows only when the point
      // value is 2.
      this.buttonText.setText(ad.getConfirmPoint());
      
      this.actionIcon.setImageBitmap(ImageResources.getFreePrice());
      
      // Conditions and details are parsed as HTML, so their tags are rendered rather than shown as
      // text.
      this.descriptionText.setText(Html.fromHtml(ad.getConditions()));
      
      this.bodyText.setText(Html.fromHtml(ad.getAppDetail()));
      
      // Cleared first so an old banner does not stay on screen while a new one loads or when the
      // item has none.
      this.bannerImage.setImageBitmap(null);
      // A detail image is fetched only when its string contains a dot, such as "a.png". A null or
      // dotless value hides the banner with GONE so it takes no space; layoutByMode may still
      // change this later.
      if ((ad.getDetailImg() != null) && (ad.getDetailImg().indexOf(".") > -1))
      {
        SdkConstants.session.loadImage(Integer.valueOf(1), ad.getDetailImg(), new SubImageCallback(this));
        this.bannerImage.setVisibility(View.VISIBLE);
      }
      else
      {
        this.bannerImage.setVisibility(View.GONE);
      }
    }
  }
  
  /**
   * Needs bannerImage's drawable to be a BitmapDrawable, so it can only run after an image has
   * been set on it.
   */
  final void showImageDialog()
  {
    // Each call builds a fresh dialog and overwrites the dialog field.
    this.dialog = new Dialog(getContext(), 16973840);
    this.dialog.requestWindowFeature(1);
    
    this.dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
    
    RelativeLayout dialogLayout = new RelativeLayout(getContext());
    
    // The ARGB colour has alpha 0xb0 (176 of 255, about 69% opaque) over black.
    dialogLayout.setBackgroundColor(Color.parseColor("#b0000000"));
    
    dialogLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    

    // getBitmap() returns the banner's own bitmap object, so the dialog shows the same pixels
    // without copying them.
    Bitmap bitmap = ((BitmapDrawable)this.bannerImage.getDrawable()).getBitmap();
    

    ImageView image = new ImageView(getContext());
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    
    // CENTER_IN_PARENT is set to true, so the image is centred on the translucent
    // black backdrop.
    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    image.setLayoutParams(params);
    

    image.setImageBitmap(bitmap);
    
    // Tapping the enlarged image goes to ReloadClickListener with this panel.
    image.setOnClickListener(new ReloadClickListener(this));
    
    dialogLayout.addView(image);
    
    this.dialog.setContentView(dialogLayout);
    


    this.dialog.show();
  }
  
  /**
   * Each handled mode sizes the button from a bitmap scaled by density, picks its state
   * backgrounds, and sets visibility for the badge, the condition blocks and the banner.
   */
  public void layoutByMode()
  {
    switch (this.mode)
    {
    case MODE_FULL: 
      this.primaryLayout.setVisibility(View.VISIBLE);
      this.actionLayout.setVisibility(View.VISIBLE);
      this.closeButton.setVisibility(View.VISIBLE);
      // The button is sized from the pressed download-app bitmap even when the ds images are
      // chosen below.
      int width = AppDriverUtils.scaleByDensity(ImageResources.getDownloadAppOn().getWidth());
      int height = AppDriverUtils.scaleByDensity(ImageResources.getDownloadAppOn().getHeight());
      
      // The copy constructor yields params carrying only width and height, with no RelativeLayout
      // rules.
      RelativeLayout.LayoutParams viewParam = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(width, height));
      this.closeButton.setLayoutParams(viewParam);
      
      this.actionText.setVisibility(View.VISIBLE);
      this.actionText.setText(RegionStrings.getAppIntroTitle());
      
      this.tertiaryLayout.setVisibility(View.VISIBLE);
      this.infoText.setVisibility(View.VISIBLE);
      this.infoText.setText(RegionStrings.getRewardConditionTitle());
      // Campaign id 3 selects the ds images; any other id selects the download-app images.
      if (this.adData.getCampaignId().intValue() == 3)
      {
        this.closeButton.setBackgroundDrawable(DrawableHelper.createStateListFromBitmaps(ImageResources.getDsBtn(), 
          ImageResources.getDsBtn(), ImageResources.getDsBtnOn()));
      }
      else
      {
        this.closeButton.setBackgroundDrawable(DrawableHelper.createStateListFromBitmaps(ImageResources.getDownloadApp(), 
          ImageResources.getDownloadAppOn(), ImageResources.getDownloadAppOn()));
      }
      // Any point value other than 2 hides the badge: primaryLayout keeps its space as INVISIBLE
      // while actionLayout collapses with GONE. A value of 2 leaves both VISIBLE, as set at the
      // top of this case.
      if (this.adData.getPointValue() != 2)
      {
        this.primaryLayout.setVisibility(View.INVISIBLE);
        this.actionLayout.setVisibility(View.GONE);
      }
      this.descriptionText.setVisibility(View.VISIBLE);
      this.secondaryLayout.setVisibility(View.VISIBLE);
      
      this.bannerImage.setVisibility(View.VISIBLE);
      // In this mode a banner tap goes to RetryClickListener. IMAGE_ONLY attaches
      // ItemDetailClickListener instead, and the other modes keep whichever listener was set last.
      this.bannerImage.setOnClickListener(new RetryClickListener(this));
      


      break;
    case MODE_COMPACT: 
      this.primaryLayout.setVisibility(View.VISIBLE);
      this.actionLayout.setVisibility(View.VISIBLE);
      this.closeButton.setVisibility(View.VISIBLE);
      
      // width and height reuse the variables declared in the MODE_FULL case, since all cases share
      // the switch's scope; here they come from the ds bitmap.
      width = AppDriverUtils.scaleByDensity(ImageResources.getDsBtn().getWidth());
      height = AppDriverUtils.scaleByDensity(ImageResources.getDsBtn().getHeight());
      
      viewParam = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(width, height));
      this.closeButton.setLayoutParams(viewParam);
      this.closeButton.setBackgroundDrawable(DrawableHelper.createStateListFromBitmaps(ImageResources.getDsBtn(), 
        ImageResources.getDsBtn(), ImageResources.getDsBtnOn()));
      
      this.actionText.setVisibility(View.VISIBLE);
      this.actionText.setText(RegionStrings.getActivityIntroTitle());
      
      this.tertiaryLayout.setVisibility(View.VISIBLE);
      this.infoText.setVisibility(View.VISIBLE);
      this.infoText.setText(RegionStrings.getRewardConditionTitle());
      this.descriptionText.setVisibility(View.VISIBLE);
      this.secondaryLayout.setVisibility(View.VISIBLE);
      
      // INVISIBLE keeps the banner's space in the layout, unlike the GONE that bindAd uses when
      // there is no image.
      this.bannerImage.setVisibility(View.INVISIBLE);
      // Same point-value rule as MODE_FULL.
      if (this.adData.getPointValue() != 2)
      {
        this.primaryLayout.setVisibility(View.INVISIBLE);
        this.actionLayout.setVisibility(View.GONE);
      }
      break;
    case MODE_IMAGE_ONLY: 
      // The badge area is hidden whatever the point value, and actionLayout keeps whatever
      // visibility an earlier mode gave it.
      this.primaryLayout.setVisibility(View.INVISIBLE);
      this.closeButton.setVisibility(View.VISIBLE);
      width = AppDriverUtils.scaleByDensity(ImageResources.getDownloadAppOn().getWidth());
      height = AppDriverUtils.scaleByDensity(ImageResources.getDownloadAppOn().getHeight());
      
      viewParam = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(width, height));
      this.closeButton.setLayoutParams(viewParam);
      // Campaign ids 3 and 5 both take the ds images here, whereas MODE_FULL switches only on 3.
      if ((this.adData.getCampaignId().intValue() == 3) || (this.adData.getCampaignId().intValue() == 5))
      {
        this.closeButton.setBackgroundDrawable(DrawableHelper.createStateListFromBitmaps(ImageResources.getDsBtn(), 
          ImageResources.getDsBtn(), ImageResources.getDsBtnOn()));
      }
      else
      {
        this.closeButton.setBackgroundDrawable(DrawableHelper.createStateListFromBitmaps(ImageResources.getDownloadApp(), 
          ImageResources.getDownloadAppOn(), ImageResources.getDownloadAppOn()));
      }
      this.actionText.setVisibility(View.VISIBLE);
      this.actionText.setText(RegionStrings.getAppIntroTitle());
      
      // GONE removes both condition blocks, so the intro title follows the button row directly.
      this.tertiaryLayout.setVisibility(View.GONE);
      this.infoText.setVisibility(View.GONE);
      this.descriptionText.setVisibility(View.GONE);
      this.secondaryLayout.setVisibility(View.GONE);
      
      this.bannerImage.setVisibility(View.VISIBLE);
      this.bannerImage.setOnClickListener(new ItemDetailClickListener(this));
      
      break;
    case MODE_TEXT_ONLY: 
      // The badge area keeps its place, but the point row is collapsed whatever the point value.
      this.primaryLayout.setVisibility(View.VISIBLE);
      this.actionLayout.setVisibility(View.GONE);
      this.closeButton.setVisibility(View.VISIBLE);
      
      width = AppDriverUtils.scaleByDensity(ImageResources.getDsBtn().getWidth());
      height = AppDriverUtils.scaleByDensity(ImageResources.getDsBtn().getHeight());
      
      viewParam = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(width, height));
      this.closeButton.setLayoutParams(viewParam);
      this.closeButton.setBackgroundDrawable(DrawableHelper.createStateListFromBitmaps(ImageResources.getDsBtn(), 
        ImageResources.getDsBtn(), ImageResources.getDsBtnOn()));
      
      this.actionText.setVisibility(View.VISIBLE);
      this.actionText.setText(RegionStrings.getActivityIntroTitle());
      
      this.tertiaryLayout.setVisibility(View.VISIBLE);
      this.infoText.setVisibility(View.VISIBLE);
      this.infoText.setText(RegionStrings.getRewardConditionTitle());
      this.descriptionText.setVisibility(View.VISIBLE);
      this.secondaryLayout.setVisibility(View.VISIBLE);
      
      this.bannerImage.setVisibility(View.INVISIBLE);
      break;
    default: 
      break;
    }
  }
}
