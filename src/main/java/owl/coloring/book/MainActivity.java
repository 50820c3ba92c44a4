/*
 * Builds a plain text list of categories and their artworks from CategoryData; a tap opens the art
 * dialog. A finished painting comes back through request 1111 and reopens the dialog in share
 * mode. A granted storage permission is posted on EventBus as a download or share action.
 */
package owl.coloring.book;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fenlatro.ArtDetailDialog;

import org.greenrobot.eventbus.EventBus;

import listener.DeleteListener;

import owl.coloring.book.item.CategoryData;
import owl.coloring.book.item.CommonData;
import owl.coloring.book.item.DataResponseEvent;

/**
 * Lists the artworks by category; a tap opens the art dialog, a finished painting opens it in
 * share mode.
 */
public class MainActivity extends Activity {
    /**
     * The same instance is given to every dialog, so the dialog's delete callback rebuilds the
     * whole list.
     */
    private final DeleteListener reload = this::showList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        showList();
    }

    private void showList() {
        LinearLayout list = findViewById(R.id.list);
        // Old rows are cleared first, because showList runs again on reload and would otherwise
        // add every row twice.
        list.removeAllViews();
        for (CategoryData.Category category : CategoryData.getInstance().getCategories()) {
            TextView header = new TextView(this);
            header.setText(category.getName());
            header.setTypeface(Typeface.DEFAULT_BOLD);
            header.setTextSize(20);
            list.addView(header);
            for (CommonData data : category.getDatas()) {
                TextView item = new TextView(this);
                item.setText(data.getItemId());
                item.setTextSize(18);
                item.setPadding(32, 24, 0, 24);
                // Each row captures its own data, so the tap opens the dialog for that row's item;
                // false selects the normal mode, not share mode.
                item.setOnClickListener(v -> new ArtDetailDialog(this, data.getItemId(), false, reload).show());
                list.addView(item);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from request 1111 carries an itemId, which PaintGame sets when
        // it finishes. The null check skips a result that comes without an Intent.
        if (requestCode == 1111 && resultCode == RESULT_OK && data != null) {
            new ArtDetailDialog(this, data.getStringExtra("itemId"), true, reload).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request gives an empty result array, and a denied one gives a value other
        // than granted; neither posts anything.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Request code 0 maps to the download action and any other code maps to share, so a
            // download must ask with 0.
            String action = requestCode == 0 ? "com.receive.request_permissions_result_download"
                    : "com.receive.request_permissions_result_share";
            EventBus.getDefault().post(new DataResponseEvent(action));
        }
    }
}
