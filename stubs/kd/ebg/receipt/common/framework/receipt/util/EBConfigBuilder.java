package kd.ebg.receipt.common.framework.receipt.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls.
 * The settings of the bank login: the file the system property ebg.settings names, else stubs/host.properties. */
public class EBConfigBuilder {
    private static final EBConfigBuilder INSTANCE = new EBConfigBuilder();
    private final Properties settings = new Properties();

    private EBConfigBuilder() {
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("ebg.settings", "stubs/host.properties")))) {
            settings.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static EBConfigBuilder getInstance() {
        return INSTANCE;
    }

    public Properties getSettings() {
        return settings;
    }

    /** A bean whose String fields take the settings of the same name. */
    public <T> T buildConfig(Class<T> clazz, String bankLoginId) {
        try {
            T config = clazz.getDeclaredConstructor().newInstance();
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true);
                field.set(config, settings.getProperty(field.getName()));
            }
            return config;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
