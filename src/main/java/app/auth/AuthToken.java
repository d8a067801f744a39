/*
 * Exposes an access token string plus three long time values.
 */
package app.auth;

public interface AuthToken {
    String getAccessToken();
    long getExpiresAt();
    long getIssuedAt();
    long getNotBefore();
}
