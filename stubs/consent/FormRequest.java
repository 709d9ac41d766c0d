package consent;

/** Stand-in for the UMP consent SDK's description of a form to show: the status it was asked for in. */
public class FormRequest {
    public final int status;

    public FormRequest(int status) {
        this.status = status;
    }
}
