/*
 * The text that a loading dialog shows while something loads.
 */
package velrato.android.common.structure.domain.message;

public class LoadingMessage {

    private final String message;

    public LoadingMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
