package consent;

/** Stand-in for the UMP consent SDK's form component factory: the component the form's parts come from. */
public class FormComponentFactory {
    public final ConsentComponent component;

    public FormComponentFactory(ConsentComponent component) {
        this.component = component;
    }
}
