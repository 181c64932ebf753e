package com.cymevio.renhe.util;

import android.os.Build;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

public class AppUtils {

    private AppUtils() {
    }

    /**
     * The Wi-Fi MAC address as "aa:bb:cc:dd:ee:ff". When the device does not expose one, a stable
     * id in the same form is derived from the build properties, so the value does not change
     * between calls or launches.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac != null && mac.length == 6) {
                    return format(mac);
                }
            }
        } catch (Exception ignored) {
            // Falls through to the derived id.
        }
        String seed = Build.BRAND + "/" + Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.DEVICE
                + "/" + Build.BOARD + "/" + Build.FINGERPRINT;
        UUID uuid = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8));
        long bits = uuid.getMostSignificantBits();
        byte[] id = new byte[6];
        for (int i = 0; i < 6; i++) {
            id[i] = (byte) (bits >>> (8 * (5 - i)));
        }
        // Locally administered, unicast: cannot collide with a real vendor address.
        id[0] = (byte) ((id[0] & 0xfc) | 0x02);
        return format(id);
    }

    private static String format(byte[] mac) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mac.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(String.format(Locale.US, "%02x", mac[i] & 0xff));
        }
        return sb.toString();
    }
}
