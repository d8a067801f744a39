/*
 * Checks whether the installed package is signed by one expected certificate. getSigningHashes
 * reads the signing certificates from PackageManager, hashes each with SHA-1 and hex-encodes it
 * with toHex. isSignedByOfficialKey then compares the first hash with the stored fingerprint. Any
 * lookup failure yields an empty list, which counts as not signed.
 */
package app.startup

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.security.MessageDigest

/**
 * 应用签名校验：验证 APK 是否由官方密钥签名。
 */
class AppSignatureChecker {

    companion object SignatureHelper {
        // 官方签名 SHA1 指纹（40 位大写 hex，无冒号）
        private const val APP_SIGN = "4EE5102AF625C304AE9DE08B9F1B551450A2EB14"

        /**
         * Encodes each byte as two uppercase hex digits, high nibble first, with no separators.
         * For example, byte -1 gives v = 255 and "FF", and byte 0x0A gives "0A". A 20-byte SHA-1
         * digest therefore becomes 40 characters, the same format as APP_SIGN.
         */
        fun toHex(bytes: ByteArray): String {
            val hex = "0123456789ABCDEF"
            val buf = CharArray(bytes.size * 2)
            var index = 0
            for (b in bytes) {
                val v = 0xFF and b.toInt()
                buf[index++] = hex[v ushr 4]
                buf[index++] = hex[v and 0xF]
            }
            return String(buf)
        }

        /**
         * 返回 APK 签名证书的 SHA-1 指纹列表（兼容各 API 版本）。
         */
        fun getSigningHashes(context: Context): List<String> {
            val packageName = context.packageName
            return try {
                val signatures: List<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val packageInfo = context.packageManager.getPackageInfo(
                        packageName, PackageManager.GET_SIGNING_CERTIFICATES
                    )
                    val signingInfo = packageInfo.signingInfo
                    // From Android P on, apkContentsSigners is used when there are several
                    // signers. Otherwise signingCertificateHistory is used, which can also list
                    // rotated past certificates.
                    if (signingInfo.hasMultipleSigners()) {
                        signingInfo.apkContentsSigners.map { sig ->
                            val digest = MessageDigest.getInstance("SHA")
                            digest.update(sig.toByteArray())
                            toHex(digest.digest())
                        }
                    } else {
                        signingInfo.signingCertificateHistory.map { sig ->
                            val digest = MessageDigest.getInstance("SHA")
                            digest.update(sig.toByteArray())
                            toHex(digest.digest())
                        }
                    }
                } else {
                    @Suppress("DEPRECATION")
                    val packageInfo = context.packageManager.getPackageInfo(
                        packageName, PackageManager.GET_SIGNATURES
                    )
                    // signatures may be null on older APIs, and the result is then an empty list.
                    packageInfo.signatures?.map { sig ->
                        val digest = MessageDigest.getInstance("SHA")
                        digest.update(sig.toByteArray())
                        toHex(digest.digest())
                    } ?: emptyList()
                }
                signatures
            } catch (e: Exception) {
                emptyList()
            }
        }

        /** 检查当前 APK 是否由官方密钥签名。 */
        fun isSignedByOfficialKey(context: Context): Boolean {
            val hashes = getSigningHashes(context)
            // Only the first hash is compared, so the order of the list returned by
            // getSigningHashes decides the outcome.
            return hashes.isNotEmpty() && hashes[0] == APP_SIGN
        }
    }
}
