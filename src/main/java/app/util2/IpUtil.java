/*
 * Resolves a host name through an HTTP DNS service and returns the first resulting address as
 * text. When a server URL is configured, that URL's port and path are appended to the address.
 * Every failure path returns an empty string instead of throwing.
 */
package app.util2;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import logging.Logger;
import app.network.HttpDnsResolver;
import app.util3.AppContext;
import net.NetworkConfig;

public class IpUtil {

    public static String resolveIp(String host) {
        // An empty or null answer from the HTTP DNS service skips straight to the empty-string
        // return.
        String ip = HttpDnsResolver.getInstance(AppContext.getInstance().getContext()).getService().getIpByHostAsync(host);
        if (!TextUtils.isEmpty(ip)) {
            List<InetAddress> inetAddresses = null;
            try {
                // The service's answer is fed to getAllByName; a lookup failure is logged and
                // leaves the list null, which also leads to "".
                inetAddresses = Arrays.asList(InetAddress.getAllByName(ip));
            } catch (UnknownHostException e) {
                Logger.error("IPUtil", "host(" + host + ") InetAddress.getAllByName failed -> " + e.getMessage());
            }
            if (inetAddresses != null && !inetAddresses.isEmpty()) {
                String ipAddress = inetAddresses.get(0).getHostAddress();
                Logger.info("IPUtil", "host(" + host + "),ip(" + ipAddress + ")");
                // With the server setting, the address answered is that server's: its port goes along.
                String server = NetworkConfig.getServerUrl();
                // The regex strips a lowercase scheme and the host from the server URL, so a
                // server value whose host is followed by ":8080/api" yields the address plus
                // ":8080/api". If the pattern doesn't match, the whole server string is appended.
                return server == null ? ipAddress : ipAddress + server.replaceFirst("^[a-z]+://[^/:]+", "");
            }
        }
        return "";
    }
}
