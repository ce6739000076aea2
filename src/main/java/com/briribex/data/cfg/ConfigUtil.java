/*
 * Each newInstance opens and parses the asset again, and no instance is cached. A type missing
 * from the file gives null, and a missing file throws IllegalStateException from the constructor.
 */
package com.briribex.data.cfg;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The link heads of the app, read from the settings file assets/config.properties: one line a
 * type, e.g. weblocal, the folder of the local pages.
 */
public class ConfigUtil {
    private final Properties properties = new Properties();

    private ConfigUtil(Context context) {
        try (InputStream in = context.getAssets().open("config.properties")) {
            // Properties.load on a stream reads the file as ISO-8859-1, with key=value lines.
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("assets/config.properties can't be read", e);
        }
    }

    public static ConfigUtil newInstance(Context context) {
        return new ConfigUtil(context);
    }

    public String getLinkUrlHeadByType(String type) {
        return properties.getProperty(type);
    }
}
