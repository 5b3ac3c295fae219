// Stand-in (issue 11) for Firebase Installations' InstallationTokenResult.
package installations;

public interface AuthToken {
    String getToken();
}
