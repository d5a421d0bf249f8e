/*
 * Resolves Uris to filesystem paths and reads the media DATA column. A file Uri maps directly to
 * its path. A content Uri is copied into the app cache under a generated name, and the copy's path
 * is returned. Any other scheme, a null Uri or a failed copy yields null. The four authority
 * checks compare a Uri's authority with fixed provider names.
 */
package com.talnerex.travel.utils

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.FileUtils
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object UriUtils {
    fun getPathFromUri(context: Context, uri: Uri?): String? {
        uri ?: return null
        var file: File? = null
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            // No copy is made for file Uris; the returned path is the Uri's own path.
            file = File(uri.path!!)
        } else if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            //把文件复制到沙盒目录
            val contentResolver = context.contentResolver
            // The name is the current millis plus a random 1000 to 2000. For example, millis 5000
            // and random 0.5 give round(1.5 × 1000) = 1500, so the name is "6500.jpg" for
            // image/jpeg. When no extension is known, the template writes "null" as the extension.
            val displayName =
                "${System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000)}.${
                    MimeTypeMap.getSingleton()
                        .getExtensionFromMimeType(contentResolver.getType(uri))
                }"
            try {
                val `is` = contentResolver.openInputStream(uri)
                val cache = File(context.cacheDir.absolutePath, displayName)
                file = cache
                val fos = FileOutputStream(cache)
                // android.os.FileUtils.copy exists only from API 29 (Q), so older devices copy
                // through a 1 KB buffer loop instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val buffer = ByteArray(1024)
                    var read: Int
                    while ((`is`!!.read(buffer).also { read = it }) != -1) {
                        fos.write(buffer, 0, read)
                    }
                } else {
                    FileUtils.copy(`is`!!, fos)
                }
                //关闭失败时仍返回已复制的文件
                try {
                    fos.close()
                    `is`!!.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } catch (e: IOException) {
                // An IOException while opening or copying clears the result, so the caller gets
                // null instead of a path to a partial file.
                file = null
                e.printStackTrace()
            }
        }
        return file?.absolutePath
    }

    /**
     * Queries the Uri for the single DATA column, using the caller's selection, and returns the
     * first row's value. It returns null when the query gives no cursor or no rows. The uri must
     * be non-null.
     */
    fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val column = MediaStore.Files.FileColumns.DATA
        val projection = arrayOf(
            column
        )
        cursor = context.contentResolver.query(
            uri!!, projection, selection, selectionArgs,
            null
        )
        // use closes the cursor on every path, including the early return inside.
        cursor?.use {
            if (it.moveToFirst()) {
                // Throws if the provider's result lacks the DATA column.
                val column_index = it.getColumnIndexOrThrow(column)
                return it.getString(column_index)
            }
        }
        return null
    }


    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is Google Photos.
     */
    fun isGooglePhotosUri(uri: Uri): Boolean {
        return "com.google.android.apps.photos.content" == uri.authority
    }

}
