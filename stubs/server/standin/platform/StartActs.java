/*
 * Part of the stand-in back end (see standin.StandInServer): the platform acts of the app's start that concern its
 * version and its common resources (version, get_common_resource).
 *
 * The stand-in's resources are the app's own copies in src/main/assets/setting/ (html.zip, ModuleSetting.xml,
 * Literal.xml), so the start works with the same settings. Their versions are those written in the files
 * (html/version.txt, MODULE_SETTING_VERSION, LITERAL_SETTING_VERSION), unless
 * data/platform/version.properties names others (zip_file_version, setting_version, literal_version); the files are
 * then served with that version written into them, so the app stores what it was told.
 */
package standin.platform;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import standin.StandInServer;

import static standin.platform.PlatformApi.el;

final class StartActs {

    private static final String VERSIONS = "version.properties";
    private static final String ZIP = "src/main/assets/setting/html.zip";
    private static final String MODULE_SETTING = "src/main/assets/setting/ModuleSetting.xml";
    private static final String LITERAL = "src/main/assets/setting/Literal.xml";
    /** The entry of html.zip whose text is the zip's version (MAApplication reads html/version.txt). */
    private static final String ZIP_VERSION_ENTRY = "html/version.txt";
    /** The version elements that ModuleSettingManager and LiteralManager read. */
    private static final String MODULE_SETTING_TAG = "MODULE_SETTING_VERSION";
    private static final String LITERAL_TAG = "LITERAL_SETTING_VERSION";

    private StartActs() {
    }

    static void install() {
        // status: "2" when the app is older than the required version, "1" when older than the latest, else "0";
        // common_resource_update "1" when any of the app's three resource versions is older than the stand-in's.
        PlatformApi.act("version", r -> {
            String app = r.get("a_app_version", "0");
            String status = "0";
            if (compare(app, PlatformData.get(VERSIONS, "required_version", "0")) < 0) {
                status = "2";
            } else if (compare(app, PlatformData.get(VERSIONS, "latest_version", "0")) < 0) {
                status = "1";
            }
            boolean update = compare(r.get("a_zip_file_version", "Z00"), zipVersion()) < 0
                    || compare(r.get("a_setting_version", ""), settingVersion()) < 0
                    || compare(r.get("a_literal_version", ""), literalVersion()) < 0;
            return el("status", status) + el("common_resource_update", update ? "1" : "0");
        });

        // Each resource the app holds an older version of comes Base64-encoded with its version; the others are
        // left out, which the app reads as "keep yours". version.properties' refuse_common_resource=true refuses it.
        PlatformApi.act("get_common_resource", r -> {
            if (Boolean.parseBoolean(PlatformData.get(VERSIONS, "refuse_common_resource", "false"))) {
                throw new PlatformApi.Refusal("E500", "common resources are not available");
            }
            StringBuilder sb = new StringBuilder();
            String zip = zipVersion();
            if (compare(r.get("a_zip_file_version", "Z00"), zip) < 0) {
                sb.append(el("zip_file_version", zip));
                sb.append(el("zip_file_data", Base64.getEncoder().encodeToString(zipWithVersion(zip))));
            }
            String setting = settingVersion();
            if (compare(r.get("a_setting_version", ""), setting) < 0) {
                sb.append(el("module_setting_data", base64(xmlWithVersion(MODULE_SETTING, MODULE_SETTING_TAG, setting))));
            }
            String literal = literalVersion();
            if (compare(r.get("a_literal_version", ""), literal) < 0) {
                sb.append(el("literal_data", base64(xmlWithVersion(LITERAL, LITERAL_TAG, literal))));
            }
            return sb.toString();
        });
    }

    static String zipVersion() throws IOException {
        String v = PlatformData.get(VERSIONS, "zip_file_version", null);
        if (v != null) {
            return v;
        }
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(StandInServer.project(ZIP)))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                if (ZIP_VERSION_ENTRY.equals(e.getName())) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                }
            }
        }
        return "Z00";
    }

    static String settingVersion() throws IOException {
        return PlatformData.get(VERSIONS, "setting_version", versionIn(MODULE_SETTING, MODULE_SETTING_TAG));
    }

    static String literalVersion() throws IOException {
        return PlatformData.get(VERSIONS, "literal_version", versionIn(LITERAL, LITERAL_TAG));
    }

    private static Pattern versionElement(String tag) {
        return Pattern.compile("<" + tag + ">\\s*([^<]*?)\\s*</" + tag + ">");
    }

    private static String versionIn(String file, String tag) throws IOException {
        Matcher m = versionElement(tag).matcher(read(file));
        return m.find() ? m.group(1) : "";
    }

    private static String read(String file) throws IOException {
        return new String(Files.readAllBytes(StandInServer.project(file)), StandardCharsets.UTF_8);
    }

    private static String xmlWithVersion(String file, String tag, String version) throws IOException {
        Matcher m = versionElement(tag).matcher(read(file));
        return m.replaceFirst(Matcher.quoteReplacement("<" + tag + ">" + version + "</" + tag + ">"));
    }

    private static byte[] zipWithVersion(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(StandInServer.project(ZIP)));
             ZipOutputStream out = new ZipOutputStream(bytes)) {
            boolean written = false;
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                out.putNextEntry(new ZipEntry(e.getName()));
                if (ZIP_VERSION_ENTRY.equals(e.getName())) {
                    out.write(version.getBytes(StandardCharsets.UTF_8));
                    written = true;
                } else {
                    in.transferTo(out);
                }
                out.closeEntry();
            }
            if (!written) {
                out.putNextEntry(new ZipEntry(ZIP_VERSION_ENTRY));
                out.write(version.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Compares dotted versions part by part, numbers as numbers; a part that is no number (the app's "Z00" for
     * "none yet") counts lower than any number, and an empty version is the lowest.
     */
    static int compare(String a, String b) {
        if (a.isEmpty() || b.isEmpty()) {
            return Boolean.compare(!a.isEmpty(), !b.isEmpty());
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            boolean pn = p.matches("\\d+");
            boolean qn = q.matches("\\d+");
            int c;
            if (pn && qn) {
                c = new java.math.BigInteger(p).compareTo(new java.math.BigInteger(q));
            } else if (pn != qn) {
                c = pn ? 1 : -1;
            } else {
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
