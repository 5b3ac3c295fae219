// Stand-in for Firebase Messaging's TopicOperation (not served): c is "operation!topic".
package s5;

public class c0_2 {
    public final String c;

    public c0_2(String operation, String topic) {
        this.c = operation + "!" + topic;
    }
}
