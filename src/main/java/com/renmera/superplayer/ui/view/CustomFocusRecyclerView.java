package com.renmera.superplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that, while isIntercept is set, takes the remote keys handed to it: D-pad moves
 * focus between its own items and never out of the list, ENTER clicks the focused item.
 */
public class CustomFocusRecyclerView extends RecyclerView {

    /**
     * 是否拦截按键
     */
    public boolean isIntercept;

    public CustomFocusRecyclerView(Context context) {
        super(context);
    }

    public CustomFocusRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFocusRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!isIntercept || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        int direction;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                View focused = getFocusedChild();
                if (focused != null) {
                    focused.performClick();
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
        // With no item focused yet, the search starts from the list itself. At the edge nothing
        // is found and focus stays where it is.
        View next = FocusFinder.getInstance().findNextFocus(this, findFocus(), direction);
        if (next != null) {
            next.requestFocus();
        }
        return true;
    }
}
