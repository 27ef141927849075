/*
 * Builds a legacy WifiConfiguration for an open, WEP or WPA/WPA2-PSK network from an SSID, a
 * password and a numeric type. All the allowed-algorithm bit sets are cleared first. The branch
 * for the type then sets the key management, auth and cipher bits. A type other than 0, 1 or 2
 * returns a config with only the quoted SSID set.
 */
package net.zennora;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

public class WifiConfigFactory {

	/**
	 * 创建一个WifiConfiguration
	 *
	 * @param wifiManager WifiManager实例
	 * @param ssid        无线网络的SSID标识符
	 * @param password    无线网络的密码，type 为 0 时不使用
	 * @param type        无线网络的加密类型：
	 *                    0 - 无密码（OPEN）
	 *                    1 - WEP加密
	 *                    2 - WPA/WPA2加密
	 * @return 创建好的WifiConfiguration
	 */
	public static WifiConfiguration createConfiguration(final WifiManager wifiManager, final String ssid, final String password, final int type) {
		// 初始化 WifiConfiguration
		// 配置属性
		final WifiConfiguration config = new WifiConfiguration();
		config.allowedAuthAlgorithms.clear();
		config.allowedGroupCiphers.clear();
		config.allowedKeyManagement.clear();
		config.allowedPairwiseCiphers.clear();
		config.allowedProtocols.clear();
		// The SSID is wrapped in double quotes, as WifiConfiguration expects for a plain-text
		// name, so MyNet becomes "MyNet".
		config.SSID = "\"" + ssid + "\"";

		// 无加密
		if (type == 0) {
			// An open network needs only KeyMgmt.NONE, and the password is ignored.
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			return config;
		}

		// WEP加密
		if (type == 1) {
			// The WEP and WPA branches both mark the network as hidden, so the system probes for
			// the SSID even when it is not broadcast.
			config.hiddenSSID = true;
			// A quoted key is read as an ASCII passphrase rather than hex. Only slot 0 is filled,
			// and it is the transmit key.
			config.wepKeys[0] = "\"" + password + "\"";
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.wepTxKeyIndex = 0;
			return config;
		}

		// WPA-PSK加密
		if (type == 2) {
			// A quoted preSharedKey is read as an ASCII passphrase.
			config.preSharedKey = "\"" + password + "\"";
			config.hiddenSSID = true;
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			//加密类型，同时支持CCMP-AES
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			// Allowing both TKIP and CCMP for group and pairwise ciphers lets WPA and WPA2 access
			// points both match.
			config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			config.status = WifiConfiguration.Status.ENABLED;
		}

		// Reached for type 2 and for any unknown type.
		return config;
	}

}
