/*
 * Shows one coloring item's saved artwork in a full-width dialog anchored to the bottom, with
 * buttons to continue or save, restart, share, delete and remove the watermark. onCreate loads a
 * thumbnail through Glide and, in share mode, may swap it for an SVG preview through loadPreview.
 * Save and share both run prepareImage, which writes image files and then either posts 1001 to
 * resultHandler at once or lets paintView.saveImage report to that handler. The handler closes the
 * progress dialog, shows a toast, dismisses, and may start a ShareAction. The dialog is registered
 * with EventBus from onCreate until dismiss, and permission-result events rerun prepareImage.
 */
package app.fenlatro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import callback.PreviewCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import config.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import helper.AdManager;
import helper.Analytics;
import helper.FileHelper;
import helper.Preferences;
import helper.SvgDocument;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

import listener.DeleteListener;
import listener.FinishListener;

import org.greenrobot.eventbus.ThreadMode;

import owl.coloring.book.PaintGame;
import owl.coloring.book.R;
import owl.coloring.book.Views.OPImageViewS;
import owl.coloring.book.item.CategoryData;
import owl.coloring.book.item.CommonData;
import owl.coloring.book.item.DataResponseEvent;
import owl.coloring.book.item.UIRefreshContainer;
import owl.coloring.book.orm.PaintingStatusItem;
import owl.coloring.book.orm.PaintingStatusStore;

import painting.PaintingDrawable;

import share.ShareAction;

import storage.PathUtils;

import transform.PreviewTransformation;

import widget.SaveProgressDialog;

public final class ArtDetailDialog extends Dialog implements View.OnClickListener, AdManager.WatermarkListener {
    public static final int defaultState = 0;
    public final Activity activity;
    public final String itemId;
    public final boolean shareMode;
    public OPImageViewS paintView;
    /**
     * Whether saved and shared images carry a watermark. It is passed to writeImage, saveImage and
     * ShareAction, and is cleared by a granted reward, the stored per-item preference or
     * PathUtils.isWatermarkFree.
     */
    public boolean watermarkAllowed = true;
    public ImageView watermarkView;
    /**
     * Set once a reward removes the watermark, so prepareImage rewrites files that already exist.
     * It is reset when the handler gets 10011 or 1001.
     */
    public boolean needsResave = false;
    public final DeleteListener resultListener;
    public final SaveProgressDialog progressDialog;
    /**
     * Chosen by prepareImage and read by the 1001 handler case to decide whether sharing follows
     * the save.
     */
    public boolean shareAfterSave = false;
    /**
     * Filled by loadPreview from PaintingStatusStore and applied to paintView when message 6002 is
     * handled.
     */
    public String filledIds = "";
    public String sortColors = null;
    public String filePath = "";
    public String previewPath = "";
    public String categoryName = "";
    /**
     * Attempt budget shared by every loadPreview call, including recursive ones. Starting at 3,
     * the calls see 2, 1 and 0 and go ahead; the fourth sees -1 and stops, so there are at most
     * three attempts.
     */
    public int retryCount = 3;

    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs the
     * dialog, and its messages run there.
     */
    @SuppressLint("HandlerLeak")
    public ResultHandler resultHandler = new ResultHandler();

    /**
     * Finds the first category that is not "All" and holds an item with this id, compared ignoring
     * case, for analytics labels. With no match the name falls back to "Explorer".
     */
    public ArtDetailDialog(@NonNull Activity activity, final String itemId, boolean shareMode, DeleteListener listener) {
        super(activity, R.style.Theme_DailogSlideAnim_FullScreen);
        this.activity = activity;
        this.itemId = itemId;
        this.shareMode = shareMode;
        this.resultListener = listener;

        List<CategoryData.Category> categoryList = CategoryData.getInstance().getCategories();
        categories:
        for (CategoryData.Category category : categoryList) {
            if ("All".equalsIgnoreCase(category.getName())) {
                continue;
            }
            List<CommonData> commonDatas = category.getDatas();
            for (CommonData commonData : commonDatas) {
                if (commonData.getItemId().equalsIgnoreCase(itemId)) {
                    categoryName = category.getName();
                    break categories;
                }
            }
        }
        if ("".equalsIgnoreCase(categoryName)) {
            categoryName = "Explorer";
        }
        // Created once per dialog. prepareImage shows it, and the first line of handleMessage
        // closes it for any message code.
        progressDialog = new SaveProgressDialog(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_art_detail);
        // Matches the unregister in dismiss. Without it, onDataConsumer would not receive
        // permission results.
        EventBus.getDefault().register(this);
        paintView = findViewById(R.id.paint_view);
        String path = PathUtils.getThumbPath(getContext(), itemId);

        // Both Glide caches are skipped, so the thumbnail file at this path is read again on every
        // open and reflects its current contents.
        Glide.with(getContext()).load(path).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new PreviewTransformation(AppConfig.previewSize))
                .into(paintView);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.x = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.y = defaultState;
        window.setAttributes(attributes);
        // setLayout replaces the width and height written just above, so the window ends up full
        // width with its height wrapping its content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        watermarkView = findViewById(R.id.remove_watermark);

