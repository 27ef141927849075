/*
 * Binds the rename dialog's views: a prompt, an EditTextNoWatch for the new name, an error text, a
 * recommendation label with its list, and the cancel and confirm actions.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.rv.RecycleViewMaxHeight;
import com.un.componentax.widget.EditTextNoWatch;

public class VhDialogRename {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_rename;

    public AppCompatTextView vPrompt;
    /**
     * The vNewName view must be an EditTextNoWatch or a subclass, or the lookup throws
     * ClassCastException.
     */
    public EditTextNoWatch vNewName;
    public AppCompatTextView vPromptError;
    public AppCompatTextView vRecommendName;
    /**
     * Typed as RecycleViewMaxHeight; the holder gives it no content, so filling the list is left
     * to the caller.
     */
    public RecycleViewMaxHeight vRecyclerView;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogRename(View view) {
        vPrompt = view.findViewById(R.id.vPrompt);
        vNewName = view.findViewById(R.id.vNewName);
        vPromptError = view.findViewById(R.id.vPromptError);
        vRecommendName = view.findViewById(R.id.vRecommendName);
        vRecyclerView = view.findViewById(R.id.vRecyclerView);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
