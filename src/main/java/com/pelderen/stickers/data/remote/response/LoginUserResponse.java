/*
 * Success envelope whose data carries one user token string.
 */
package com.pelderen.stickers.data.remote.response;

public class LoginUserResponse extends BasicResponse {
     public LoginUserData data;
    public class LoginUserData {
        public String user_token;
    }
}
