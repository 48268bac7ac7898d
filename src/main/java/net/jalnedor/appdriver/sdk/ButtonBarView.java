/*
 * Shows four image buttons in two rows of two inside a white, padded LinearLayout. A click on any
 * of them becomes an AdMessage sent to the handler given at construction. The view registers
 * itself as the listener of all four buttons, so onClick tells them apart by comparing the clicked
 * view with the stored button fields.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * A control that displays four icon buttons arranged in a 2x2 grid and
 * reports clicks on them to a handler.
 */
public class ButtonBarView extends LinearLayout implements View.OnClickListener {
    /**
     * Kept as fields so onClick can match the clicked view by reference.
     */
    private ImageButton buttonOne, buttonTwo, buttonThree, buttonFour;
    private LinearLayout container, topRow, bottomRow;
    /**
     * Receives every click message and is never replaced after construction.
     */
    private Handler handler;

    /**
     * Constructs a new container with four icon buttons arranged in a
     * 2x2 grid.
     * 
     * @param context the context to use
     * @param handler the handler to use
     */
    public ButtonBarView(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        setupLayout(context);
    }

    /**
     * Each button's background is a state list built from a normal bitmap and the "On" bitmap,
     * with the second passed for both other states. Buttons one and two fill the top row, three
     * and four the bottom row.
     */
    private void setupLayout(Context context) {
        container = AdLayoutFactory.createFillVerticalLayout(context);
        topRow = AdLayoutFactory.createRowLayout(context);
        bottomRow = AdLayoutFactory.createRowLayout(context);

        buttonOne = AdLayoutFactory.createCenteredImageButton(context);
        buttonOne.setBackgroundDrawable(DrawableHelper.createStateListFromBitmaps(
                ImageResources.getAppBtn(),
                ImageResources.getAppBtnOn(),
                ImageResources.getAppBtnOn()));

        buttonTwo = AdLayoutFactory.createCenteredImageButton(context);
        buttonTwo.setBackgroundDrawable(DrawableHelper.createStateListFromBitmaps(
                ImageResources.getWebhdBtn(),
                ImageResources.getWebhdBtnOn(),
                ImageResources.getWebhdBtnOn()));

        buttonThree = AdLayoutFactory.createCenteredImageButton(context);
        buttonThree.setBackgroundDrawable(DrawableHelper.createStateListFromBitmaps(
                ImageResources.getDsBtn(),
                ImageResources.getDsBtnOn(),
                ImageResources.getDsBtnOn()));

        buttonFour = AdLayoutFactory.createCenteredImageButton(context);
        buttonFour.setBackgroundDrawable(DrawableHelper.createStateListFromBitmaps(
                ImageResources.getJptjBtn(),
                ImageResources.getJptjBtnOn(),
                ImageResources.getJptjBtnOn()));

        topRow.addView(buttonOne, 0);
        topRow.addView(buttonTwo, 1);
        bottomRow.addView(buttonThree, 0);
        bottomRow.addView(buttonFour, 1);

        container.addView(topRow, 0);
        container.addView(bottomRow, 1);

        // A padding of 10 goes through scaleByDensity on each side, so it grows with screen
        // density.
        setPadding(AppDriverUtils.scaleByDensity(10), AppDriverUtils.scaleByDensity(10),
                AppDriverUtils.scaleByDensity(10), AppDriverUtils.scaleByDensity(10));

        addView(container);

        buttonOne.setOnClickListener(this);
        buttonTwo.setOnClickListener(this);
        buttonThree.setOnClickListener(this);
        buttonFour.setOnClickListener(this);

        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onClick(View view) {
        // Every button sends status 4180000 and type -1; only the code differs, from 4180001 to
        // 4180004 in button order.
        AdMessage amsg = AdMessage.create();
        amsg.setStatus(4180000);

        if (view == buttonOne) {
            amsg.setCode(4180001);
        } else if (view == buttonTwo) {
            amsg.setCode(4180002);
        } else if (view == buttonThree) {
            amsg.setCode(4180003);
        } else if (view == buttonFour) {
            amsg.setCode(4180004);
        }

        // A view that is none of the four leaves the code unset, but the message is still sent.
        amsg.setType(-1);
        amsg.send(handler);
    }
}
