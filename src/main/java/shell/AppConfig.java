/*
 * Static table of text fragments under integer keys, filled once at class load into a
 * LinkedHashMap so iteration follows the order of the put calls. It holds URL pieces, a header
 * name, a permission name, a MIME type and other strings.
 */
package shell;

import java.util.LinkedHashMap;
import java.util.Map;

// Настройки приложения; порядок записей важен.
public final class AppConfig {

    public static final Map<Integer, String> values = new LinkedHashMap<>();

    static {
        values.put(13, "https://");
        values.put(420, "caltalio");
        values.put(69, ".com");
        values.put(-61, "web?lang=pt&v=24");
        values.put(-666, "X-Requested-With");
        values.put(512, "android.permission.CAMERA");
        values.put(-7, "*/*");
        values.put(-90, "/download");
        values.put(900, "whatsapp");
        values.put(3, "2024");
        values.put(5, "Loja");
    }

    private AppConfig() {
    }
}
