/*
 * Persists notification time strings, one per line, in a UTF-8 file named notifications in the
 * app's files directory. The constructor seeds two defaults when the file does not exist, getTimes
 * reads the lines back without blank ones, and rewriteTimes replaces the whole contents. Read and
 * write I/O errors are logged rather than thrown to the caller.
 */
package app.horoscope;

import android.content.Context;
import android.util.Log;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class NotificationTimes {

    public final String logTag;
    public final Context appContext;
    public final File timesFile;

    /**
     * Defaults are written only when the file is missing; an existing empty file stays empty, so
     * getTimes then returns an empty list.
     */
    public NotificationTimes(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        appContext = context;
        logTag = "NotificationsListHelper";
        timesFile = new File(appContext.getFilesDir(), "notifications");
        if (!timesFile.exists()) {
            String[] defaultTimes = {"09:00", "19:00"};
            ArrayList<String> instore = new ArrayList<>(java.util.Arrays.asList(defaultTimes));
            rewriteTimes(instore);
        }
    }

    /**
     * Lines come back in file order with no format check; after a read error the list holds the
     * lines collected before it, and the error is logged.
     */
    public final List<String> getTimes() {
        List<String> timesList = new ArrayList<>();
        try {
            FilesKt.forEachLine(timesFile, Charsets.UTF_8, new NonBlankCollector(timesList));
        } catch (Exception ex) {
            Log.e(logTag, "getTimes: " + ex.getMessage());
        }
        return timesList;
    }

    /**
     * Truncates the file and writes each entry followed by a newline, so an entry holding its own
     * line break reads back as several entries. An empty list leaves an empty file.
     */
    public final void rewriteTimes(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        try {
            File file = timesFile;
            Charset charset = Charsets.UTF_8;
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, charset);
            // An OutputStreamWriter is never a BufferedWriter, so this always wraps it in an
            // 8192-char buffer.
            BufferedWriter writer = (Object) outputStreamWriter instanceof BufferedWriter ? (BufferedWriter) (Object) outputStreamWriter : new BufferedWriter(outputStreamWriter, 8192);

            try {
                BufferedWriter output = writer;
                if (list.isEmpty()) {
                    output.write("");
                } else {
                    for (String readLine : list) {
                        output.write(readLine + "\n");
                    }
                }
            } catch (Throwable error) {
                try {
                    throw error;
                } catch (Throwable rethrown) {
                    CloseableKt.closeFinally(writer, error);
                    throw rethrown;
                }
            }
            // Closing flushes the buffer; until then the entries may not have reached the file.
            CloseableKt.closeFinally(writer, null);
        } catch (IOException ex) {
            Log.e(logTag, "rewriteTime: " + ex.getMessage());
        }
    }

    /**
     * Line callback used by getTimes: appends lines with at least one non-whitespace character to
     * target and returns Unit.INSTANCE.
     */
    public static final class NonBlankCollector extends Lambda<Unit> implements Function1<String, Unit> {
        public final List<String> target;

        @Override
        public Unit invoke(String str) {
            Intrinsics.checkNotNullParameter(str, "it");
            boolean blank = StringsKt.isBlank(str);
            if (!blank) {
                target.add(str);
            }
            return Unit.INSTANCE;
        }

        public NonBlankCollector(List<String> list) {
            super(1);
            target = list;
        }
    }
}
