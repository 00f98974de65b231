package com.android.tolin.filemanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import host.Screen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Shared set-up of the file manager tests: a mounted SD card holding a few files and folders, and a Screen. */
final class FileManagerScreens {
    /** The SD card root: docs/{notes.txt, report.pdf}, music/song.mp3, photos/class.jpg, app.apk, clip.mp4, pack.zip. */
    static File sd;
    /** What the Screen noted (activities started, intents no app handles). */
    static ByteArrayOutputStream notes;

    private FileManagerScreens() {
    }

    /** Mounts the SD card and fills it. */
    static void makeFiles() throws Exception {
        // The storage state is set before any screen starts, so each screen finds the card
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        sd = Environment.getExternalStorageDirectory();
        // Sizes matter: the two docs files add up to 4000 bytes, which the category page shows as
        // 3.91 KB.
        write("docs/notes.txt", 1000);
        write("docs/report.pdf", 3000);
        write("music/song.mp3", 2048);
        write("photos/class.jpg", 700);
        write("app.apk", 500);
        write("clip.mp4", 4096);
        write("pack.zip", 100);
    }

    static Screen screen() throws Exception {
        makeFiles();
        // Permissions are granted before the first activity starts.
        Screen.grantManifestPermissions();
        Screen s = new Screen();
        // Each Screen gets a fresh buffer. Autoflush makes notes.toString() see everything logged
        // so far.
        notes = new ByteArrayOutputStream();
        s.log = new PrintStream(notes, true);
        return s;
    }

    static File write(String path, int bytes) throws Exception {
        File f = new File(sd, path);
        // For a file at the root, the parent is the card itself and mkdirs does nothing.
        f.getParentFile().mkdirs();
        // The content is all zeros; only the length counts.
        Files.write(f.toPath(), new byte[bytes]);
        return f;
    }

    /** Starts a file manager screen by intent with an action (null: none). */
    static Activity start(Screen s, Class<? extends Activity> cls, String action) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        // With a null action, the intent carries none.
        if (action != null) i.setAction(action);
        return s.start(i);
    }
}
