/*
 * Limits an EditText to maxLen characters. It truncates the text as the user types, keeps the
 * cursor inside the shortened text, and calls an optional listener each time it cuts. It must be
 * added as a watcher of the same EditText passed to the constructor, because it reads and writes
 * that view rather than its arguments.
 */
package com.common.business.helper;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaxLengthTextWatcher implements TextWatcher {

    private int maxLen = 0;
    private EditText editText = null;

    public MaxLengthTextWatcher(int maxLen, EditText editText) {
        this.maxLen = maxLen;
        this.editText = editText;
    }

    @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // setText below notifies this watcher again. That nested call finds the length equal to
        // maxLen and does nothing, so the truncation doesn't repeat.
        Editable editable = editText.getText();
        int len = editable.length();
        if (len > maxLen) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            //截取新字符串
            String newStr = str.substring(0, maxLen);
            editText.setText(newStr);
            editable = editText.getText();
            //新字符串的长度
            int newLen = editable.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                // The cursor is clamped to the new end: position 7 in that example becomes 5.
                selEndIndex = editable.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
            // The listener runs only after the text and the cursor are corrected.
            if (maxlistener != null) {
                maxlistener.callBack();
            }
        }
    }

    @Override public void afterTextChanged(Editable editable) {

    }

    OnMaxLengthListener maxlistener;

    public void setmaxlistener(OnMaxLengthListener maxlistener) {
        this.maxlistener = maxlistener;
    }

    public interface OnMaxLengthListener {
        void callBack();
    }
}
