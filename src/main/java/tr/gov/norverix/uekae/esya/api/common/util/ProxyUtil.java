package tr.gov.norverix.uekae.esya.api.common.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

import jcifs.Config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProxyUtil {

    private static Logger logger;
    private final static String[] proxyKeys;

    /**
     * @param proxyIP IP address of proxy host
     * @param proxyPort Port of proxy host
     * @param authID Authentication ID for basic authorization
     * @param authURL Authentication Domain for NTLM authorization
     * @param authPWD Authentication Password for basic authorization
     */
    public static void setProxyConfig(String proxyIP, int proxyPort, String authID, String authURL, String authPWD){
        Config.registerSmbURLHandler();
        System.setProperty(proxyKeys[9], proxyIP);
        System.setProperty(proxyKeys[6], "" + proxyPort);

        if (authID != null)
            Config.setProperty(proxyKeys[7], authID);

        if (authURL != null) {
            Config.setProperty(proxyKeys[5], authURL);
            System.getProperties().put(proxyKeys[2], authURL);
        }

        if (authPWD != null) {
            Config.setProperty(proxyKeys[4], authPWD);
            System.getProperties().put(proxyKeys[1], authPWD);
        }

        Config.setProperty(proxyKeys[0], "");

        try {
            String hostName = InetAddress.getLocalHost().getHostName();
            String windowsComputerName = Config.getProperty(proxyKeys[3], hostName);
            Config.setProperty(proxyKeys[10], windowsComputerName);

        } catch (UnknownHostException e) {
            logger.error(proxyKeys[8], e);
        }
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int k = i % 5;
            chars[i] = (char) (chars[i] ^ (k == 0 ? 52 : k == 1 ? 11 : k == 2 ? 15 : k == 3 ? 47 : 48));
        }
        return new String(chars).intern();
    }


    // keys are kept XOR-encoded and decoded once when the class is loaded
    static {
        proxyKeys = new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
        logger = LoggerFactory.getLogger(ProxyUtil.class);
    }
}
