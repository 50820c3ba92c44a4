package callback;

import android.os.Handler;

import app.fenlatro.ArtDetailDialog;

import listener.FinishListener;

/**
 * Tells the art dialog that its preview page is parsed, so it can start the replay.
 */
public final class PreviewCallback implements FinishListener {
    private final ArtDetailDialog dialog;

    public PreviewCallback(ArtDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        // The handler is read when the parse finishes; if it is null, the notice is dropped and
        // not queued.
        Handler handler = dialog.resultHandler;
        if (handler != null) {
            handler.sendEmptyMessage(6002);
        }
    }
}
