/*
 * Mutable holder for an account's display name, email and token. Each field starts null and is
 * read and written only through its getter and setter.
 */
package common.data;

public class AccountInfo {

    private String displayName;
    private String email;
    private String token;

    public String getDisplayName() {
        return displayName;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public void setToken(String value) {
        this.token = value;
    }

}
