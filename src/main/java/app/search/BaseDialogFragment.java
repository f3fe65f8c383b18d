package app.search;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.file.DocumentFile;
import app.storage.Category;

/**
 * Lists the storage volumes a file can be saved to: the primary shared storage first, then each
 * removable volume the app has a files folder on.
 */
public class BaseDialogFragment {
    private final Context context;

    public BaseDialogFragment(Context context) {
        this.context = context;
    }

    public List<Category> find(String internalTitle, String removableTitle) {
        List<Category> categories = new ArrayList<>();
        File primary = Environment.getExternalStorageDirectory();
        if (primary != null) {
            categories.add(new Category(internalTitle, new DocumentFile(primary), 1));
        }
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] == null) {
                continue;
            }
            int index = dirs[i].getAbsolutePath().lastIndexOf("/Android/data");
            if (index <= 0) {
                continue;
            }
            File root = new File(dirs[i].getAbsolutePath().substring(0, index));
            try {
                root = root.getCanonicalFile();
            } catch (IOException e) {
                // keep the path as it is
            }
            categories.add(new Category(removableTitle, new DocumentFile(root), 2));
        }
        return categories;
    }
}
