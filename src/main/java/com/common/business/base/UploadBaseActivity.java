package com.common.business.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.common.business.helper.KeyBoardStatusWatcher;
import com.common.business.helper.MaxLengthTextWatcher;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.manager.FileOperationUtils;
import com.renmera.sdk.common.utils.FilePathUtils;

/**
 * Base screen for forms with text input. It hides the soft keyboard on taps outside the focused
 * EditText, forwards keyboard show and hide events to subclasses, and empties the temp directory
 * when the last upload screen closes.
 */
public abstract class UploadBaseActivity extends BaseActivity {

    /** Upload screens created and not yet destroyed; they share the temp directory. */
    private static int sOpenScreens;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {


        // Only ACTION_DOWN is checked for hiding, so the keyboard closes as a tap starts. That
        // down event is still dispatched normally afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isShouldHideInput returns false for a null view.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(event);
        }
        // Activity.dispatchTouchEvent runs these same two steps for non-down events; its extra
        // onUserInteraction call happens only on ACTION_DOWN.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sOpenScreens++;
        // Paired with unregister in onDestroy; move both together.
        EventBus.getInstance().register(this);
        // The watcher is not kept in a field; keyboard events reach subclasses only through
        // onKeyBoardPop and onKeyBoardClose.
        KeyBoardStatusWatcher keyBoardStatusWatcher = new KeyBoardStatusWatcher(this);
        keyBoardStatusWatcher.onCreate();
        keyBoardStatusWatcher.setOnKeyBoardStatusChangeListener(new KeyBoardStatusWatcher.KeyBoardStatusListener() {
            @Override
            public void OnKeyBoardPop(int keyboardheigh) {
                UploadBaseActivity.this.onKeyBoardPop();
            }

            @Override
            public void OnKeyBoardClose(int oldkeyboardheight) {
                UploadBaseActivity.this.onKeyBoardClose();
            }
        });
    }

    /**
     * Each call adds a new watcher, so calling it twice on the same EditText shows the toast twice
     * at the limit.
     */
    public void showMaxLengthText(final int maxlength, EditText editText) {
        MaxLengthTextWatcher maxLengthTextWatcher = new MaxLengthTextWatcher(maxlength, editText);
        maxLengthTextWatcher.setmaxlistener(new MaxLengthTextWatcher.OnMaxLengthListener() {
            @Override
            public void callBack() {
                UploadBaseActivity.this.showToast("您最多可输入" + maxlength + "个字哦");
            }
        });
        editText.addTextChangedListener(maxLengthTextWatcher);
    }


    @Override
    protected void onDestroy() {
         super.onDestroy();
        EventBus.getInstance().unregister(this);
        hideLoadingDialog();
        // Removes all files in the shared temp directory once the last upload screen closes; a
        // screen recreated after a configuration change keeps them.
        if (--sOpenScreens == 0 && !isChangingConfigurations()) {
            FileOperationUtils.deleteFilesByDirectory(FilePathUtils.getTempPathFile());//清空缓存数据
        }
    }

    public abstract void onKeyBoardPop();

    public abstract void onKeyBoardClose();

    /**
     * True only when v is an EditText and the event lies outside its bounds, edges counting as
     * inside. A view at (100, 200) sized 300x50 covers x 100..400 and y 200..250.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() >= left && event.getX() <= right
                    && event.getY() >= top && event.getY() <= bottom);
        }
        return false;
    }
}
