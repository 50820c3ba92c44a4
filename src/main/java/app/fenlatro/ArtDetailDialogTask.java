package app.fenlatro;

import java.io.File;

import helper.FileHelper;

import storage.PathUtils;

/**
 * Background work started by the art dialog; kind 14 deletes the dialog item's thumbnail, local
 * page file and preview file.
 */
public final class ArtDetailDialogTask implements Runnable {
    private final Object target;
    private final int kind;

    public ArtDetailDialogTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kinds other than 14 do nothing. File.delete returns false rather than throwing when a
        // file is absent, so an item with only some of these files is still cleared.
        if (kind == 14) {
            ArtDetailDialog dialog = (ArtDetailDialog) target;
            new File(PathUtils.getThumbPath(dialog.activity, dialog.itemId)).delete();
            new File(PathUtils.getSvgPath(dialog.activity, dialog.itemId)).delete();
            new File(FileHelper.getPreviewPath(dialog.itemId)).delete();
        }
    }
}
