/*
 * Replaces the FileOutputStream and FileInputStream constructors under the "com.leanplum" tag.
 * Each opens the real file stream first, so a FileNotFoundException reaches the caller before
 * CreativeInfoManager.a is called.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class LeanplumFilesBridge {

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("LeanplumFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/LeanplumFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");

        FileOutputStream outputStream;
        outputStream = new FileOutputStream(file);
        // The caller gets whatever CreativeInfoManager.a returns for this path and stream.
        return  CreativeInfoManager.a("com.leanplum", file.getPath(), outputStream);

    }

    public static FileInputStream fileInputStreamCtor(String path) throws FileNotFoundException {
        Logger.d("LeanplumFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/LeanplumFilesBridge;->fileInputStreamCtor(Ljava/lang/String;)Ljava/io/FileInputStream;");

        FileInputStream outputStream;
        outputStream = new FileInputStream(path);
        // The result of CreativeInfoManager.a is not used here; the caller always gets the
        // FileInputStream opened above.
        CreativeInfoManager.a("com.leanplum", outputStream, path);

        return outputStream;

    }

}
