/*
 * Robolectric tests of hiding files. VaultActivity is opened from a home grid cell, as a user
 * reaches it. A file written to the cache directory is fed back as the picker's result. The test
 * then checks the copy in the private folder, the deleted original and the list. A last test calls
 * FileDeleter on a file Uri, on a document Uri served by a stub DocumentsProvider, and on a Uri
 * that no provider serves.
 */
package com.belmemex.easyvideophotolocker;

import static com.belmemex.easyvideophotolocker.MainActivityTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsProvider;
import android.widget.ListView;

import com.belmemex.easyvideophotolocker._utils.FileDeleter;
import com.belmemex.easyvideophotolocker._utils.SecurityPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private VaultActivity openFromHome(int cell) {
        // A stored question keeps home from going to the question screen, so the next started
        // intent is the vault's.
        SecurityPrefs.setSecurityQuestion(context, "Pet?", "Rex");
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        MainActivityTest.clickCell(home, cell);
        // The intent from home carries the intent_type extra, so the vault picks its folder as it
        // would for a user.
        return Robolectric.buildActivity(VaultActivity.class, started(home)).setup().get();
    }

    private static Intent pick(VaultActivity vault, String type) {
        vault.findViewById(R.id.vaultAdd).performClick();
        // Only the intent is kept, and receiveResult later uses it to match the result to this
        // request.
        Intent pick = shadowOf(vault).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals(type, pick.getType());
        return pick;
    }

    private File original(String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        // Each file holds its own name as content, so the copy can be compared byte for byte.
        Files.write(file.toPath(), name.getBytes());
        return file;
    }

    private File folder(int directory) {
        return new File(new File(context.getFilesDir(), context.getString(R.string.root_directory)), context.getString(directory));
    }

    @Test
    public void hidesAPhoto() throws Exception {
        VaultActivity vault = openFromHome(0);
        File photo = original("beach.jpg");
        // The copy is named beach.jpg whether the name comes from the display-name query or from
        // the Uri's last path segment.
        shadowOf(vault).receiveResult(pick(vault, "image/*"), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertArrayEquals("beach.jpg".getBytes(), Files.readAllBytes(new File(folder(R.string.image_directory), "beach.jpg").toPath()));
        // The original must be gone once the copy is done.
        assertFalse(photo.exists());
        assertEquals("beach.jpg", ((ListView) vault.findViewById(R.id.vaultList)).getAdapter().getItem(0));
    }

    @Test
    public void hidesAVideoAndIgnoresACancelledPick() throws Exception {
        VaultActivity vault = openFromHome(1);
        File video = original("clip.mp4");
        Intent pick = pick(vault, "video/*");
        // A cancelled result with null data must neither copy nor delete.
        shadowOf(vault).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(video.exists());
        // list gives an array here because both folders were made when home and the vault were
        // created.
        assertEquals(0, folder(R.string.video_directory).list().length);
        shadowOf(vault).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertTrue(new File(folder(R.string.video_directory), "clip.mp4").exists());
        // The image folder stays empty, because the video cell's extra selects only the video
        // folder.
        assertEquals(0, folder(R.string.image_directory).list().length);
        assertFalse(video.exists());
    }

    /** A documents provider whose documents are files, their paths the document ids. */
    public static class FileDocuments extends DocumentsProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor queryRoots(String[] projection) {
            // Only deleteDocument does any work; the other callbacks return null, which is enough
            // for a delete test.
            return null;
        }

        @Override
        public Cursor queryDocument(String documentId, String[] projection) {
            return null;
        }

        @Override
        public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) {
            return null;
        }

        @Override
        public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) {
            return null;
        }

        @Override
        public void deleteDocument(String documentId) {
            new File(documentId).delete();
        }
    }

    @Test
    public void fileDeleterDeletesByFileThenByDocumentElseFails() throws Exception {
        File plain = original("plain.jpg");
        // For a file Uri the file is deleted and true returned.
        assertTrue(FileDeleter.deleteFile(context, Uri.fromFile(plain)));
        assertFalse(plain.exists());

        ProviderInfo info = new ProviderInfo();
        info.authority = "test.documents";
        info.exported = true;
        info.grantUriPermissions = true;
        // DocumentsProvider.attachInfo demands an exported provider with granted Uri permissions
        // and MANAGE_DOCUMENTS for reading and writing, so each is set before create.
        info.readPermission = info.writePermission = android.Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(FileDocuments.class).create(info);
        File document = original("document.jpg");
        // The document id is the file's path, so the stub's deleteDocument removes that very file
        // when FileDeleter deletes by document.
        assertTrue(FileDeleter.deleteFile(context, DocumentsContract.buildDocumentUri(info.authority, document.getPath())));
        assertFalse(document.exists());

        // No provider serves this authority, so deleteFile is expected to return false.
        assertFalse(FileDeleter.deleteFile(context, Uri.parse("content://nobody.here/document/1")));
    }
}
