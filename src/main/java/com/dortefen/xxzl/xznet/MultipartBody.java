/*
 * Serializes named parts as multipart/form-data. Each part gets a boundary line, a
 * Content-Disposition line with its name and optional filename, an optional Content-Type line, a
 * blank line, its bytes and a CRLF, and a closing boundary ends the body. The builder collects
 * names and parts in two lists that pair up by index, and it picks a random UUID as the boundary.
 */
package com.dortefen.xxzl.xznet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A multipart/form-data body of text fields and file parts.
 */
public final class MultipartBody extends XZRequestBody {
    public static final MediaType FORM = MediaType.parse("multipart/form-data");

    private final String boundary;
    private final MediaType contentType;
    /**
     * Each entry is {name, filename}, where filename may be null; entry i belongs with
     * parts.get(i).
     */
    private final List<String[]> names;
    private final List<XZRequestBody> parts;

    MultipartBody(String boundary, MediaType type, List<String[]> names, List<XZRequestBody> parts) {
        this.boundary = boundary;
        // The boundary is appended as a parameter, for example multipart/form-data;
        // boundary=<uuid>, and ApplicationInterceptor sends this string as the Content-Type.
        this.contentType = MediaType.parse(type + "; boundary=" + boundary);
        this.names = names;
        this.parts = parts;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        // The length comes from writing the whole body into memory, so file parts are read once
        // here and again when sent; an IOException makes the length unknown (-1).
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            writeTo(out);
            return out.size();
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public void writeTo(OutputStream sink) throws IOException {
        for (int i = 0; i < parts.size(); i++) {
            String[] name = names.get(i);
            XZRequestBody part = parts.get(i);
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(name[0]).append('"');
            if (name[1] != null) {
                head.append("; filename=\"").append(name[1]).append('"');
            }
            head.append("\r\n");
            if (part.contentType() != null) {
                head.append("Content-Type: ").append(part.contentType()).append("\r\n");
            }
            head.append("\r\n");
            sink.write(head.toString().getBytes(StandardCharsets.UTF_8));
            part.writeTo(sink);
            sink.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // Closing delimiter: the boundary followed by two dashes.
        sink.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    public static final class Builder {
        /**
         * Each builder draws a fresh random boundary, so separate bodies use different boundaries.
         */
        private final String boundary = UUID.randomUUID().toString();
        private MediaType type = FORM;
        private final List<String[]> names = new ArrayList<>();
        private final List<XZRequestBody> parts = new ArrayList<>();

        public Builder setType(MediaType type) {
            this.type = type;
            return this;
        }

        public Builder addFormDataPart(String name, String value) {
            // Text fields become UTF-8 bytes with no filename and no Content-Type line.
            return addFormDataPart(name, null, XZRequestBody.create(null, value));
        }

        public Builder addFormDataPart(String name, String filename, XZRequestBody body) {
            names.add(new String[]{name, filename});
            parts.add(body);
            return this;
        }

        public MultipartBody build() {
            // The lists are handed over without copying, so adding parts after build() also
            // changes the built body.
            return new MultipartBody(boundary, type, names, parts);
        }
    }
}
