/*
 * Builds the register and login endpoint URLs by appending an apicall value to one shared root.
 */
package a2018.project.demo;

public class URLs {
    private static final String ROOT_URL = "http://demo-server.example/login.php?apicall=";

    public static final String URL_REGISTER = ROOT_URL + "signup";
    public static final String URL_LOGIN = ROOT_URL + "login";
}
