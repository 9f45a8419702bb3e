/*
 * Holds two shared string constants, an API base address and a service name.
 */
package com.ms.jarurat_user.singleton;

public class Constants {

    public static final String baseurl = "https://api.example/Administration/AppAPI/";

    public static final String servicename = "Jarurat";
}
