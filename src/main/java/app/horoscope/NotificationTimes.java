package app.horoscope;

import android.content.Context;
import android.util.Log;

import e.c.b.c.g.a.a33;

import h.i_2;
import h.o.a.l;
import h.o.b.h_2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps notification times as text lines in the file "notifications" under the app's files
 * directory.
 */
public final class NotificationTimes {

    public final String logTag;
    public final Context appContext;
    public final File timesFile;

    public NotificationTimes(Context context) {
        h.o.b.g_2.e(context, "context");
        appContext = context;
        logTag = "NotificationsListHelper";
        timesFile = new File(appContext.getFilesDir(), "notifications");
        // Seeds 09:00 and 19:00 only when the file is missing; an existing file, even an empty
        // one, is left as it is.
        if (!timesFile.exists()) {
            String[] defaultTimes = {"09:00", "19:00"};
            h.o.b.g_2.e(defaultTimes, "elements");
            ArrayList<String> instore = new ArrayList<>(new h.j.a(defaultTimes, true));
            rewriteTimes(instore);
        }
    }

    /**
     * Returns the non-blank lines in file order. On IOException the error is logged and whatever
     * was collected so far, possibly nothing, is returned.
     */
    public final List<String> getTimes() {
        List<String> timesList = new ArrayList<>();
        try {
            a33.t0(timesFile, null, new NonBlankCollector(timesList), 1);
        } catch (IOException ex) {
            Log.e(logTag, h.o.b.g_2.j("getTimes: ", ex.getMessage()));
        }
        return timesList;
    }

    /**
     * Overwrites the whole file, one entry per line, each followed by a newline; an empty list
     * leaves an empty file. IOException is logged, not thrown, so callers cannot tell a write
     * failed.
     */
    public final void rewriteTimes(List<String> list) {
        h.o.b.g_2.e(list, "list");
        try {
            File file = timesFile;
            Charset charset = h.t.a.a;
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
                        output.write(h.o.b.g_2.j(readLine, "\n"));
                    }
                }
            } catch (Throwable error) {
                try {
                    throw error;
                } catch (Throwable rethrown) {
                    a33.c0(writer, error);
                    throw rethrown;
                }
            }
            a33.c0(writer, null);
        } catch (IOException ex) {
            Log.e(logTag, h.o.b.g_2.j("rewriteTime: ", ex.getMessage()));
        }
    }

    /**
     * Line callback used by getTimes: appends lines with at least one non-whitespace character to
     * target and returns i_2.a.
     */
    public static final class NonBlankCollector extends h_2 implements l<String, i_2> {
        public final List<String> target;

        @Override
        public i_2 b(String str) {
            h.o.b.g_2.e(str, "it");
            h.o.b.g_2.e(str, "$this$isBlank");
            boolean blank = true;
            // An empty string stays blank and is skipped.
            if (str.length() != 0) {
                h.o.b.g_2.e(str, "$this$indices");
                // Indices 0 to length-1, e.g. 0 to 4 for "09:00".
                h.q.a indices = new h.q.c_2(0, str.length() - 1);
                if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                    Iterator iterator = indices.iterator();
                    // A line counts as blank only when every character is whitespace
                    while (iterator.hasNext()) {
                        if (!a33.Y0(str.charAt(((h.j.g_2) iterator).a()))) {
                            blank = false;
                            break;
                        }
                    }
                }
            }
            if (!blank) {
                target.add(str);
            }
            return i_2.a;
        }

        public NonBlankCollector(List<String> list) {
            super(1);
            target = list;
        }
    }
}
