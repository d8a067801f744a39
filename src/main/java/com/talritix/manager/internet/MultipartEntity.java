/*
 * Builds a multipart/form-data request body in memory: each add call appends one encoded part to a
 * shared byte buffer, and toByteArray returns that buffer plus the closing delimiter. The boundary
 * is fixed for each instance, so getContentType and the body always name the same one.
 */
package com.talritix.manager.internet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * A multipart/form-data body: text fields and files, in the order they are added.
 */
public class MultipartEntity {
    /**
     * A UUID string is 36 characters with four hyphens, and removing them leaves 32 hex digits, so
     * the boundary is 36 characters long with the "----" prefix.
     */
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    public void addStringPart(String name, String value) {
        write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                + (value == null ? "" : value) + "\r\n");
    }

    public void addFilePart(String name, File file) {
        try {
            // The file is read before any header is written, so a failure to read it leaves the
            // body without a half-written part.
            byte[] content = Files.readAllBytes(file.toPath());
            write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            body.write(content);
            write("\r\n");
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read " + file, e);
        }
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        // The bytes are copied into a new stream rather than writing the terminator into body, so
        // repeated calls give the same bytes and more parts may still be added afterwards.
        all.write(body.toByteArray(), 0, body.size());
        byte[] end = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        all.write(end, 0, end.length);
        return all.toByteArray();
    }

    private void write(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        body.write(bytes, 0, bytes.length);
    }
}
