package tr.gov.norverix.uekae.esya.api.common.util;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

/** The library's file paths with %NAME% placeholders for environment variables. */
public class PathUtilTest {

    @Test
    public void yerTutucularSiraylaDegiskenDegerleriyleDoldurulur() {
        // a variable whose value is shorter than its placeholder, then a second placeholder right after it
        Map.Entry<String, String> kisa = System.getenv().entrySet().stream()
                .filter(e -> e.getValue().length() < e.getKey().length() + 2 && !(e.getKey() + e.getValue()).contains("%"))
                .findFirst().orElseThrow();
        assertEquals(kisa.getValue() + System.getenv("PATH") + "/imza",
                PathUtil.getRawPath("%" + kisa.getKey() + "%%PATH%/imza"));
    }

    @Test
    public void kapanmayanYuzdeIsaretiOlduguGibiKalir() {
        assertEquals(System.getenv("PATH") + "/imza%50", PathUtil.getRawPath("%PATH%/imza%50"));
    }

    @Test
    public void tanimsizDegiskeninYerTutucusuOlduguGibiKalir() {
        assertEquals("%ESYA_TANIMSIZ_DEGISKEN%/" + System.getenv("PATH"),
                PathUtil.getRawPath("%ESYA_TANIMSIZ_DEGISKEN%/%PATH%"));
    }
}
