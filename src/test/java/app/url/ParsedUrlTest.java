/*
 * Checks the URL that ParsedUrl.Builder produces and ParsedUrl's percent-decoding helper.
 */
package app.url;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParsedUrlTest {

    @Test
    public void builderBuildsUrlWithHostAndPort() {
        ParsedUrl.Builder builder = new ParsedUrl.Builder();
        builder.scheme = "https";
        builder.username = "user";
        builder.password = "pw";
        builder.host = "example.com";
        // A new builder holds one path segment, which is replaced here, so the path becomes /a/b.
        builder.pathSegments.set(0, "a");
        builder.pathSegments.add("b");
        ParsedUrl url = builder.build();
        assertEquals("https://user:pw@example.com/a/b", url.url);
        assertEquals("example.com", url.host);
        // No port was set, so the https scheme yields 443.
        assertEquals(443, url.port);

        builder.host = "::1";
        // The IPv6 host is wrapped in brackets; port 443 matches the https default and is left
        // out, while 8443 is written.
        builder.port = 443;
        assertEquals("https://user:pw@[::1]/a/b", builder.build().url);
        builder.port = 8443;
        assertEquals("https://user:pw@[::1]:8443/a/b", builder.build().url);
    }

    @Test
    public void percentDecode() {
        assertEquals("a/b", ParsedUrl.decode("a%2Fb", false));
        // Invalid and truncated escapes stay as typed, and only a true flag turns '+' into a
        // space.
        assertEquals("%zz%4", ParsedUrl.decode("%zz%4", false));
        assertEquals("a+b", ParsedUrl.decode("a+b", false));
        assertEquals("a b", ParsedUrl.decode("a+b", true));
    }
}
