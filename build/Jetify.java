// Build step (run by build/aapt.sh): a few served AARs (ahbottomnavigation, hellocharts, zxing-android-embedded, ucrop)
// were built against the old Android support library, which AndroidX replaces. This rewrites their class references
// from android.support.* to the AndroidX classes of the same name, in place, so that they run beside AndroidX.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Each path in args is rewritten in turn, and each is read fully before it is overwritten.
 */
public class Jetify {
    /**
     * The prefixes are checked top to bottom and the first match wins, so the single-class entries
     * must stay above the broader package prefixes: android/support/v4/app/ActivityCompat becomes
     * androidx/core/app/ActivityCompat, while android/support/v4/app/Fragment falls through to
     * androidx/fragment/app/Fragment.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/design/widget/FloatingActionButton", "com/google/android/material/floatingactionbutton/FloatingActionButton"},
        {"android/support/design/widget/Snackbar", "com/google/android/material/snackbar/Snackbar"},
        {"android/support/design/widget/TabLayout", "com/google/android/material/tabs/TabLayout"},
        {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/graphics/drawable/", "androidx/core/graphics/drawable/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/DrawerLayout", "androidx/drawerlayout/widget/DrawerLayout"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v7/content/res/", "androidx/appcompat/content/res/"},
        {"android/support/v7/app/", "androidx/appcompat/app/"},
        {"android/support/v7/widget/", "androidx/appcompat/widget/"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    // Only the matched prefix is swapped and the rest of the name is kept, so
                    // nested classes follow too: android/support/design/widget/Snackbar$Callback
                    // becomes com/google/android/material/snackbar/Snackbar$Callback. Names under
                    // no prefix come back unchanged.
                    if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                }
                return name;
            }
        };
        for (String jar : args) {
            Path path = Paths.get(jar);
            // The new archive is built in memory because the source file is still being read; it
            // is written back only after both streams close.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(path));
                 ZipOutputStream zip = new ZipOutputStream(out)) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    byte[] data = in.readAllBytes();
                    if (e.getName().endsWith(".class")) {
                        ClassReader reader = new ClassReader(data);
                        // Flags 0 keep the stack sizes and frames as they were read; these stay
                        // valid because only type names change.
                        ClassWriter writer = new ClassWriter(0);
                        reader.accept(new ClassRemapper(writer, remapper), 0);
                        data = writer.toByteArray();
                    }
                    // Every entry is copied, with classes rewritten and everything else left as
                    // is; only the name carries over to the new entry.
                    zip.putNextEntry(new ZipEntry(e.getName()));
                    zip.write(data);
                    zip.closeEntry();
                }
            }
            // This runs after the try block, so closing the ZipOutputStream has already written
            // the archive's central directory into the buffer.
            Files.write(path, out.toByteArray());
        }
    }
}
