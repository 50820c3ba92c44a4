/*
 * Builds a send intent for an item's saved PNG and opens the system chooser; callers set the
 * public fields activity, itemId and handler before calling share. A missing file raises an
 * exception that, like any other failure inside the try block, becomes a -1002 message carrying
 * the exception text.
 */
package share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

import helper.FileHelper;

/**
 * Sends the saved image of an item to another app, posting 1002 on success and -1002 with the
 * message on failure when a handler is given.
 */
public final class ShareAction {
    public Activity activity;
    public String itemId;
    public Handler handler;
    public boolean withWatermark;

    public void share() {
        try {
            File image = new File(FileHelper.getImagePath(itemId));
            if (!image.exists()) {
                throw new IllegalStateException("no saved image for " + itemId);
            }
            Uri uri = ImageProvider.uriOf(activity, itemId);
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/png");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            // The read-grant flag lets the app picked in the chooser open the content Uri.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(send, null));
            if (handler != null) {
                handler.sendEmptyMessage(1002);
            }
        } catch (Exception e) {
            if (handler != null) {
                handler.sendMessage(Message.obtain(handler, -1002, e.getMessage()));
            }
        }
    }
}
