package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Drawable 변환 유틸리티
 */
public class DrawableHelper {

    /**
     * 버튼의 배경이미지 등을 위한 3개 이미지의 StateListDrawable을 반환
     *
     * @see StateListDrawable
     * @param normal normal 상태 drawable
     * @param pressed pressed 상태 drawable
     * @param focused focused 상태 drawable
     * @return 상태 정보를 포함한 StateListDrawable
     */
    public static StateListDrawable createStateList(Drawable normal, Drawable pressed, Drawable focused) {
        // The focused drawable is reused for the window-focused slot, so only three distinct
        // images are needed.
        return createStateListFull(normal, pressed, focused, focused);
    }

    /**
     * The parameter order here is normal, focused, pressed, unlike createStateList. The pressed
     * bitmap also fills the window-focused slot.
     */
    public static StateListDrawable createStateListFromBitmaps(Bitmap normal, Bitmap focused, Bitmap pressed) {
        Drawable normalDrawable = toDrawable(normal);
        Drawable focusedDrawable = toDrawable(focused);
        Drawable pressedDrawable = toDrawable(pressed);
        return createStateListFull(normalDrawable, pressedDrawable, focusedDrawable, pressedDrawable);
    }

    /**
     * 이미지를 Drawable로 반환
     *
     * @param bitmap 이미지
     * @return 이미지로부터 생성된 Drawable
     */
    public static Drawable toDrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    /**
     * 버튼의 배경이미지 등을 위한 4개 DrawableResource의 StateListDrawable을 반환
     *
     * @see StateListDrawable
     * @param c 컨텍스트
     * @param normal normal 상태 drawable
     * @param pressed pressed 상태 drawable
     * @param focused focused 상태 drawable
     * @param focusedWindow focused_window 상태 drawable
     * @return 상태 정보를 포함한 StateListDrawable
     */
    public static StateListDrawable createStateListFromResources(Context c, int normal, int pressed, int focused, int focusedWindow) {
        StateListDrawable bg = new StateListDrawable();

        // A resource ID of -1 means no drawable for that state; its entry is still added, with
        // null.
        Drawable normalDrawable = normal != -1 ? c.getResources().getDrawable(normal) : null;
        Drawable pressedDrawable = pressed != -1 ? c.getResources().getDrawable(pressed) : null;
        Drawable focusedDrawable = focused != -1 ? c.getResources().getDrawable(focused) : null;
        Drawable focusedWindowDrawable = focusedWindow != -1 ? c.getResources().getDrawable(focusedWindow) : null;

        int[] stateP = new int[]{ +android.R.attr.state_pressed, +android.R.attr.state_enabled };
        int[] stateF = new int[]{ +android.R.attr.state_enabled, +android.R.attr.state_focused };
        int[] stateN = new int[]{ +android.R.attr.state_enabled };
        int[] stateFN = new int[]{ +android.R.attr.state_focused };
        int[] stateWFN = new int[]{ +android.R.attr.state_window_focused };
        int[] stateE = new int[]{};

        // StateListDrawable uses the first entry whose states all match, so order decides the
        // result. Every enabled view stops at the {enabled} entry. The focused-only and
        // window-focused entries apply only to disabled views. The empty set catches everything
        // else.
        bg.addState(stateP, pressedDrawable);
        bg.addState(stateF, focusedDrawable);
        bg.addState(stateN, normalDrawable);
        bg.addState(stateFN, focusedDrawable);
        bg.addState(stateWFN, focusedWindowDrawable);
        bg.addState(stateE, normalDrawable);

        return bg;
    }

    /**
     * 버튼의 배경이미지 등을 위한 4개 이미지의 StateListDrawable을 반환
     *
     * @see StateListDrawable
     * @param normal normal 상태 drawable
     * @param pressed pressed 상태 drawable
     * @param focused focused 상태 drawable
     * @param focusedWindow focused_window 상태 drawable
     * @return 상태 정보를 포함한 StateListDrawable
     */
    public static StateListDrawable createStateListFull(Drawable normal, Drawable pressed, Drawable focused, Drawable focusedWindow) {
        StateListDrawable bg = new StateListDrawable();

        int[] stateP = new int[]{ +android.R.attr.state_pressed, +android.R.attr.state_enabled };
        int[] stateF = new int[]{ +android.R.attr.state_enabled, +android.R.attr.state_focused };
        int[] stateN = new int[]{ +android.R.attr.state_enabled };
        int[] stateFN = new int[]{ +android.R.attr.state_focused };
        int[] stateWFN = new int[]{ +android.R.attr.state_window_focused };
        int[] stateE = new int[]{};

        // Same entry order and first-match rule as createStateListFromResources; reordering these
        // lines changes which image an enabled view gets.
        bg.addState(stateP, pressed);
        bg.addState(stateF, focused);
        bg.addState(stateN, normal);
        bg.addState(stateFN, focused);
        bg.addState(stateWFN, focusedWindow);
        bg.addState(stateE, normal);

        return bg;
    }

}
