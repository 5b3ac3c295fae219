// Stand-in for the attribution SDK's holder of the install-referrer service answer.
package analytics.events;

public class ServiceResultHolder {
    public static final Logger LOG = new Logger("ServiceResult");
    public static volatile Object result;
}
