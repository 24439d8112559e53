// Stand-in for the mediation SDK's user info: the user id that the host game sets, if any.
package com.fyber.fairbid.user;

public class UserInfo {
    public static String rawUserId;

    public static String getRawUserId() {
        return rawUserId;
    }
}
