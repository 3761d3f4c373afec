/*
 * Reads facts about the running RCP application: install and workspace URLs from the platform, and
 * product name, id, version and preferences from the defined IProduct. getProductName and
 * getProductId fall back to fixed defaults when no product is defined. getProductPreferences
 * builds its node path from getProductId, so it gets the same fallback.
 */
package com.dorratia.solarrcp.core.utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.prefs.Preferences;

import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;

public class RcpEnvUtil {

    /**
     * 获取当前程序安装位置
     *
     * @return
     */
    public static URL getAppInstallationLocation() {
        String pluginEnv = "eclipse.home.location";
        // The eclipse.home.location property holds the install location as a URL string. A value
        // that fails to parse returns null instead of throwing.
        String location = System.getProperty(pluginEnv);
        try {
            return new URL(location);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * 获取当前程序的工作区位置
     *
     * @return
     */
    public static URL getWorkspaceLocation() {
        Location loc = Platform.getInstanceLocation();
        return loc.getURL();
    }

    /**
     * 获取当前产品
     *
     * @return
     */
    public static IProduct getProduct() {
        return Platform.getProduct();
    }

    /**
     * 获取产品版本
     *
     * @return
     */
    public static String getProductVersion() {
        // Reads the custom appVersion property from the product definition.
        return getProduct().getProperty("appVersion");
    }

    /**
     * 获取产品名称
     *
     * @return
     */
    public static String getProductName() {
        IProduct product = getProduct();
        if (product != null) {
            String name = product.getName();
            if (name != null) {
                String sdk = "SDK";
                // Removes a trailing "SDK" and the space before it, e.g. "Demo SDK" becomes
                // "Demo". A name that is exactly "SDK" becomes an empty string.
                if (name.endsWith(sdk)) {
                    name = name.substring(0, name.length() - sdk.length()).trim();
                }
                return name;
            }
        }
        return "示例产品";
    }

    /**
     * 获取产品ID
     *
     * @return
     */
    public static String getProductId() {
        String id = "ua_product";
        IProduct product = getProduct();
        if (product != null) {
            id = product.getId();
        }

        return id;
    }

    /**
     * 获取对应产品的配置model
     *
     * @return
     */
    public static Preferences getProductPreferences() {
        String id = getProductId();
        // Turns the dotted id into a path under the user preference root, e.g. id "a.b.c" becomes
        // node "/a/b/c". Preferences.node creates any missing nodes.
        String uaPath = "/" + id.replace('.', '/');
        return Preferences.userRoot().node(uaPath);
    }

}
