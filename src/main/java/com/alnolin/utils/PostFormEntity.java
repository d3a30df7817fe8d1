/*
 * Streams a multipart/form-data request body: one text part per parameter, then one file part per
 * FormFile, then the closing boundary. The constructor measures the body once with
 * calculateContentLength, which builds the same headers that writeTo later writes. The two must
 * change together, or the declared Content-Length stops matching the bytes sent. Both encode with
 * the platform default charset via getBytes().
 */
package com.alnolin.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * multipart/form-data 文件上传实体
 */
public class PostFormEntity extends AbstractHttpEntity implements Cloneable {
    protected final Map<String, String> params;

    /**
     * Must be non-null; each FormFile needs either an input stream or a non-null data array.
     */
    protected final FormFile[] files;

    /**
     * Fixed at construction, so later changes to the parameter map or the file data are not
     * reflected.
     */
    protected final int contentLength;

    // 边界标识
    protected final String BOUNDARY = "---------7d4a6d158c9"; // 数据分隔线

    protected final String multipartType = "multipart/form-data";

    /**
     * 由表单参数和上传文件构造实体
     * 
     * @param parameters
     *            表单参数，不能为<code>null</code>
     * @param files
     *            需要上传的文件
     */
    public PostFormEntity(final Map<String, String> parameters, FormFile[] files) {
        if (parameters == null) {
            throw new IllegalArgumentException("Params may not be null");
        }
        this.params = parameters;
        this.files = files;
        // Runs after params and files are assigned, since the calculation reads both.
        this.contentLength = calculateContentLength();
    }

    @Override
    public InputStream getContent() throws IOException, IllegalStateException {
        // The body is available only through writeTo.
        return null;
    }

    @Override
    public long getContentLength() {
        return this.contentLength;
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        if (outstream == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        StringBuilder builder;
        builder = new StringBuilder();

        // Example: the entry a=b becomes "--" plus the 20-character boundary and CRLF (24 bytes),
        // the disposition line with its blank line (44 bytes), then "b" and CRLF, 71 bytes in all.
        for (Map.Entry<String, String> entry : this.params.entrySet()) {
            builder.append("--");
            builder.append(BOUNDARY);
            builder.append("\r\n");
            builder.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + "\r\n\r\n");
            builder.append(entry.getValue());
            builder.append("\r\n");
        }
        outstream.write(builder.toString().getBytes());

        int i = 0;
        for (FormFile uploadFile : files) {
            i++;
            StringBuilder sb = new StringBuilder();
            sb.append("--");
            sb.append(BOUNDARY);
            sb.append("\r\n");
            sb.append("Content-Disposition: form-data;" + "name=\"" + uploadFile.getFormName() + "\"" + ";" + "filename=\"" + uploadFile.getFileName() // 此处的filename可以是其他的文件名
                    + "\"" + "\r\n");

            // The per-part content-length header appears only when the part has a byte array.
            if (uploadFile.getData() != null) {
                sb.append("content-length: " + uploadFile.getData().length + "\r\n");
            }
            sb.append("Content-Type: " + uploadFile.getContentType() + "\r\n\r\n");

            outstream.write(sb.toString().getBytes());

            InputStream is = uploadFile.getInputStream();
            // A stream is copied in 1 KB chunks and closed afterwards; otherwise the whole data
            // array is written.
            if (is != null) {
                try {
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        outstream.write(buffer, 0, len);
                    }
                } finally {
                    is.close();
                }
            } else {
                outstream.write(uploadFile.getData(), 0, uploadFile.getData().length);
            }

            outstream.write("\r\n".getBytes());
        }

        // The closing marker adds two dashes after the boundary, 26 bytes including CRLF.
        final byte[] storeend = ("--" + BOUNDARY + "--" + "\r\n").getBytes();
        outstream.write(storeend);
        outstream.flush();
        // The output stream is closed here, so the caller must not write to it afterwards.
        outstream.close();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Computes the content length
     * 
     * @return the content length
     */
    private int calculateContentLength() {
        // Mirrors writeTo byte for byte; k accumulates the encoded length of every header, payload
        // and separator.
        int k = 0;
        StringBuilder postData = new StringBuilder();
        for (Map.Entry<String, String> entry : this.params.entrySet()) {
            postData.append("--");
            postData.append(BOUNDARY);
            postData.append("\r\n");
            postData.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + "\r\n\r\n");
            postData.append(entry.getValue());
            postData.append("\r\n");
        }
        k = postData.toString().getBytes().length;

        int i = 0;
        for (FormFile uploadFile : files) {
            i++;
            StringBuilder sb = new StringBuilder();
            sb.append("--");
            sb.append(BOUNDARY);
            sb.append("\r\n");
            sb.append("Content-Disposition: form-data;" + "name=\"" + uploadFile.getFormName() + "\"" + ";" + "filename=\"" + uploadFile.getFileName() // 此处的filename可以是其他的文件名
                    + "\"" + "\r\n");
            if (uploadFile.getData() != null) {
                sb.append("content-length: " + uploadFile.getData().length + "\r\n");
            }
            sb.append("Content-Type: " + uploadFile.getContentType() + "\r\n\r\n");
            k += sb.toString().getBytes().length;

            InputStream is = uploadFile.getInputStream();
            if (is != null) {
                try {
                    // A stream counts for as many bytes as available() reports at construction
                    // time.
                    k += is.available();
                } catch (IOException e) {
                    // An error while measuring a stream aborts construction with an unchecked
                    // exception.
                    throw new RuntimeException("Get InputStream lenght error");
                }
            } else {
                k += uploadFile.getData().length;
            }

            k += "\r\n".getBytes().length;
        }

        // 结束标识只写一次
        final byte[] end = ("--" + BOUNDARY + "--" + "\r\n").getBytes();
        // Added once after all parts, matching the single closing marker in writeTo.
        k += end.length;
        return k;
    }
}
