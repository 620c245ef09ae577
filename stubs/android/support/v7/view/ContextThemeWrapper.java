// Stand-in for appcompat-v7's android.support.v7.view.ContextThemeWrapper (appcompat is not on the
// class path): Glide's DrawableDecoderCompat names it, and the JVM's verifier must load it before
// Glide can show a placeholder. AppCompatResources stays absent, so Glide falls back to
// ResourcesCompat as on a device without appcompat.
package android.support.v7.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public class ContextThemeWrapper extends ContextWrapper {
    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base);
    }
}
