package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;

import com.android.internal.telephony.ISms;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for the phone's own content, which Robolectric's device lacks: what a test phone holds.
 * <ul>
 * <li>pictures: {@link #pictures()}, solid-colour JPEGs drawn here into DCIM/Camera on the emulated external
 *   storage, in a MediaStore provider (authority "media": rows in SQLite; query with the caller's projection,
 *   selection and order, insert, update, delete, openFile);</li>
 * <li>a camera app: MediaStore.ACTION_IMAGE_CAPTURE resolves to it and {@link #answer} (Screen's hook for intents
 *   outside the app) writes a new picture to the intent's EXTRA_OUTPUT and returns RESULT_OK;</li>
 * <li>contacts: {@link #CONTACTS}, the ContactsContract provider's data/phones rows;</li>
 * <li>a microphone: MediaRecorder (AMR-NB) writes the time it recorded as silent frames, stopping by itself at
 *   its maximum duration ({@link Mic}, a shadow named in src/test/resources/robolectric.properties);</li>
 * <li>media info: MediaPlayer plays an AMR file that exists for as long as its frames last;</li>
 * <li>SMS: the telephony "isms" service, so SmsManager divides and sends texts; each text sent is printed
 *   ({@link Sms}, a shadow named in robolectric.properties; ShadowSmsManager keeps the last);</li>
 * <li>a media index: the MediaStore provider lists the files on the external storage, as the media scanner does.</li>
 * </ul>
 * Every {@link Screen} installs it, once per application (each Robolectric test has a new one).
 */
public final class Device {
    /** The contacts: name and phone number. */
    public static final String[][] CONTACTS = {{"王老师", "13800000001"}, {"李家长", "13900000002"}, {"张校长", "13700000003"}};
    private static final int[] COLOURS = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835, 0xFF8E24AA};
    private static final int PICTURES = 3;

    private static Application installedIn;
    private static final List<String> pictures = new ArrayList<>();
    private static int shots;

    private Device() {
    }

    /** The paths of the pictures the device came with, newest first. */
    public static List<String> pictures() {
        return Collections.unmodifiableList(pictures);
    }

    static void install() {
        Application app = RuntimeEnvironment.getApplication();
        if (app == null || app == installedIn) return;
        installedIn = app;
        pictures.clear();
        shots = 0;
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.packageName = camera.activityInfo.applicationInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        for (String[] c : CONTACTS) {
            ContentValues v = new ContentValues();
            v.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, c[0]);
            v.put(ContactsContract.CommonDataKinds.Phone.NUMBER, c[1]);
            app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, v);
        }
        File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        long now = System.currentTimeMillis() / 1000;
        for (int i = PICTURES; i >= 1; i--) {
            File f = new File(dcim, "IMG_000" + i + ".jpg");
            try {
                draw(f, COLOURS[i - 1]);
            } catch (IOException e) {
                throw new IllegalStateException("cannot make " + f, e);
            }
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DATA, f.getPath());
            v.put(MediaStore.Images.Media.DISPLAY_NAME, f.getName());
            v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            v.put(MediaStore.Images.Media.DATE_ADDED, now - 3600 * (PICTURES - i));
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
            pictures.add(f.getPath());
        }
        ShadowMediaPlayer.setMediaInfoProvider(Device::mediaInfo);
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            private final Binder binder = new Binder(); // TelephonyManager links to its death

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public int getPreferredSmsSubscription() {
                return SubscriptionManager.getDefaultSmsSubscriptionId();
            }
        });
    }

    private static void draw(File f, int colour) throws IOException {
        File dir = f.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot make " + dir);
        try (OutputStream out = new FileOutputStream(f)) {
            picture(colour).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static Bitmap picture(int colour) {
        Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        return b;
    }

    /**
     * The camera app: answers an image capture for the activity that asked (requestCode >= 0) by writing a new
     * picture to EXTRA_OUTPUT; false for other intents.
     */
    static boolean answer(Intent intent, int requestCode, Activity caller) {
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) || caller == null) return false;
        Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        int result = Activity.RESULT_CANCELED;
        if (out != null) {
            try (OutputStream os = caller.getContentResolver().openOutputStream(out)) {
                picture(COLOURS[(PICTURES + shots++) % COLOURS.length]).compress(Bitmap.CompressFormat.JPEG, 90, os);
                result = Activity.RESULT_OK;
            } catch (IOException | RuntimeException e) {
                System.err.println("(the camera could not write " + out + ": " + e + ")");
            }
        }
        if (requestCode >= 0) shadowOf(caller).receiveResult(intent, result, null);
        return true;
    }

    /** Media info for a file that exists and holds AMR: its frames' length; none (the player fails) otherwise. */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            String s = (String) f.get(source);
            File file = new File(s.startsWith("file:") ? Uri.parse(s).getPath() : s);
            if (!file.isFile()) return null;
            byte[] b = Files.readAllBytes(file.toPath());
            // Only a file that starts with the AMR header gets a duration here, so MP3 or other
            // files fail to play, unlike Android's player.
            if (b.length < 6 || !new String(b, 0, 6, StandardCharsets.US_ASCII).equals("#!AMR\n")) return null;
            int[] sizes = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1}; // AMR-NB frame bytes by frame type
            int frames = 0;
            for (int i = 6; i < b.length; i += sizes[(b[i] >> 3) & 15]) frames++;
            return new ShadowMediaPlayer.MediaInfo(frames * 20, 0);
        } catch (ReflectiveOperationException | IOException e) {
            return null;
        }
    }

    /** The microphone: hears silence, written as AMR-NB 12.2k frames (20 ms each) for the time recorded. */
    @Implements(MediaRecorder.class)
    public static class Mic extends ShadowMediaRecorder {
        private long startedAt;

        @RealObject
        private MediaRecorder recorder;

        /** Starts; with a maximum duration set, stops when the app's clock reaches it and tells the OnInfoListener. */
        @Implementation
        @Override
        protected void start() {
            super.start();
            long at = startedAt = SystemClock.uptimeMillis();
            if (getMaxDuration() <= 0) return;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (getState() != STATE_RECORDING || startedAt != at) return;
                stop();
                if (getInfoListener() != null) getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
            }, getMaxDuration());
        }

        @Implementation
        @Override
        protected void stop() {
            boolean recording = getState() == STATE_RECORDING;
            super.stop();
            // Only AMR-NB output gets a file; any other format leaves nothing at the output path,
            // though Android's MediaRecorder writes those too.
            if (!recording || getOutputPath() == null || getOutputFormat() != MediaRecorder.OutputFormat.AMR_NB) return;
            long ms = SystemClock.uptimeMillis() - startedAt;
            if (getMaxDuration() > 0) ms = Math.min(ms, getMaxDuration());
            try (OutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
                byte[] frame = new byte[32];
                frame[0] = 0x3C; // frame type 7 (12.2 kbit/s), quality bit set
                for (long t = 0; t + 20 <= ms; t += 20) out.write(frame);
            } catch (IOException e) {
                throw new IllegalStateException("cannot write " + getOutputPath(), e);
            }
        }
    }

    /** SmsManager: sends as Robolectric's does (which keeps the last text) and prints what the phone sent. */
    @Implements(SmsManager.class)
    public static class Sms extends ShadowSmsManager {
        @Implementation
        @Override
        protected void sendTextMessage(String to, String centre, String text, PendingIntent sent, PendingIntent delivered) {
            super.sendTextMessage(to, centre, text, sent, delivered);
            System.out.println("(SMS sent from the phone to " + to + ": " + text + ")");
        }
    }

    /** A content provider over one SQLite table, as the system's providers answer. */
    abstract static class Table extends ContentProvider {
        SQLiteDatabase db;
        final String table;

        Table(String table) {
            this.table = table;
        }

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            return true;
        }

        /** The selection with the uri's own condition (its row id, its kind) put first, as parameters ({@link #args}). */
        String where(Uri uri, String selection) {
            String last = uri.getLastPathSegment();
            String own = last != null && last.matches("\\d+") ? "_id = ?" : null;
            if (selection == null || selection.isEmpty()) return own;
            return own == null ? selection : own + " AND (" + selection + ")";
        }

        /** The uri's own values for {@link #where}'s parameters, then the caller's. */
        String[] args(Uri uri, String[] args) {
            List<String> all = new ArrayList<>();
            String last = uri.getLastPathSegment();
            if (last != null && last.matches("\\d+")) all.add(last);
            if (args != null) Collections.addAll(all, args);
            return all.toArray(new String[0]);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(table, projection, where(uri, selection), args(uri, args), null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert(table, null, values);
            return id < 0 ? null : ContentUris.withAppendedId(uri, id);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(table, values, where(uri, selection), args(uri, args));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(table, where(uri, selection), args(uri, args));
        }

        @Override
        public String getType(Uri uri) {
            // Null for every uri here, unlike the system's providers, which name a MIME type.
            return null;
        }
    }

    /** MediaStore: the files table; images/video/audio uris see their kind's rows. */
    public static class Media extends Table {
        public Media() {
            super("files");
        }

        @Override
        public boolean onCreate() {
            super.onCreate();
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT,"
                    + " date_added INTEGER)");
            return true;
        }

        @Override
        String where(Uri uri, String selection) {
            String own = super.where(uri, selection);
            if (kind(uri) == null) return own;
            return "mime_type LIKE ?" + (own == null ? "" : " AND (" + own + ")");
        }

        @Override
        String[] args(Uri uri, String[] args) {
            String[] own = super.args(uri, args);
            if (kind(uri) == null) return own;
            String[] all = new String[own.length + 1];
            all[0] = kind(uri) + "/%";
            System.arraycopy(own, 0, all, 1, own.length);
            return all;
        }

        private static String kind(Uri uri) {
            List<String> path = uri.getPathSegments();
            return path.contains("images") ? "image" : path.contains("video") ? "video" : path.contains("audio") ? "audio" : null;
        }

        /** Indexes the files on the external storage that have no row yet (with their MIME type), as the media scanner does. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            scan(Environment.getExternalStorageDirectory());
            // Robolectric keeps the shared folders (Pictures, Music...) apart from the card's root
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile());
            return super.query(uri, projection, selection, args, order);
        }

        private void scan(File dir) {
            File[] children = dir.listFiles();
            if (children == null) return;
            for (File f : children) {
                if (f.isDirectory()) {
                    scan(f);
                } else if (DatabaseUtils.queryNumEntries(db, table, "_data = ?", new String[]{f.getPath()}) == 0) {
                    ContentValues v = new ContentValues();
                    v.put(MediaStore.MediaColumns.DATA, f.getPath());
                    v.put(MediaStore.MediaColumns.DISPLAY_NAME, f.getName());
                    v.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(f.getName()));
                    v.put(MediaStore.MediaColumns.DATE_ADDED, f.lastModified() / 1000);
                    db.insert(table, null, v);
                }
            }
        }

        /** A new row without _data gets a file in Pictures/ (named by _display_name), as MediaStore gives one. */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues v = new ContentValues(values);
            if (!v.containsKey(MediaStore.MediaColumns.DATA)) {
                String name = v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
                if (name == null) name = "IMG_" + System.currentTimeMillis() + ".jpg";
                // Every kind lands in Pictures/ with a .jpg default name, unlike MediaStore, which
                // gives audio and video their own folders.
                v.put(MediaStore.MediaColumns.DATA, new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/" + name).getPath());
            }
            if (!v.containsKey(MediaStore.MediaColumns.DATE_ADDED)) v.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            return super.insert(uri, v);
        }

        /** Deletes the rows' files too. */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
                while (c.moveToNext()) new File(c.getString(0)).delete();
            }
            return super.delete(uri, selection, args);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (!c.moveToFirst()) throw new FileNotFoundException("no row " + uri);
                File f = new File(c.getString(0));
                if (f.getParentFile() != null) f.getParentFile().mkdirs();
                return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
            }
        }
    }

    /** ContactsContract: its data/phones rows (display_name, data1 the number). */
    public static class Contacts extends Table {
        public Contacts() {
            super("phones");
        }

        @Override
        public boolean onCreate() {
            super.onCreate();
            db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, display_name TEXT, data1 TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any other uri, such as contacts or raw contacts, gives null here, whereas the
            // system's contacts provider answers those.
            return uri.getPath().startsWith("/data/phones") ? super.query(uri, projection, selection, args, order) : null;
        }
    }
}
