// Stand-in for the hospital (HBYS) server: the report PDFs it sends (lab, pathology, epicrisis,
// treatment book). A minimal valid PDF written by hand: one Helvetica text page a 50 lines.
package stub.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Pdf {
    private Pdf() { }

    static byte[] of(List<String> lines) {
        List<List<String>> pages = new ArrayList<>();
        for (int i = 0; i < Math.max(lines.size(), 1); i += 50) pages.add(lines.subList(i, Math.min(i + 50, lines.size())));
        int n = pages.size();
        // objects: 1 catalog, 2 pages, 3 font, then per page: page (4+2i) and content (5+2i)
        List<String> objs = new ArrayList<>();
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objs.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + n + " >>");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        for (int i = 0; i < n; i++) {
            StringBuilder t = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL\n");
            for (String l : pages.get(i)) t.append('(').append(escape(l)).append(") Tj T*\n");
            t.append("ET");
            String stream = t.toString();
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objs.add("<< /Length " + stream.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + stream + "\nendstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, "%PDF-1.4\n");
        long[] offsets = new long[objs.size()];
        for (int i = 0; i < objs.size(); i++) {
            offsets[i] = out.size();
            write(out, (i + 1) + " 0 obj\n" + objs.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder x = new StringBuilder("xref\n0 " + (objs.size() + 1) + "\n0000000000 65535 f \n");
        for (long o : offsets) x.append(String.format("%010d 00000 n \n", o));
        x.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, x.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** Turkish letters outside WinAnsi become their plain Latin forms; PDF string specials are escaped. */
    private static String escape(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : (s.length() > 100 ? s.substring(0, 100) : s).toCharArray()) {
            switch (c) {
                case 'ğ': c = 'g'; break;
                case 'Ğ': c = 'G'; break;
                case 'ş': c = 's'; break;
                case 'Ş': c = 'S'; break;
                case 'ı': c = 'i'; break;
                case 'İ': c = 'I'; break;
                default:
            }
            if (c == '(' || c == ')' || c == '\\') b.append('\\');
            b.append(c > 0xFF ? '?' : c);
        }
        return b.toString();
    }
}
