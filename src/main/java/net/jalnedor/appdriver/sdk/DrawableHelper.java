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
        Drawable normal_d = toDrawable(normal);
        Drawable focused_d = toDrawable(focused);
        Drawable pressed_d = toDrawable(pressed);
        return createStateListFull(normal_d, pressed_d, focused_d, pressed_d);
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
     * @param focused_window focused_window 상태 drawable
     * @return 상태 정보를 포함한 StateListDrawable
     */
    public static StateListDrawable createStateListFromResources(Context c, int normal, int pressed, int focused, int focused_window) {
        StateListDrawable bg = new StateListDrawable();

        final int ND_NORMAL = normal;
        final int ND_PRESSED = pressed;
        final int ND_FOCUSED = focused;
        final int ND_FOCUSED_WINDOW = focused_window;

        // A resource ID of -1 means no drawable for that state; its entry is still added, with
        // null.
        Drawable normal_d = ND_NORMAL != -1 ? c.getResources().getDrawable(ND_NORMAL) : null;
        Drawable pressed_d = ND_PRESSED != -1 ? c.getResources().getDrawable(ND_PRESSED) : null;
        Drawable focused_d = ND_FOCUSED != -1 ? c.getResources().getDrawable(ND_FOCUSED) : null;
        Drawable focused_window_d = ND_FOCUSED_WINDOW != -1 ? c.getResources().getDrawable(ND_FOCUSED_WINDOW) : null;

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
        bg.addState(stateP, pressed_d);
        bg.addState(stateF, focused_d);
        bg.addState(stateN, normal_d);
        bg.addState(stateFN, focused_d);
        bg.addState(stateWFN, focused_window_d);
        bg.addState(stateE, normal_d);

        return bg;
    }

    /**
     * 버튼의 배경이미지 등을 위한 4개 이미지의 StateListDrawable을 반환
     *
     * @see StateListDrawable
     * @param normal normal 상태 drawable
     * @param pressed pressed 상태 drawable
     * @param focused focused 상태 drawable
     * @param focused_window focused_window 상태 drawable
     * @return 상태 정보를 포함한 StateListDrawable
     */
    public static StateListDrawable createStateListFull(Drawable normal, Drawable pressed, Drawable focused, Drawable focused_window) {
        StateListDrawable bg = new StateListDrawable();

        final Drawable ND_NORMAL = normal;
        final Drawable ND_PRESSED = pressed;
        final Drawable ND_FOCUSED = focused;
        final Drawable ND_FOCUSED_WINDOW = focused_window;

        int[] stateP = new int[]{ +android.R.attr.state_pressed, +android.R.attr.state_enabled };
        int[] stateF = new int[]{ +android.R.attr.state_enabled, +android.R.attr.state_focused };
        int[] stateN = new int[]{ +android.R.attr.state_enabled };
        int[] stateFN = new int[]{ +android.R.attr.state_focused };
        int[] stateWFN = new int[]{ +android.R.attr.state_window_focused };
        int[] stateE = new int[]{};

        // Same entry order and first-match rule as createStateListFromResources; reordering these
        // lines changes which image an enabled view gets.
        bg.addState(stateP, ND_PRESSED);
        bg.addState(stateF, ND_FOCUSED);
        bg.addState(stateN, ND_NORMAL);
        bg.addState(stateFN, ND_FOCUSED);
        bg.addState(stateWFN, ND_FOCUSED_WINDOW);
        bg.addState(stateE, ND_NORMAL);

        return bg;
    }

}
