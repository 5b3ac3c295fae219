// Stand-in (compile only; issue 11) for Firebase Remote Config's ConfigContainer.
package configdata;

public class ConfigSnapshot {
}
