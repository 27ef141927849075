/*
 * A DialogFragment showing a standard AlertDialog whose title, message and button labels come from
 * the fragment arguments read in onCreate. Each button click dismisses the dialog. When a request
 * key is set, the click also posts a fragment result to the parent FragmentManager, with event_id
 * 1 for confirm and 2 for cancel, so a listener registered on that key receives it. Public fields
 * can also be set directly, but onCreate overwrites them whenever arguments exist.
 */
package com.un.componentax.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class AlertDialogFragment extends DialogFragment {
    public String title;
    public String message;
    public String confirmButtonText;
    public String cancelButtonText;
    public boolean cancelButtonGone;
    public String requestKey;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fields keep their values; a missing key yields null for the
        // strings and false for cancelButtonGone, so the cancel button then shows.
        if (args != null) {
            title = args.getString("title");
            message = args.getString("message");
            confirmButtonText = args.getString("confirm_button_text");
            cancelButtonText = args.getString("cancel_button_text");
            cancelButtonGone = args.getBoolean("cancel_button_gone");
            requestKey = args.getString("request_key");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), getTheme());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(confirmButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing with state loss allowed avoids an exception when the host's state is
                // already saved.
                dismissAllowingStateLoss();
                // With no request key the dialog just closes and no result is posted.
                if (requestKey != null) {
                    Bundle result = new Bundle();
                    result.putInt("event_id", 1);
                    getParentFragmentManager().setFragmentResult(requestKey, result);
                }
            }
        });
        // cancelButtonGone defaults to false, so the negative button is added unless it was asked
        // to be hidden.
        if (!cancelButtonGone) {
            builder.setNegativeButton(cancelButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissAllowingStateLoss();
                    if (requestKey != null) {
                        Bundle result = new Bundle();
                        result.putInt("event_id", 2);
                        getParentFragmentManager().setFragmentResult(requestKey, result);
                    }
                }
            });
        }
        return builder.create();
    }
}
