package app.disk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A cache folder bounded in bytes. Opening it checks the version line written by the last open: a
 * folder written by another app version or with another value count is emptied. Then the least
 * recently modified files are deleted until the folder fits in maxSize.
 */
public final class DiskLruStore {
    public static final String VERSION_FILE = "journal";

    public final File directory;
    public final long maxSize;
    public boolean closed;

    private DiskLruStore(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public static DiskLruStore open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        String version = appVersion + "," + valueCount;
        File versionFile = new File(directory, VERSION_FILE);
        String stored = null;
        if (versionFile.exists()) {
            BufferedReader reader = new BufferedReader(new FileReader(versionFile));
            try {
                stored = reader.readLine();
            } finally {
                reader.close();
            }
        }
        if (!version.equals(stored)) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            Writer writer = new FileWriter(versionFile);
            try {
                writer.write(version);
            } finally {
                writer.close();
            }
        }
        DiskLruStore store = new DiskLruStore(directory, maxSize);
        store.trimToSize();
        return store;
    }

    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (size <= maxSize) {
                break;
            }
            if (!file.getName().equals(VERSION_FILE) && file.isFile()) {
                size -= file.length();
                file.delete();
            }
        }
    }

    public synchronized void close() throws IOException {
        closed = true;
    }
}
