/*
 * Loads application.properties from the classpath once, at class initialization; get checks a
 * system property of the same name on every call before the file, so tests can redirect
 * kitsu.api.url. An absent key gives null.
 */
package app.valrevo.service.conf;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Paramètres lus dans application.properties ; une propriété système du même nom l'emporte.
 */
public final class AppConfig {

    private static final Properties PROPERTIES = new Properties();

    static {
        try (InputStream in = AppConfig.class.getResourceAsStream("/application.properties")) {
            PROPERTIES.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException("Lecture de application.properties impossible", e);
        }
    }

    private AppConfig() {
    }

    public static String get(String key) {
        return System.getProperty(key, PROPERTIES.getProperty(key));
    }
}
