package mail;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.ipc360home.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Feedback and log mail. The app has no mail server of its own here: a mail is handed to the
 * system's send intent (the user's mail app), addressed to the mailbox the caller picks. The
 * mailbox addresses are resources ({@code str_feedback_mailbox_default},
 * {@code str_feedback_mailbox_partner}); an empty one leaves the recipient to the user.
 */
public class MailHelper {

    /** Sends feedback to the app's own support mailbox. */
    public static boolean sendToDefaultMailbox(Context context, String subject, String content, String[] attachments) {
        return MailSender.sendMail(context, subject, content, attachments, context.getString(R.string.str_feedback_mailbox_default));
    }

    /** Sends feedback to the mailbox of the device partner (devices sold by a partner). */
    public static boolean sendToPartnerMailbox(Context context, String subject, String content, String[] attachments) {
        return MailSender.sendMail(context, subject, content, attachments, context.getString(R.string.str_feedback_mailbox_partner));
    }

    public static class MailSender {

        /** Sends a log mail to the app's own support mailbox. */
        public static boolean sendMail(Context context, String subject, String content, String[] attachments) {
            return sendMail(context, subject, content, attachments, context.getString(R.string.str_feedback_mailbox_default));
        }

        /**
         * Hands the mail to the system's send intent. Attachments that do not exist are left out; the others
         * go out through the app's file provider. Returns false when no app takes the mail.
         */
        static boolean sendMail(Context context, String subject, String content, String[] attachments, String mailbox) {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("message/rfc822");
            if (!TextUtils.isEmpty(mailbox)) {
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailbox});
            }
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            ArrayList<Uri> uris = new ArrayList<>();
            if (attachments != null) {
                for (String path : attachments) {
                    if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
                        continue;
                    }
                    try {
                        uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(path)));
                    } catch (IllegalArgumentException e) {
                        // the file lies outside the provider's paths: the mail goes without it
                    }
                }
            }
            if (!uris.isEmpty()) {
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException | SecurityException e) {
                return false;
            }
        }
    }
}
