/*
 * Prepares Android resources and classes for the Maven build; it runs as a single-file program
 * with the project directory as its only argument. main reads the AAR lists from target and
 * unpacks each one through unpack, which rewrites the AAR's resources with fixResources and
 * fixStyleables and copies its jar entries into the class output. main then builds one aapt
 * command from the app's and the AARs' resource and asset directories. fingerprint hashes that
 * command together with the app's inputs, and aapt reruns only when the hash changes. The static
 * base and target are set first in main and read by every other method.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The Android part of the Maven build, run in generate-sources (java build/AndroidBuild.java basedir):
 * unpacks the AARs listed by maven-dependency-plugin, copies their classes into target/classes
 * (test-only AARs into target/test-classes), makes their resources readable for Debian's aapt v1,
 * runs aapt for the app's R classes and resource APK and writes Robolectric's test_config.properties.
 */
public class AndroidBuild {
    /**
     * Framework resources passed to aapt with -I, so references to android: resources resolve
     * against this APK.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        List<Path> aars = readList("aars.txt");
        List<Path> testAars = new ArrayList<>(readList("test-aars.txt"));
        // An AAR on both lists is then unpacked only into target/classes.
        testAars.removeAll(aars);

        // Both loops share this map, so a jar entry that clashes between a main AAR and a test AAR
        // is caught as well.
        Map<String, String> origin = new HashMap<>();
        List<Path> unpacked = new ArrayList<>();
        for (Path aar : aars) unpacked.add(unpack(aar, target.resolve("classes"), origin));
        for (Path aar : testAars) unpack(aar, target.resolve("test-classes"), origin);

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path gen = target.resolve("generated-sources/r");
        Path apk = target.resolve("resources.ap_");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString()));
        addDir(cmd, "-S", base.resolve("src/main/res"));
        addDir(cmd, "-A", base.resolve("src/main/assets"));
        Set<String> packages = new TreeSet<>();
        for (Path dir : unpacked) {
            // Only AARs that contribute resources get their package into --extra-packages, so aapt
            // writes an R class for each of those packages too; the TreeSet keeps the packages
            // sorted and unique, which keeps the command and its fingerprint stable.
            if (addDir(cmd, "-S", dir.resolve("res"))) packages.add(packageOf(dir.resolve("AndroidManifest.xml")));
            addDir(cmd, "-A", dir.resolve("assets"));
        }
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));

        String print = fingerprint(cmd, manifest);
        Path printFile = target.resolve("aapt.fingerprint");
        // aapt runs unless the APK and a stored fingerprint both exist and the fingerprint
        // matches; the fingerprint is written only after aapt succeeds, so a failed run is retried
        // next time.
        if (!(Files.exists(apk) && Files.exists(printFile) && Files.readString(printFile).equals(print))) {
            Files.createDirectories(gen);
            // inheritIO sends aapt's messages straight to the build console.
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
            Files.writeString(printFile, print);
        }

        // Written on every run, even when aapt is skipped; it gives Robolectric the app manifest,
        // the resource APK and the package named in the manifest.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=" + packageOf(manifest) + "\n");
    }

    static List<Path> readList(String name) throws IOException {
        // The file holds paths joined by the platform path separator; trimming drops the trailing
        // newline, and an empty file gives an empty list.
        String text = Files.readString(target.resolve(name)).trim();
        if (text.isEmpty()) return new ArrayList<>();
        return Arrays.stream(text.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static boolean addDir(List<String> cmd, String flag, Path dir) throws IOException {
        // Adds the flag and dir only for an existing, non-empty directory, and reports whether it
        // did; main uses the result for -S to decide which AAR packages need R classes.
        if (!Files.isDirectory(dir)) return false;
        try (Stream<Path> s = Files.list(dir)) {
            if (s.findAny().isEmpty()) return false;
        }
        cmd.add(flag);
        cmd.add(dir.toString());
        return true;
    }

    /** Unpacks the AAR once, copies its classes and fixes its resources. */
    static Path unpack(Path aar, Path classes, Map<String, String> origin) throws Exception {
        // For example, lib-1.2.aar unpacks to target/aar/lib-1.2; the .done marker there makes
        // later runs reuse the unpacked, already rewritten files.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar").resolve(name);
        Path done = dir.resolve(".done");
        if (!Files.exists(done)) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(aar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (e.isDirectory()) continue;
                    Path out = dir.resolve(e.getName()).normalize();
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // Resources are rewritten once, right after extraction, so the marker also stands for
            // the rewrite.
            if (Files.isDirectory(dir.resolve("res"))) fixResources(dir.resolve("res"));
            // The directory is created in case the AAR held no files, so the marker can still be
            // written; the marker comes last, so an interrupted unpack is redone.
            Files.createDirectories(dir);
            Files.writeString(done, "");
        }
        List<Path> jars = new ArrayList<>();
        // Class files come from classes.jar and then from any jars under libs.
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    // META-INF entries are neither checked nor copied.
                    if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                    byte[] bytes = in.readAllBytes();
                    String digest = name + ":" + Base64.getEncoder().encodeToString(
                            MessageDigest.getInstance("SHA-1").digest(bytes));
                    // The stored value is the AAR name plus the Base64 SHA-1 of the bytes.
                    // Comparing only the part from the colon on lets the same entry come from
                    // several AARs, as long as the bytes match; otherwise the build stops.
                    String before = origin.put(e.getName(), digest);
                    if (before != null && !before.substring(before.indexOf(':'))
                            .equals(digest.substring(digest.indexOf(':')))) {
                        throw new IllegalStateException(e.getName() + " differs in " + before + " and " + name);
                    }
                    Path out = classes.resolve(e.getName());
                    // An existing file with the same byte count is not rewritten.
                    if (Files.exists(out) && Files.size(out) == bytes.length) continue;
                    Files.createDirectories(out.getParent());
                    Files.write(out, bytes);
                }
            }
        }
        return dir;
    }

    /** The rewrites aapt v1 needs to read newer AAR resources. */
    static void fixResources(Path res) throws Exception {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML files are collected, because only they can hold the constructs rewritten
            // below.
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path file : files) {
            String text = Files.readString(file, StandardCharsets.UTF_8);
            String fixed;
            // In values directories (values, values-v21 and so on), <id name=...> becomes <item
            // type="id" name=...>; for example, <id name="x"/> turns into <item type="id"
            // name="x"/>.
            if (file.getParent().getFileName().toString().startsWith("values")) {
                fixed = text.replaceAll("<id(\\s+name=)", "<item type=\"id\"$1").replace("</id>", "</item>");
                if (fixed.contains("declare-styleable")) fixed = fixStyleables(fixed);
            } else {
                // Elsewhere each "@id/ reference becomes "@+id/, which declares the id if no
                // resource file does.
                fixed = text.replace("\"@id/", "\"@+id/");
            }
            // Files whose text did not change are not rewritten.
            if (!fixed.equals(text)) Files.writeString(file, fixed, StandardCharsets.UTF_8);
        }
    }

    /**
     * Parses the values file into a DOM, edits each declare-styleable in place and serializes the
     * whole document back to a string.
     */
    static String fixStyleables(String xml) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        NodeList styleables = doc.getElementsByTagName("declare-styleable");
        for (int i = 0; i < styleables.getLength(); i++) {
            Set<String> seen = new HashSet<>();
            for (Node n = styleables.item(i).getFirstChild(); n != null; ) {
                // next is taken before any removal, since a removed node no longer links to its
                // former siblings.
                Node next = n.getNextSibling();
                if (n instanceof Element && ((Element) n).getTagName().equals("attr")) {
                    Element attr = (Element) n;
                    String name = attr.getAttribute("name");
                    // Within one styleable the first attr of a given name is kept and later ones
                    // are removed; seen starts empty for each styleable.
                    if (!seen.add(name)) {
                        n.getParentNode().removeChild(n);
                    } else if (name.equals("android:lStar")) {
                        attr.setAttribute("name", "android_lStar");
                        attr.setAttribute("format", "float");
                    } else if (name.startsWith("android:")) {
                        attr.removeAttribute("format");
                        while (attr.getFirstChild() != null) attr.removeChild(attr.getFirstChild());
                    }
                }
                n = next;
            }
        }
        StringWriter out = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
        return out.toString();
    }

    static String packageOf(Path manifest) throws IOException {
        // Takes the first package="..." in the manifest text; a manifest without one stops the
        // build.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    /** Changes when the command, the app's resources or this program change. */
    static String fingerprint(List<String> cmd, Path manifest) throws Exception {
        // Hashes the command text, then, for each input, its path followed by its bytes. The
        // inputs are the manifest, this source file and every regular file under the app's res and
        // assets directories, sorted so the order is stable. AAR resources enter the hash only
        // through their directory paths in the command.
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(String.join(" ", cmd).getBytes(StandardCharsets.UTF_8));
        List<Path> inputs = new ArrayList<>(List.of(manifest, base.resolve("build/AndroidBuild.java")));
        for (String dir : List.of("src/main/res", "src/main/assets")) {
            if (!Files.isDirectory(base.resolve(dir))) continue;
            try (Stream<Path> s = Files.walk(base.resolve(dir))) {
                s.filter(Files::isRegularFile).sorted().forEach(inputs::add);
            }
        }
        for (Path p : inputs) {
            md.update(p.toString().getBytes(StandardCharsets.UTF_8));
            md.update(Files.readAllBytes(p));
        }
        return HexFormat.of().formatHex(md.digest());
    }
}
