/*
 * EditText helpers that switch between masked and visible password input and place the cursor
 * after the last character.
 */
package textinput;

import android.text.InputType;
import android.widget.EditText;

public class EditTextInput {

    public static void setPasswordVisible(
        EditText editText, boolean showPassword) {
        // Both branches keep the text class and change only the password variation, replacing any
        // other input type flags set before.
        if (showPassword) {
            editText.setInputType(
                InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            );
        } else {
            editText.setInputType(
                InputType.TYPE_CLASS_TEXT | 
                InputType.TYPE_TEXT_VARIATION_PASSWORD
            );
        }
    }

    /**
     * Using the text length as the selection puts the cursor after the last character, or at 0 for
     * empty text.
     */
    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(
            editText.getText().toString().length()
        );
    }

}
