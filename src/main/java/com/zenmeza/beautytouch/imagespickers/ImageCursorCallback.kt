/*
 * Runs a media-store image query and turns the resulting cursor into a flat image list plus
 * per-folder groups. onCreateLoader builds either a path-filtered query or a query over all
 * images. onLoadFinished walks the rows, skips files that are missing or empty, and gathers the
 * rest. Each kept image goes into a synthetic "all photos" folder and into the folder of its
 * parent directory. The callback then receives the list, newest first, together with the folders.
 */
package com.zenmeza.beautytouch.imagespickers

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.app.LoaderManager
import android.support.v4.content.CursorLoader
import android.support.v4.content.Loader
import unnamed.AppComponentHolder
import unnamed.ImageFolder
import unnamed.ImageItem
import unnamed.getString
import unnamed.runSafelyForResult
import unnamed.toLocalDate
import java.io.File
import java.util.Calendar

internal class ImageCursorCallback : LoaderManager.LoaderCallbacks<Cursor> {
    private val callback: (images: List<ImageItem>, folders: List<ImageFolder>) -> Unit
    private val folders: MutableList<ImageFolder> = mutableListOf()
    private val context: Context get() = AppComponentHolder.getApplication()

    constructor(callback: (images: List<ImageItem>, folders: List<ImageFolder>) -> Unit) {
        this.callback = callback
    }

    override fun onCreateLoader(type: Int, bundle: Bundle?): Loader<Cursor> {
        // Loader id 1 restricts rows to paths containing bundle's "path" string. Any other id
        // queries every external image. Both are ordered by _ID descending.
        return if(type == 1) CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, PROJECTION[0] + " like ?", arrayOf("%" + bundle?.getString("path") + "%"), PROJECTION[2] + " DESC")
        else CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, PROJECTION[2] + " DESC")
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        if(cursor != null) {
            // Folders are rebuilt from scratch on each load, so a reload never duplicates groups.
            folders.clear()
            var allFolder: ImageFolder? = null
            val list = mutableListOf<ImageItem>()
            if(cursor.count > 0) {
                cursor.moveToFirst()
                do {
                    val path = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[0]))
                    // Rows whose file can't be opened, doesn't exist or is zero bytes are dropped,
                    // but only after their id is read.
                    val file = runSafelyForResult { File(path) }
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[2]))
                    if(file?.exists() == true && file.length() > 0) {
                        val date = Calendar.getInstance()
                        // The item date comes from the file's modification time, not from the
                        // DATE_ADDED column.
                        date.timeInMillis = File(path).lastModified()
                        val image = ImageItem.of(path, id, date.toLocalDate())
                        list.add(image)
                        val folderFile = File(path).parentFile
                        val folder = ImageFolder.of(folderFile.name, folderFile.path, image)
                        // The "all photos" folder is created on the first kept image. That image
                        // becomes its cover and the folder sits first in the list.
                        if(allFolder == null) {
                            allFolder = ImageFolder(getString(com.zenmeza.period.R.string.all_photos), "all_image_folder_tag", image)
                            folders.add(allFolder)
                            allFolder.localImages = mutableListOf()
                        }
                        allFolder.localImages.add(image)
                        // Grouping depends on ImageFolder equality, so matching folders share one
                        // entry and its image list.
                        if(!folders.contains(folder)) {
                            folder.localImages = mutableListOf(image)
                            folders.add(folder)
                        } else {
                            folders[folders.indexOf(folder)].localImages.add(image)
                        }
                    }
                } while(cursor.moveToNext())
                // Re-sorts by date, newest first, because the query order is by _ID.
                if(list.size > 1) list.sortWith(ModifiedDateComparator())
                callback(list, folders)
            } else {
                // A null or empty cursor still invokes the callback, with an empty list, so the UI
                // can clear itself.
                callback(mutableListOf(), folders)
            }
        } else {
            callback(mutableListOf(), folders)
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}

    class ModifiedDateComparator : Comparator<ImageItem> {
        override fun compare(image1: ImageItem, image2: ImageItem): Int {
            // The arguments are swapped so that later dates sort first.
            return compareValues(image2.date, image1.date)
        }
    }

    companion object {
        /**
         * Columns are used by index: 0 is the file path, 1 is the date added (not read), and 2 is
         * the row id used for sorting and as the item id.
         */
        private val PROJECTION = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID)
    }
}
