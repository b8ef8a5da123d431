// Stand-in for Smooch's Settings: the support chat app id and the file provider authority, which
// the stand-in chat, having no service, does not need.
package io.smooch.core;

public class Settings {

    public Settings(String appId) {
    }

    public void setFileProviderAuthorities(String fileProviderAuthorities) {
    }
}
