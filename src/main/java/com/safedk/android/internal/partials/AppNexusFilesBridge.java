/*
 * Replaces a FileOutputStream constructor call. It opens the real stream for the file, then passes
 * the path and the stream, tagged "com.appnexus", to CreativeInfoManager.a and returns whatever
 * that gives back.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class AppNexusFilesBridge {

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("AppNexusFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AppNexusFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");

        FileOutputStream outputStream;
        outputStream = new FileOutputStream(file);
        return  CreativeInfoManager.a("com.appnexus", file.getPath(), outputStream);

    }
}
