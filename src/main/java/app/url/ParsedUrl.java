/*
 * Models an http or https style URL: a mutable Builder collects scheme, user info, host, port and
 * path segments, and build() freezes them into a ParsedUrl whose text is the Builder's rendering.
 * The static helpers percent-decode strings with a scan that returns a plain substring when no
 * escape is present and falls back to a byte buffer otherwise. Equality and hashing rest on the
 * rendered text alone.
 */
package app.url;

import okio.Buffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A URL assembled by a {@link Builder}, keeping its host and effective port. */
public final class ParsedUrl {

    public final String url;
    public final String host;
    public final int port;

    private ParsedUrl(Builder builder) {
        decode(builder.username, false);
        decode(builder.password, false);
        this.host = builder.host;
        // An unset port (-1) falls back to the scheme's default, so an https URL without a port
        // reports 443.
        this.port = builder.port != -1 ? builder.port : defaultPort(builder.scheme);

        decodeList(builder.pathSegments, false);

        // Rendering needs scheme and host to be non-null, or toString fails.
        this.url = builder.toString();
    }

    public static int defaultPort(String scheme) {
        // Matching is case-sensitive; "HTTP" or any scheme other than these two returns -1.
        if (scheme.equals("http")) {
            return 80;
        } else if (scheme.equals("https")) {
            return 443;
        } else {
            return -1;
        }
    }

    public static String decode(String encoded, boolean plusIsSpace) {
        return percentDecode(encoded, 0, encoded.length(), plusIsSpace);
    }

    public List<String> decodeList(List<String> encodedList, boolean plusIsSpace) {
        List<String> result = new ArrayList<>(encodedList.size());
        for (String s : encodedList) {
            // Null segments stay null in the result instead of being decoded.
            result.add(s != null ? percentDecode(s, 0, s.length(), plusIsSpace) : null);
        }
        return Collections.unmodifiableList(result);
    }

    public static String percentDecode(String encoded, int pos, int limit, boolean plusIsSpace) {
        char c;
        for (int i = pos; i < limit; i++) {
            c = encoded.charAt(i);
            // '+' counts as needing decoding only when plusIsSpace is set, as in form-encoded
            // text.
            if (c == '%' || (c == '+' && plusIsSpace)) {
                // Slow path: the character at i requires decoding!
                Buffer out = new Buffer();
                // Copies the prefix [pos, i), which needed no decoding, before decoding the rest.
                out.writeUtf8(encoded, pos, i);
                percentDecode(out, encoded, i, limit, plusIsSpace);
                // Reading the buffer as UTF-8 joins the decoded bytes, so a multi-byte escape
                // sequence comes back as one character.
                return out.readUtf8();
            }
        }

        // Fast path: no characters in [pos..limit) required decoding.
        return encoded.substring(pos, limit);
    }

    private static void percentDecode(Buffer out, String encoded, int pos, int limit,
                                      boolean plusIsSpace) {
        int codePoint;
        // Steps by code point, so a surrogate pair is copied whole.
        for (int i = pos; i < limit; i += Character.charCount(codePoint)) {
            codePoint = encoded.codePointAt(i);
            // Needs two characters after the '%'; a trailing "%4" or an invalid pair such as "%zz"
            // falls through and is written literally.
            if (codePoint == '%' && i + 2 < limit) {
                int d1 = hexDigitValue(encoded.charAt(i + 1));
                int d2 = hexDigitValue(encoded.charAt(i + 2));
                if (d1 != -1 && d2 != -1) {
                    // Example: "%2F" gives 2 * 16 + 15 = 47 as one byte, and i then skips past the
                    // two hex digits.
                    out.writeByte((d1 << 4) + d2);
                    i += 2;
                    continue;
                }
            } else if (codePoint == '+' && plusIsSpace) {
                out.writeByte(' ');
                continue;
            }
            out.writeUtf8CodePoint(codePoint);
        }
    }

    /**
     * Returns 0 to 15 for either letter case, so 'b' and 'B' both give 11, and -1 for any other
     * character.
     */
    public static int hexDigitValue(char c) {
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return 10 + c - 'a';
        if (c >= 'A' && c <= 'F') return 10 + c - 'A';
        return -1;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ParsedUrl && ((ParsedUrl) o).url.equals(url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return url;
    }

    /**
     * Fields are public and set directly; scheme and host have no defaults and must be assigned
     * before build() or toString().
     */
    public static final class Builder {
        public String scheme;
        public String username = "";
        public String password = "";
        public String host;
        public int port = -1;
        public final List<String> pathSegments = new ArrayList<>();

        @Override public String toString() {
            StringBuilder result = new StringBuilder();
            result.append(scheme);
            result.append("://");

            // User info appears only if username or password is non-empty, and the ':' only with a
            // password, so "user@" can occur but ":@" cannot.
            if (!username.isEmpty() || !password.isEmpty()) {
                result.append(username);
                if (!password.isEmpty()) {
                    result.append(':');
                    result.append(password);
                }
                result.append('@');
            }

            // Any ':' in the host is taken as IPv6 and bracketed, so "::1" renders as "[::1]".
            if (host.indexOf(':') != -1) {
                // Host is an IPv6 address.
                result.append('[');
                result.append(host);
                result.append(']');
            } else {
                result.append(host);
            }

            int effectivePort = this.port != -1 ? this.port : defaultPort(scheme);
            // A port equal to the scheme's default is omitted: https with 443 prints none, while
            // 8443 prints ":8443"; with an unknown scheme and no port, -1 equals -1 and nothing is
            // added.
            if (effectivePort != defaultPort(scheme)) {
                result.append(':');
                result.append(effectivePort);
            }

            // Segments are written in order, each after a '/'; with only the initial empty segment
            // the result ends in "/" right after the host.
            for (int i = 0, size = pathSegments.size(); i < size; i++) {
                result.append('/');
                result.append(pathSegments.get(i));
            }

            return result.toString();
        }

        public ParsedUrl build() {
            return new ParsedUrl(this);
        }

        {
            // Start with a single empty path segment.
            pathSegments.add("");
        }
    }
}
