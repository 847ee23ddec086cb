/*
 * Resolves files by name inside one save directory and renames them in place. The directory
 * depends on ArtCache.isDebugMode and is created on every lookup, so ArtCache.context must be set
 * before any call.
 */
package com.norvilor.artcall.utils

import com.norvilor.artcall.module.base.ArtCache
import java.io.File

object ArtFileUtils {
    const val FILE_END_TEMP = ".baba";
    public fun isFileExists(fileName: String): Boolean {
        return getArtFileByName(fileName).exists();
    }

    @JvmStatic
    public fun renameArtFile(file: File, newName: String): Boolean {
        if (file.exists()) {
            // The new name keeps the same parent directory; false means the source was missing or
            // renameTo failed.
            return file.renameTo(File(file.parent, newName));
        }
        return false;
    }

    @JvmStatic
    public fun getArtFileByName(fileName: String): File {
        return File(getSaveFileDirByName(), fileName);
    }

    @JvmStatic
    public fun getSaveFileDirByName(): File {

        if (ArtCache.isDebugMode) {
            // In debug mode external storage may be unavailable, and then the internal files root
            // itself is returned, not a "v" subfolder.
            val externalFilesDir: File? = ArtCache.context!!.getExternalFilesDir("v");
            if (externalFilesDir == null) {
                return ArtCache.context!!.filesDir;
            }
            checkAndCreateDirFile(externalFilesDir)
            return externalFilesDir;
        }
        var file = File(ArtCache.context!!.filesDir, "v");
        checkAndCreateDirFile(file)
        return file;
    }

    @JvmStatic
    private fun checkAndCreateDirFile(fileDir: File) {
        if (fileDir.exists()) {
            // A plain file occupying the path is deleted and replaced by a directory; the results
            // of delete and mkdirs are not checked.
            if (!fileDir.isDirectory) {
                fileDir.delete()
                fileDir.mkdirs()
            }
        } else {
            fileDir.mkdirs()
        }
    }
}
