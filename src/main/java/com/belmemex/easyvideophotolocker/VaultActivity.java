/*
 * The add button opens the system document picker, filtered by the MIME type that matches the
 * chosen folder. onActivityResult hands the picked Uri to hide. hide streams the bytes into the
 * folder under displayName's name, asks FileDeleter to delete the source, then calls refreshList.
 * refreshList rebuilds the shared fileNames list from the folder's contents.
 */
package com.belmemex.easyvideophotolocker;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.belmemex.easyvideophotolocker._utils.FileDeleter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the photos or videos hidden in the private folder that MainActivity.createDirectories
 * makes for the intent_type extra, and hides a picked one: copied in, then the original deleted.
 */
public class VaultActivity extends AppCompatActivity {

    /**
     * onActivityResult checks this code, so only results from the picker started here are handled.
     */
    private static final int PICK_REQUEST = 1;

    private File vaultDir;
    private String mimeType;
    private final ArrayList<String> fileNames = new ArrayList<String>();
    private ArrayAdapter<String> listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vault);
        boolean isVideo = getString(R.string.intent_value_video).equals(getIntent().getStringExtra(getString(R.string.intent_type)));
        mimeType = isVideo ? "video/*" : "image/*";
        vaultDir = new File(new File(getFilesDir(), getString(R.string.root_directory)),
                getString(isVideo ? R.string.video_directory : R.string.image_directory));
        // Made here so that listing and copying work on first open; an existing folder is left as
        // it is.
        vaultDir.mkdirs();

        ListView listView = findViewById(R.id.vaultList);
        listView.setEmptyView(findViewById(R.id.vaultEmpty));
        listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, fileNames);
        listView.setAdapter(listAdapter);
        refreshList();

        findViewById(R.id.vaultAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                pick.setType(mimeType);
                startActivityForResult(pick, PICK_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a data Uri, does nothing and leaves the source
        // untouched.
        if (requestCode == PICK_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            hide(data.getData());
        }
    }

    private void hide(Uri uri) {
        // Both streams close on leaving the block. A name already in the folder is overwritten,
        // because FileOutputStream truncates it.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(new File(vaultDir, displayName(uri)))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Toast.makeText(this, R.string.hide_failed, Toast.LENGTH_SHORT).show();
            // Returning here skips the delete, so a failed copy leaves the original where it was.
            return;
        }
        FileDeleter.deleteFile(this, uri);
        refreshList();
    }

    private String displayName(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        // This fallback is used when the provider gives no cursor, no row or a null name. For a
        // file Uri ending in cache/beach.jpg the name is beach.jpg.
        return uri.getLastPathSegment();
    }

    private void refreshList() {
        fileNames.clear();
        // list gives null when the folder cannot be read, which leaves the list empty. Sorting
        // gives alphabetical order.
        String[] names = vaultDir.list();
        if (names != null) {
            Arrays.sort(names);
            fileNames.addAll(Arrays.asList(names));
        }
        listAdapter.notifyDataSetChanged();
    }
}
