package androidx.activity.result;

/**
 * STAND-IN for androidx.activity's ActivityResultCallback (not served by the registries here):
 * the one member this project calls.
 */
public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
