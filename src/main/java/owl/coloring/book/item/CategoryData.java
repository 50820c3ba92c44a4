/*
 * Loads the artwork catalogue from the categories.json asset into one shared list of named
 * categories, each holding the id and version of its artworks. load must run before getCategories
 * has anything to return, and once the list is filled, later calls return at once.
 */
package owl.coloring.book.item;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The artworks by category, as assets/categories.json lists them.
 */
public final class CategoryData {
    private static final CategoryData INSTANCE = new CategoryData();

    private final List<Category> categories = new ArrayList<>();

    public static CategoryData getInstance() {
        return INSTANCE;
    }

    public List<Category> getCategories() {
        return categories;
    }

    /** Reads assets/categories.json once. */
    public void load(Context context) throws IOException, JSONException {
        // An empty list is the only sign that nothing is loaded yet, so a file whose categories
        // array is empty is read again on every call.
        if (!categories.isEmpty()) {
            return;
        }
        try (InputStream in = context.getAssets().open("categories.json")) {
            // The file is decoded as UTF-8, and its top object must hold a categories array;
            // malformed JSON or a missing key throws JSONException to the caller.
            JSONArray array = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("categories");
            for (int i = 0; i < array.length(); i++) {
                JSONObject category = array.getJSONObject(i);
                JSONArray items = category.getJSONArray("items");
                List<CommonData> datas = new ArrayList<>();
                for (int j = 0; j < items.length(); j++) {
                    // Each item needs string id and version fields, and getString throws when
                    // either is missing.
                    datas.add(new CommonData(items.getJSONObject(j).getString("id"), items.getJSONObject(j).getString("version")));
                }
                categories.add(new Category(category.getString("name"), datas));
            }
        }
    }

    public static final class Category {
        private final String name;
        private final List<CommonData> datas;

        public Category(String name, List<CommonData> datas) {
            this.name = name;
            this.datas = datas;
        }

        public String getName() {
            return name;
        }

        public List<CommonData> getDatas() {
            return datas;
        }
    }
}
