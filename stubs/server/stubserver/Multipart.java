/*
 * Splits a multipart/form-data body on the boundary given in the content type and sorts each part
 * by its headers. A part whose headers carry a filename goes into files and fileNames, and any
 * other part goes into fields as UTF-8 text. parse walks from delimiter to delimiter with the byte
 * search indexOf. It stops at the closing delimiter, or at a part that has no blank line ending
 * its headers or no delimiter after it.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads a multipart/form-data body (the app's uploads): text parts into fields, file parts into files. */
final class Multipart {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    static void parse(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> files,
                      Map<String, String> fileNames) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        // For example, boundary="abc" gives the delimiter --abc. ISO-8859-1 keeps each character
        // one byte, so the delimiter matches the raw body.
        byte[] delimiter = ("--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headerEnd < 0 || next < 0) break;
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            // Subtracting 2 from next drops the CRLF that comes before the delimiter, and the max
            // stops an empty part from giving a negative range.
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher name = NAME.matcher(head);
            Matcher file = FILENAME.matcher(head);
            // A part without a name is stored under "file", and a repeated name overwrites the
            // earlier part.
            String field = name.find() ? name.group(1) : "file";
            if (file.find()) {
                files.put(field, content);
                fileNames.put(field, file.group(1));
            } else {
                fields.put(field, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
