// Stand-in for the Facebook SDK's LoginResult: handed to the login callback on success; the new
// token is AccessToken.getCurrentAccessToken().
package com.facebook.login;

public class LoginResult {

    LoginResult() {
    }
}
