package chooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.gartenia.android.screenshot.R;

/**
 * Lists the folders of the current folder, starting at external storage. A tap goes into a folder
 * (or up, with ".."); the positive button hands back the current folder, and Cancel or Back calls
 * the cancel callback.
 */
public class DirectoryChooserDialog {
    public interface OnCancel {
        void onCancel();
    }

    public interface OnChosen {
        void onChosen(File[] files);
    }

    private final Activity activity;
    private final OnCancel onCancel;
    private final OnChosen onChosen;
    private final List<File> folders = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private AlertDialog dialog;
    private File current = Environment.getExternalStorageDirectory();

    public DirectoryChooserDialog(Activity activity, OnCancel onCancel, OnChosen onChosen) {
        this.activity = activity;
        this.onCancel = onCancel;
        this.onChosen = onChosen;
    }

    public void show() {
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(folders.get(position)));
        dialog = new AlertDialog.Builder(activity)
                .setTitle(current.getPath())
                .setView(list)
                .setPositiveButton(R.string.dir_chooser_choose, (d, which) -> onChosen.onChosen(new File[]{current}))
                .setNegativeButton(android.R.string.cancel, (d, which) -> onCancel.onCancel())
                .setOnCancelListener(d -> onCancel.onCancel())
                .create();
        open(current);
        dialog.show();
    }

    private void open(File folder) {
        current = folder;
        folders.clear();
        adapter.clear();
        if (folder.getParentFile() != null) {
            folders.add(folder.getParentFile());
            adapter.add("..");
        }
        File[] children = folder.listFiles(File::isDirectory);
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                folders.add(child);
                adapter.add(child.getName());
            }
        }
        dialog.setTitle(folder.getPath());
    }
}
