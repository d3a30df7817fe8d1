/*
 * Reads the class names listed in a service type's listing resources, across every such resource
 * the class loader finds, and closes streams while only logging close failures.
 */
package com.dortefen.wand.spi.android;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

final class Utils {

    private Utils() {
    }

    /**
     * Class names listed in every META-INF/services/<service name> entry the app's class loader
     * sees; '#' starts a comment.
     */
    static Set<String> readMetaInfService(Context context, Class<?> service) {
        // Insertion order is kept, and a name listed twice, in one file or in several, is kept
        // once.
        Set<String> names = new LinkedHashSet<>();
        // Without a context, the loader that loaded Utils is searched.
        ClassLoader loader = context != null ? context.getClassLoader() : Utils.class.getClassLoader();
        try {
            Enumeration<URL> urls = loader.getResources("META-INF/services/" + service.getName());
            while (urls.hasMoreElements()) {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Text from '#' on is dropped and the rest is trimmed, e.g. "a.B # note"
                        // gives "a.B"; blank lines add nothing.
                        int comment = line.indexOf('#');
                        if (comment >= 0) {
                            line = line.substring(0, comment);
                        }
                        line = line.trim();
                        if (!line.isEmpty()) {
                            names.add(line);
                        }
                    }
                } finally {
                    // The reader is closed even when reading throws.
                    close(reader);
                }
            }
        } catch (IOException e) {
            // An IOException ends the search, and the names read so far are still returned.
            e.printStackTrace();
        }
        return names;
    }

    static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
