// Build step: copies the classes of each Android library (AAR) named in args[1] (a path list)
// into the class folder args[0], since Maven puts no AAR on a class path.
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[0]);
        // With no second argument the loop runs zero times and nothing is copied;
        // File.pathSeparator splits the list as the platform writes it, ':' on Unix and ';' on
        // Windows.
        for (String aar : args.length > 1 ? args[1].split(File.pathSeparator) : new String[0]) {
            // A leading, trailing or doubled separator yields an empty name, which would fail to
            // open as a zip file.
            if (aar.isEmpty()) continue;
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                    String name = entry.getName();
                    // Only the main classes.jar and jars at any depth under libs/ are unpacked;
                    // resources and manifests stay behind.
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        copyJar(zip.getInputStream(entry), out);
                    }
                }
            }
        }
    }

    private static void copyJar(InputStream in, Path out) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = jar.getNextEntry()) != null; ) {
                // Skipping META-INF keeps the manifests and signature files of several jars out of
                // the shared class folder.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) continue;
                Path target = out.resolve(entry.getName());
                Files.createDirectories(target.getParent());
                // Files.copy stops at the end of the current entry, because ZipInputStream reports
                // end of stream there; REPLACE_EXISTING lets a later jar's class overwrite an
                // earlier one of the same name, so the last AAR listed wins.
                Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
