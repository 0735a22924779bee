/*
 * Decrypts AES-GCM ciphertext supplied as hex strings for the ciphertext, key and IV. Each string
 * is converted to bytes with hexToBytes, and the result is returned as UTF-8 text, or as an empty
 * string on any failure.
 */
package app.analytics;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import log.Logger;

public class HexAesDecryptor {
    // 辅助方法：十六进制字符串转字节数组（奇数长度时前补0）
    public static byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        // Odd lengths are padded with a leading zero nibble; for example, "abc" becomes "0abc",
        // giving the two bytes 0x0a and 0xbc.
        byte[] result = len % 2 == 1 ? new byte[(len + 1) / 2] : new byte[len / 2];
        String hexStr = len % 2 == 1 ? "0" + hexString : hexString;

        for (int i = 0, j = 0; i < hexStr.length(); i += 2, j++) {
            result[j] = hexToByte(hexStr.substring(i, i + 2));
        }
        return result;
    }

    // 辅助方法：两位十六进制字符串转字节
    public static byte hexToByte(String hex) {
        // parseInt yields 0 to 255 and the cast wraps values above 127, so "ff" becomes -1;
        // non-hex characters throw NumberFormatException.
        return (byte) Integer.parseInt(hex, 16);
    }

    // 使用AES/GCM解密十六进制密文，失败时返回空字符串
    public static String decryptAesGcm(
            String ciphertextHex,
            String keyHex,
            String ivHex) {

        try {
            // 1. 将十六进制字符串转换为字节数组
            byte[] ciphertext = hexToBytes(ciphertextHex);
            byte[] keyBytes = hexToBytes(keyHex);
            byte[] iv = hexToBytes(ivHex);

            // 2. 初始化Cipher
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
            // The ciphertext must end with the 16-byte tag. A wrong key or IV, or altered data,
            // makes doFinal throw, and the catch below turns that into an empty result.
            GCMParameterSpec spec = new GCMParameterSpec(128, iv); // 128位认证标签

            // 3. 初始化解密模式
            cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);

            // 4. 执行解密（自动验证认证标签）
            byte[] decryptedBytes = cipher.doFinal(ciphertext);

            // 5. 返回UTF-8字符串
            return new String(decryptedBytes, StandardCharsets.UTF_8);

        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }
}
