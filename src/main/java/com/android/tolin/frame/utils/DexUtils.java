/*
 * Lists the class names in the app's secondary dex files and narrows them to those the app class
 * loader has already loaded. getAllDexSourcePaths builds the path list: the APK first, then each
 * extracted "<apk name>.classes<N>.zip" file in code_cache/secondary-dexes, for N from 2 up to the
 * count stored in the "multidex.version" preferences. getExternalDexClasses drops the APK entry
 * and reads every entry of the remaining dex files. getLoadedExternalDexClasses keeps the loaded
 * ones and turns them into slash-separated ".class" paths.
 */
package com.android.tolin.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class DexUtils {

    private static final String EXTRACTED_NAME_EXT = ".classes";
    private static final String EXTRACTED_SUFFIX = ".zip";
    private static final String PREFS_FILE = "multidex.version";
    private static final String KEY_DEX_NUMBER = "dex.number";
    private static final String SECONDARY_FOLDER_NAME = "code_cache" + File.separator + "secondary-dexes";

    public List<String> getLoadedExternalDexClasses(Context context) {
        try {

            List list = getExternalDexClasses(context);
            if (!ListUtils.isEmpty(list)) {

                List<String> result = new ArrayList();

                // findLoadedClass is protected on ClassLoader, so reflection with setAccessible is
                // needed. It only looks up classes already loaded, so this check itself loads
                // nothing.
                Method findLoadedClass = ClassLoader.class.getDeclaredMethod("findLoadedClass", new Class[]{String.class});
                findLoadedClass.setAccessible(true);

                ClassLoader classLoader = context.getClassLoader();

                for (Object obj : list) {

                    String className = (String) obj;

                    Object loadedClass = findLoadedClass.invoke(classLoader, new Object[]{className});

                    if (null != loadedClass) {

                        // The "." in replaceAll is escaped because it is a regex, and "$" matches
                        // end of input, so "a.b.C" becomes "a/b/C.class".
                        className = className.replaceAll("\\.", "/");
                        className = className.replaceAll("$", ".class");

                        result.add(className);

                    }

                }

                return result;

            }

        } catch (Exception e) {
            // Any failure is printed and null is returned. Null also comes back when there is no
            // secondary dex or the class list is empty.
            e.printStackTrace();
        }
        return null;
    }

    public List getExternalDexClasses(Context context) throws PackageManager.NameNotFoundException, IOException {

        List sourceDirList = getAllDexSourcePaths(context);

        // Index 0 is always the APK path added first by getAllDexSourcePaths, so only extracted
        // secondary files stay.
        sourceDirList.remove(0);

        if (sourceDirList.size() == 0) {
            return null;
        }

        List result = new ArrayList();

        for (String path : (List<String>) sourceDirList) {

            try {

                DexFile dexFile = null;

                // Extracted ".zip" archives are opened with loadDex, which needs a writable output
                // path, here the archive path plus ".tmp". Other paths are opened directly as dex
                // files.
                if (path.endsWith(EXTRACTED_SUFFIX)) {

                    String outputPathName = path + ".tmp";

                    dexFile = DexFile.loadDex(path, outputPathName, 0);

                } else {

                    dexFile = new DexFile(path);

                }

                Enumeration<String> classes = dexFile.entries();

                while (classes.hasMoreElements()) {

                    String className = classes.nextElement();

                    result.add(className);

                }

            } catch (IOException e) {
                // The first unreadable file stops the whole listing, and the message names that
                // path.
                throw new IOException("Error at loading dex file '" + path + "'");
            }

        }

        return result;
    }

    public List<String> getAllDexSourcePaths(Context context) throws PackageManager.NameNotFoundException, IOException {

        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);

        File sourceApk = new File(ai.sourceDir);

        File dexDir = new File(ai.dataDir, SECONDARY_FOLDER_NAME);

        List<String> sourcePaths = new ArrayList();

        sourcePaths.add(ai.sourceDir);

        String extractedFilePrefix = sourceApk.getName() + EXTRACTED_NAME_EXT;

        // With the default of 1 the loop never runs, and only the APK path is returned.
        int totalDexNumber = getMultiDexPreferences(context).getInt(KEY_DEX_NUMBER, 1);

        for (int secondaryNumber = 2; secondaryNumber <= totalDexNumber; secondaryNumber++) {

            String fileName = extractedFilePrefix + secondaryNumber + EXTRACTED_SUFFIX;

            File extractedFile = new File(dexDir, fileName);

            if (extractedFile.isFile()) {

                sourcePaths.add(extractedFile.getAbsolutePath());

            } else {

                // Secondary files must be numbered without gaps; the first one missing aborts with
                // an IOException, not a shorter list.
                throw new IOException("Missing extracted secondary dex file '" + extractedFile.getPath() + "'");

            }

        }

        return sourcePaths;

    }

    private SharedPreferences getMultiDexPreferences(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

}
