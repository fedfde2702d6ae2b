package com.telrivo.kjvstudybible.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.telrivo.kjvstudybible.R;

/**
 * Sharing of texts: to Facebook through its share dialog, or to any app through the system
 * chooser.
 */
public class ShareMediaUtil {

    /** Shares a link to contentUrl on Facebook, with the text as its quote. */
    public static void shareViaFacebook(Activity activity, Uri contentUrl, String title, String quote, String description, Uri imageUrl) {
        try {
            final ShareDialog shareDialog = new ShareDialog(activity);
            // When the dialog can't show link content, nothing is shared and no message is shown.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                final ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(contentUrl)
                        .setContentTitle(title)
                        .setQuote(quote)
                        .setContentDescription(description)
                        .setImageUrl(imageUrl)
                        .build();
                shareDialog.show(linkContent);
            }
        } catch (Exception e) {
            // Any exception while building or showing the dialog ends in a short toast rather than
            // reaching the caller.
            e.printStackTrace();
            Toast.makeText(activity, "Unable to share on facebook", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the text through the system chooser.
     *
     * @param addAppLink also add the link to the app in the store
     */
    public static void shareOnOtherSocialMedia(Activity activity, String text, boolean addAppLink) {
        if (addAppLink) {
            // The store link goes on its own line after the text and is built from this app's
            // package name.
            text = text + "\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        }
        // No subject is given here; the chooser title comes from R.string.share_text.
        shareOnOtherSocialMedia(activity, text, null, activity.getString(R.string.share_text));
    }

    /**
     * Shares the text through the system chooser.
     *
     * @param subject the subject for apps that take one, or null
     * @param chooserTitle the title of the chooser
     */
    public static void shareOnOtherSocialMedia(Activity activity, String text, String subject, String chooserTitle) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // EXTRA_SUBJECT is added only when a subject is given, so apps see no empty subject.
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        // The chooser is shown every time, even when the user has a default app for text/plain.
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
