/*
 * Part of the stand-in back end (see standin.StandInServer): reads the data files of the shop, coupon and benefit
 * parts (XML under stubs/server/data/) and turns their relative dates ("-3d", "+2h", "+30d") into the
 * yyyyMMddHHmmss / yyyyMMddHHmm texts of Japan time that the app reads, so the data never goes stale.
 */
package standin.shop;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

import standin.StandInServer;

public final class Rows {

    private static final TimeZone JST = TimeZone.getTimeZone("Asia/Tokyo");

    private Rows() {
    }

    /** The elements named row of a data file (path under data/), each as its attributes and child element texts. */
    public static List<Map<String, String>> read(String path, String row) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(StandInServer.readData(path))));
            NodeList nodes = doc.getElementsByTagName(row);
            List<Map<String, String>> out = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                Map<String, String> m = new LinkedHashMap<>();
                NamedNodeMap attributes = e.getAttributes();
                for (int a = 0; a < attributes.getLength(); a++) {
                    m.put(attributes.item(a).getNodeName(), attributes.item(a).getNodeValue());
                }
                NodeList children = e.getChildNodes();
                for (int c = 0; c < children.getLength(); c++) {
                    if (children.item(c).getNodeType() == Node.ELEMENT_NODE) {
                        m.put(children.item(c).getNodeName(), children.item(c).getTextContent().trim());
                    }
                }
                out.add(m);
            }
            return out;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in data file " + path, e);
        }
    }

    /** Now in Japan time as yyyyMMddHHmmss. */
    public static String now() {
        return format(Calendar.getInstance(JST), "yyyyMMddHHmmss");
    }

    /**
     * A date of the data files in the given pattern: "+30d", "-2d", "+3h", "-90m" from now, or an absolute
     * yyyyMMddHHmmss text; empty or null stays null.
     */
    public static String date(String spec, String pattern) {
        if (spec == null || spec.trim().isEmpty()) {
            return null;
        }
        spec = spec.trim();
        Calendar c = Calendar.getInstance(JST);
        char sign = spec.charAt(0);
        if (sign == '+' || sign == '-') {
            int amount = Integer.parseInt(spec.substring(1, spec.length() - 1)) * (sign == '-' ? -1 : 1);
            char unit = spec.charAt(spec.length() - 1);
            c.add(unit == 'd' ? Calendar.DAY_OF_MONTH : unit == 'h' ? Calendar.HOUR_OF_DAY : Calendar.MINUTE, amount);
            c.set(Calendar.SECOND, 0);
            return format(c, pattern);
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyyMMddHHmmss");
            in.setTimeZone(JST);
            c.setTime(in.parse(spec));
            return format(c, pattern);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("stand-in date " + spec, e);
        }
    }

    private static String format(Calendar c, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(JST);
        return f.format(c.getTime());
    }

    /** The comma separated values of a request field or data attribute, trimmed; empty for null. */
    public static List<String> list(String commaSeparated) {
        List<String> out = new ArrayList<>();
        if (commaSeparated != null) {
            for (String s : commaSeparated.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    /** The rows from offset, at most limit of them (limit 0 or less: all the rest). */
    public static <T> List<T> page(List<T> rows, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, rows.size()));
        int to = limit <= 0 ? rows.size() : Math.min(rows.size(), from + limit);
        return new ArrayList<>(rows.subList(from, to));
    }
}