        TextView startArt = findViewById(R.id.btn_continue);
        startArt.setOnClickListener(this);
        findViewById(R.id.btn_restart).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);

        // The watermark state is read from the per-item key "<itemId>_watermark", which defaults
        // to true. The primary button becomes Save.
        if (shareMode) {
            String watermarkKey = itemId + "_watermark";
            if (Preferences.getBoolean(activity, watermarkKey, true)) {
                watermarkAllowed = true;
                watermarkView.setVisibility(View.VISIBLE);
            } else {
                watermarkAllowed = false;
                watermarkView.setVisibility(View.GONE);
            }
            startArt.setText(R.string.save);
            startArt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_save, 0, 0);
            // When the check fails, the Glide thumbnail stays as the only image.
            if (AppConfig.isSupported()) {
                loadPreview();
            }

            // Watermark-free status overrides the stored preference. The click listener is
            // attached only while the watermark is still allowed, so a hidden or cleared watermark
            // view stays unclickable.
            if (PathUtils.isWatermarkFree(getContext())) {
                watermarkAllowed = false;
                watermarkView.setVisibility(View.GONE);
            } else {
                if (watermarkAllowed) {
                    watermarkView.setOnClickListener(this);
                }
            }
        } else {
            // Outside share mode the primary button resumes painting and sharing is not offered.
            startArt.setText(R.string.continue_art);
            startArt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.owl_icon_continue, 0, 0);
            findViewById(R.id.btn_share).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onWatermarkResult(int type, int code, String arguments) {
        // arguments must be non-null, because equalsIgnoreCase is called on it. This path does not
        // check code or set needsResave, while the listener in onClick does both. The stored false
        // makes later dialogs for this item open without the watermark.
        if (arguments.equalsIgnoreCase("no_water") && type == 1) {
            String watermarkKey = itemId + "_watermark";
            Preferences.putBoolean(activity, watermarkKey, false);
            watermarkAllowed = false;
            watermarkView.setVisibility(View.GONE);
        }
    }

    // Retries itself a limited number of times while no preview stream is available.
    public final void loadPreview() {
        // The decrement comes before the check, so the budget also bounds the recursive retry
        // below.
        --retryCount;
        if (retryCount < 0) {
            return;
        }
        if (paintView != null) {
            String verId = PathUtils.getVersion(getContext(), itemId);
            ByteArrayInputStream stream = SvgDocument.openStream(getContext(), "pvw", itemId, verId);
            // With no stream, the method retries right away with no delay until retryCount runs
            // out.
            if (stream == null) {
                loadPreview();
                return;
            }

            String completedIds = "";
            // With no saved status, completedIds stays empty, and filledIds and sortColors keep
            // their current values.
            PaintingStatusItem statusItem = PaintingStatusStore.load(itemId);
            if (statusItem != null) {
                completedIds = statusItem.getCompletedIds();
                filledIds = statusItem.getFilledIds();
                sortColors = statusItem.getSortColors();
            }
            // The thumbnail may still be loading into paintView, and would replace the page when it
            // arrives.
            Glide.with(getContext()).clear(paintView);
            paintView.setSvgData(stream, true, filledIds, completedIds, new PreviewCallback(this));
        }
    }

    @Override
    public void dismiss() {
        // Pending 0, 6001 and 6002 messages are dropped, so the 6001 polling loop stops and no
        // queued message touches the views that are released next.
        super.dismiss();
        EventBus.getDefault().unregister(this);
        if (resultHandler != null) {
            resultHandler.removeMessages(0);
            resultHandler.removeMessages(6001);
            resultHandler.removeMessages(6002);
            resultHandler = null;
        }
        // Playback stops before the drawable is released. If release throws, the exception is
        // printed, drawable stays set, and paintView is still nulled.
        if (paintView != null) {
            paintView.stopPlay();
            PaintingDrawable drawable = paintView.drawable;
            if (drawable != null) {
                try {
                    drawable.release();
                    paintView.drawable = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            paintView = null;
        }
        System.gc();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_continue) {
            // In share mode this button saves. If the permission check fails, nothing more happens
            // here; onDataConsumer reruns prepareImage when the matching event arrives.
            if (this.shareMode) {
                if (!Analytics.checkPermission(activity, 0)) {
                    return;
                }
                prepareImage(false);
            } else {
                Analytics.logEvent(activity, "pic_click");
                Analytics.logEvent(activity, "myart_continue");
                // The dialog is dismissed before the editor opens. If the "enter" interstitial is
                // ready, InterstitialEnterCallback opens the editor later; otherwise it opens now
                // with request code 1111.
                dismiss();
                if (AdManager.isInterstitialReady(getContext(), "enter")) {
                    AdManager.showInterstitial(activity, "enter", new InterstitialEnterCallback(this));
                } else {
                    Intent intent = new Intent(activity, PaintGame.class);
                    intent.putExtra("itemId", itemId);
                    activity.startActivityForResult(intent, 1111);
                }
            }
        } else if (id == R.id.btn_restart) {
            // Progress is cleared first, then the editor opens through the same
            // interstitial-or-direct path as continue.
            Analytics.clearProgress(activity, itemId);
            Analytics.logEvent(activity, "myart_restart");
            dismiss();
            Analytics.logEvent(activity, "pic_click");
            if (AdManager.isInterstitialReady(getContext(), "enter")) {
                AdManager.showInterstitial(activity, "enter", new InterstitialEnterCallback(this));
            } else {
                Intent intent = new Intent(activity, PaintGame.class);
                intent.putExtra("itemId", itemId);
                activity.startActivityForResult(intent, 1111);
            }
        } else if (id == R.id.btn_share) {
            if (!Analytics.checkPermission(activity, 1)) {
                return;
            }
            prepareImage(true);
        } else if (id == R.id.btn_delete) {
            // Clears progress, refreshes UI sections 1 to 5, tells the listener, and starts
            // ArtDetailDialogTask with code 14 on a new thread.
            Analytics.clearProgress(activity, itemId);
            Analytics.logEvent(activity, "myart_delete");
            Toast.makeText(activity, R.string.detele_success, Toast.LENGTH_SHORT).show();
            UIRefreshContainer.get().requestRefresh(1);
            UIRefreshContainer.get().requestRefresh(2);
            UIRefreshContainer.get().requestRefresh(3);
            UIRefreshContainer.get().requestRefresh(4);
            UIRefreshContainer.get().requestRefresh(5);
            if (this.resultListener != null) {
                this.resultListener.onDelete();
            }
            new Thread(new ArtDetailDialogTask(this, 14)).start();
        } else if (id == R.id.remove_watermark) {
            if (!this.watermarkAllowed) {
                return;
            }
            if (!AdManager.isRewardedReady("no_water")) {
                Toast.makeText(activity, R.string.video_ad_not_ready, Toast.LENGTH_SHORT).show();
                return;
            }
            // A reward counts only when type is 1 and code is positive. needsResave makes the next
            // prepareImage rewrite existing files without the watermark.
            AdManager.showRewarded(activity, "no_water", new AdManager.WatermarkListener() {
                @Override
                public void onWatermarkResult(int type, int code, String arguments) {
                    if (type == 1 && code > 0) {
                        String watermarkKey = itemId + "_watermark";
                        Preferences.putBoolean(activity, watermarkKey, false);
                        watermarkAllowed = false;
                        needsResave = true;
                        watermarkView.setVisibility(View.GONE);
                        Analytics.logEventValue(activity, "watermark_remove_success", itemId);
                    }
                }
            });
        }
    }

    /**
     * Example: share is true, the image and SVG both exist and needsResave is false. Only a
     * missing preview is written, 1001 is posted, and the handler toasts, dismisses and shares. If
     * the SVG is missing or a resave is pending, paintView.saveImage produces the files and
     * reports to resultHandler. Any exception posts -1001 carrying its message.
     */
    public final void prepareImage(boolean share) {
        progressDialog.show();
        // Cancelable, so the user can leave the progress dialog with back while the save runs.
        progressDialog.setCancelable(true);
        this.shareAfterSave = share;
        this.filePath = FileHelper.getImagePath(itemId);
        File imgFile = new File(filePath);
        // The image is written only when it is missing or a resave is pending, so an earlier file
        // is reused otherwise.
        if (!imgFile.exists() || this.needsResave) {
            FileHelper.writeImage(activity, filePath, itemId, watermarkAllowed);
        }
        // Unsupported configurations skip the SVG and preview step and finish with the image
        // alone.
        if (!AppConfig.isSupported()) {
            this.resultHandler.sendEmptyMessage(1001);
            return;
        }
        try {
            this.previewPath = FileHelper.getPreviewPath(itemId);
            String svgPath = PathUtils.getSvgPath(activity, itemId);
            File svgFile = new File(svgPath);
            if (svgFile.exists() && !this.needsResave) {
                File previewFile = new File(previewPath);
                if (!previewFile.exists()) {
                    SvgDocument.writePreview(activity, PathUtils.getSvgPath(this.activity, itemId), itemId);
                }
                resultHandler.sendEmptyMessage(1001);
                return;
            } else {
                // After dismiss, paintView is null, so the save finishes without the paintView
                // step.
                if (paintView == null) {
                    resultHandler.sendEmptyMessage(1001);
                    return;
                }
                paintView.saveImage(activity.getApplication(), resultHandler, itemId,
                        PathUtils.getSvgPath(activity, itemId), watermarkAllowed);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message message = Message.obtain();
            message.what = -1001;
            message.obj = e.getMessage();
            resultHandler.sendMessage(message);
        }
    }

    /**
     * Logs the value "<categoryName>,<itemId>". For an item found in no named category this gives,
     * for example, "Explorer,42".
     */
    public static void logEvent(ArtDetailDialog dialog, String id) {
        Analytics.logEventValue(dialog.getContext(), id, dialog.categoryName + "," + dialog.itemId);
    }

    /**
     * Every message first closes the progress dialog. 10011 and -10011 are both forwarded to 1001,
     * so a failed save still completes the flow with a toast. -1001 only logs and leaves the
     * dialog open. -1002 and 0 dismiss the dialog.
     */
    private class ResultHandler extends Handler {
        @Override
        public final void handleMessage(@NonNull Message msg) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case 10011: {
                    needsResave = false;
                    logEvent(ArtDetailDialog.this, "pic_finish_save");
                    sendEmptyMessage(1001);
                }
                break;
                case -10011: {
                    Analytics.logEventValue(getContext(), "pic_finish_save_error",
                            "MyArtView WHAT_SAVE_VIDEO_ERROR:" + msg.obj);
                    sendEmptyMessage(1001);
                }
                break;
                case 1001: {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    needsResave = false;
                    Toast.makeText(getContext(), R.string.save_success, Toast.LENGTH_SHORT).show();
                    dismiss();
                    // Sharing runs after the dismiss above and is built from the activity, not the
                    // dialog's views.
                    if (shareAfterSave) {
                        ShareAction shareAction = new ShareAction();
                        shareAction.activity = activity;
                        shareAction.itemId = itemId;
                        shareAction.handler = resultHandler;
                        shareAction.withWatermark = watermarkAllowed;
                        shareAction.share();
                    }
                }
                break;
                case 1002: {
                    logEvent(ArtDetailDialog.this, "pic_finish_share");
                }
                break;
                case -1001: {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Analytics.logEventValue(getContext(), "pic_finish_save_error",
                            "MyArtView WHAT_SAVE_FAIL:" + msg.obj);
                }
                break;
                case -1002: {
                    Analytics.logEventValue(getContext(), "unexpected", "MyArDetail share file error:" + msg.obj);
                    dismiss();
                }
                break;
                case 10021: {
                    Analytics.handleSaveError(activity);
                }
                break;
                case 0: {
                    dismiss();
                }
                break;
                case 6001: {
                    // Polls until the rewarded ad becomes available.
                    if (AdManager.isRewardedReady("no_water")) {
                        watermarkView.setVisibility(View.VISIBLE);
                    } else {
                        // Checks again every 200 ms. Removing 6001 in dismiss ends the loop.
                        sendEmptyMessageDelayed(6001, 200);
                    }
                }
                break;
                case 6002: {
                    try {
                        if (paintView != null) {
                            // Applies the fill state and color order stored by loadPreview, shows
                            // the view when autoplay finishes, and starts the animation. Any
                            // exception is only printed.
                            paintView.setFilledIds(filledIds);
                            paintView.setAllSortColors(sortColors);
                            paintView.setAutoPlayListener(new FinishListener() {
                                @Override
                                public void onFinish() {
                                    if (paintView != null) {
                                        paintView.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            if (paintView != null && paintView.drawable != null) {
                                paintView.drawable.startAnimation(true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Delivered on the main thread, so prepareImage can show the progress dialog and use
     * paintView. Actions other than the two handled below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataConsumer(DataResponseEvent event) {
        String action = event.getAction();
        switch (action) {
            case "com.receive.request_permissions_result_download": {
                prepareImage(false);
            }
            break;
            case "com.receive.request_permissions_result_share": {
                prepareImage(true);
            }
            break;
            default:
                break;
        }
    }
}
