// Stand-in for Firebase Crashlytics' native component.
package s4;

public interface a_2 {
}
