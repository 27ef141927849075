/*
 * Collects a six-character verification code typed into an EditText with a hidden cursor, and
 * shows it one character per box. Each input is moved from the field into codeBuffer and the field
 * is then cleared, so the field never holds the code itself; codeCount and editContent are set
 * from the buffer afterwards. The delete key removes the last character through deleteCode. A
 * registered listener gets onInputComplete when six characters are held and onInputChanged after
 * any other change.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ipc360home.R;

public class VerifyCodeView extends RelativeLayout {

    public StringBuffer codeBuffer = new StringBuffer();
    public EditText editText;
    /**
     * Starts at 6 while the buffer is empty. After input it equals the buffer length, and
     * deleteCode relies on that to pick the character to remove.
     */
    public int codeCount = 6;
    public TextView[] codeViews = new TextView[6];
    /**
     * Stays null until the first input, so getEditContent returns null before then.
     */
    public String editContent;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_page_verify_code, this);
        editText = findViewById(R.id.et);
        codeViews[0] = findViewById(R.id.item_code_iv1);
        codeViews[1] = findViewById(R.id.item_code_iv2);
        codeViews[2] = findViewById(R.id.item_code_iv3);
        codeViews[3] = findViewById(R.id.item_code_iv4);
        codeViews[4] = findViewById(R.id.item_code_iv5);
        codeViews[5] = findViewById(R.id.item_code_iv6);
        editText.setCursorVisible(false);
        setListener();
    }

    private void setListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field below fires this callback again with empty text, and this
                // check ignores it.
                if (!s.toString().equals("")) {
                    // Once six characters are held, further input is dropped. Pasting "5678" after
                    // "1234" appends only "56", which reaches six and fires onInputComplete.
                    if (codeBuffer.length() > 5) {
                        editText.setText("");
                        return;
                    }
                    // Appends what was typed since the field was last cleared, up to six characters
                    // in total, so the field itself only ever holds fresh input.
                    codeBuffer.append(s, 0, Math.min(s.length(), 6 - codeBuffer.length()));
                    editText.setText("");
                    codeCount = codeBuffer.length();
                    editContent = codeBuffer.toString();
                    if (inputCompleteListener != null) {
                        if (codeBuffer.length() == 6) {
                            inputCompleteListener.onInputComplete();
                        } else {
                            inputCompleteListener.onInputChanged();
                        }
                    }
                    // Only filled boxes are written here; boxes emptied by deletion are cleared in
                    // deleteCode.
                    for (int i = 0; i < codeBuffer.length(); i++) {
                        codeViews[i].setText(String.valueOf(editContent.charAt(i)));
                    }
                }
            }
        });

        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of a press deletes, so each press removes one character.
                // Returning true stops the EditText from also handling the key.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    deleteCode();
                    return true;
                } else return false;
            }
        });
    }

    public String getEditContent() {
        return this.editContent;
    }

    /**
     * Removes the last entered digit; when the count is zero it is reset to 6 and true is returned.
     */
    public boolean deleteCode() {
        if (codeCount == 0) {
            codeCount = 6;
            return true;
        }
        // An empty buffer with codeCount still at 6 changes nothing. Deleting from "123" removes
        // index 2 and leaves codeCount at 2. Box 2, which the new buffer length indexes, is then
        // cleared and greyed.
        if (codeBuffer.length() > 0) {
            codeBuffer.delete(codeCount - 1, codeCount);
            codeCount--;
            editContent = codeBuffer.toString();
            codeViews[codeBuffer.length()].setText("");
            codeViews[codeBuffer.length()].setBackgroundResource(R.drawable.shape_verify_code_grey);
            if (inputCompleteListener != null) {
                inputCompleteListener.onInputChanged();
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callbacks fired by input and deletion: onInputComplete only when the buffer reaches six
     * characters, and onInputChanged for any shorter result.
     */
    public interface InputCompleteListener {
        // implement this to do your needed tasks in UI
        void onInputComplete();

        void onInputChanged();
    }

    /**
     * While this is null, input and deletion update the boxes without notifying anyone.
     */
    public InputCompleteListener inputCompleteListener;

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

}
