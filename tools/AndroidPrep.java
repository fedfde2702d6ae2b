import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build helper run by maven-antrun-plugin at generate-sources (Java single-file launch, jetifier on the classpath).
 * 1. jetifies the AARs (android.support.* -> androidx.*, as Gradle's android.enableJetifier does; AndroidX AARs pass unchanged),
 * 2. unpacks each: classes.jar and libs/*.jar into target/classes, AndroidManifest.xml res/ assets/ into target/aar/NNN-name,
 * 3. runs aapt v1 once: R.java for the app and for every AAR package (--extra-packages) into target/generated-sources/r,
 *    and the resource package target/resources.ap_ (resources.arsc, compiled XML, assets) that Robolectric loads.
 * Args: targetDir aarFiles(path-separated) appManifest appResDir appAssetsDir frameworkResApk
 */
public class AndroidPrep {
  static final Pattern PACKAGE = Pattern.compile("\\spackage=\"([^\"]+)\"");
  static final Pattern NEW_ID = Pattern.compile("@\\+id/([\\w.]+)");
  static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
  static final Pattern FRAMEWORK_ATTR = Pattern.compile("<attr [^>]*name=\"android:[^>]*>");

  public static void main(String[] args) throws Exception {
    Path target = Path.of(args[0]);
    Path jetified = target.resolve("aar-jetified"), unpacked = target.resolve("aar");
    Path classes = target.resolve("classes"), rDir = target.resolve("generated-sources/r");
    // The classes directory is not cleared here, so files unpacked there by an earlier run stay
    // unless a jar overwrites them.
    for (Path p : List.of(jetified, unpacked, rDir)) delete(p);
    Files.createDirectories(jetified);
    Files.createDirectories(rDir);

    List<String> names = new ArrayList<>();
    Set<FileMapping> mappings = new LinkedHashSet<>();
    for (String aar : args[1].split(File.pathSeparator)) {
      // Blank entries, as from an empty argument or a trailing separator, are skipped and take no
      // number.
      if (aar.isBlank()) continue;
      // The three-digit index keeps names unique when two AARs share a file name and keeps AAR
      // order. For example, a third path "/x/foo.aar" gives "002-foo".
      String name = String.format("%03d-%s", names.size(), Path.of(aar).getFileName().toString().replaceFirst("\\.aar$", ""));
      names.add(name);
      mappings.add(new FileMapping(new File(aar), jetified.resolve(name + ".aar").toFile()));
    }
    // args: config, reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing, allowAmbiguousPackages,
    // stripSignatures, dataBindingVersion, timestampsPolicy; then transform2(files, copyUnmodifiedLibsAlso, skipLibsWithAndroidXReferences)
    Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null,
        TimestampsPolicy.Companion.getKEEP_PREVIOUS()).transform2(mappings, true, false);

    // -m writes R.java under package directories in -J, and --auto-add-overlay accepts resources
    // found only in later -S directories.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", args[2], "-I", args[5], "-F", target.resolve("resources.ap_").toString(), "-J", rDir.toString(),
        "-S", args[3]));
    // App assets come first, and AAR asset directories follow in AAR order, after every -S.
    List<String> assets = new ArrayList<>(List.of("-A", args[4]));
    Set<String> packages = new TreeSet<>();
    for (String name : names) {
      Path dir = unpacked.resolve(name);
      Set<String> ids = new TreeSet<>();
      try (ZipFile zip = new ZipFile(jetified.resolve(name + ".aar").toFile())) {
        for (ZipEntry e : Collections.list(zip.entries())) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          // All jars merge into one directory, and a class in several jars keeps the copy unpacked
          // last.
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            try (InputStream jar = zip.getInputStream(e)) { unjar(jar, classes); }
          } else if (n.equals("AndroidManifest.xml") || n.startsWith("res/") || n.startsWith("assets/")) {
            Path out = dir.resolve(n);
            Files.createDirectories(out.getParent());
            try (InputStream is = zip.getInputStream(e)) { Files.copy(is, out); }
            if (n.startsWith("res/") && n.endsWith(".xml")) {
              String xml = Files.readString(out);
              // Only values XML is rewritten. IDs are still collected from the unrewritten text of
              // every res XML.
              if (n.startsWith("res/values")) Files.writeString(out, forAaptV1(xml));
              for (Matcher m = NEW_ID.matcher(xml); m.find(); ) ids.add(m.group(1));
            }
          }
        }
      }
      if (!ids.isEmpty()) { // aapt v1 can't resolve @id/x used before the @+id/x that creates it: declare them all
        StringBuilder sb = new StringBuilder("<resources>\n");
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/aapt_v1_ids.xml"), sb.append("</resources>\n"));
      }
      if (Files.isDirectory(dir.resolve("res"))) { // AARs without res/ need no R class
        cmd.add("-S");
        cmd.add(dir.resolve("res").toString());
        // An AAR with res/ but no AndroidManifest.xml makes this throw. A manifest without a
        // package attribute gives no R class for that AAR.
        Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
        if (m.find()) packages.add(m.group(1));
      }
      if (Files.isDirectory(dir.resolve("assets"))) { assets.add("-A"); assets.add(dir.resolve("assets").toString()); }
    }
    cmd.addAll(assets);
    packages.add("com.gc.materialdesign"); // three reminder receivers import com.gc.materialdesign.R for app_name: aapt writes that R too
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    // inheritIO sends aapt's output to the build log.
    int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
    if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + "): " + String.join(" ", cmd));
  }

  /** aapt v1 rejects two AAPT2-isms in newer AARs: the <id name=".."/> shorthand and android: attrs re-declared with a format. */
  static String forAaptV1(String xml) {
    xml = ID_TAG.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>");
    // For example, <attr name="android:textSize" format="dimension"/> becomes <attr
    // name="android:textSize"/>. quoteReplacement keeps any $ or \ in the match literal.
    return FRAMEWORK_ATTR.matcher(xml).replaceAll(r -> Matcher.quoteReplacement(r.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
  }

  /** Unzips a jar stream into dir, skipping META-INF. */
  static void unjar(InputStream jar, Path dir) throws IOException {
    ZipInputStream zin = new ZipInputStream(jar);
    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
      if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
      Path out = dir.resolve(e.getName()).normalize();
      // Entries whose normalized path leaves dir, such as "../x", are skipped.
      if (!out.startsWith(dir)) continue;
      Files.createDirectories(out.getParent());
      Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  static void delete(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order deletes children before their directory, since Files.delete fails on a
      // non-empty one.
      for (Path q : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(q);
    }
  }
}
