/*
 * Deletes the file a Uri points to, first as a plain filesystem path and, when that fails, by a
 * method chosen by API level. API 21 and up use DocumentFile, API 19 tries a path resolved by
 * PathUtils, then DocumentsContract, then the ContentResolver. The boolean result reports whether
 * a step succeeded.
 */
package com.belmemex.easyvideophotolocker._utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.support.annotation.NonNull;
import android.support.v4.provider.DocumentFile;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;

public class FileDeleter
{
    /* Deletes the given file from the filesystem.
    */
    public static boolean deleteFile(Context context, @NonNull Uri uri)
    {
        // Starts as true, so the direct delete succeeding needs no further change.
        boolean delete_successful= true;
        // The Uri path is used as a file path; for file Uris that is the real location, while for
        // content Uris the delete usually fails and the branches below take over.
        File file= new File(uri.getPath());
        boolean delete_via_file_delete= file.delete();
        String path;
        if(!delete_via_file_delete)
        {
            if(Build.VERSION.SDK_INT>=21) /* Using the new Storage Access Framework */
            {
                DocumentFile df= DocumentFile.fromSingleUri(context,uri);
                // fromSingleUri can return null, which is counted as a failed delete.
                delete_successful= df!=null && df.delete();
            }
            else if(Build.VERSION.SDK_INT==19)
            {
                // Tries the resolved filesystem path, then DocumentsContract, then the
                // ContentResolver. The last is judged by the number of rows it reports deleted.
                delete_successful= false;
                // PathUtils may resolve the Uri to a filesystem path; null means no path was found
                // and this attempt is skipped.
                path= PathUtils.getPath(context,uri);
                if(path!=null)
                {
                    delete_successful= new File(path).delete();
                }
                if(!delete_successful)
                {
                    try
                    {
                        boolean deleteDocument = DocumentsContract.deleteDocument(context.getContentResolver(), uri);
                        if(deleteDocument)
                        {
                            // Returns at once when the document provider reports the delete,
                            // skipping the ContentResolver attempt.
                            return true;
                        }
                    }
                    catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    ContentResolver resolver= context.getContentResolver();
                    boolean isDeleted;
                    try {
                        // Success means the resolver reported at least one deleted row; zero rows
                        // or any exception counts as failure.
                        isDeleted= resolver.delete(uri, null, null)>0;
                    }catch (Exception e)
                    {
                        Log.e("","Error when deleting file "+file.getAbsolutePath(),e);
                        isDeleted= false;
                    }
                    delete_successful= isDeleted;
                }
            }
            else /* Older API or something strange happened */
            {
                // On the other API levels the result stays true unless the file still exists.
                if(file.exists()) delete_successful= false;
            }
        }
        return delete_successful;
    }
}
